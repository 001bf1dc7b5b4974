/*
 * Part of the device stand-in (see README): the registry of com.galnotro.configuration.RegistryKey,
 * an in-memory tree under the four predefined roots, with handles to its keys.
 */
#include "common.h"
#include "com_galnotro_configuration_RegistryKey.h"

#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define ROOT_BASE ((jint)0x80000000)
#define NO_KEY (-1)
#define MAX_HANDLES 4096

enum { T_INT, T_STRING, T_BINARY, T_MULTI };

struct value {
    char *name;
    int type;
    jint number;
    char *text;          /* T_STRING */
    jbyte *bytes;        /* T_BINARY */
    int length;          /* bytes, or strings of a T_MULTI */
    char **strings;      /* T_MULTI */
    struct value *next;
};

struct key {
    char *name;
    struct key *parent, *children, *next;
    struct value *values;
    int deleted;
};

static struct key roots[4] = { { "HKEY_CLASSES_ROOT" }, { "HKEY_CURRENT_USER" }, { "HKEY_LOCAL_MACHINE" }, { "HKEY_USERS" } };
static struct key *handles[MAX_HANDLES];

static const char *MISSING_VALUE = "The specified registry value does not exist.";

/* The key of a handle; NULL with an exception thrown where there is none. */
static struct key *key_of(JNIEnv *env, jint handle)
{
    struct key *k = NULL;
    if (handle == NO_KEY) {
        throw_new(env, ISE, "The registry has not been opened via a previous call to create or open.");
        return NULL;
    }
    if (handle >= ROOT_BASE && handle < ROOT_BASE + 4)
        return &roots[handle - ROOT_BASE];
    if (handle > 0 && handle < MAX_HANDLES) k = handles[handle];
    if (!k) throw_new(env, IAE, "The registry key handle %d is invalid.", handle);
    else if (k->deleted) {
        throw_new(env, RTE, "The registry key %s has been deleted.", k->name);
        k = NULL;
    }
    return k;
}

static struct key *this_key(JNIEnv *env, jobject self)
{
    return key_of(env, get_int_field(env, self, "myKeyHandle"));
}

static struct key *child(struct key *k, const char *name)
{
    for (struct key *c = k->children; c; c = c->next)
        if (!strcasecmp(c->name, name)) return c;
    return NULL;
}

/* Follows a KEY_SEPARATOR path under k; creates missing keys when create is set. */
static struct key *walk(struct key *k, const char *path, int create)
{
    char *copy = strdup(path), *part, *rest = copy;
    while (k && (part = strsep(&rest, "\\"))) {
        struct key *c;
        if (!*part) continue;
        c = child(k, part);
        if (!c && create) {
            c = calloc(1, sizeof *c);
            c->name = strdup(part);
            c->parent = k;
            c->next = k->children;
            k->children = c;
        }
        k = c;
    }
    free(copy);
    return k;
}

static jint new_handle(JNIEnv *env, struct key *k)
{
    for (int h = 1; h < MAX_HANDLES; h++)
        if (!handles[h]) {
            handles[h] = k;
            return h;
        }
    throw_new(env, RTE, "No registry key handle is free.");
    return NO_KEY;
}

static jint open_or_create(JNIEnv *env, jint root, jstring subKey, int create)
{
    struct key *k;
    char *path;
    jint handle = NO_KEY;
    state_lock();
    if ((k = key_of(env, root))) {
        if (!subKey) throw_new(env, IAE, "The sub-key name cannot be null.");
        else {
            path = jstr(env, subKey);
            k = walk(k, path, create);
            if (!k) throw_new(env, RTE, "The registry key %s does not exist.", path);
            else handle = new_handle(env, k);
            free(path);
        }
    }
    state_unlock();
    return handle;
}

JNIEXPORT jint JNICALL Java_com_galnotro_configuration_RegistryKey_createKey(JNIEnv *env, jobject self, jint root, jstring subKey)
{
    return open_or_create(env, root, subKey, 1);
}

JNIEXPORT jint JNICALL Java_com_galnotro_configuration_RegistryKey_openKey(JNIEnv *env, jobject self, jint root, jstring subKey)
{
    return open_or_create(env, root, subKey, 0);
}

JNIEXPORT void JNICALL Java_com_galnotro_configuration_RegistryKey_closeKey(JNIEnv *env, jobject self, jint handle)
{
    state_lock();
    if (handle > 0 && handle < MAX_HANDLES && handles[handle]) handles[handle] = NULL;
    else key_of(env, handle); /* a root is left open; anything else is refused */
    state_unlock();
}

static void free_value(struct value *v)
{
    free(v->name);
    free(v->text);
    free(v->bytes);
    for (int i = 0; v->strings && i < v->length; i++) free(v->strings[i]);
    free(v->strings);
    free(v);
}

JNIEXPORT void JNICALL Java_com_galnotro_configuration_RegistryKey_deleteKey(JNIEnv *env, jclass cls, jint root, jstring subKey)
{
    struct key *k, **link;
    char *path;
    state_lock();
    if ((k = key_of(env, root))) {
        path = jstr(env, subKey);
        k = walk(k, path, 0);
        if (!k || k->parent == NULL) throw_new(env, RTE, "The registry key %s does not exist.", path);
        else if (k->children) throw_new(env, RTE, "The registry key %s has sub-keys and cannot be deleted.", path);
        else {
            for (link = &k->parent->children; *link != k; link = &(*link)->next);
            *link = k->next;
            while (k->values) {
                struct value *v = k->values;
                k->values = v->next;
                free_value(v);
            }
            k->deleted = 1; /* handles to it may still exist, so the key itself stays */
        }
        free(path);
    }
    state_unlock();
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_configuration_RegistryKey_existsKey(JNIEnv *env, jclass cls, jint root, jstring subKey)
{
    struct key *k;
    jboolean found = JNI_FALSE;
    state_lock();
    if ((k = key_of(env, root))) {
        if (!subKey) throw_new(env, IAE, "The sub-key name cannot be null.");
        else {
            char *path = jstr(env, subKey);
            found = walk(k, path, 0) != NULL;
            free(path);
        }
    }
    state_unlock();
    return found;
}

static struct value **find_value(struct key *k, const char *name)
{
    struct value **link = &k->values;
    while (*link && strcasecmp((*link)->name, name)) link = &(*link)->next;
    return link;
}

/* The value named by a Java string in the key of self; NULL with an exception where missing. */
static struct value *lookup(JNIEnv *env, jobject self, jstring name, int type)
{
    struct key *k = this_key(env, self);
    struct value *v = NULL;
    char *n;
    if (!k) return NULL;
    if (!name) {
        throw_new(env, IAE, "The value name cannot be null.");
        return NULL;
    }
    n = jstr(env, name);
    v = *find_value(k, n);
    if (!v) throw_new(env, IAE, "%s", MISSING_VALUE);
    else if (type >= 0 && v->type != type) {
        throw_new(env, IAE, "The registry value %s is not of the requested type.", n);
        v = NULL;
    }
    free(n);
    return v;
}

static jobject java_value(JNIEnv *env, struct value *v)
{
    jbyteArray bytes;
    jobjectArray strings;
    switch (v->type) {
    case T_INT:
        return new_object(env, "java/lang/Integer", "(I)V", v->number);
    case T_STRING:
        return (*env)->NewStringUTF(env, v->text);
    case T_BINARY:
        bytes = (*env)->NewByteArray(env, v->length);
        (*env)->SetByteArrayRegion(env, bytes, 0, v->length, v->bytes);
        return new_object(env, "com/galnotro/util/ByteArrayObject", "([B)V", bytes);
    default:
        strings = new_strings(env, v->length, v->strings);
        return new_object(env, "com/galnotro/util/MultiString", "([Ljava/lang/String;)V", strings);
    }
}

static jobject get_value(JNIEnv *env, jobject self, jstring name, int type)
{
    jobject result = NULL;
    struct value *v;
    state_lock();
    if ((v = lookup(env, self, name, type))) result = java_value(env, v);
    state_unlock();
    return result;
}

JNIEXPORT jobject JNICALL Java_com_galnotro_configuration_RegistryKey_getBinaryValue(JNIEnv *env, jobject self, jstring name)
{
    return get_value(env, self, name, T_BINARY);
}

JNIEXPORT jobject JNICALL Java_com_galnotro_configuration_RegistryKey_getMultiStringValue(JNIEnv *env, jobject self, jstring name)
{
    return get_value(env, self, name, T_MULTI);
}

JNIEXPORT jobject JNICALL Java_com_galnotro_configuration_RegistryKey_getObjectValue(JNIEnv *env, jobject self, jstring name)
{
    return get_value(env, self, name, -1);
}

JNIEXPORT jstring JNICALL Java_com_galnotro_configuration_RegistryKey_getStringValue(JNIEnv *env, jobject self, jstring name)
{
    return get_value(env, self, name, T_STRING);
}

JNIEXPORT jint JNICALL Java_com_galnotro_configuration_RegistryKey_getIntegerValue(JNIEnv *env, jobject self, jstring name)
{
    jint number = 0;
    struct value *v;
    state_lock();
    if ((v = lookup(env, self, name, T_INT))) number = v->number;
    state_unlock();
    return number;
}

/* A fresh value of that type under name in the key of self, replacing an older one; NULL with an
   exception thrown where the key or the arguments are invalid. The caller holds the lock. */
static struct value *store(JNIEnv *env, jobject self, jstring name, int type, jobject content)
{
    struct key *k = this_key(env, self);
    struct value **link, *v;
    char *n;
    if (!k) return NULL;
    if (!name || !content) {
        throw_new(env, IAE, "The value name and value cannot be null.");
        return NULL;
    }
    n = jstr(env, name);
    link = find_value(k, n);
    if (*link) {
        v = *link;
        *link = v->next;
        free_value(v);
    }
    v = calloc(1, sizeof *v);
    v->name = n;
    v->type = type;
    v->next = k->values;
    k->values = v;
    return v;
}

JNIEXPORT void JNICALL Java_com_galnotro_configuration_RegistryKey_setIntegerValue(JNIEnv *env, jobject self, jstring name, jint number)
{
    struct value *v;
    state_lock();
    if ((v = store(env, self, name, T_INT, self))) v->number = number;
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_configuration_RegistryKey_setStringValue(JNIEnv *env, jobject self, jstring name, jstring text)
{
    struct value *v;
    state_lock();
    if ((v = store(env, self, name, T_STRING, text))) v->text = jstr(env, text);
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_configuration_RegistryKey_setBinaryValue(JNIEnv *env, jobject self, jstring name, jobject value)
{
    struct value *v;
    state_lock();
    if ((v = store(env, self, name, T_BINARY, value))) {
        jclass cls = (*env)->GetObjectClass(env, value);
        jbyteArray bytes = (*env)->CallObjectMethod(env, value, (*env)->GetMethodID(env, cls, "getBytes", "()[B"));
        v->length = (*env)->GetArrayLength(env, bytes);
        v->bytes = malloc(v->length + 1);
        (*env)->GetByteArrayRegion(env, bytes, 0, v->length, v->bytes);
    }
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_configuration_RegistryKey_setMultiStringValue(JNIEnv *env, jobject self, jstring name, jobject value)
{
    struct value *v;
    state_lock();
    if ((v = store(env, self, name, T_MULTI, value))) {
        jclass cls = (*env)->GetObjectClass(env, value);
        jobjectArray strings = (*env)->CallObjectMethod(env, value, (*env)->GetMethodID(env, cls, "getStrings", "()[Ljava/lang/String;"));
        v->length = (*env)->GetArrayLength(env, strings);
        v->strings = calloc(v->length + 1, sizeof(char *));
        for (int i = 0; i < v->length; i++) {
            jstring s = (*env)->GetObjectArrayElement(env, strings, i);
            v->strings[i] = s ? jstr(env, s) : strdup("");
        }
    }
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_configuration_RegistryKey_deleteValue(JNIEnv *env, jobject self, jstring name)
{
    struct value *v;
    state_lock();
    if ((v = lookup(env, self, name, -1))) {
        struct value **link = find_value(this_key(env, self), v->name);
        *link = v->next;
        free_value(v);
    }
    state_unlock();
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_configuration_RegistryKey_existsValue(JNIEnv *env, jobject self, jstring name)
{
    struct key *k;
    jboolean found = JNI_FALSE;
    state_lock();
    if ((k = this_key(env, self)) && name) {
        char *n = jstr(env, name);
        found = *find_value(k, n) != NULL;
        free(n);
    }
    state_unlock();
    return found;
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_configuration_RegistryKey_enumerateSubKeys(JNIEnv *env, jobject self)
{
    struct key *k;
    jobjectArray names = NULL;
    char *list[MAX_HANDLES];
    int n = 0;
    state_lock();
    if ((k = this_key(env, self))) {
        for (struct key *c = k->children; c && n < MAX_HANDLES; c = c->next) list[n++] = c->name;
        names = new_strings(env, n, list);
    }
    state_unlock();
    return names;
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_configuration_RegistryKey_enumerateValues(JNIEnv *env, jobject self)
{
    struct key *k;
    jobjectArray values = NULL;
    int n = 0, i = 0;
    state_lock();
    if ((k = this_key(env, self))) {
        jclass cls = (*env)->FindClass(env, "com/galnotro/configuration/RegistryKey$RegistryValue");
        for (struct value *v = k->values; v; v = v->next) n++;
        values = (*env)->NewObjectArray(env, n, cls, NULL);
        for (struct value *v = k->values; v; v = v->next) {
            jstring name = (*env)->NewStringUTF(env, v->name);
            jobject content = java_value(env, v);
            jobject entry = new_object(env, "com/galnotro/configuration/RegistryKey$RegistryValue", "(Ljava/lang/String;Ljava/lang/Object;)V", name, content);
            (*env)->SetObjectArrayElement(env, values, i++, entry);
            (*env)->DeleteLocalRef(env, entry);
            (*env)->DeleteLocalRef(env, content);
            (*env)->DeleteLocalRef(env, name);
        }
    }
    state_unlock();
    return values;
}

JNIEXPORT jint JNICALL Java_com_galnotro_configuration_RegistryKey_getNumberOfSubKeys(JNIEnv *env, jobject self)
{
    struct key *k;
    int n = 0;
    state_lock();
    if ((k = this_key(env, self)))
        for (struct key *c = k->children; c; c = c->next) n++;
    state_unlock();
    return n;
}

JNIEXPORT jint JNICALL Java_com_galnotro_configuration_RegistryKey_getNumberOfValues(JNIEnv *env, jobject self)
{
    struct key *k;
    int n = 0;
    state_lock();
    if ((k = this_key(env, self)))
        for (struct value *v = k->values; v; v = v->next) n++;
    state_unlock();
    return n;
}
