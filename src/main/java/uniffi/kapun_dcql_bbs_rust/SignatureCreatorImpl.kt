/*
 * Exposes alg and sign over a handle to a native object. Each call raises callCounter in
 * callWithHandle, passes a cloned handle to the native method, checks the status and lifts the
 * returned string or byte array. destroy or close releases the object's own count, and the step
 * that brings the counter to 0 runs the clean action, which frees the handle.
 */
package uniffi.kapun_dcql_bbs_rust

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.UniffiNullRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusHelper
import uniffi.runtime.uniffiCheckCallStatus
import uniffi.runtime.withReference

/**
 * A SignatureCreator behind a handle: native, or a foreign one that native code calls back. The
 * handle is freed once, when callCounter reaches 0 or when the cleaner runs the registered action.
 */
public open class SignatureCreatorImpl: Disposable, SignatureCreator {
    
    /**
     * Adopts a handle from native code; the clean action frees that same handle.
     */
    constructor(uniffiWithHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }
    
    /**
     * With handle null the clean action does nothing, and uniffiCloneHandle throws at handle!!.
     */
    constructor(noHandle: NoHandle) {
        this.handle = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }
    
    protected val handle: Long?
    protected val cleanable: UniffiCleaner.Cleanable
    
    /**
     * compareAndSet on this flag lets only the first destroy subtract the object's own count.
     */
    private val wasDestroyed: AtomicBoolean = atomic(false)
    /**
     * Starts at 1 for the object's own reference, which destroy() releases. Each call in flight
     * adds 1.
     */
    private val callCounter: AtomicLong = atomic(1L)
    
    /**
     * Held only while close runs destroy.
     */
    private val lock = ReentrantLock()
    
    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.value
    
    private fun<T> synchronized(block: () -> T) : T {
        lock.withLock {
            return block()
        }
    }
    
    /**
     * Worked case: the counter is 1 with nothing in flight, so destroy reaches 0 and frees now; it
     * is 2 with one call in flight, so destroy reaches 1 and that call frees when it ends.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initializer in our constructor.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    
    override fun close() {
        synchronized { this.destroy() }
    }
    
    /**
     * The loop only increments a nonzero counter, so once the counter has reached 0 no later call
     * can reach the freed handle; it throws instead.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        var c: Long
        do {
            c = callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        try {
            // A clone goes to native code, and the handle held by this object is left untouched.
            return block(this.uniffiCloneHandle())
        } finally {
            // Runs on success and on exception alike, so a call in flight never keeps its count.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    
    /**
     * Captures just the handle, so the cleaner's action does not keep this object reachable.
     */
    private class UniffiCleanAction(
        private val handle: Long?
    ) : Runnable {
        override fun run() {
            handle?.let { 
                withReference(UniffiRustCallStatusHelper) { status -> 
                    UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_free_signaturecreator(it, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
            }
        }
    }
    
    fun uniffiCloneHandle(): Long =
        withReference(UniffiRustCallStatusHelper) { status ->
            UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_clone_signaturecreator(handle!!, status)
            .also {
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            }
        }
        
    /**
     * The status is checked before the returned buffer is lifted, so a failed call throws without
     * producing a value.
     */
    override fun `alg`(): kotlin.String =
            FfiConverterString.lift(
                callWithHandle {
                    withReference(UniffiRustCallStatusHelper) { status ->
                        UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_signaturecreator_alg(it, status)
                        .also {
                            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                        }
                    }
                }
            )
            
    override fun `sign`(`bytes`: kotlin.ByteArray): kotlin.ByteArray =
            FfiConverterByteArray.lift(
                callWithHandle {
                    withReference(UniffiRustCallStatusHelper) { status ->
                        UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_signaturecreator_sign(it, FfiConverterByteArray.lower(`bytes`), status)
                        .also {
                            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                        }
                    }
                }
            )
}
