/*
 * Declares a builder that collects disclosure keys through addDisclosure, addZkp inputs and a
 * device binding, then produces its result as a string from build or buildWithStacksize.
 */
package uniffi.kapun_dcql_bbs_rust

interface BbsBuilderObjectInterface {
    fun addDisclosure(`key`: kotlin.String)

    fun addZkp(`circuitId`: kotlin.String, `privateVar`: kotlin.String, `privateKey`: kotlin.String, `publicVar`: kotlin.String, `publicValValue`: kotlin.String, `publicValType`: kotlin.String, `provingKey`: kotlin.String)

    fun build(): kotlin.String

    fun buildWithStacksize(`stackSize`: kotlin.UInt): kotlin.String

    /**
     * The type argument can only be SECP256R1, the sole constant of DeviceBindingType.
     */
    fun setDeviceBinding(`uncompressedPublicKey`: kotlin.ByteArray, `message`: kotlin.ByteArray, `signature`: kotlin.ByteArray, `commKeySecpLabel`: kotlin.ByteArray, `commKeyTomLabel`: kotlin.ByteArray, `commKeyBlsLabel`: kotlin.ByteArray, `bppSetupLabel`: kotlin.ByteArray, `type`: DeviceBindingType)
}
