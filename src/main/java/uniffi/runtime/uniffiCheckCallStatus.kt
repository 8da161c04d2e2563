/*
 * Checks a status after a native call. Success returns, a declared error throws the handler's
 * exception, and any other code throws InternalException.
 */
package uniffi.runtime

fun <E : Exception> uniffiCheckCallStatus(
    `errorHandler`: UniffiRustCallStatusErrorHandler<E>,
    `status`: UniffiRustCallStatusStruct,
) {
    when (status.code.toInt()) {
        0 -> return
        1 -> throw errorHandler.lift(status.error_buf)
        2 -> throw InternalException(FfiConverterString.lift(status.error_buf))
        else -> throw InternalException("Unknown rust call status: ${status.code}")
    }
}
