/*
 * An exception whose message is the text of a failed native parse.
 */
package uniffi.kapun_dcql_bbs_rust

class BbsParseException(message: kotlin.String) : kotlin.Exception(message)
