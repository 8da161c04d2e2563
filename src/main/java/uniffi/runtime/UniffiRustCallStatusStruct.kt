/*
 * Mirrors the native call status as a JNA struct: a one-byte code followed by an inline buffer.
 * The field order and the by-value embedding must match the native layout.
 */
package uniffi.runtime

import com.sun.jna.Structure

/**
 * code 0 is success, 1 an error whose message is in error_buf, 2 an unexpected failure.
 */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatusStruct : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBufferStruct.ByValue = RustBufferStruct.ByValue()

    class ByValue : UniffiRustCallStatusStruct(), Structure.ByValue
    class ByReference : UniffiRustCallStatusStruct(), Structure.ByReference
}
