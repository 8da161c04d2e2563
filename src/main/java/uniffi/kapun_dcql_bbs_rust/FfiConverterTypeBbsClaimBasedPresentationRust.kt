/*
 * Carries BbsClaimBasedPresentationRust objects across as raw 64-bit handles, either alone or
 * inside a buffer. Each lowering costs one native clone, and each lifting creates a new Kotlin
 * object around the handle it receives.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter

object FfiConverterTypeBbsClaimBasedPresentationRust : FfiConverter<BbsClaimBasedPresentationRust, Long> {
    /**
     * Lowering passes a cloned handle, so this object keeps its own.
     */
    override fun lower(value: BbsClaimBasedPresentationRust): Long = value.uniffiCloneHandle()

    /**
     * Lifting wraps the received handle as is, without cloning it.
     */
    override fun lift(value: Long): BbsClaimBasedPresentationRust = BbsClaimBasedPresentationRust(UniffiWithHandle, value)

    /**
     * Takes the next 8 bytes as a handle and wraps it just as lift does.
     */
    override fun read(buf: ByteBuffer): BbsClaimBasedPresentationRust = lift(buf.getLong())

    /**
     * Always 8 bytes, the width of the Long handle.
     */
    override fun allocationSize(value: BbsClaimBasedPresentationRust) = 8UL

    override fun write(
        value: BbsClaimBasedPresentationRust,
        buf: ByteBuffer,
    ) {
        // Handles are written as 8-byte values.
        buf.putLong(lower(value))
    }
}
