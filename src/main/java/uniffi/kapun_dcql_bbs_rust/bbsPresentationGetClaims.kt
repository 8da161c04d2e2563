/*
 * Lowers the presentation as a cloned handle, so the caller's object keeps its own, and returns
 * the native result parsed from JSON text into a Value; failures become BbsParseException.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.kapun_util_rust.FfiConverterTypeValue
import uniffi.kapun_util_rust.Value
import uniffi.runtime.UniffiRustCallStatusHelper
import uniffi.runtime.uniffiCheckCallStatus

@Throws(BbsParseException::class)
fun `bbsPresentationGetClaims`(`pres`: BbsPresentationRust): Value =
    FfiConverterTypeValue.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_func_bbs_presentation_get_claims(FfiConverterTypeBbsPresentationRust.lower(`pres`), status)
                .also { uniffiCheckCallStatus(BbsParseExceptionErrorHandler, status) }
        }
    )
