/*
 * Declares the credential accessors that BbsWrapper implements over its native handle.
 */
package uniffi.kapun_dcql_bbs_rust

interface BbsWrapperInterface {
    fun body(): kotlin.String

    fun get(`selector`: kotlin.ULong): kotlin.String

    fun getBbs(): BbsRust

    fun serialize(): kotlin.String

    fun types(): List<kotlin.String>
}
