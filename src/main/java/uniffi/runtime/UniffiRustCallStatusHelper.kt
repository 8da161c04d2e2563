/*
 * Gives each native call its own status struct, passed by reference so that native code can write
 * into it.
 */
package uniffi.runtime

object UniffiRustCallStatusHelper {
    /**
     * Runs block with a fresh status, which a native call fills in.
     */
    fun <U> withReference(block: (UniffiRustCallStatusStruct.ByReference) -> U): U =
        block(UniffiRustCallStatusStruct.ByReference())
}
