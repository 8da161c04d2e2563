package uniffi.kapun_dcql_bbs_rust

/**
 * Selects the constructor of an object that has no native object behind it.
 */
object NoHandle
