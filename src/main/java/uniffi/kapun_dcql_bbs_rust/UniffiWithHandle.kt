package uniffi.kapun_dcql_bbs_rust

/**
 * Selects the constructor that wraps a handle received from native code.
 */
object UniffiWithHandle
