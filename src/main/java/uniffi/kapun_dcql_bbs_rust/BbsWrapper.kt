/*
 * Wraps a credential object that lives in native code and is reached through a handle. Every
 * method routes through callWithHandle, which raises callCounter, hands a cloned handle to the
 * native function, checks the returned status and then lifts the buffer into a Kotlin value.
 * destroy or close gives up the object's own count, and whichever step brings the counter to 0
 * runs the clean action that frees the handle. New wrappers come from fromBbs, which parses a
 * string and throws BbsParseException when parsing fails.
 */
package uniffi.kapun_dcql_bbs_rust

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic
import uniffi.runtime.FfiConverterString
import uniffi.runtime.FfiConverterULong
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.UniffiNullRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusHelper
import uniffi.runtime.uniffiCheckCallStatus
import uniffi.runtime.withReference

/**
 * A serialized credential held natively. The handle is freed once, when callCounter reaches 0 or
 * when the cleaner runs the registered action.
 */
public open class BbsWrapper: Disposable, BbsWrapperInterface {
    
    /**
     * Takes over a handle received from native code; the clean action registered here frees that
     * same handle.
     */
    constructor(uniffiWithHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }
    
    /**
     * Leaves handle null, so the clean action frees nothing and any call that clones the handle
     * throws at handle!!.
     */
    constructor(noHandle: NoHandle) {
        this.handle = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }
    
    protected val handle: Long?
    protected val cleanable: UniffiCleaner.Cleanable
    
    /**
     * Set once by destroy, so a second destroy or close cannot subtract the object's own count
     * twice.
     */
    private val wasDestroyed: AtomicBoolean = atomic(false)
    /**
     * Starts at 1 for the object's own reference, which destroy() releases. Each call in flight
     * adds 1.
     */
    private val callCounter: AtomicLong = atomic(1L)
    
    /**
     * Used only by close; destroy by itself relies on wasDestroyed and the atomic counter.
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
     * Example: when idle the counter is 1, so destroy takes it to 0 and frees at once; with two
     * calls in flight it is 3, destroy takes it to 2, and the second call to finish frees the
     * handle.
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
    
    /**
     * Lets use blocks release the object; the lock serializes concurrent close calls.
     */
    override fun close() {
        synchronized { this.destroy() }
    }
    
    /**
     * Raises the counter by compare-and-set, so a counter already at 0, whose handle is freed or
     * about to be, is never raised again; when another thread changes the value first, the loop
     * rereads and retries.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        var c: Long
        do {
            c = callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refusing here keeps c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        try {
            // The block receives a clone, so the handle kept in this object stays its own across
            // the call.
            return block(this.uniffiCloneHandle())
        } finally {
            // Runs even when the block throws; if destroy ran meanwhile, the last call to finish
            // is the one that frees.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    
    /**
     * A nested rather than inner class, so it keeps only the handle and holds no reference to the
     * wrapper it cleans up for.
     */
    private class UniffiCleanAction(
        private val handle: Long?
    ) : Runnable {
        override fun run() {
            handle?.let { 
                withReference(UniffiRustCallStatusHelper) { status -> 
                    UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_free_bbswrapper(it, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
            }
        }
    }
    
    /**
     * Asks native code for another handle to the same object; callWithHandle calls it once per
     * method call.
     */
    fun uniffiCloneHandle(): Long =
        withReference(UniffiRustCallStatusHelper) { status ->
            UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_clone_bbswrapper(handle!!, status)
            .also {
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            }
        }
        
    /**
     * Each method below has the same shape: the status is checked inside the block, so a failed
     * call throws before anything is lifted, and lifting runs only after callWithHandle has
     * dropped its count.
     */
    override fun `body`(): kotlin.String =
            FfiConverterString.lift(
                callWithHandle {
                    withReference(UniffiRustCallStatusHelper) { status ->
                        UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_body(it, status)
                        .also {
                            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                        }
                    }
                }
            )
            
    /**
     * The selector is lowered as an unsigned 64-bit value before the call.
     */
    override fun `get`(`selector`: kotlin.ULong): kotlin.String =
            FfiConverterString.lift(
                callWithHandle {
                    withReference(UniffiRustCallStatusHelper) { status ->
                        UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_get(it, FfiConverterULong.lower(`selector`), status)
                        .also {
                            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                        }
                    }
                }
            )
            
    override fun `getBbs`(): BbsRust =
            FfiConverterTypeBbsRust.lift(
                callWithHandle {
                    withReference(UniffiRustCallStatusHelper) { status ->
                        UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_get_bbs(it, status)
                        .also {
                            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                        }
                    }
                }
            )
            
    override fun `serialize`(): kotlin.String =
            FfiConverterString.lift(
                callWithHandle {
                    withReference(UniffiRustCallStatusHelper) { status ->
                        UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_serialize(it, status)
                        .also {
                            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                        }
                    }
                }
            )
            
    /**
     * The result is read as a four-byte count followed by that many strings.
     */
    override fun `types`(): List<kotlin.String> =
            FfiConverterSequenceString.lift(
                callWithHandle {
                    withReference(UniffiRustCallStatusHelper) { status ->
                        UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_types(it, status)
                        .also {
                            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                        }
                    }
                }
            )
    
    companion object {
        // The resulting wrapper owns the handle that native code returned.
        @Throws(BbsParseException::class)
        fun `fromBbs`(`bbs`: kotlin.String): BbsWrapper =
            FfiConverterTypeBbsWrapper.lift(
                withReference(UniffiRustCallStatusHelper) { status ->
                    UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_constructor_bbswrapper_from_bbs(
                    FfiConverterString.lower(`bbs`),
                    status)
                    .also {
                        // The status is checked before lift, so a failed parse never wraps a handle.
                        uniffiCheckCallStatus(BbsParseExceptionErrorHandler, status)
                    }
                }
            )
    }
}
