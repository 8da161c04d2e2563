/*
 * Wraps a native builder that is reached through a Long handle, so Kotlin code can add
 * disclosures, ZKP inputs and device binding data to a BbsRust value and issuer strings, then
 * build a string result. Each method lowers its Kotlin arguments through the FfiConverter types
 * and calls a native function on UniffiLib.INSTANCE. It checks the returned status and, for the
 * two build methods, lifts the returned value into a String. Lifetime is tracked by a call counter
 * that starts at 1. Each call raises it while running and destroy removes the initial count, so
 * whichever decrement reaches zero runs the cleaner, which frees the native handle.
 */
package uniffi.kapun_dcql_bbs_rust

import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterString
import uniffi.runtime.FfiConverterUInt
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.UniffiNullRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusHelper
import uniffi.runtime.uniffiCheckCallStatus
import uniffi.runtime.withReference

open class BbsBuilderObject : Disposable, BbsBuilderObjectInterface {
    /**
     * Creates the native object from the lowered arguments and passes the returned handle to the
     * handle constructor, which registers its cleanup.
     */
    constructor(vc: BbsRust, issuerPk: kotlin.String, issuerId: kotlin.String, issuerKeyId: kotlin.String) : this(
        UniffiWithHandle,
        UniffiRustCallStatusHelper.withReference { _status ->
                    val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_constructor_bbsbuilderobject_new(
                        FfiConverterTypeBbsRust.lower(vc), 
                        FfiConverterString.lower(issuerPk), 
                        FfiConverterString.lower(issuerId), 
                        FfiConverterString.lower(issuerKeyId),_status)
                    // The status is checked before the handle is returned, so a failed native
                    // constructor never reaches the handle constructor.
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
                    returnValue
        }
    )

    /**
     * @suppress
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(uniffiWithHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The action captures only the handle, so registering it with the cleaner does not keep
        // this object reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * Constructor for instances without a handle.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = null
        // The action is still registered, but its run method skips the free call because the
        // handle is null.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    protected fun getHandle(): Long? = handle

    private val handle: Long?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = atomic(false)
    /**
     * The initial 1 stands for the owner's reference, and destroy gives it back; the counter
     * reaches 0 only when that and every in-flight call have finished.
     */
    private val callCounter: AtomicLong = atomic(1L)

    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.value

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    /**
     * compareAndSet makes repeated or concurrent calls decrement at most once. If a call is still
     * running, the counter stays above zero and that call's finally block does the cleanup.
     */
    override open fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override open fun close() {
        // The lock only serialises close calls with each other; destroy already stays correct on
        // its own through its atomic flag.
        synchronized {
            this.destroy()
        }
    }

    /**
     * Runs block with a handle while holding a counted reference, so the native object cannot be
     * freed in the middle of the call.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {

        var c: Long
        // The loop retries until it can raise the counter by one from a value it has checked. For
        // example, a counter of 1 becomes 2 during the call and returns to 1 afterwards. If
        // destroy runs during the call, the counter goes from 2 to 1, and this finally block then
        // brings it to 0 and cleans.
        do {
            c = callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently
        try {
            // The block receives a fresh clone from uniffiCloneHandle, not the stored handle
            // itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long?) : Runnable {
        override fun run() {
            if (handle != null) {
                UniffiRustCallStatusHelper.withReference { status ->
                    val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_free_bbsbuilderobject(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                    returnValue
                }
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        return UniffiRustCallStatusHelper.withReference { status ->
            val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_clone_bbsbuilderobject(handle!!, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            returnValue
        }
    }

    @Throws(BbsBuilderException::class)
    
    override fun addDisclosure(`key`: kotlin.String)
        =
        callWithHandle {
    UniffiRustCallStatusHelper.withReference { _status ->
    val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_add_disclosure(
        it, 
        FfiConverterString.lower(`key`),_status)
    uniffiCheckCallStatus(BbsBuilderExceptionErrorHandler, _status)
    returnValue
}
    }
    
    

    @Throws(BbsBuilderException::class)
    
    override fun addZkp(`circuitId`: kotlin.String, `privateVar`: kotlin.String, `privateKey`: kotlin.String, `publicVar`: kotlin.String, `publicValValue`: kotlin.String, `publicValType`: kotlin.String, `provingKey`: kotlin.String)
        =
        callWithHandle {
    // The seven strings are lowered and passed in parameter order, and that order must match the
    // native function's argument order.
    UniffiRustCallStatusHelper.withReference { _status ->
    val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_add_zkp(
        it, 
        FfiConverterString.lower(`circuitId`), 
        FfiConverterString.lower(`privateVar`), 
        FfiConverterString.lower(`privateKey`), 
        FfiConverterString.lower(`publicVar`), 
        FfiConverterString.lower(`publicValValue`), 
        FfiConverterString.lower(`publicValType`), 
        FfiConverterString.lower(`provingKey`),_status)
    uniffiCheckCallStatus(BbsBuilderExceptionErrorHandler, _status)
    returnValue
}
    }
    
    

    @Throws(BbsBuilderException::class)
    
    override fun build(): kotlin.String =
        FfiConverterString.lift(callWithHandle {
    UniffiRustCallStatusHelper.withReference { _status ->
    val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_build(
        it, _status)
    uniffiCheckCallStatus(BbsBuilderExceptionErrorHandler, _status)
    returnValue
}
    })
    
    

    @Throws(BbsBuilderException::class)
    
    override fun buildWithStacksize(`stackSize`: kotlin.UInt): kotlin.String =
        FfiConverterString.lift(callWithHandle {
    UniffiRustCallStatusHelper.withReference { _status ->
    val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_build_with_stacksize(
        it, 
        FfiConverterUInt.lower(`stackSize`),_status)
    uniffiCheckCallStatus(BbsBuilderExceptionErrorHandler, _status)
    returnValue
}
    })
    
    

    @Throws(BbsBuilderException::class)
    
    override fun setDeviceBinding(`uncompressedPublicKey`: kotlin.ByteArray, `message`: kotlin.ByteArray, `signature`: kotlin.ByteArray, `commKeySecpLabel`: kotlin.ByteArray, `commKeyTomLabel`: kotlin.ByteArray, `commKeyBlsLabel`: kotlin.ByteArray, `bppSetupLabel`: kotlin.ByteArray, `type`: DeviceBindingType)
        =
        callWithHandle {
    // The seven byte arrays are lowered as they are, and the type enum goes through
    // FfiConverterTypeDeviceBindingType, all in parameter order.
    UniffiRustCallStatusHelper.withReference { _status ->
    val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_set_device_binding(
        it, 
        FfiConverterByteArray.lower(`uncompressedPublicKey`), 
        FfiConverterByteArray.lower(`message`), 
        FfiConverterByteArray.lower(`signature`), 
        FfiConverterByteArray.lower(`commKeySecpLabel`), 
        FfiConverterByteArray.lower(`commKeyTomLabel`), 
        FfiConverterByteArray.lower(`commKeyBlsLabel`), 
        FfiConverterByteArray.lower(`bppSetupLabel`), 
        FfiConverterTypeDeviceBindingType.lower(`type`),_status)
    uniffiCheckCallStatus(BbsBuilderExceptionErrorHandler, _status)
    returnValue
}
    }
    
    companion object
    
}
