package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.UniffiHandleMap

object FfiConverterTypeSignatureCreator : FfiConverter<SignatureCreator, Long> {
    /**
     * This map holds the foreign implementations that have been handed across, keyed by their
     * handle.
     */
    internal val handleMap = UniffiHandleMap<SignatureCreator>()

    /**
     * Rust-backed objects pass a clone of their own handle. Any other implementation is stored in
     * handleMap under a new handle.
     */
    override fun lower(value: SignatureCreator): Long =
        when (value) {
            is SignatureCreatorImpl -> value.uniffiCloneHandle()
            else -> handleMap.insert(value)
        }

    // Even handles belong to Rust objects, odd ones to foreign implementations in the handle map.
    override fun lift(value: Long): SignatureCreator =
        if (value.and(1L) == 0L) {
            SignatureCreatorImpl(UniffiWithHandle, value)
        } else {
            // Lifting takes the entry out of the map, so one odd handle is lifted only once.
            handleMap.remove(value)
        }

    override fun read(buf: ByteBuffer): SignatureCreator = lift(buf.getLong())

    override fun allocationSize(value: SignatureCreator) = 8UL

    override fun write(
        value: SignatureCreator,
        buf: ByteBuffer,
    ) {
        // Handles are written as 8-byte values.
        buf.putLong(lower(value))
    }
}
