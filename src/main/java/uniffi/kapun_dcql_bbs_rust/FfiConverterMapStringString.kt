/*
 * Lays out a string-to-string map as a four-byte entry count followed by each key and then its
 * value as strings, in the map's iteration order. Reading rebuilds the map with put, so a key that
 * appears twice keeps its last value.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

object FfiConverterMapStringString : FfiConverterRustBuffer<Map<kotlin.String, kotlin.String>> {
    override fun read(buf: ByteBuffer): Map<kotlin.String, kotlin.String> =
        buildMap {
            repeat(buf.getInt()) { put(FfiConverterString.read(buf), FfiConverterString.read(buf)) }
        }

    override fun allocationSize(value: Map<kotlin.String, kotlin.String>): ULong =
        4UL + value.entries.sumOf { FfiConverterString.allocationSize(it.key) + FfiConverterString.allocationSize(it.value) }

    override fun write(
        value: Map<kotlin.String, kotlin.String>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterString.write(v, buf)
        }
    }
}
