/*
 * Runs the builder, the parser and the verifier in turn on a credential file, printing what the
 * presentation reports. A claim that the builder refuses ends the program with status 1 and the
 * message on stderr; parse and verify errors are not caught.
 */
package uniffi.kapun_dcql_bbs_rust

import java.io.File
import kotlin.system.exitProcess

/**
 * The README's example. Arguments: a credential JSON file, then the claims to disclose. It builds a
 * presentation that discloses them, reads it back and verifies it against a DCQL query for them.
 */
fun main(args: Array<String>) {
    val issuerPk = "example-issuer-public-key"
    val issuerId = "did:example:issuer"
    val issuerKeyId = "did:example:issuer#key-1"
    // Everything after the file path is a claim name; with none, nothing is disclosed and the
    // query lists no claims.
    val claims = args.drop(1)
    val token = try {
        BbsBuilderObject(decodeBbs(File(args[0]).readText()), issuerPk, issuerId, issuerKeyId).use { builder ->
            claims.forEach { builder.addDisclosure(it) }
            builder.build()
        }
    } catch (e: BbsBuilderException) {
        System.err.println(e.message)
        exitProcess(1)
    }
    // Asks for exactly the disclosed claims, so the query matches what the token reveals.
    val query = claims.joinToString(",", """{"credentials":[{"claims":[""", "]}]}") { """{"path":["credentialSubject","$it"]}""" }
    val none = ByteArray(0)
    BbsPresentationRust.parse(token).use { presentation ->
        println("numDisclosed: ${presentation.numDisclosed}")
        println("numOriginalClaims: ${presentation.numOriginalClaims}")
        println("vcTypes: ${presentation.vcTypes}")
        // The five empty arrays pass no device-binding message and no labels.
        val verified = presentation.verify(query, emptyMap(), issuerPk, issuerId, issuerKeyId, none, none, none, none, none)
        println("verified claims: $verified")
    }
}
