/*
 * Turns an error buffer into an InternalException that carries its text; lifting the string frees
 * the buffer.
 */
package uniffi.runtime

/**
 * For calls that declare no error type: an error status there is unexpected.
 */
object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): InternalException =
        InternalException("Unexpected CALL_ERROR: ${FfiConverterString.lift(errorBuf)}")
}
