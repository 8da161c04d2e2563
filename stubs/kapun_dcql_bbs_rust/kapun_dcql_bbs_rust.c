/*
 * STAND-IN for the native library kapun_dcql_bbs_rust, which cannot be had here.
 *
 * It exports the functions that the Kotlin binding calls, keeps the binding's ABI (UniFFI contract
 * 30) and computes each answer from its input. BBS signatures, the ZK circuits and the
 * device-binding proofs are not rebuilt: a token's "proof" is an FNV-1a-64 digest over the issuer
 * key and the payload, enough to reject a wrong issuer key or a changed claim. JSON goes through
 * jansson.
 */
#include <jansson.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { uint64_t capacity, len; uint8_t *data; } RustBuffer;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;
typedef struct { uint8_t *p; size_t n; } Bytes;

/* ---- buffers: whoever receives one frees it ---- */

/* A returned string: its raw UTF-8 bytes, in the malloc'd s, which the buffer now owns. */
static RustBuffer own_str(char *s) {
    size_t n = strlen(s);
    return (RustBuffer){ n + 1, n, (uint8_t *)s };
}

/* Sets an error status (code 1: the function's error) whose message is fmt with arg. */
static void fail(RustCallStatus *st, const char *fmt, const char *arg) {
    char msg[512];
    snprintf(msg, sizeof msg, fmt, arg);
    st->code = 1;
    st->error_buf = own_str(strdup(msg));
}

/* Reads what Kotlin wrote into a buffer: i32 big-endian lengths and counts. */
typedef struct { const uint8_t *p, *end; } Rd;

static uint32_t rd_u32(Rd *r) {
    if (r->end - r->p < 4) {
        r->p = r->end;
        return 0;
    }
    uint32_t v = (uint32_t)r->p[0] << 24 | r->p[1] << 16 | r->p[2] << 8 | r->p[3];
    r->p += 4;
    return v;
}

static Bytes rd_bytes(Rd *r) {
    size_t n = rd_u32(r);
    if (n > (size_t)(r->end - r->p)) n = r->end - r->p;
    Bytes b = { malloc(n + 1), n };
    memcpy(b.p, r->p, n);
    b.p[n] = 0;
    r->p += n;
    return b;
}

static char *rd_str(Rd *r) { return (char *)rd_bytes(r).p; }

/* A list of strings, as a JSON array. */
static json_t *rd_list(Rd *r) {
    json_t *a = json_array();
    for (uint32_t n = rd_u32(r); n > 0; n--) {
        char *s = rd_str(r);
        json_array_append_new(a, json_string(s));
        free(s);
    }
    return a;
}

/* The document of a BbsRust (document, proof, originalBbs). */
static char *rd_bbs_document(Rd *r) {
    char *doc = rd_str(r);
    free(rd_str(r));
    free(rd_str(r));
    return doc;
}

static Rd rd_of(RustBuffer b) { return (Rd){ b.data, b.data + b.len }; }

/* Arguments passed directly: a string is its raw bytes, a ByteArray and a record are encoded. */
static char *take_str(RustBuffer b) {
    char *s = malloc(b.len + 1);
    if (b.len) memcpy(s, b.data, b.len);
    s[b.len] = 0;
    free(b.data);
    return s;
}

static void take_bytes(RustBuffer *args, Bytes *out, int n) {
    for (int i = 0; i < n; i++) {
        Rd r = rd_of(args[i]);
        out[i] = rd_bytes(&r);
        free(args[i].data);
    }
}

static void free_bytes(Bytes *b, int n) {
    for (int i = 0; i < n; i++) free(b[i].p);
}

static int32_t take_enum(RustBuffer b) {
    Rd r = rd_of(b);
    int32_t v = (int32_t)rd_u32(&r);
    free(b.data);
    return v;
}

/* Writes a buffer for Kotlin to read. */
typedef struct { uint8_t *p; size_t n, cap; } Wr;

static void wr_put(Wr *w, const void *p, size_t n) {
    if (w->n + n > w->cap) {
        w->cap = (w->n + n) * 2;
        w->p = realloc(w->p, w->cap);
    }
    memcpy(w->p + w->n, p, n);
    w->n += n;
}

static void wr_u32(Wr *w, uint32_t v) {
    uint8_t b[4] = { v >> 24, v >> 16, v >> 8, v };
    wr_put(w, b, 4);
}

static void wr_str(Wr *w, const char *s) {
    wr_u32(w, strlen(s));
    wr_put(w, s, strlen(s));
}

static RustBuffer wr_done(Wr *w) { return (RustBuffer){ w->cap, w->n, w->p }; }

/* ---- JSON ---- */

static const char *sv(json_t *j) {
    const char *s = json_string_value(j);
    return s ? s : "";
}

static char *dump(json_t *j) { return json_dumps(j, JSON_COMPACT | JSON_ENCODE_ANY); }

static RustBuffer list_buf(json_t *a) {
    Wr w = { 0 };
    size_t i;
    json_t *x;
    wr_u32(&w, json_array_size(a));
    json_array_foreach(a, i, x) wr_str(&w, sv(x));
    return wr_done(&w);
}

static json_t *hex(const Bytes *b) {
    char *s = malloc(2 * b->n + 1);
    for (size_t i = 0; i < b->n; i++) sprintf(s + 2 * i, "%02x", b->p[i]);
    s[2 * b->n] = 0;
    json_t *j = json_string(s);
    free(s);
    return j;
}

static int contains(json_t *a, const char *s) {
    size_t i;
    json_t *x;
    json_array_foreach(a, i, x) if (!strcmp(sv(x), s)) return 1;
    return 0;
}

/*
 * A serialized credential: a JSON object with type (array or string), issuer, credentialSubject
 * (an object whose members, in order, are the claims) and, when need_proof, proof. NULL otherwise.
 */
static json_t *vc_parse(const char *s, int need_proof) {
    json_t *vc = json_loads(s, 0, NULL), *t = json_object_get(vc, "type");
    if ((json_is_array(t) || json_is_string(t)) && json_object_get(vc, "issuer")
        && json_is_object(json_object_get(vc, "credentialSubject"))
        && (!need_proof || json_object_get(vc, "proof")))
        return vc;
    json_decref(vc);
    return NULL;
}

static json_t *claims(json_t *vc) { return json_object_get(vc, "credentialSubject"); }

/* A credential's entry in a payload: its types, how many claims it has, and none disclosed yet. */
static json_t *credential_entry(json_t *vc) {
    json_t *t = json_object_get(vc, "type");
    return json_pack("{s:o, s:I, s:{}}", "types", json_is_string(t) ? json_pack("[O]", t) : json_incref(t),
                     "total", (json_int_t)json_object_size(claims(vc)), "disclosed");
}

/* document = the credential without proof, proof, originalBbs = the input. */
static RustBuffer bbs_rust(json_t *vc, const char *src) {
    json_t *doc = json_copy(vc);
    json_object_del(doc, "proof");
    char *d = dump(doc), *p = dump(json_object_get(vc, "proof"));
    Wr w = { 0 };
    wr_str(&w, d);
    wr_str(&w, p);
    wr_str(&w, src);
    free(d);
    free(p);
    json_decref(doc);
    return wr_done(&w);
}

/* ---- tokens: {"payload": {...}, "proof": hex} ---- */

static uint64_t fnv1a(uint64_t h, const char *s) {
    for (; *s; s++) h = (h ^ (uint8_t)*s) * 0x100000001b3ULL;
    return h;
}

static json_t *proof_of(const char *pk, json_t *payload) {
    char *p = json_dumps(payload, JSON_COMPACT | JSON_SORT_KEYS), out[17];
    snprintf(out, sizeof out, "%016llx", (unsigned long long)fnv1a(fnv1a(0xcbf29ce484222325ULL, pk), p));
    free(p);
    return json_string(out);
}

static RustBuffer token(const char *pk, json_t *payload) {
    json_t *t = json_pack("{s:O, s:o}", "payload", payload, "proof", proof_of(pk, payload));
    RustBuffer r = own_str(dump(t));
    json_decref(t);
    return r;
}

typedef struct { const char *pk; json_t *payload; RustBuffer out; } Job;

static void *token_job(void *arg) {
    Job *j = arg;
    j->out = token(j->pk, j->payload);
    return NULL;
}

/* Makes the token on a thread of the given stack size; refuses a size the system refuses. */
static RustBuffer token_on_thread(uint32_t stack_size, const char *pk, json_t *payload, RustCallStatus *st) {
    Job job = { pk, payload, { 0 } };
    pthread_attr_t a;
    pthread_t t;
    int ok = !pthread_attr_init(&a) && !pthread_attr_setstacksize(&a, stack_size)
        && !pthread_create(&t, &a, token_job, &job);
    pthread_attr_destroy(&a);
    if (ok) pthread_join(t, NULL);
    else fail(st, "cannot run a thread with that stack size", "");
    return job.out;
}

/* The labels of a device binding, in the order the functions take them after the message. */
static const char *const DB_LABELS[] = { "comm_key_secp_label", "comm_key_tom_label", "comm_key_bls_label",
                                         "bpp_setup_label" };

/* b: the device key, message, signature, then the four labels. */
static json_t *device_binding(Bytes *b, int32_t type, RustCallStatus *st) {
    if (b[0].n != 65 || b[0].p[0] != 0x04) fail(st, "device key is not an uncompressed point", "");
    else if (!b[2].n) fail(st, "empty device signature", "");
    else if (type != 1) fail(st, "unknown device binding type", "");
    if (st->code) return NULL;
    json_t *db = json_pack("{s:s, s:o}", "type", "SECP256R1", "message", hex(&b[1]));
    for (int i = 0; i < 4; i++) json_object_set_new(db, DB_LABELS[i], hex(&b[3 + i]));
    return db;
}

/* A token's JSON, or NULL with a BbsParseException. */
static json_t *load_token(RustBuffer b, RustCallStatus *st) {
    char *s = take_str(b);
    json_t *t = json_loads(s, 0, NULL);
    free(s);
    if (json_is_object(json_object_get(t, "payload")) && json_is_string(json_object_get(t, "proof"))) return t;
    json_decref(t);
    fail(st, "malformed presentation", "");
    return NULL;
}

/*
 * Refuses a token unless the issuer and key id are the payload's and the proof recomputed with pk
 * matches; then unless a device binding present has the verifier's message and labels (db), and
 * a non-empty message finds a binding.
 */
static void check_token(json_t *tok, const char *pk, const char *id, const char *kid, Bytes *db, RustCallStatus *st) {
    json_t *p = json_object_get(tok, "payload"), *proof = proof_of(pk, p), *bind = json_object_get(p, "device_binding");
    if (strcmp(sv(json_object_get(p, "issuer")), id) || strcmp(sv(json_object_get(p, "kid")), kid)
        || !json_equal(proof, json_object_get(tok, "proof")))
        fail(st, "the presentation is not signed by issuer %s with that key", id);
    json_decref(proof);
    for (int i = 0; bind && i < 5 && !st->code; i++) {
        json_t *h = hex(&db[i]);
        if (!json_equal(h, json_object_get(bind, i ? DB_LABELS[i - 1] : "message")))
            fail(st, "device binding does not match the verifier's %s", i ? DB_LABELS[i - 1] : "message");
        json_decref(h);
    }
    if (!bind && db[0].n && !st->code) fail(st, "no device binding for the verifier's message", "");
}

/* ---- objects: even handles are pointers; clone adds a reference, a call consumes one ---- */

typedef struct {
    int refs;
    json_t *vc;      /* wrapper, builder: the credential (NULL when the builder's did not parse); token */
    json_t *payload; /* builder: the payload built so far; presentations: the token's */
    char *src;       /* wrapper: the serialized credential; builder: the issuer key */
    json_t *reqs;    /* claim-based: the disclosure requirements */
    json_t *equal;   /* claim-based: the equal-claims pairs */
} Obj;

static uint64_t obj_new(json_t *vc, json_t *payload, char *src) {
    Obj *o = malloc(sizeof *o);
    *o = (Obj){ 1, vc, payload, src, json_array(), json_array() };
    return (uint64_t)(uintptr_t)o;
}

static Obj *obj(uint64_t h) { return (Obj *)(uintptr_t)h; }

static void release(Obj *o) {
    if (__atomic_sub_fetch(&o->refs, 1, __ATOMIC_ACQ_REL)) return;
    json_decref(o->vc);
    json_decref(o->payload);
    json_decref(o->reqs);
    json_decref(o->equal);
    free(o->src);
    free(o);
}

#define OBJECT(name)                                                                              \
    uint64_t uniffi_kapun_dcql_bbs_rust_fn_clone_##name(uint64_t h, RustCallStatus *st) {         \
        __atomic_add_fetch(&obj(h)->refs, 1, __ATOMIC_ACQ_REL);                                   \
        return h;                                                                                 \
    }                                                                                             \
    void uniffi_kapun_dcql_bbs_rust_fn_free_##name(uint64_t h, RustCallStatus *st) { release(obj(h)); }

OBJECT(bbswrapper)
OBJECT(bbsbuilderobject)
OBJECT(bbspresentationrust)
OBJECT(bbsclaimbasedpresentationrust)

/* ---- decoding and wrapping credentials ---- */

/* A serialized credential argument, as *src and parsed; NULL with a BbsParseException when malformed. */
static json_t *take_vc(RustBuffer b, char **src, RustCallStatus *st) {
    *src = take_str(b);
    json_t *vc = vc_parse(*src, 1);
    if (!vc) fail(st, "malformed credential", "");
    return vc;
}

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_func_decode_bbs(RustBuffer bbs, RustCallStatus *st) {
    char *s;
    json_t *vc = take_vc(bbs, &s, st);
    RustBuffer r = vc ? bbs_rust(vc, s) : (RustBuffer){ 0 };
    json_decref(vc);
    free(s);
    return r;
}

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_func_bbs_get_body(RustBuffer cred, RustCallStatus *st) {
    char *s;
    json_t *vc = take_vc(cred, &s, st);
    RustBuffer r = vc ? own_str(dump(claims(vc))) : (RustBuffer){ 0 };
    json_decref(vc);
    free(s);
    return r;
}

uint64_t uniffi_kapun_dcql_bbs_rust_fn_constructor_bbswrapper_from_bbs(RustBuffer bbs, RustCallStatus *st) {
    char *s;
    json_t *vc = take_vc(bbs, &s, st);
    if (vc) return obj_new(vc, NULL, s);
    free(s);
    return 0;
}

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_body(uint64_t h, RustCallStatus *st) {
    RustBuffer r = own_str(dump(claims(obj(h)->vc)));
    release(obj(h));
    return r;
}

/* The claims whose position's bit is set in selector, bit 0 the first. */
RustBuffer uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_get(uint64_t h, uint64_t selector, RustCallStatus *st) {
    json_t *out = json_object(), *v;
    const char *k;
    int i = 0;
    json_object_foreach(claims(obj(h)->vc), k, v) {
        if (i < 64 && (selector >> i & 1)) json_object_set(out, k, v);
        i++;
    }
    RustBuffer r = own_str(dump(out));
    json_decref(out);
    release(obj(h));
    return r;
}

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_get_bbs(uint64_t h, RustCallStatus *st) {
    RustBuffer r = bbs_rust(obj(h)->vc, obj(h)->src);
    release(obj(h));
    return r;
}

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_serialize(uint64_t h, RustCallStatus *st) {
    RustBuffer r = own_str(strdup(obj(h)->src));
    release(obj(h));
    return r;
}

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_method_bbswrapper_types(uint64_t h, RustCallStatus *st) {
    json_t *e = credential_entry(obj(h)->vc);
    RustBuffer r = list_buf(json_object_get(e, "types"));
    json_decref(e);
    release(obj(h));
    return r;
}

/* ---- the presentation builder ---- */

uint64_t uniffi_kapun_dcql_bbs_rust_fn_constructor_bbsbuilderobject_new(RustBuffer vc, RustBuffer issuer_pk,
    RustBuffer issuer_id, RustBuffer issuer_key_id, RustCallStatus *st) {
    Rd r = rd_of(vc);
    char *doc = rd_bbs_document(&r), *id = take_str(issuer_id), *kid = take_str(issuer_key_id);
    json_t *cred = vc_parse(doc, 0), *payload = NULL;
    free(vc.data);
    if (cred) {
        json_t *issuer = json_pack("{s:s, s:s, s:[]}", "issuer", id, "kid", kid, "zkp");
        payload = credential_entry(cred);
        json_object_update(payload, issuer);
        json_decref(issuer);
    }
    free(doc);
    free(id);
    free(kid);
    return obj_new(cred, payload, take_str(issuer_pk));
}

/* The builder's credential claims, or NULL with a BbsBuilderException when it did not parse. */
static json_t *builder_claims(Obj *o, RustCallStatus *st) {
    if (!o->vc) fail(st, "malformed credential", "");
    return claims(o->vc);
}

void uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_add_disclosure(uint64_t h, RustBuffer key, RustCallStatus *st) {
    char *k = take_str(key);
    json_t *cs = builder_claims(obj(h), st), *v = json_object_get(cs, k);
    if (cs && !v) fail(st, "the credential has no claim %s", k);
    if (v) json_object_set(json_object_get(obj(h)->payload, "disclosed"), k, v);
    free(k);
    release(obj(h));
}

void uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_add_zkp(uint64_t h, RustBuffer circuit_id, RustBuffer private_var,
    RustBuffer private_key, RustBuffer public_var, RustBuffer public_val_value, RustBuffer public_val_type,
    RustBuffer proving_key, RustCallStatus *st) {
    RustBuffer args[] = { circuit_id, private_var, private_key, public_var, public_val_value, public_val_type, proving_key };
    char *a[7];
    for (int i = 0; i < 7; i++) a[i] = take_str(args[i]);
    json_t *cs = builder_claims(obj(h), st);
    if (cs && !json_object_get(cs, a[2])) fail(st, "the credential has no claim %s", a[2]);
    else if (cs && !*a[6]) fail(st, "empty proving key for circuit %s", a[0]);
    else if (cs)
        json_array_append_new(json_object_get(obj(h)->payload, "zkp"),
            json_pack("{s:s, s:s, s:s, s:s, s:s}", "circuit_id", a[0], "private_var", a[1], "public_var", a[3],
                      "public_value", a[4], "public_type", a[5]));
    for (int i = 0; i < 7; i++) free(a[i]);
    release(obj(h));
}

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_build(uint64_t h, RustCallStatus *st) {
    RustBuffer r = { 0 };
    if (builder_claims(obj(h), st)) r = token(obj(h)->src, obj(h)->payload);
    release(obj(h));
    return r;
}

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_build_with_stacksize(uint64_t h, int32_t stack_size,
    RustCallStatus *st) {
    RustBuffer r = { 0 };
    if (builder_claims(obj(h), st)) r = token_on_thread((uint32_t)stack_size, obj(h)->src, obj(h)->payload, st);
    release(obj(h));
    return r;
}

void uniffi_kapun_dcql_bbs_rust_fn_method_bbsbuilderobject_set_device_binding(uint64_t h, RustBuffer key,
    RustBuffer message, RustBuffer signature, RustBuffer secp_label, RustBuffer tom_label, RustBuffer bls_label,
    RustBuffer bpp_setup_label, RustBuffer type, RustCallStatus *st) {
    RustBuffer args[] = { key, message, signature, secp_label, tom_label, bls_label, bpp_setup_label };
    Bytes b[7];
    take_bytes(args, b, 7);
    int32_t t = take_enum(type);
    json_t *db = builder_claims(obj(h), st) ? device_binding(b, t, st) : NULL;
    if (db) json_object_set_new(obj(h)->payload, "device_binding", db);
    free_bytes(b, 7);
    release(obj(h));
}

/* ---- reading and verifying a presentation ---- */

uint64_t uniffi_kapun_dcql_bbs_rust_fn_constructor_bbspresentationrust_parse(RustBuffer vp_token, RustCallStatus *st) {
    json_t *t = load_token(vp_token, st);
    return t ? obj_new(t, json_incref(json_object_get(t, "payload")), NULL) : 0;
}

int32_t uniffi_kapun_dcql_bbs_rust_fn_method_bbspresentationrust_get_num_disclosed(uint64_t h, RustCallStatus *st) {
    int32_t n = json_object_size(json_object_get(obj(h)->payload, "disclosed"));
    release(obj(h));
    return n;
}

int32_t uniffi_kapun_dcql_bbs_rust_fn_method_bbspresentationrust_get_num_original_claims(uint64_t h, RustCallStatus *st) {
    int32_t n = json_integer_value(json_object_get(obj(h)->payload, "total"));
    release(obj(h));
    return n;
}

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_method_bbspresentationrust_get_vc_types(uint64_t h, RustCallStatus *st) {
    RustBuffer r = list_buf(json_object_get(obj(h)->payload, "types"));
    release(obj(h));
    return r;
}

/* Refuses unless every claim that the DCQL query names by its path's last element is disclosed. */
static void check_query(const char *definition, json_t *disclosed, RustCallStatus *st) {
    json_t *q = json_loads(definition, 0, NULL), *creds = json_object_get(q, "credentials"), *c, *claim;
    size_t i, k;
    if (!json_is_array(creds)) fail(st, "invalid DCQL query", "");
    json_array_foreach(creds, i, c) {
        json_t *cl = json_object_get(c, "claims");
        if (!json_is_array(cl) && !st->code) fail(st, "invalid DCQL query", "");
        json_array_foreach(cl, k, claim) {
            json_t *path = json_object_get(claim, "path");
            const char *name = json_string_value(json_array_get(path, json_array_size(path) - 1));
            if (st->code) break;
            if (!name) fail(st, "invalid DCQL query", "");
            else if (!json_object_get(disclosed, name)) fail(st, "the query needs claim %s, which is not disclosed", name);
        }
    }
    json_decref(q);
}

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_method_bbspresentationrust_verify(uint64_t h, RustBuffer definition,
    RustBuffer verifying_keys, RustBuffer issuer_pk, RustBuffer issuer_id, RustBuffer issuer_key_id,
    RustBuffer db_message, RustBuffer db_secp_label, RustBuffer db_tom_label, RustBuffer db_bls_label,
    RustBuffer db_bpp_setup_label, RustCallStatus *st) {
    RustBuffer args[] = { db_message, db_secp_label, db_tom_label, db_bls_label, db_bpp_setup_label };
    Bytes db[5];
    take_bytes(args, db, 5);
    char *def = take_str(definition), *pk = take_str(issuer_pk), *id = take_str(issuer_id), *kid = take_str(issuer_key_id);
    Rd r = rd_of(verifying_keys);
    json_t *keys = json_object(), *p = obj(h)->payload, *disclosed = json_object_get(p, "disclosed"), *z;
    for (uint32_t n = rd_u32(&r); n > 0; n--) {
        char *k = rd_str(&r), *v = rd_str(&r);
        json_object_set_new(keys, k, json_string(v));
        free(k);
        free(v);
    }
    free(verifying_keys.data);
    size_t i;
    check_token(obj(h)->vc, pk, id, kid, db, st);
    if (!st->code) check_query(def, disclosed, st);
    json_array_foreach(json_object_get(p, "zkp"), i, z) {
        const char *circuit = sv(json_object_get(z, "circuit_id"));
        if (!st->code && !*sv(json_object_get(keys, circuit))) fail(st, "no verifying key for circuit %s", circuit);
    }
    RustBuffer out = { 0 };
    if (!st->code) out = own_str(dump(disclosed));
    json_decref(keys);
    free_bytes(db, 5);
    free(def);
    free(pk);
    free(id);
    free(kid);
    release(obj(h));
    return out;
}

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_func_bbs_presentation_get_claims(uint64_t pres, RustCallStatus *st) {
    RustBuffer r = own_str(dump(json_object_get(obj(pres)->payload, "disclosed")));
    release(obj(pres));
    return r;
}

/* ---- claim-based proofs over two credentials ---- */

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_func_bbs_derive_claim_based_proof(RustBuffer params, RustCallStatus *st) {
    Rd r = rd_of(params);
    char *doc1 = rd_bbs_document(&r);
    json_t *dis[2] = { rd_list(&r) };
    Bytes b[7];
    for (int i = 0; i < 7; i++) b[i] = rd_bytes(&r);
    char *doc2 = rd_bbs_document(&r);
    dis[1] = rd_list(&r);
    json_t *common = rd_list(&r);
    char *pk = rd_str(&r), *id = rd_str(&r), *kid = rd_str(&r);
    uint32_t stack_size = rd_u32(&r);
    int32_t type = (int32_t)rd_u32(&r);
    free(params.data);

    json_t *vc[2] = { vc_parse(doc1, 0), vc_parse(doc2, 0) }, *creds = json_array(), *x;
    size_t k;
    for (int i = 0; i < 2 && !st->code; i++) {
        if (!vc[i]) {
            fail(st, "malformed credential", "");
            break;
        }
        json_t *e = credential_entry(vc[i]), *d = json_object_get(e, "disclosed");
        json_array_foreach(dis[i], k, x) {
            json_t *v = json_object_get(claims(vc[i]), sv(x));
            if (v) json_object_set(d, sv(x), v);
            else if (!st->code) fail(st, "the credential has no claim %s", sv(x));
        }
        json_array_append_new(creds, e);
    }
    json_array_foreach(common, k, x) {
        json_t *v1 = json_object_get(claims(vc[0]), sv(x)), *v2 = json_object_get(claims(vc[1]), sv(x));
        if (!st->code && !(v1 && v2 && json_equal(v1, v2))) fail(st, "common claim %s differs between the credentials", sv(x));
    }
    json_t *db = st->code ? NULL : device_binding(b, type, st);
    RustBuffer out = { 0 };
    if (!st->code) {
        json_t *payload = json_pack("{s:s, s:s, s:o, s:O, s:o}", "issuer", id, "kid", kid, "credentials", creds,
                                    "equal", common, "device_binding", db);
        out = token_on_thread(stack_size, pk, payload, st);
        json_decref(payload);
    } else {
        json_decref(creds);
    }
    for (int i = 0; i < 2; i++) {
        json_decref(vc[i]);
        json_decref(dis[i]);
    }
    json_decref(common);
    free_bytes(b, 7);
    free(doc1);
    free(doc2);
    free(pk);
    free(id);
    free(kid);
    return out;
}

uint64_t uniffi_kapun_dcql_bbs_rust_fn_constructor_bbsclaimbasedpresentationrust_parse(RustBuffer vp_token,
    RustBuffer db_message, RustBuffer db_secp_label, RustBuffer db_tom_label, RustBuffer db_bls_label,
    RustBuffer db_bpp_setup_label, RustBuffer issuer_pk, RustBuffer issuer_id, RustBuffer issuer_key_id,
    RustCallStatus *st) {
    RustBuffer args[] = { db_message, db_secp_label, db_tom_label, db_bls_label, db_bpp_setup_label };
    Bytes db[5];
    take_bytes(args, db, 5);
    char *pk = take_str(issuer_pk), *id = take_str(issuer_id), *kid = take_str(issuer_key_id);
    json_t *t = load_token(vp_token, st);
    if (t) check_token(t, pk, id, kid, db, st);
    uint64_t h = 0;
    if (!st->code) h = obj_new(t, json_incref(json_object_get(t, "payload")), NULL);
    else json_decref(t);
    free_bytes(db, 5);
    free(pk);
    free(id);
    free(kid);
    return h;
}

/* The n-th requirement names the claims that credential n must disclose. */
void uniffi_kapun_dcql_bbs_rust_fn_method_bbsclaimbasedpresentationrust_add_disclosure_requirement(uint64_t h,
    RustBuffer requirements, RustCallStatus *st) {
    Rd r = rd_of(requirements);
    json_array_append_new(obj(h)->reqs, rd_list(&r));
    free(requirements.data);
    release(obj(h));
}

void uniffi_kapun_dcql_bbs_rust_fn_method_bbsclaimbasedpresentationrust_add_equal_claims_requirement(uint64_t h,
    RustBuffer key1, RustBuffer key2, RustCallStatus *st) {
    char *k1 = take_str(key1), *k2 = take_str(key2);
    json_array_append_new(obj(h)->equal, json_pack("[s, s]", k1, k2));
    free(k1);
    free(k2);
    release(obj(h));
}

/* Needs exactly n credentials and every requirement met; returns each credential's disclosed claims. */
RustBuffer uniffi_kapun_dcql_bbs_rust_fn_method_bbsclaimbasedpresentationrust_verify(uint64_t h, int32_t n,
    RustCallStatus *st) {
    Obj *o = obj(h);
    json_t *creds = json_object_get(o->payload, "credentials"), *req, *x, *out = json_array();
    size_t i, k;
    if (json_array_size(creds) != (uint32_t)n) fail(st, "the presentation does not hold that many credentials", "");
    json_array_foreach(o->reqs, i, req) json_array_foreach(req, k, x) {
        if (!st->code && !json_object_get(json_object_get(json_array_get(creds, i), "disclosed"), sv(x)))
            fail(st, "credential does not disclose required claim %s", sv(x));
    }
    json_array_foreach(o->equal, i, req) {
        const char *k1 = sv(json_array_get(req, 0));
        if (!st->code && (strcmp(k1, sv(json_array_get(req, 1))) || !contains(json_object_get(o->payload, "equal"), k1)))
            fail(st, "claims %s are not proven equal", k1);
    }
    json_array_foreach(creds, i, x) json_array_append(out, json_object_get(x, "disclosed"));
    RustBuffer r = { 0 };
    if (!st->code) r = own_str(dump(out));
    json_decref(out);
    release(o);
    return r;
}

/* ---- foreign SignatureCreators: this library makes none of its own, so every handle is odd ---- */

typedef struct {
    void (*alg)(uint64_t handle, RustBuffer *out, RustCallStatus *st);
    void (*sign)(uint64_t handle, RustBuffer bytes, RustBuffer *out, RustCallStatus *st);
    void (*free)(uint64_t handle);
    uint64_t (*clone)(uint64_t handle);
} SignatureCreatorVTable;

static const SignatureCreatorVTable *signature_creator;

void uniffi_kapun_dcql_bbs_rust_fn_init_callback_vtable_signaturecreator(const SignatureCreatorVTable *vtable) {
    signature_creator = vtable;
}

static int foreign(uint64_t h, RustCallStatus *st) {
    if (signature_creator && (h & 1)) return 1;
    fail(st, "no SignatureCreator has handle %s", "(even)");
    st->code = 2;
    return 0;
}

uint64_t uniffi_kapun_dcql_bbs_rust_fn_clone_signaturecreator(uint64_t h, RustCallStatus *st) {
    return foreign(h, st) ? signature_creator->clone(h) : 0;
}

void uniffi_kapun_dcql_bbs_rust_fn_free_signaturecreator(uint64_t h, RustCallStatus *st) {
    if (foreign(h, st)) signature_creator->free(h);
}

RustBuffer uniffi_kapun_dcql_bbs_rust_fn_method_signaturecreator_alg(uint64_t h, RustCallStatus *st) {
    RustBuffer out = { 0 };
    if (foreign(h, st)) {
        signature_creator->alg(h, &out, st);
        signature_creator->free(h);
    }
    return out;
}

/* The bytes buffer goes on to the callback, which frees it. */
RustBuffer uniffi_kapun_dcql_bbs_rust_fn_method_signaturecreator_sign(uint64_t h, RustBuffer bytes, RustCallStatus *st) {
    RustBuffer out = { 0 };
    if (foreign(h, st)) {
        signature_creator->sign(h, bytes, &out, st);
        signature_creator->free(h);
    } else {
        free(bytes.data);
    }
    return out;
}

/* ---- contract version and checksums ---- */

int32_t ffi_kapun_dcql_bbs_rust_uniffi_contract_version(void) { return 30; }

#define CHECKSUM(name, value) \
    uint16_t uniffi_kapun_dcql_bbs_rust_checksum_##name(void) { return value; }

CHECKSUM(func_bbs_derive_claim_based_proof, 29116)
CHECKSUM(func_bbs_get_body, 9226)
CHECKSUM(func_bbs_presentation_get_claims, 28793)
CHECKSUM(func_decode_bbs, 20007)
CHECKSUM(method_signaturecreator_alg, 12588)
CHECKSUM(method_signaturecreator_sign, 2920)
CHECKSUM(method_bbsbuilderobject_add_disclosure, 5925)
CHECKSUM(method_bbsbuilderobject_add_zkp, 30558)
CHECKSUM(method_bbsbuilderobject_build, 21986)
CHECKSUM(method_bbsbuilderobject_build_with_stacksize, 31069)
CHECKSUM(method_bbsbuilderobject_set_device_binding, 23651)
CHECKSUM(method_bbsclaimbasedpresentationrust_add_disclosure_requirement, 28660)
CHECKSUM(method_bbsclaimbasedpresentationrust_add_equal_claims_requirement, 12801)
CHECKSUM(method_bbsclaimbasedpresentationrust_verify, 29035)
CHECKSUM(method_bbspresentationrust_get_num_disclosed, 29704)
CHECKSUM(method_bbspresentationrust_get_num_original_claims, 15084)
CHECKSUM(method_bbspresentationrust_get_vc_types, 6525)
CHECKSUM(method_bbspresentationrust_verify, 13269)
CHECKSUM(method_bbswrapper_body, 32247)
CHECKSUM(method_bbswrapper_get, 31086)
CHECKSUM(method_bbswrapper_get_bbs, 22704)
CHECKSUM(method_bbswrapper_serialize, 1928)
CHECKSUM(method_bbswrapper_types, 17463)
CHECKSUM(constructor_bbsbuilderobject_new, 2571)
CHECKSUM(constructor_bbsclaimbasedpresentationrust_parse, 31209)
CHECKSUM(constructor_bbspresentationrust_parse, 11333)
CHECKSUM(constructor_bbswrapper_from_bbs, 3698)
