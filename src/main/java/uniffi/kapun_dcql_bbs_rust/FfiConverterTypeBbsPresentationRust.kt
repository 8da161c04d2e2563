/*
 * Carries BbsPresentationRust objects across as 64-bit handles, directly or at 8 bytes each inside
 * a buffer; lowering asks native code for a clone, and lifting wraps the handle it receives in a
 * new object.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter

object FfiConverterTypeBbsPresentationRust : FfiConverter<BbsPresentationRust, Long> {
    /**
     * Lowering passes a cloned handle, so this object keeps its own.
     */
    override fun lower(value: BbsPresentationRust): Long = value.uniffiCloneHandle()

    /**
     * Lifting wraps the received handle as is, without cloning it.
     */
    override fun lift(value: Long): BbsPresentationRust = BbsPresentationRust(UniffiWithHandle, value)

    /**
     * Takes the next 8 bytes as a handle and wraps it like lift.
     */
    override fun read(buf: ByteBuffer): BbsPresentationRust = lift(buf.getLong())

    override fun allocationSize(value: BbsPresentationRust) = 8UL

    override fun write(
        value: BbsPresentationRust,
        buf: ByteBuffer,
    ) {
        // Handles are written as 8-byte values.
        buf.putLong(lower(value))
    }
}
