/*
 * Lets native code call SignatureCreator implementations written in Kotlin. register passes vtable
 * to native code; each callback then looks up the Kotlin object by handle in
 * FfiConverterTypeSignatureCreator.handleMap, calls it and hands back a lowered result, while
 * uniffiFree and uniffiClone drop or duplicate map entries.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

/**
 * Native code calls a foreign SignatureCreator through this vtable; each callback answers from
 * FfiConverterTypeSignatureCreator.handleMap.
 */
internal object uniffiCallbackInterfaceSignatureCreator {
    /**
     * Runs the method and puts its lowered result into out; a Kotlin exception becomes an
     * unexpected-error status carrying its text.
     */
    private fun answer(out: RustBufferStruct.ByReference, status: UniffiRustCallStatusStruct.ByReference, method: () -> RustBufferStruct) {
        try {
            // Inside the try, an Exception from the method never propagates into native code; it
            // becomes a status instead.
            val result = method()
            // out was passed by reference from native code, so its three fields are filled in
            // place.
            out.capacity = result.capacity
            out.len = result.len
            out.data = result.data
        } catch (e: Exception) {
            status.code = 2
            // e.toString() gives the exception's class name and message, and that text is what
            // native code receives.
            status.error_buf = FfiConverterString.lower(e.toString())
        }
    }

    internal object alg : UniffiVTableCallbackInterfaceSignatureCreatorStruct.Alg {
        override fun callback(`uniffiHandle`: Long, `uniffiOutReturn`: RustBufferStruct.ByReference, `uniffiCallStatus`: UniffiRustCallStatusStruct.ByReference) =
            answer(uniffiOutReturn, uniffiCallStatus) {
                FfiConverterString.lower(FfiConverterTypeSignatureCreator.handleMap.get(uniffiHandle).alg())
            }
    }

    internal object sign : UniffiVTableCallbackInterfaceSignatureCreatorStruct.Sign {
        override fun callback(`uniffiHandle`: Long, `bytes`: RustBufferStruct.ByValue, `uniffiOutReturn`: RustBufferStruct.ByReference, `uniffiCallStatus`: UniffiRustCallStatusStruct.ByReference) =
            answer(uniffiOutReturn, uniffiCallStatus) {
                // The incoming bytes are lifted before sign runs, and the signature is lowered
                // afterwards.
                FfiConverterByteArray.lower(FfiConverterTypeSignatureCreator.handleMap.get(uniffiHandle).sign(FfiConverterByteArray.lift(bytes)))
            }
    }

    internal object uniffiFree : UniffiVTableCallbackInterfaceSignatureCreatorStruct.Free {
        override fun callback(`handle`: Long) {
            // After removal the map no longer holds the Kotlin object for this handle.
            FfiConverterTypeSignatureCreator.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiVTableCallbackInterfaceSignatureCreatorStruct.Clone {
        override fun callback(`handle`: Long): Long = FfiConverterTypeSignatureCreator.handleMap.clone(handle)
    }

    // Native code keeps a pointer to this struct, so it stays reachable here for good.
    internal val vtable = UniffiVTableCallbackInterfaceSignatureCreatorStruct(alg, sign, uniffiFree, uniffiClone)

    /**
     * Until this runs, native code has no vtable for reaching a Kotlin SignatureCreator.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_kapun_dcql_bbs_rust_fn_init_callback_vtable_signaturecreator(vtable)
    }
}
