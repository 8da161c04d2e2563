/*
 * Lowers the params, asks native code for a claim-based proof and returns it as a string; a failed
 * status becomes a BbsBuilderException before the result is lifted.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiRustCallStatusHelper
import uniffi.runtime.uniffiCheckCallStatus

@Throws(BbsBuilderException::class)
fun `bbsDeriveClaimBasedProof`(`params`: ClaimBasedParams): kotlin.String =
    FfiConverterString.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_func_bbs_derive_claim_based_proof(FfiConverterTypeClaimBasedParams.lower(`params`), status)
                .also { uniffiCheckCallStatus(BbsBuilderExceptionErrorHandler, status) }
        }
    )
