/*
 * A list of strings is laid out as a four-byte count, then each string in order; an empty list
 * takes only the 4 count bytes, and read builds exactly count elements.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

object FfiConverterSequenceString : FfiConverterRustBuffer<List<kotlin.String>> {
    override fun read(buf: ByteBuffer): List<kotlin.String> = List(buf.getInt()) { FfiConverterString.read(buf) }

    override fun allocationSize(value: List<kotlin.String>): ULong =
        4UL + value.sumOf { FfiConverterString.allocationSize(it) }

    override fun write(
        value: List<kotlin.String>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.forEach { FfiConverterString.write(it, buf) }
    }
}
