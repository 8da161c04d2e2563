/*
 * Converts Kotlin strings to and from UTF-8 bytes in native buffers, with one layout for a string
 * that is the whole buffer and another for a string that is one field inside a buffer.
 */
package uniffi.runtime

/**
 * Passed or returned directly, a string is its raw UTF-8 bytes; inside a buffer, an i32 length
 * comes first.
 */
object FfiConverterString : FfiConverter<kotlin.String, RustBufferStruct.ByValue> {
    override fun lift(value: RustBufferStruct.ByValue): kotlin.String {
        try {
            // The whole len is the string, so no prefix is read; an empty buffer has null data,
            // gets an empty view and lifts to "".
            val bytes = ByteArray(value.len.toInt())
            value.asByteBuffer().get(bytes)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            RustBufferStruct.free(value)
        }
    }

    override fun read(buf: ByteBuffer): kotlin.String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }

    override fun lower(value: kotlin.String): RustBufferStruct.ByValue {
        val bytes = value.toByteArray(Charsets.UTF_8)
        return RustBufferStruct.alloc(bytes.size.toULong()).also { it.asByteBuffer().put(bytes) }
    }

    /**
     * Counts bytes, not chars: "é" is one char but two UTF-8 bytes, so it needs 4 + 2 = 6.
     */
    override fun allocationSize(value: kotlin.String): ULong = 4UL + value.toByteArray(Charsets.UTF_8).size.toULong()

    override fun write(value: kotlin.String, buf: ByteBuffer) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size)
        buf.put(bytes)
    }
}
