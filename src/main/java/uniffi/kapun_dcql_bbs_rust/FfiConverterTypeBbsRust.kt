/*
 * Serializes a BbsRust record into and out of a byte buffer as three consecutive strings:
 * document, proof, then originalBbs.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

object FfiConverterTypeBbsRust : FfiConverterRustBuffer<BbsRust> {
    /**
     * Reads three strings positionally into the constructor, so their order must match both the
     * order write emits and the constructor's parameter order.
     */
    override fun read(buf: ByteBuffer) =
        BbsRust(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )

    override fun allocationSize(value: BbsRust) =
        (
            FfiConverterString.allocationSize(value.document) +
                FfiConverterString.allocationSize(value.proof) +
                FfiConverterString.allocationSize(value.originalBbs)
        )

    override fun write(
        value: BbsRust,
        buf: ByteBuffer,
    ) {
        FfiConverterString.write(value.document, buf)
        FfiConverterString.write(value.proof, buf)
        FfiConverterString.write(value.originalBbs, buf)
    }
}
