/*
 * A Value makes a round trip through its text: lower, write and allocationSize all use
 * value.toString(), and lift and read parse that text back with Json.parseToJsonElement.
 */
package uniffi.kapun_util_rust

import kotlinx.serialization.json.Json
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct

/**
 * A Value crosses as its JSON text, carried like a string.
 */
object FfiConverterTypeValue : FfiConverter<Value, RustBufferStruct.ByValue> {
    /**
     * Text that is not valid JSON makes parseToJsonElement throw a SerializationException.
     */
    override fun lift(value: RustBufferStruct.ByValue): Value = Json.parseToJsonElement(FfiConverterString.lift(value))

    override fun read(buf: ByteBuffer): Value = Json.parseToJsonElement(FfiConverterString.read(buf))

    override fun lower(value: Value): RustBufferStruct.ByValue = FfiConverterString.lower(value.toString())

    override fun allocationSize(value: Value): ULong = FfiConverterString.allocationSize(value.toString())

    override fun write(value: Value, buf: ByteBuffer) {
        FfiConverterString.write(value.toString(), buf)
    }
}
