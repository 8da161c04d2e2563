/*
 * Stops with a RuntimeException when the loaded library reports any contract version other than
 * the one these bindings expect.
 */
package uniffi.kapun_dcql_bbs_rust

internal fun uniffiCheckContractApiVersion(`lib`: UniffiLib) {
    // The contract version that this binding was written for.
    val bindingsContractVersion = 30
    val scaffoldingContractVersion = lib.ffi_kapun_dcql_bbs_rust_uniffi_contract_version()
    if (bindingsContractVersion != scaffoldingContractVersion) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}
