/*
 * Wraps a native Rust presentation object reached through a numeric handle, and exposes three
 * operations: add disclosure requirements, add equal-claims requirements, and verify against a
 * credential count. The companion `parse` creates the object from a token string, five byte-array
 * labels and three issuer strings. Every instance method runs inside `callWithHandle`, which
 * raises a shared call counter, passes a freshly cloned handle to the native function, turns error
 * statuses into `BbsParseException`, and then lowers the counter. The counter starts at 1 and
 * `destroy` removes that initial count, so the native free runs only once `destroy` has happened
 * and no call is in flight.
 */
package uniffi.kapun_dcql_bbs_rust

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic
import uniffi.kapun_util_rust.FfiConverterTypeValue
import uniffi.kapun_util_rust.Value
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.UniffiNullRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusHelper
import uniffi.runtime.uniffiCheckCallStatus
import uniffi.runtime.withReference
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterString
import uniffi.runtime.FfiConverterUInt

public open class BbsClaimBasedPresentationRust: Disposable, BbsClaimBasedPresentationRustInterface
 {
    // The handle is null only for objects built with `NoHandle`; any method call on such an object
    // fails at `handle!!` in `uniffiCloneHandle`.
    protected val handle: Long?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = atomic(false)
    // Holds 1 for the object itself plus 1 for each call currently running; when it reaches 0,
    // `cleanable.clean()` frees the native object.
    private val callCounter: AtomicLong = atomic(1L)


    // This constructor can be used to instantiate a fake object. Any
    // attempt to actually use an object constructed this way will fail as there is no
    // connected Rust object.
    public constructor(noHandle: NoHandle) {
        this.handle = null
        // With a null handle, the registered clean action does nothing when it runs.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    public constructor(uniffiWithHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    private val lock = ReentrantLock()

    public val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.value

    // Shadows Kotlin's `synchronized` so that `close` serializes on this object's own lock.
    private fun <T> synchronized(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // A counter of 0 means `destroy` ran and the last call has finished, so the handle may
            // already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a handle from the native clone function, not the stored one.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long?) : Runnable {
        override fun run() {
            // Skips the native free for objects built with `NoHandle`.
            if (handle != null) {
                UniffiRustCallStatusHelper.withReference { status ->
                    val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_free_bbsclaimbasedpresentationrust(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                    returnValue
                }
            }
        }
    }

    public fun uniffiCloneHandle(): Long {
        return UniffiRustCallStatusHelper.withReference { status ->
            val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_clone_bbsclaimbasedpresentationrust(handle!!, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            returnValue
        }
    }

    @Throws(BbsParseException::class)override fun addDisclosureRequirement(`requirements`: List<String>) {
            callWithHandle {
    UniffiRustCallStatusHelper.withReference { status ->
    val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbsclaimbasedpresentationrust_add_disclosure_requirement(it, FfiConverterSequenceString.lower(`requirements`),status)
    uniffiCheckCallStatus(BbsParseExceptionErrorHandler, status)
    returnValue
}
    }
    }
    
    @Throws(BbsParseException::class)override fun addEqualClaimsRequirement(`key1`: String, `key2`: String) {
            callWithHandle {
    UniffiRustCallStatusHelper.withReference { status ->
    val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbsclaimbasedpresentationrust_add_equal_claims_requirement(it, FfiConverterString.lower(`key1`),FfiConverterString.lower(`key2`),status)
    uniffiCheckCallStatus(BbsParseExceptionErrorHandler, status)
    returnValue
}
    }
    }
    
    @Throws(BbsParseException::class)override fun `verify`(`numCredentials`: kotlin.UInt): Value {
            // The native result is lifted into a `Value` only after the status check passes inside
            // the block.
            return FfiConverterTypeValue.lift(
            callWithHandle {
    UniffiRustCallStatusHelper.withReference { status ->
    val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_method_bbsclaimbasedpresentationrust_verify(it, FfiConverterUInt.lower(`numCredentials`),status)
    uniffiCheckCallStatus(BbsParseExceptionErrorHandler, status)
    returnValue
}
    }
    )
    }
    
    public companion object {
        @Throws(BbsParseException::class) fun `parse`(`vpToken`: kotlin.String, `dbMessage`: kotlin.ByteArray, `dbSecpLabel`: kotlin.ByteArray, `dbTomLabel`: kotlin.ByteArray, `dbBlsLabel`: kotlin.ByteArray, `dbBppSetupLabel`: kotlin.ByteArray, `issuerPk`: kotlin.String, `issuerId`: kotlin.String, `issuerKeyId`: kotlin.String) : BbsClaimBasedPresentationRust {
                // No `callWithHandle` is needed here because no object exists yet. The native
                // constructor's returned handle is lifted into a new wrapper whose counter starts
                // at 1.
                return FfiConverterTypeBbsClaimBasedPresentationRust.lift(
            UniffiRustCallStatusHelper.withReference { status ->
    val returnValue = UniffiLib.INSTANCE.uniffi_kapun_dcql_bbs_rust_fn_constructor_bbsclaimbasedpresentationrust_parse(FfiConverterString.lower(`vpToken`), FfiConverterByteArray.lower(`dbMessage`), FfiConverterByteArray.lower(`dbSecpLabel`), FfiConverterByteArray.lower(`dbTomLabel`), FfiConverterByteArray.lower(`dbBlsLabel`), FfiConverterByteArray.lower(`dbBppSetupLabel`), FfiConverterString.lower(`issuerPk`), FfiConverterString.lower(`issuerId`), FfiConverterString.lower(`issuerKeyId`),status)
    uniffiCheckCallStatus(BbsParseExceptionErrorHandler, status)
    returnValue
}
    )
    }
        
    }

}
