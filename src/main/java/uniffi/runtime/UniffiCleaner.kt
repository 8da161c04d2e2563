/*
 * The empty companion exists so that UniffiCleaner.create() can be declared on it as an extension.
 */
package uniffi.runtime

/**
 * Runs a clean-up task once its object is unreachable, or earlier through Cleanable.clean().
 */
interface UniffiCleaner {
    fun interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object
}
