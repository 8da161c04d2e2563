/*
 * All registrations share one JDK Cleaner and so one background thread. register wraps the JDK
 * Cleanable so that callers see only UniffiCleaner.Cleanable.
 */
package uniffi.runtime

import java.lang.ref.Cleaner

/**
 * A UniffiCleaner on java.lang.ref.Cleaner, whose clean() runs the task at most once.
 */
fun UniffiCleaner.Companion.create(): UniffiCleaner {
    val cleaner = Cleaner.create()
    return object : UniffiCleaner {
        override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
            UniffiCleaner.Cleanable(cleaner.register(value, cleanUpTask)::clean)
    }
}
