/*
 * Turns the error buffer of a failed native call into a BbsParseException whose message is that
 * buffer read as a string.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

object BbsParseExceptionErrorHandler : UniffiRustCallStatusErrorHandler<BbsParseException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): BbsParseException = BbsParseException(FfiConverterString.lift(errorBuf))
}
