package uniffi.kapun_credential_core_rust

/**
 * This binding calls no native function of kapun_credential_core_rust, so there is no library to
 * load.
 */
fun uniffiEnsureInitialized() {
}
