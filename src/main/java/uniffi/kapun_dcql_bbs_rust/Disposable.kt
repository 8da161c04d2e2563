/*
 * Extends AutoCloseable, so use blocks can release objects through close.
 */
package uniffi.kapun_dcql_bbs_rust

interface Disposable : AutoCloseable {
    /**
     * Drops the object's own reference to its native object, which is freed once no call holds it.
     */
    fun destroy()
}
