/*
 * Passes a BbsWrapper across the boundary as a 64-bit handle, either directly through lower and
 * lift or stored in a buffer as one long.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter

object FfiConverterTypeBbsWrapper : FfiConverter<BbsWrapper, Long> {
    /**
     * Each call clones the handle rather than handing over the wrapper's own.
     */
    override fun lower(value: BbsWrapper): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): BbsWrapper = BbsWrapper(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): BbsWrapper = lift(buf.getLong())

    override fun allocationSize(value: BbsWrapper) = 8UL

    override fun write(
        value: BbsWrapper,
        buf: ByteBuffer,
    ) {
        // Handles are written as 8-byte values.
        buf.putLong(lower(value))
    }
}
