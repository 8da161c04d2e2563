/*
 * lift and lower convert whole values, while read, write and allocationSize handle a value placed
 * inside a larger buffer.
 */
package uniffi.runtime

/**
 * Moves a Kotlin value across as FfiType, or reads and writes it inside a buffer.
 */
interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType

    fun lower(value: KotlinType): FfiType

    fun read(buf: ByteBuffer): KotlinType

    fun allocationSize(value: KotlinType): ULong

    fun write(value: KotlinType, buf: ByteBuffer)
}
