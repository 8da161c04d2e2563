package uniffi.runtime

/**
 * The buffer that converters read and write: java.nio's, in its default big-endian order.
 */
typealias ByteBuffer = java.nio.ByteBuffer
