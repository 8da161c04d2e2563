/*
 * Declares the JNA binding to the native kapun_dcql_bbs_rust library, with one Kotlin method per
 * exported symbol, and loads that library lazily through the companion's INSTANCE. On first access
 * the load calls the contract-version and checksum check functions, registers the SignatureCreator
 * callback and then initializes two dependent binding packages, all before any caller receives
 * INSTANCE. Native objects cross the boundary as Long handles and byte payloads as
 * RustBufferStruct values passed by value. Most calls also take a trailing call-status struct by
 * reference. Besides the object functions, the interface declares buffer management, per-type
 * async future hooks and zero-argument checksum queries.
 */
package uniffi.kapun_dcql_bbs_rust

import com.sun.jna.Library
import com.sun.jna.Native
import uniffi.runtime.ForeignBytesStruct
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.create

/**
 * JNA builds an implementation of this interface and binds each method to the native export of the
 * identical name. A method renamed here, or a symbol missing from the library, therefore fails
 * when JNA looks the symbol up, not at compile time.
 */
internal interface UniffiLib : Library {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses run this initializer
         * only once. If any step inside it throws, no value is stored, and the next access runs
         * the whole sequence again from the load.
         */
        internal val INSTANCE: UniffiLib by lazy {
            val componentName = "kapun_dcql_bbs_rust"
            
    // findLibraryName turns the component name into the name handed to Native.load. The loaded
    // proxy flows through also, so every step below sees it before INSTANCE is returned to any
    // caller.
    Native.load<UniffiLib>(findLibraryName(componentName), UniffiLib::class.java).also {
        // Runs against the freshly loaded proxy ahead of any other use. An exception here escapes
        // the lazy block, so INSTANCE never holds a library for which this call failed.
        uniffiCheckContractApiVersion(it)
        // Follows the same escape rule as the line above, and runs only after the version check
        // has returned normally.
        uniffiCheckApiChecksums(it)
        // Registration is handed the loaded library inside the initializer, so it has already
        // happened by the time any caller obtains INSTANCE.
        uniffiCallbackInterfaceSignatureCreator.register(it)
        
        // Ensure dependencies are initialized
        uniffi.kapun_credential_core_rust.uniffiEnsureInitialized()
        // Runs after the credential core package's initialization, so both dependencies are
        // initialized, in this order, before INSTANCE is returned. An exception from either one
        // aborts this initializer just as the checks above do.
        uniffi.kapun_util_rust.uniffiEnsureInitialized()
    }
        }

        /**
         * A separate lazy from INSTANCE, created once on first access and shared by every user of
         * the companion.
         */
        internal val CLEANER: UniffiCleaner by lazy {
            UniffiCleaner.create()
        }
    }

    /**
     * The clone and free functions for each object type take a Long handle. Clone returns another
     * Long handle, and free returns nothing, so it reports problems only through the call-status
     * struct.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_clone_signaturecreator(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    fun uniffi_kapun_dcql_bbs_rust_fn_free_signaturecreator(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Among the object functions, this is the only one without a call-status argument. JNA passes
     * a Structure parameter that is not marked ByValue as a pointer to that structure's memory.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_init_callback_vtable_signaturecreator(`vtable`: UniffiVTableCallbackInterfaceSignatureCreatorStruct
    ): Unit
    /**
     * Methods on an object take that object's handle as ptr, first. Results that are not plain
     * numbers come back as a RustBufferStruct passed by value.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_method_signaturecreator_alg(`ptr`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * sign both receives and returns its data as by-value RustBufferStruct, so no JVM array
     * crosses the boundary directly.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_method_signaturecreator_sign(`ptr`: Long,
        `bytes`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun uniffi_kapun_dcql_bbs_rust_fn_clone_bbsbuilder(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    fun uniffi_kapun_dcql_bbs_rust_fn_free_bbsbuilder(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * BbsBuilder and BbsBuilderObject each get their own clone/free pair, but only the object type
     * has a constructor and methods declared here.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_clone_bbsbuilderobject(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    fun uniffi_kapun_dcql_bbs_rust_fn_free_bbsbuilderobject(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Takes four buffers and returns a Long handle for a new builder object. That handle is what
     * the ptr argument of the following builder methods expects.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_constructor_bbsbuilderobject_new(`vc`: RustBufferStruct.ByValue,
        `issuerPk`: RustBufferStruct.ByValue,
        `issuerId`: RustBufferStruct.ByValue,
        `issuerKeyId`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    /**
     * add_disclosure, add_zkp and set_device_binding return Unit. Their effect can therefore only
     * be observed through later calls on the same handle, such as build.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_add_disclosure(`ptr`: Long,
        `key`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Seven separate by-value buffers follow ptr. JNA binds arguments by position, not by
     * parameter name, so their order must match the native export exactly.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_add_zkp(`ptr`: Long,
        `circuitId`: RustBufferStruct.ByValue,
        `privateVar`: RustBufferStruct.ByValue,
        `privateKey`: RustBufferStruct.ByValue,
        `publicVar`: RustBufferStruct.ByValue,
        `publicValValue`: RustBufferStruct.ByValue,
        `publicValType`: RustBufferStruct.ByValue,
        `provingKey`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * build and build_with_stacksize both return their result in a RustBufferStruct. The second
     * one adds an Int stackSize, which is a 32-bit value on both sides of JNA.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_build(`ptr`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_build_with_stacksize(`ptr`: Long,
        `stackSize`: Int,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Eight by-value buffers plus the call status, bound by position, so swapping two labels here
     * would pass them silently to the wrong native parameters.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_set_device_binding(`ptr`: Long,
        `uncompressedPublicKey`: RustBufferStruct.ByValue,
        `message`: RustBufferStruct.ByValue,
        `signature`: RustBufferStruct.ByValue,
        `commKeySecpLabel`: RustBufferStruct.ByValue,
        `commKeyTomLabel`: RustBufferStruct.ByValue,
        `commKeyBlsLabel`: RustBufferStruct.ByValue,
        `bppSetupLabel`: RustBufferStruct.ByValue,
        `type`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    fun uniffi_kapun_dcql_bbs_rust_fn_clone_bbsclaimbasedpresentationrust(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    fun uniffi_kapun_dcql_bbs_rust_fn_free_bbsclaimbasedpresentationrust(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Builds a claim-based presentation handle from the vp token, the device-binding message and
     * labels, and the issuer details, nine buffers in total. It is the only function declared here
     * that returns that handle.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_constructor_bbsclaimbasedpresentationrust_parse(`vpToken`: RustBufferStruct.ByValue,
        `dbMessage`: RustBufferStruct.ByValue,
        `dbSecpLabel`: RustBufferStruct.ByValue,
        `dbTomLabel`: RustBufferStruct.ByValue,
        `dbBlsLabel`: RustBufferStruct.ByValue,
        `dbBppSetupLabel`: RustBufferStruct.ByValue,
        `issuerPk`: RustBufferStruct.ByValue,
        `issuerId`: RustBufferStruct.ByValue,
        `issuerKeyId`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    /**
     * Both requirement calls return Unit and act only through the object behind ptr. verify then
     * takes an Int numCredentials and returns a buffer rather than a Boolean.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbsclaimbasedpresentationrust_add_disclosure_requirement(`ptr`: Long,
        `requirements`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbsclaimbasedpresentationrust_add_equal_claims_requirement(`ptr`: Long,
        `key1`: RustBufferStruct.ByValue,
        `key2`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbsclaimbasedpresentationrust_verify(`ptr`: Long,
        `numCredentials`: Int,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun uniffi_kapun_dcql_bbs_rust_fn_clone_bbspresentationrust(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    fun uniffi_kapun_dcql_bbs_rust_fn_free_bbspresentationrust(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * This parse takes only the vp token, unlike the claim-based parse with its nine inputs. It
     * returns a Long handle for the four methods below.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_constructor_bbspresentationrust_parse(`vpToken`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    /**
     * The two counters return a plain Int directly, so unlike the buffer-returning methods they
     * produce no RustBufferStruct.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbspresentationrust_get_num_disclosed(`ptr`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbspresentationrust_get_num_original_claims(`ptr`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbspresentationrust_get_vc_types(`ptr`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * verify takes ten buffers after ptr: definition and verifyingKeys come first, then the issuer
     * details, then the device-binding message and labels. That reverses the grouping of the
     * claim-based parse, which puts the device-binding inputs before the issuer ones.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbspresentationrust_verify(`ptr`: Long,
        `definition`: RustBufferStruct.ByValue,
        `verifyingKeys`: RustBufferStruct.ByValue,
        `issuerPk`: RustBufferStruct.ByValue,
        `issuerId`: RustBufferStruct.ByValue,
        `issuerKeyId`: RustBufferStruct.ByValue,
        `dbMessage`: RustBufferStruct.ByValue,
        `dbSecpLabel`: RustBufferStruct.ByValue,
        `dbTomLabel`: RustBufferStruct.ByValue,
        `dbBlsLabel`: RustBufferStruct.ByValue,
        `dbBppSetupLabel`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun uniffi_kapun_dcql_bbs_rust_fn_clone_bbswrapper(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    fun uniffi_kapun_dcql_bbs_rust_fn_free_bbswrapper(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * from_bbs is the wrapper's only constructor and takes a single buffer. All five wrapper
     * methods return buffers.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_constructor_bbswrapper_from_bbs(`bbs`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_body(`ptr`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Takes a Long selector, a 64-bit value passed as is. It is the only wrapper method with an
     * argument besides ptr.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_get(`ptr`: Long,
        `selector`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_get_bbs(`ptr`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_serialize(`ptr`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_types(`ptr`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * The four free functions take no ptr argument. Three of them take buffers, while
     * bbs_presentation_get_claims takes a Long named pres instead.
     */
    fun uniffi_kapun_dcql_bbs_rust_fn_func_bbs_derive_claim_based_proof(`params`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun uniffi_kapun_dcql_bbs_rust_fn_func_bbs_get_body(`cred`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun uniffi_kapun_dcql_bbs_rust_fn_func_bbs_presentation_get_claims(`pres`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun uniffi_kapun_dcql_bbs_rust_fn_func_decode_bbs(`bbs`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * alloc takes a Long size, and from_bytes takes a ForeignBytesStruct by value; both return a
     * new RustBufferStruct.
     */
    fun ffi_kapun_dcql_bbs_rust_rustbuffer_alloc(`size`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun ffi_kapun_dcql_bbs_rust_rustbuffer_from_bytes(`bytes`: ForeignBytesStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun ffi_kapun_dcql_bbs_rust_rustbuffer_free(`buf`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * reserve takes its buffer by value and returns one. The native side cannot update the
     * caller's struct, so callers must continue with the returned struct rather than the one they
     * passed in.
     */
    fun ffi_kapun_dcql_bbs_rust_rustbuffer_reserve(`buf`: RustBufferStruct.ByValue,
        `additional`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Async support comes in families of poll, cancel, free and complete for each return type.
     * poll takes its callback typed as Any plus a Long of caller data, and none of poll, cancel or
     * free takes a call-status struct.
     */
    fun ffi_kapun_dcql_bbs_rust_rust_future_poll_u8(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_cancel_u8(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_free_u8(`handle`: Long,
    ): Unit
    /**
     * complete is the only member of each family that takes a call status and returns the value.
     * Unsigned widths share the JVM signed type of the same size, so u8 and i8 both arrive as
     * Byte. For example, 200 reads as -56 until it is widened with toUByte() or masked with 0xFF.
     */
    fun ffi_kapun_dcql_bbs_rust_rust_future_complete_u8(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Byte
    fun ffi_kapun_dcql_bbs_rust_rust_future_poll_i8(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_cancel_i8(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_free_i8(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_complete_i8(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Byte
    fun ffi_kapun_dcql_bbs_rust_rust_future_poll_u16(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_cancel_u16(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_free_u16(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_complete_u16(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Short
    fun ffi_kapun_dcql_bbs_rust_rust_future_poll_i16(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_cancel_i16(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_free_i16(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_complete_i16(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Short
    fun ffi_kapun_dcql_bbs_rust_rust_future_poll_u32(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_cancel_u32(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_free_u32(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_complete_u32(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int
    fun ffi_kapun_dcql_bbs_rust_rust_future_poll_i32(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_cancel_i32(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_free_i32(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_complete_i32(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int
    fun ffi_kapun_dcql_bbs_rust_rust_future_poll_u64(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_cancel_u64(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_free_u64(`handle`: Long,
    ): Unit
    /**
     * u64 completes as a Long, so values above Long.MAX_VALUE appear negative. For example, 2^63
     * reads as Long.MIN_VALUE, and toULong() restores the unsigned value.
     */
    fun ffi_kapun_dcql_bbs_rust_rust_future_complete_u64(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    fun ffi_kapun_dcql_bbs_rust_rust_future_poll_i64(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_cancel_i64(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_free_i64(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_complete_i64(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    fun ffi_kapun_dcql_bbs_rust_rust_future_poll_f32(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_cancel_f32(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_free_f32(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_complete_f32(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Float
    fun ffi_kapun_dcql_bbs_rust_rust_future_poll_f64(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_cancel_f64(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_free_f64(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_complete_f64(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Double
    /**
     * This family completes with a RustBufferStruct by value, matching the synchronous
     * buffer-returning calls above.
     */
    fun ffi_kapun_dcql_bbs_rust_rust_future_poll_rust_buffer(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_cancel_rust_buffer(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_free_rust_buffer(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_complete_rust_buffer(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    fun ffi_kapun_dcql_bbs_rust_rust_future_poll_void(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_cancel_void(`handle`: Long,
    ): Unit
    fun ffi_kapun_dcql_bbs_rust_rust_future_free_void(`handle`: Long,
    ): Unit
    /**
     * The void family's complete still takes the call status, which is its only channel for
     * reporting an error, since it returns Unit.
     */
    fun ffi_kapun_dcql_bbs_rust_rust_future_complete_void(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Each checksum function takes no arguments and returns a Short. There are 27 of them, one for
     * each function, method and constructor declared above, and none for the clone, free, vtable,
     * buffer or future functions.
     */
    fun uniffi_kapun_dcql_bbs_rust_checksum_func_bbs_derive_claim_based_proof(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_func_bbs_get_body(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_func_bbs_presentation_get_claims(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_func_decode_bbs(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_signaturecreator_alg(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_signaturecreator_sign(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbsbuilderobject_add_disclosure(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbsbuilderobject_add_zkp(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbsbuilderobject_build(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbsbuilderobject_build_with_stacksize(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbsbuilderobject_set_device_binding(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbsclaimbasedpresentationrust_add_disclosure_requirement(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbsclaimbasedpresentationrust_add_equal_claims_requirement(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbsclaimbasedpresentationrust_verify(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbspresentationrust_get_num_disclosed(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbspresentationrust_get_num_original_claims(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbspresentationrust_get_vc_types(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbspresentationrust_verify(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbswrapper_body(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbswrapper_get(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbswrapper_get_bbs(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbswrapper_serialize(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_method_bbswrapper_types(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_constructor_bbsbuilderobject_new(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_constructor_bbsclaimbasedpresentationrust_parse(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_constructor_bbspresentationrust_parse(
    ): Short
    fun uniffi_kapun_dcql_bbs_rust_checksum_constructor_bbswrapper_from_bbs(
    ): Short
    /**
     * Returns the contract version as an Int and, like the checksums, takes neither arguments nor
     * a call status.
     */
    fun ffi_kapun_dcql_bbs_rust_uniffi_contract_version(
    ): Int
    
}
