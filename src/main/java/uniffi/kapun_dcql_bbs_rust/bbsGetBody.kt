/*
 * Passes a credential string to native code and returns the body string it produces; a parse
 * failure is raised as BbsParseException before anything is lifted.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiRustCallStatusHelper
import uniffi.runtime.uniffiCheckCallStatus

@Throws(BbsParseException::class)
fun `bbsGetBody`(`cred`: kotlin.String): kotlin.String =
    FfiConverterString.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_func_bbs_get_body(FfiConverterString.lower(`cred`), status)
                .also { uniffiCheckCallStatus(BbsParseExceptionErrorHandler, status) }
        }
    )
