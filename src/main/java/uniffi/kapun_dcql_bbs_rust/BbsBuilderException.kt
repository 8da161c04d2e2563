/*
 * An exception whose message is the text that native code reported for a failed build.
 */
package uniffi.kapun_dcql_bbs_rust

class BbsBuilderException(message: kotlin.String) : kotlin.Exception(message)
