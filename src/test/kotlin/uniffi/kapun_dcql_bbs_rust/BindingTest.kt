/*
 * Exercises each generated call end to end and checks both its result and the exceptions it must
 * raise. Shared fixtures feed small helpers: token builds a presentation from the resource
 * credential, verify parses one and checks it against a query, and params assembles a claim-based
 * proof request over two credentials. Native objects are opened with use, so each is closed when
 * its block ends.
 */
package uniffi.kapun_dcql_bbs_rust

import java.nio.ByteBuffer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import uniffi.runtime.InternalException

/**
 * The binding's calls through the stand-in library, each with the refusals that it rests on.
 */
class BindingTest {
    /**
     * The subject holds name, birthDate, age 36 and nationality, in that order, as the body
     * assertion shows; the bit selection and the claim counts below depend on it.
     */
    private val vc = javaClass.getResource("/credential.json")!!.readText()
    /**
     * A second credential whose name matches the first but whose age is 37, not 36; that
     * difference makes age fail as a common claim in the claim-based test.
     */
    private val degree = """{"type":"UniversityDegree","issuer":"did:example:uni","credentialSubject":""" +
        """{"name":"Alice Example","degree":"MSc","age":37},"proof":{"proofValue":"x"}}"""
    private val pk = "issuer-public-key"
    private val id = "did:example:issuer"
    private val kid = "key-1"
    /**
     * Empty bytes pass no device-binding message or label.
     */
    private val none = ByteArray(0)
    /**
     * 65 bytes, 0x04 then 1 to 64: the length and leading byte of an uncompressed elliptic-curve
     * point, which the JSON test sees as [4,1,2,...].
     */
    private val deviceKey = ByteArray(65) { if (it == 0) 4 else it.toByte() }
    private val message = "nonce-1".toByteArray()
    /**
     * Four labels, in the order that setDeviceBinding, verify and ClaimBasedParams all take them.
     */
    private val labels = listOf("secp", "tom", "bls", "bpp").map { it.toByteArray() }

    private fun json(text: String) = Json.parseToJsonElement(text)

    /**
     * Builds a DCQL query with one credential that asks for each claim under credentialSubject;
     * query("name") gives {"credentials":[{"claims":[{"path":["credentialSubject","name"]}]}]}.
     */
    private fun query(vararg claims: String) =
        claims.joinToString(",", """{"credentials":[{"claims":[""", "]}]}") { """{"path":["credentialSubject","$it"]}""" }

    /**
     * Discloses the named claims, then lets more add predicates or a device binding before build;
     * use closes the builder once the token is made.
     */
    private fun token(vararg disclose: String, more: BbsBuilderObject.() -> Unit = {}) =
        BbsBuilderObject(decodeBbs(vc), pk, id, kid).use { builder ->
            disclose.forEach(builder::addDisclosure)
            builder.more()
            builder.build()
        }

    /**
     * The defaults describe a plain presentation: a query for name, no verifying keys, the true
     * issuer key and empty device-binding inputs. Tests override one argument to make verification
     * fail.
     */
    private fun verify(
        token: String,
        definition: String = query("name"),
        keys: Map<String, String> = emptyMap(),
        issuerPk: String = pk,
        dbMessage: ByteArray = none,
        dbLabels: List<ByteArray> = List(4) { none },
    ) = BbsPresentationRust.parse(token).use {
        it.verify(definition, keys, issuerPk, id, kid, dbMessage, dbLabels[0], dbLabels[1], dbLabels[2], dbLabels[3])
    }

    /**
     * Discloses name from the first credential and degree from the second, with common naming the
     * claims that must be equal across both. 1u shl 20 is 1048576, the stack_size that the JSON
     * test looks for.
     */
    private fun params(common: List<String> = listOf("name")) =
        ClaimBasedParams(decodeBbs(vc), listOf("name"), deviceKey, message, "sig".toByteArray(), labels[0], labels[1],
            labels[2], labels[3], decodeBbs(degree), listOf("degree"), common, pk, id, kid, 1u shl 20, DeviceBindingType.SECP256R1)

    @Test
    fun `decodes a credential and reads its body`() {
        val bbs = decodeBbs(vc)
        // The document is the credential minus its proof, compared as parsed JSON so that key
        // order and spacing do not matter.
        assertEquals(JsonObject(json(vc).jsonObject - "proof"), json(bbs.document))
        assertEquals(json(vc).jsonObject["proof"], json(bbs.proof))
        assertEquals(vc, bbs.originalBbs)
        assertEquals("""{"name":"Alice Example","birthDate":"1990-04-01","age":36,"nationality":"AT"}""", bbsGetBody(vc))

        // This credential has no proof field and is refused, as is text that is not JSON.
        assertThrows<BbsParseException> { decodeBbs("""{"type":"X","issuer":"i","credentialSubject":{}}""") }
        assertThrows<BbsParseException> { bbsGetBody("not json") }
    }

    @Test
    fun `wraps a credential and selects its claims by bit`() {
        BbsWrapper.fromBbs(vc).use { wrapper ->
            assertEquals(bbsGetBody(vc), wrapper.body())
            // Bit i picks the i-th claim of the body: 0b101 sets bits 0 and 2, so name and age
            // come back and birthDate is skipped.
            assertEquals("""{"name":"Alice Example","age":36}""", wrapper.get(0b101UL))
            assertEquals(decodeBbs(vc), wrapper.getBbs())
            assertEquals(vc, wrapper.serialize())
            assertEquals(listOf("VerifiableCredential", "IdentityCredential"), wrapper.types())
        }
        BbsWrapper.fromBbs(degree).use { assertEquals(listOf("UniversityDegree"), it.types()) }
        assertThrows<BbsParseException> { BbsWrapper.fromBbs("[]") }
    }

    @Test
    fun `builds a presentation that discloses only the chosen claims`() {
        BbsBuilderObject(decodeBbs(vc), pk, id, kid).use { builder ->
            builder.addDisclosure("name")
            val built = builder.build()
            // A stack size of 1u shl 20 yields the same token as build; a size of 0 is refused
            // below.
            assertEquals(built, builder.buildWithStacksize(1u shl 20))
            // The undisclosed birthDate value must not appear anywhere in the token text.
            assertFalse(built.contains("1990-04-01"))
            // email is not in the credential, so adding it is refused.
            assertThrows<BbsBuilderException> { builder.addDisclosure("email") }
            assertThrows<BbsBuilderException> { builder.buildWithStacksize(0u) }
        }
        // The constructor has no error type: a document that does not parse is refused by the first method.
        BbsBuilderObject(BbsRust("{", "{}", "{"), pk, id, kid).use { builder ->
            assertThrows<BbsBuilderException> { builder.addDisclosure("name") }
        }
    }

    @Test
    fun `proves a predicate and binds a device`() {
        // The first addZkp argument is the id that verify's keys map must name; the predicate is
        // over age, which stays undisclosed.
        val token = token("name") {
            addZkp("age-over-18", "age", "age", "threshold", "18", "int", "proving-key")
            setDeviceBinding(deviceKey, message, "sig".toByteArray(), labels[0], labels[1], labels[2], labels[3], DeviceBindingType.SECP256R1)
        }
        // A ZK entry never carries the private claim's value.
        assertFalse(json(token).jsonObject["payload"]!!.jsonObject["zkp"].toString().contains("36"))
        val keys = mapOf("age-over-18" to "verifying-key")
        // Only name comes back: the predicate over age adds no claim to the result.
        assertEquals(json("""{"name":"Alice Example"}"""), verify(token, keys = keys, dbMessage = message, dbLabels = labels))

        // Each refusal drops one input in turn: no verifying key, a different nonce, and a token
        // built without the binding.
        assertThrows<BbsParseException> { verify(token, dbMessage = message, dbLabels = labels) }
        assertThrows<BbsParseException> { verify(token, keys = keys, dbMessage = "nonce-2".toByteArray(), dbLabels = labels) }
        assertThrows<BbsParseException> { verify(token("name"), dbMessage = message, dbLabels = labels) }
        BbsBuilderObject(decodeBbs(vc), pk, id, kid).use { builder ->
            assertThrows<BbsBuilderException> { builder.addZkp("c", "v", "email", "p", "1", "int", "proving-key") }
            assertThrows<BbsBuilderException> { builder.addZkp("c", "v", "age", "p", "1", "int", "") }
            assertThrows<BbsBuilderException> {
                builder.setDeviceBinding(deviceKey.copyOf(33), message, "sig".toByteArray(), none, none, none, none, DeviceBindingType.SECP256R1)
            }
        }
    }

    @Test
    fun `reads and verifies a presentation against a DCQL query`() {
        val token = token("name", "nationality")
        BbsPresentationRust.parse(token).use { presentation ->
            assertEquals(2, presentation.numDisclosed)
            assertEquals(4, presentation.numOriginalClaims)
            assertEquals(listOf("VerifiableCredential", "IdentityCredential"), presentation.vcTypes)
            assertEquals(json("""{"name":"Alice Example","nationality":"AT"}"""), bbsPresentationGetClaims(presentation))
        }
        assertEquals(json("""{"name":"Alice Example","nationality":"AT"}"""), verify(token, query("name", "nationality")))

        // Refused: a wrong issuer key, a query for the undisclosed age, and a definition without
        // credentials; parse itself refuses text that is not a presentation.
        assertThrows<BbsParseException> { verify(token, issuerPk = "other-key") }
        assertThrows<BbsParseException> { verify(token, query("name", "age")) }
        assertThrows<BbsParseException> { verify(token, """{"claims":[]}""") }
        assertThrows<BbsParseException> { BbsPresentationRust.parse("""{"proof":"00"}""") }
    }

    @Test
    fun `derives and verifies a claim-based proof over two credentials`() {
        val token = bbsDeriveClaimBasedProof(params())
        // The closure fixes every input except the binding message, so each use below starts from
        // a fresh presentation.
        val parse = { dbMessage: ByteArray ->
            BbsClaimBasedPresentationRust.parse(token, dbMessage, labels[0], labels[1], labels[2], labels[3], pk, id, kid)
        }
        parse(message).use { presentation ->
            presentation.addDisclosureRequirement(listOf("name"))
            presentation.addDisclosureRequirement(listOf("degree"))
            presentation.addEqualClaimsRequirement("name", "name")
            // One object per credential, in params order; verify(1u) on this same proof is
            // refused.
            assertEquals(json("""[{"name":"Alice Example"},{"degree":"MSc"}]"""), presentation.verify(2u))
            assertThrows<BbsParseException> { presentation.verify(1u) }
        }
        parse(message).use { presentation ->
            presentation.addDisclosureRequirement(listOf("age"))
            assertThrows<BbsParseException> { presentation.verify(2u) }
        }
        parse(message).use { presentation ->
            presentation.addEqualClaimsRequirement("age", "age")
            assertThrows<BbsParseException> { presentation.verify(2u) }
        }
        // A different nonce fails already at parse.
        assertThrows<BbsParseException> { parse("nonce-2".toByteArray()) }

        assertThrows<BbsBuilderException> { bbsDeriveClaimBasedProof(params(common = listOf("name", "age"))) }
    }

    @Test
    fun `native code calls a Kotlin SignatureCreator back through the vtable`() {
        // sign reverses its input, so [1,2,3] comes back as [3,2,1]; it throws on empty input to
        // show how a Kotlin error reaches the caller.
        val creator = object : SignatureCreator {
            override fun alg() = "ES256"

            override fun sign(bytes: ByteArray) = if (bytes.isEmpty()) error("nothing to sign") else bytes.reversedArray()
        }
        // Lowering stores the creator in the handle map and returns its handle for
        // SignatureCreatorImpl.
        val handle = FfiConverterTypeSignatureCreator.lower(creator)
        SignatureCreatorImpl(UniffiWithHandle, handle).use { signer ->
            assertEquals("ES256", signer.alg())
            assertArrayEquals(byteArrayOf(3, 2, 1), signer.sign(byteArrayOf(1, 2, 3)))
            // The Kotlin error arrives as an InternalException that still carries its message.
            val failure = assertThrows<InternalException> { signer.sign(none) }
            assertTrue(failure.message!!.contains("nothing to sign"))
        }
        // Closing freed the handle through the vtable, and every clone was freed after its call.
        assertThrows<InternalException> { FfiConverterTypeSignatureCreator.handleMap.get(handle) }
        // Handles step by two, so handle + 2 is the next handle inserted after the creator's.
        assertThrows<InternalException> { FfiConverterTypeSignatureCreator.handleMap.get(handle + 2) }
    }

    @Test
    fun `a closed object frees its handle once and refuses calls`() {
        val wrapper = BbsWrapper.fromBbs(vc)
        // Closing and then destroying must free the handle once; the second call has no further
        // effect.
        wrapper.close()
        wrapper.destroy()
        assertTrue(wrapper.uniffiIsDestroyed)
        assertThrows<IllegalStateException> { wrapper.body() }
        val presentation = BbsPresentationRust.parse(token("name"))
        // Property reads are refused after destroy, just as method calls are.
        presentation.destroy()
        assertThrows<IllegalStateException> { presentation.numDisclosed }
    }

    @Test
    fun `claim-based params go to JSON in snake_case and come back from camelCase`() {
        val encoded = Json.encodeToString(ClaimBasedParams.serializer(), params())
        // Field names are in snake_case, and the device key serializes as a list of numbers.
        listOf("\"original_bbs\":", "\"uncompressed_public_key\":[4,1,2,", "\"stack_size\":1048576", "\"device_binding_type\":\"SECP256R1\"")
            .forEach { assertTrue(encoded.contains(it), it) }
        // Replaces each underscore and the letter after it with that letter in uppercase, so
        // original_bbs becomes originalBbs.
        val camel = Regex("_([a-z])").replace(encoded) { it.groupValues[1].uppercase() }
        assertTrue(camel.contains("\"originalBbs\":") && camel.contains("\"deviceBindingType\":"))
        // Decoding the camelCase form and encoding it again must reproduce the snake_case text
        // exactly.
        assertEquals(encoded, Json.encodeToString(ClaimBasedParams.serializer(), Json.decodeFromString(ClaimBasedParams.serializer(), camel)))
    }

    @Test
    fun `an enum value of 0 is refused`() {
        // flip sets position 0 and limit 4, so read sees the written int; without it the buffer
        // would have no bytes left to read.
        assertThrows<RuntimeException> { FfiConverterTypeDeviceBindingType.read(ByteBuffer.allocate(4).putInt(0).flip()) }
    }
}
