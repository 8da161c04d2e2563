/*
 * Lets callers write withReference(helper) { ... } as a top-level call.
 */
package uniffi.runtime

fun <U> withReference(
    `helper`: UniffiRustCallStatusHelper,
    block: (UniffiRustCallStatusStruct.ByReference) -> U,
): U = helper.withReference(block)
