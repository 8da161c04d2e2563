/*
 * Lays out, through JNA, a C struct of four function pointers; FieldOrder fixes their order in
 * memory, and uniffiCallbackInterfaceSignatureCreator fills the struct with Kotlin objects.
 */
package uniffi.kapun_dcql_bbs_rust

import com.sun.jna.Callback
import com.sun.jna.Structure
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

/**
 * The functions through which native code calls a foreign SignatureCreator, in the order native
 * code reads them.
 */
@Structure.FieldOrder("alg", "sign", "uniffiFree", "uniffiClone")
internal class UniffiVTableCallbackInterfaceSignatureCreatorStruct(
    @JvmField internal var alg: Alg? = null,
    @JvmField internal var sign: Sign? = null,
    @JvmField internal var uniffiFree: Free? = null,
    @JvmField internal var uniffiClone: Clone? = null,
) : Structure() {
    internal interface Alg : Callback {
        /**
         * The result goes back through uniffiOutReturn and any error through uniffiCallStatus, not
         * through a return value.
         */
        fun callback(`uniffiHandle`: Long, `uniffiOutReturn`: RustBufferStruct.ByReference, `uniffiCallStatus`: UniffiRustCallStatusStruct.ByReference)
    }

    internal interface Sign : Callback {
        fun callback(`uniffiHandle`: Long, `bytes`: RustBufferStruct.ByValue, `uniffiOutReturn`: RustBufferStruct.ByReference, `uniffiCallStatus`: UniffiRustCallStatusStruct.ByReference)
    }

    internal interface Free : Callback {
        /**
         * Takes no status argument, so a free has no way to report an error.
         */
        fun callback(`handle`: Long)
    }

    internal interface Clone : Callback {
        /**
         * Returns a new handle for the same foreign object.
         */
        fun callback(`handle`: Long): Long
    }
}
