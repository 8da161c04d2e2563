/*
 * Bundles two BbsRust values with their string lists, a shared list, issuer strings, key, message,
 * signature and label bytes, a stack size and a binding type into one kotlinx-serializable value,
 * so they can be encoded or decoded together.
 */
package uniffi.kapun_dcql_bbs_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Each property is written under its snake_case SerialName. JsonNames adds the camelCase spelling
 * as an alternative that is read only when decoding JSON, so uncompressedPublicKey and
 * uncompressed_public_key both fill the same field. The generated equals and hashCode compare
 * ByteArray fields by reference, so two instances holding identical bytes are still unequal.
 */
@Serializable
data class ClaimBasedParams (
    @SerialName("vc1")
    @JsonNames("vc1")
    val vc1: BbsRust,
    @SerialName("dis1")
    @JsonNames("dis1")
    val dis1: List<String>,
    @SerialName("uncompressed_public_key")
    @JsonNames("uncompressedPublicKey")
    val uncompressedPublicKey: ByteArray,
    @SerialName("message")
    @JsonNames("message")
    val message: ByteArray,
    @SerialName("signature")
    @JsonNames("signature")
    val signature: ByteArray,
    @SerialName("comm_key_secp_label")
    @JsonNames("commKeySecpLabel")
    val commKeySecpLabel: ByteArray,
    @SerialName("comm_key_tom_label")
    @JsonNames("commKeyTomLabel")
    val commKeyTomLabel: ByteArray,
    @SerialName("comm_key_bls_label")
    @JsonNames("commKeyBlsLabel")
    val commKeyBlsLabel: ByteArray,
    @SerialName("bpp_setup_label")
    @JsonNames("bppSetupLabel")
    val bppSetupLabel: ByteArray,
    @SerialName("vc2")
    @JsonNames("vc2")
    val vc2: BbsRust,
    @SerialName("dis2")
    @JsonNames("dis2")
    val dis2: List<String>,
    @SerialName("common")
    @JsonNames("common")
    val common: List<String>,
    @SerialName("issuer_pk")
    @JsonNames("issuerPk")
    val issuerPk: String,
    @SerialName("issuer_id")
    @JsonNames("issuerId")
    val issuerId: String,
    @SerialName("issuer_key_id")
    @JsonNames("issuerKeyId")
    val issuerKeyId: String,
    @SerialName("stack_size")
    @JsonNames("stackSize")
    val stackSize: UInt,
    @SerialName("device_binding_type")
    @JsonNames("deviceBindingType")
    val deviceBindingType: DeviceBindingType
)
