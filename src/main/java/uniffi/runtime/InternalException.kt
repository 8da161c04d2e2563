/*
 * Thrown for invalid handles and for call statuses that no declared error type covers.
 */
package uniffi.runtime

class InternalException(message: kotlin.String) : kotlin.Exception(message)
