/*
 * Allocates, views and frees native byte buffers through JNA. JNA lays the fields out in
 * FieldOrder order, so that order must match the native struct. alloc is paired with free by
 * whoever ends up owning the buffer.
 */
package uniffi.runtime

import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteOrder

/**
 * A byte buffer in C malloc memory, as native code passes and returns it. Whoever receives a
 * buffer frees it.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBufferStruct : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBufferStruct(), Structure.ByValue
    class ByReference : RustBufferStruct(), Structure.ByReference

    /**
     * A big-endian view of the len bytes at data; JNA's own view is in native order.
     */
    fun asByteBuffer(): ByteBuffer =
        (data?.getByteBuffer(0, len) ?: java.nio.ByteBuffer.allocate(0)).order(ByteOrder.BIG_ENDIAN)

    companion object {
        fun alloc(size: ULong): ByValue =
            ByValue().apply {
                // capacity and len both start at size, so the view from asByteBuffer spans all
                // size bytes at once.
                capacity = size.toLong()
                len = size.toLong()
                // A size of zero allocates nothing; asByteBuffer and free both treat a null data
                // as an empty buffer.
                data = if (size == 0UL) null else Pointer(Native.malloc(size.toLong()))
            }

        fun free(buf: RustBufferStruct) {
            buf.data?.let { Native.free(Pointer.nativeValue(it)) }
        }
    }
}
