/*
 * Gives any converter whose values cross as one buffer its lift and lower, built from the read,
 * write and allocationSize that it supplies.
 */
package uniffi.runtime

/**
 * A value that crosses as a whole buffer: lowering writes it into a new one, lifting reads it back
 * and frees the buffer.
 */
interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBufferStruct.ByValue> {
    override fun lift(value: RustBufferStruct.ByValue): KotlinType {
        try {
            val buf = value.asByteBuffer()
            val item = read(buf)
            // A read that stops short of len means the buffer held more than one value's bytes, so
            // lifting fails rather than dropping them.
            if (buf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            // Runs even when read or the leftover check throws, so the buffer is freed on every
            // path.
            RustBufferStruct.free(value)
        }
    }

    override fun lower(value: KotlinType): RustBufferStruct.ByValue =
        RustBufferStruct.alloc(allocationSize(value)).also { write(value, it.asByteBuffer()) }
}
