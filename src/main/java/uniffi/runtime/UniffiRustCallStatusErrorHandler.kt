/*
 * Each declared error type supplies one, which uniffiCheckCallStatus calls.
 */
package uniffi.runtime

/**
 * Lifts the exception of a call whose status code is 1 from its error buffer.
 */
interface UniffiRustCallStatusErrorHandler<E : Exception> {
    fun lift(errorBuf: RustBufferStruct.ByValue): E
}
