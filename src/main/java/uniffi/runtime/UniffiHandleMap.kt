/*
 * Keeps Kotlin objects reachable while native code holds numeric handles to them. Each handle
 * stays in the map until it is removed.
 */
package uniffi.runtime

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Foreign objects handed to native code, each reference under a handle of its own. The handles are
 * odd, so that they never meet the even handles of native objects.
 */
class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(1L)

    fun insert(obj: T): Long {
        // Handles run 1, 3, 5, and so on; getAndAdd keeps them unique across threads.
        val handle = counter.getAndAdd(2L)
        map[handle] = obj
        return handle
    }

    fun get(handle: Long): T = map[handle] ?: throw InternalException("UniffiHandleMap.get: Invalid handle")

    /**
     * Gives the same object a second handle, so each handle can be removed on its own.
     */
    fun clone(handle: Long): Long = insert(get(handle))

    fun remove(handle: Long): T = map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
}
