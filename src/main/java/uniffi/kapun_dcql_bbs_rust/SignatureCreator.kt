/*
 * SignatureCreatorImpl implements it over a native handle; Kotlin implementations are called back
 * from native code.
 */
package uniffi.kapun_dcql_bbs_rust

interface SignatureCreator {
    fun alg(): kotlin.String

    fun sign(`bytes`: kotlin.ByteArray): kotlin.ByteArray
}
