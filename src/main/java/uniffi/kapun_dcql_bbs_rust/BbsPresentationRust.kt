/*
 * Wraps a presentation object held by a native Rust library, exposing its disclosed-claim count,
 * original-claim count, credential types and a verify call, plus a static parse that builds one
 * from a token string. Every instance call goes through callWithHandle, which raises a shared call
 * counter, passes a cloned handle to a native function, checks the returned call status and lifts
 * the raw result into a Kotlin type. The counter starts at one for the owner. Destroy or close
 * drops that share, and whichever decrement reaches zero runs the registered clean action, which
 * frees the native object.
 */
package uniffi.kapun_dcql_bbs_rust

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic
import uniffi.kapun_util_rust.FfiConverterTypeValue
import uniffi.kapun_util_rust.Value
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterInt
import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.UniffiNullRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusHelper
import uniffi.runtime.uniffiCheckCallStatus
import uniffi.runtime.withReference

public open class BbsPresentationRust: Disposable, BbsPresentationRustInterface {
    
    /**
     * The clean action is a nested, non-inner class holding only the handle, so registering it
     * keeps no reference back to this wrapper.
     */
    constructor(uniffiWithHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }
    
    /**
     * The clean action gets a null handle here, so running it frees nothing, and uniffiCloneHandle
     * throws NullPointerException on handle!!, so every method call on such an instance fails.
     */
    constructor(noHandle: NoHandle) {
        this.handle = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }
    
    protected val handle: Long?
    protected val cleanable: UniffiCleaner.Cleanable
    
    private val wasDestroyed: AtomicBoolean = atomic(false)
    /**
     * One unit belongs to the owner and each in-flight call adds one, so the native free runs only
     * once both destroy has run and no call remains.
     */
    private val callCounter: AtomicLong = atomic(1L)
    
    private val lock = ReentrantLock()
    
    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.value
    
    /**
     * Runs the block while holding the instance lock; only close uses it.
     */
    private fun<T> synchronized(block: () -> T) : T {
        lock.withLock {
            return block()
        }
    }
    
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initializer in our constructor.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is in flight; otherwise the last call to finish in
                // callWithHandle runs the clean action.
                cleanable.clean()
            }
        }
    }
    
    override fun close() {
        synchronized { this.destroy() }
    }
    
    /**
     * Example: the counter is 1, a call raises it to 2, destroy drops it to 1, and the call's
     * finally drops it to 0 and frees the native object after the block returns.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        var c: Long
        do {
            c = callCounter.value
            // Zero means the clean action has already run, so the handle must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses to increment past the largest Long rather than wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a handle freshly cloned by the native library, not the stored
            // handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    
    private class UniffiCleanAction(
        private val handle: Long?
    ) : Runnable {
        /**
         * Frees the native object once, and any error status from the free call is raised through
         * uniffiCheckCallStatus.
         */
        override fun run() {
            handle?.let { 
                withReference(UniffiRustCallStatusHelper) { status -> 
                    UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_free_bbspresentationrust(it, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
            }
        }
    }
    
    /**
     * Fails with NullPointerException when the instance was built with NoHandle.
     */
    fun uniffiCloneHandle(): Long =
        withReference(UniffiRustCallStatusHelper) { status ->
            UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_clone_bbspresentationrust(handle!!, status)
            .also {
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            }
        }
        
    /**
     * The native getter returns a raw value that FfiConverterInt.lift turns into a Kotlin Int
     * after the status check passes.
     */
    override val numDisclosed: kotlin.Int
        get() =
            FfiConverterInt.lift(
                callWithHandle {
                    withReference(UniffiRustCallStatusHelper) { status ->
                        UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbspresentationrust_get_num_disclosed(it,  status)
                        .also {
                            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                        }
                    }
                }
            )
            
    
        
    override val numOriginalClaims: kotlin.Int
        get() =
            FfiConverterInt.lift(
                callWithHandle {
                    withReference(UniffiRustCallStatusHelper) { status ->
                        UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbspresentationrust_get_num_original_claims(it,  status)
                        .also {
                            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                        }
                    }
                }
            )
            
    
        
    /**
     * The native result is a serialized sequence that FfiConverterSequenceString.lift decodes into
     * a list of strings.
     */
    override val vcTypes: List<kotlin.String>
        get() =
            FfiConverterSequenceString.lift(
                callWithHandle {
                    withReference(UniffiRustCallStatusHelper) { status ->
                        UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbspresentationrust_get_vc_types(it,  status)!!
                        .also {
                            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                        }
                    }
                }
            )
            
    
        
    /**
     * Lowers the ten arguments in declared order into native form and lifts the native result into
     * a Value.
     */
    @Throws(BbsParseException::class)override fun `verify`(`definition`: kotlin.String, `verifyingKeys`: Map<kotlin.String, kotlin.String>, `issuerPk`: kotlin.String, `issuerId`: kotlin.String, `issuerKeyId`: kotlin.String, `dbMessage`: kotlin.ByteArray, `dbSecpLabel`: kotlin.ByteArray, `dbTomLabel`: kotlin.ByteArray, `dbBlsLabel`: kotlin.ByteArray, `dbBppSetupLabel`: kotlin.ByteArray): `Value` =
            FfiConverterTypeValue.lift(
                callWithHandle {
                    withReference(UniffiRustCallStatusHelper) { status ->
                        UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbspresentationrust_verify(it,  
                            FfiConverterString.lower(`definition`),FfiConverterMapStringString.lower(`verifyingKeys`),FfiConverterString.lower(`issuerPk`),FfiConverterString.lower(`issuerId`),FfiConverterString.lower(`issuerKeyId`),FfiConverterByteArray.lower(`dbMessage`),FfiConverterByteArray.lower(`dbSecpLabel`),FfiConverterByteArray.lower(`dbTomLabel`),FfiConverterByteArray.lower(`dbBlsLabel`),FfiConverterByteArray.lower(`dbBppSetupLabel`),
                        status)!!.also {
                            // A native error status is turned into BbsParseException here, not a
                            // generic failure.
                            uniffiCheckCallStatus(BbsParseExceptionErrorHandler, status)
                        }
                    }
                }
            )
            
        

    

    
    
    companion object {
        
    
        // Lowers the token, has the native constructor build the presentation, and wraps the
        // returned handle in a new BbsPresentationRust.
        @Throws(BbsParseException::class)
        fun `parse`(`vpToken`: kotlin.String): BbsPresentationRust =
            FfiConverterTypeBbsPresentationRust.lift(
                
                    withReference(UniffiRustCallStatusHelper) { status ->
                        UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_constructor_bbspresentationrust_parse(
                        FfiConverterString.lower(`vpToken`),
                        
                        status)
                        .also {
                            // Parse failures from the native side surface as BbsParseException.
                            uniffiCheckCallStatus(BbsParseExceptionErrorHandler, status)
                        }
                    }
                
            )
            
        
    }
    

}
