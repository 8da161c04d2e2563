/*
 * Guards against a loaded library whose exported API differs from the one these bindings call.
 * Each pair holds the checksum the library reports and the checksum expected, and any pair that
 * differs ends the check with a RuntimeException.
 */
package uniffi.kapun_dcql_bbs_rust

/**
 * Each checksum that the library reports has to be the one that this binding was written for.
 */
internal fun uniffiCheckApiChecksums(`lib`: UniffiLib) {
    // The library reports each checksum as a Short, so every expected Int is narrowed with toShort
    // before comparing; all values here are below 32768, so narrowing keeps them, e.g. 32247 stays
    // 32247. The list covers the free functions, the methods of each object and each constructor.
    listOf(
        lib.uniffi_kapun_dcql_bbs_rust_checksum_func_bbs_derive_claim_based_proof() to 29116,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_func_bbs_get_body() to 9226,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_func_bbs_presentation_get_claims() to 28793,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_func_decode_bbs() to 20007,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_signaturecreator_alg() to 12588,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_signaturecreator_sign() to 2920,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbsbuilderobject_add_disclosure() to 5925,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbsbuilderobject_add_zkp() to 30558,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbsbuilderobject_build() to 21986,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbsbuilderobject_build_with_stacksize() to 31069,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbsbuilderobject_set_device_binding() to 23651,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbsclaimbasedpresentationrust_add_disclosure_requirement() to 28660,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbsclaimbasedpresentationrust_add_equal_claims_requirement() to 12801,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbsclaimbasedpresentationrust_verify() to 29035,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbspresentationrust_get_num_disclosed() to 29704,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbspresentationrust_get_num_original_claims() to 15084,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbspresentationrust_get_vc_types() to 6525,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbspresentationrust_verify() to 13269,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbswrapper_body() to 32247,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbswrapper_get() to 31086,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbswrapper_get_bbs() to 22704,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbswrapper_serialize() to 1928,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_method_bbswrapper_types() to 17463,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_constructor_bbsbuilderobject_new() to 2571,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_constructor_bbsclaimbasedpresentationrust_parse() to 31209,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_constructor_bbspresentationrust_parse() to 11333,
        lib.uniffi_kapun_dcql_bbs_rust_checksum_constructor_bbswrapper_from_bbs() to 3698,
    ).forEach { (actual, expected) ->
        if (actual != expected.toShort()) {
            // The first mismatch throws at once, so the pairs after it are not compared.
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
    }
}
