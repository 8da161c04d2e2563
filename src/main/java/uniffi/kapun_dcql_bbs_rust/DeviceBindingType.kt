/*
 * Device binding types, of which only SECP256R1 exists, serialized by name.
 */
package uniffi.kapun_dcql_bbs_rust

import kotlinx.serialization.Serializable

@Serializable
enum class DeviceBindingType {
    SECP256R1
}
