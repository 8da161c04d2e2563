/*
 * Encodes a DeviceBindingType as one 4-byte int: its ordinal plus one.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

object FfiConverterTypeDeviceBindingType : FfiConverterRustBuffer<DeviceBindingType> {
    // Enum values are written 1-based.
    override fun read(buf: ByteBuffer) =
        try {
            // Wire value 1 picks the first constant; 0, negatives or values past the last constant
            // throw, and are rethrown as RuntimeException.
            DeviceBindingType.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: DeviceBindingType) = 4UL

    override fun write(
        value: DeviceBindingType,
        buf: ByteBuffer,
    ) {
        // Reordering the enum constants changes the numbers written here.
        buf.putInt(value.ordinal + 1)
    }
}
