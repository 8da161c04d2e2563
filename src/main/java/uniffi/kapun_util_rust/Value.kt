/*
 * Values are kotlinx JsonElement trees under another name.
 */
package uniffi.kapun_util_rust

import kotlinx.serialization.json.JsonElement

typealias Value = JsonElement
