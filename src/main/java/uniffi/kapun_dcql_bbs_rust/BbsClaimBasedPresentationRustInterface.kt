/*
 * Declares a presentation that collects disclosure and equal-claims requirements and then
 * verifies, returning the outcome as a JSON Value.
 */
package uniffi.kapun_dcql_bbs_rust

import uniffi.kapun_util_rust.Value

interface BbsClaimBasedPresentationRustInterface {
    fun addDisclosureRequirement(`requirements`: List<kotlin.String>)

    fun addEqualClaimsRequirement(`key1`: kotlin.String, `key2`: kotlin.String)

    fun `verify`(`numCredentials`: kotlin.UInt): Value
}
