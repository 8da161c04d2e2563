package uniffi.kapun_util_rust

/**
 * This binding calls no native function of kapun_util_rust, so there is no library to load.
 */
fun uniffiEnsureInitialized() {
}
