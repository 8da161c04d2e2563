/*
 * Serializes a ClaimBasedParams record field by field into a byte buffer, handing each field to
 * the converter for its type, including this package's BbsRust and DeviceBindingType converters.
 * read, write and allocationSize walk the same seventeen fields in the same order, so the buffer
 * holds no tags or field names and each value is found purely by position. Any added, removed or
 * reordered field must be changed in all three methods at once.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString
import uniffi.runtime.FfiConverterUInt

object FfiConverterTypeClaimBasedParams : FfiConverterRustBuffer<ClaimBasedParams> {
    /**
     * Arguments are passed positionally, so each read must land on the constructor parameter of
     * the same position; with two BbsRust reads, seven byte-array reads and three string-sequence
     * reads among them, swapping two reads of the same type would still compile but scramble the
     * values.
     */
    override fun read(buf: ByteBuffer) =
        ClaimBasedParams(
            FfiConverterTypeBbsRust.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterTypeBbsRust.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterTypeDeviceBindingType.read(buf),
        )

    /**
     * Sums each field's encoded size so the caller can size the buffer before write; for example
     * the last term is always 4 bytes, since the DeviceBindingType converter writes one int.
     */
    override fun allocationSize(value: ClaimBasedParams) =
        (
            FfiConverterTypeBbsRust.allocationSize(value.vc1) +
                FfiConverterSequenceString.allocationSize(value.dis1) +
                FfiConverterByteArray.allocationSize(value.uncompressedPublicKey) +
                FfiConverterByteArray.allocationSize(value.message) +
                FfiConverterByteArray.allocationSize(value.signature) +
                FfiConverterByteArray.allocationSize(value.commKeySecpLabel) +
                FfiConverterByteArray.allocationSize(value.commKeyTomLabel) +
                FfiConverterByteArray.allocationSize(value.commKeyBlsLabel) +
                FfiConverterByteArray.allocationSize(value.bppSetupLabel) +
                FfiConverterTypeBbsRust.allocationSize(value.vc2) +
                FfiConverterSequenceString.allocationSize(value.dis2) +
                FfiConverterSequenceString.allocationSize(value.common) +
                FfiConverterString.allocationSize(value.issuerPk) +
                FfiConverterString.allocationSize(value.issuerId) +
                FfiConverterString.allocationSize(value.issuerKeyId) +
                FfiConverterUInt.allocationSize(value.stackSize) +
                FfiConverterTypeDeviceBindingType.allocationSize(value.deviceBindingType)
        )

    override fun write(
        value: ClaimBasedParams,
        buf: ByteBuffer,
    ) {
        // This sequence is the wire order, and read depends on it exactly.
        FfiConverterTypeBbsRust.write(value.vc1, buf)
        FfiConverterSequenceString.write(value.dis1, buf)
        FfiConverterByteArray.write(value.uncompressedPublicKey, buf)
        FfiConverterByteArray.write(value.message, buf)
        FfiConverterByteArray.write(value.signature, buf)
        FfiConverterByteArray.write(value.commKeySecpLabel, buf)
        FfiConverterByteArray.write(value.commKeyTomLabel, buf)
        FfiConverterByteArray.write(value.commKeyBlsLabel, buf)
        FfiConverterByteArray.write(value.bppSetupLabel, buf)
        FfiConverterTypeBbsRust.write(value.vc2, buf)
        FfiConverterSequenceString.write(value.dis2, buf)
        FfiConverterSequenceString.write(value.common, buf)
        FfiConverterString.write(value.issuerPk, buf)
        FfiConverterString.write(value.issuerId, buf)
        FfiConverterString.write(value.issuerKeyId, buf)
        FfiConverterUInt.write(value.stackSize, buf)
        FfiConverterTypeDeviceBindingType.write(value.deviceBindingType, buf)
    }
}
