/*
 * Decodes a credential string natively and lifts the result into a BbsRust; BbsParseException
 * reports a failed decode before any lifting.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiRustCallStatusHelper
import uniffi.runtime.uniffiCheckCallStatus

@Throws(BbsParseException::class)
fun `decodeBbs`(`bbs`: kotlin.String): BbsRust =
    FfiConverterTypeBbsRust.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_func_decode_bbs(FfiConverterString.lower(`bbs`), status)
                .also { uniffiCheckCallStatus(BbsParseExceptionErrorHandler, status) }
        }
    )
