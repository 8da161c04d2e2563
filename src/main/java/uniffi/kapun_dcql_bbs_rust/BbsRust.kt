package uniffi.kapun_dcql_bbs_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * A decoded credential: the document without its proof, the proof, and the serialized original.
 */
@Serializable
data class BbsRust (
    @SerialName("document")
    @JsonNames("document")
    val document: String,
    @SerialName("proof")
    @JsonNames("proof")
    val proof: String,
    @SerialName("original_bbs")
    @JsonNames("originalBbs")
    val originalBbs: String
)
