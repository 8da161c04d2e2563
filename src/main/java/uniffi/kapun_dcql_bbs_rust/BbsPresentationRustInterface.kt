/*
 * Declares a parsed presentation that reports its disclosed and original claim counts and its
 * types, and verifies against the given keys and labels, returning a JSON Value.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.kapun_util_rust.Value

interface BbsPresentationRustInterface {
    val numDisclosed: kotlin.Int

    val numOriginalClaims: kotlin.Int

    val vcTypes: List<kotlin.String>

    fun `verify`(`definition`: kotlin.String, `verifyingKeys`: Map<kotlin.String, kotlin.String>, `issuerPk`: kotlin.String, `issuerId`: kotlin.String, `issuerKeyId`: kotlin.String, `dbMessage`: kotlin.ByteArray, `dbSecpLabel`: kotlin.ByteArray, `dbTomLabel`: kotlin.ByteArray, `dbBlsLabel`: kotlin.ByteArray, `dbBppSetupLabel`: kotlin.ByteArray): Value
}
