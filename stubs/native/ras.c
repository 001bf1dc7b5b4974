/*
 * Part of the device stand-in (see README): dial-up networking of com.galnotro.ras
 * (RasNativeImpl), a phonebook, the RAS devices and the accounts that the remote side accepts.
 */
#include "common.h"
#include "com_galnotro_ras_RasNativeImpl.h"

#include <stdlib.h>
#include <string.h>

#define PROPERTIES "com/galnotro/ras/RasEntryProperties"
#define MAX_ENTRIES 128

enum { OPEN_PORT = 0, PORT_OPENED = 1, CONNECT_DEVICE = 2, DEVICE_CONNECTED = 3, AUTHENTICATE = 5,
       AUTHENTICATED = 14, CONNECTED = 0x2000, DISCONNECTED = 0x2001 };
enum { ERROR_DEVICE_DOES_NOT_EXIST = 608, ERROR_AUTHENTICATION_FAILURE = 691 };
#define RAS_DIAL_EVENT 0xCCCD

struct entry {
    char *name;
    jobject properties; /* a global reference to the entry's own RasEntryProperties */
    int state;
    jlong error;
};

static struct entry entries[MAX_ENTRIES];
static int entry_count, phonebook_read;

/* The fields of RasEntryProperties, with their JNI signatures. */
static const char *fields[][2] = {
    { "options", "I" }, { "countryCode", "I" }, { "framingProtocol", "I" }, { "frameSize", "I" }, { "channels", "I" },
    { "areaCode", "Ljava/lang/String;" }, { "localPhoneNumber", "Ljava/lang/String;" }, { "script", "Ljava/lang/String;" },
    { "autoDialDll", "Ljava/lang/String;" }, { "autoDialFunc", "Ljava/lang/String;" }, { "deviceType", "Ljava/lang/String;" },
    { "deviceName", "Ljava/lang/String;" }, { "x25PadType", "Ljava/lang/String;" }, { "x25Address", "Ljava/lang/String;" },
    { "x25Facilities", "Ljava/lang/String;" }, { "x25UserData", "Ljava/lang/String;" },
    { "ipAddress", "Ljava/net/InetAddress;" }, { "ipAddressDns", "Ljava/net/InetAddress;" },
    { "ipAddressDnsAlt", "Ljava/net/InetAddress;" }, { "ipAddressWins", "Ljava/net/InetAddress;" },
    { "ipAddressWinsAlt", "Ljava/net/InetAddress;" } };

/* A new RasEntryProperties with the fields of from (its values are immutable, so shared). */
static jobject copy_properties(JNIEnv *env, jobject from)
{
    jobject to = new_object(env, PROPERTIES, "()V");
    for (unsigned i = 0; i < sizeof fields / sizeof fields[0]; i++) {
        if (fields[i][1][0] == 'I') set_int_field(env, to, fields[i][0], get_int_field(env, from, fields[i][0]));
        else set_object_field(env, to, fields[i][0], fields[i][1], get_object_field(env, from, fields[i][0], fields[i][1]));
    }
    return to;
}

static void add(JNIEnv *env, char *name, jobject properties)
{
    struct entry *e = &entries[entry_count++];
    e->name = name;
    e->properties = (*env)->NewGlobalRef(env, copy_properties(env, properties));
    e->state = DISCONNECTED;
    e->error = 0;
}

/* The first phonebook entries come from the facts. */
static void read_phonebook(JNIEnv *env)
{
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS], n;
    if (phonebook_read) return;
    phonebook_read = 1;
    n = fact_table("ras.phonebook", f, nf, MAX_ITEMS);
    for (int i = 0; i < n; i++) {
        jobject p = new_object(env, PROPERTIES, "()V");
        if (nf[i] < 4) continue;
        set_object_field(env, p, "deviceName", "Ljava/lang/String;", (*env)->NewStringUTF(env, f[i][1]));
        set_object_field(env, p, "deviceType", "Ljava/lang/String;", (*env)->NewStringUTF(env, f[i][2]));
        set_object_field(env, p, "localPhoneNumber", "Ljava/lang/String;", (*env)->NewStringUTF(env, f[i][3]));
        add(env, strdup(f[i][0]), p);
    }
}

/* The entry of that name; NULL with IllegalArgumentException where there is none. */
static struct entry *find(JNIEnv *env, jstring name, int must_exist)
{
    char *n = jstr(env, name);
    struct entry *found = NULL;
    read_phonebook(env);
    for (int i = 0; n && i < entry_count; i++)
        if (!strcmp(entries[i].name, n)) found = &entries[i];
    if (!found && must_exist) throw_new(env, IAE, "The RAS phonebook entry %s does not exist.", n ? n : "null");
    free(n);
    return found;
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_ras_RasNativeImpl_enumerateEntries(JNIEnv *env, jclass cls)
{
    char *names[MAX_ENTRIES];
    jobjectArray result;
    state_lock();
    read_phonebook(env);
    for (int i = 0; i < entry_count; i++) names[i] = entries[i].name;
    result = new_strings(env, entry_count, names);
    state_unlock();
    return result;
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_ras_RasNativeImpl_enumerateDevices(JNIEnv *env, jclass cls)
{
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS], n = fact_table("ras.devices", f, nf, MAX_ITEMS);
    jclass device = (*env)->FindClass(env, "com/galnotro/ras/RasDevice");
    jobjectArray result = (*env)->NewObjectArray(env, n, device, NULL);
    for (int i = 0; i < n; i++) {
        jobject d = new_object(env, "com/galnotro/ras/RasDevice", "(Ljava/lang/String;Ljava/lang/String;)V",
                (*env)->NewStringUTF(env, f[i][0]), (*env)->NewStringUTF(env, nf[i] > 1 ? f[i][1] : ""));
        (*env)->SetObjectArrayElement(env, result, i, d);
    }
    return result;
}

JNIEXPORT void JNICALL Java_com_galnotro_ras_RasNativeImpl_addEntry(JNIEnv *env, jclass cls, jstring name, jobject properties)
{
    state_lock();
    if (!name || !properties) throw_new(env, IAE, "The entry name and properties must not be null.");
    else if (find(env, name, 0)) throw_new(env, IAE, "A RAS phonebook entry of that name already exists.");
    else if (entry_count == MAX_ENTRIES) throw_new(env, RTE, "The RAS phonebook is full.");
    else add(env, jstr(env, name), properties);
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_ras_RasNativeImpl_removeEntry(JNIEnv *env, jclass cls, jstring name)
{
    struct entry *e;
    state_lock();
    if ((e = find(env, name, 1))) {
        free(e->name);
        (*env)->DeleteGlobalRef(env, e->properties);
        *e = entries[--entry_count];
    }
    state_unlock();
}

JNIEXPORT jobject JNICALL Java_com_galnotro_ras_RasNativeImpl_getEntryProperties(JNIEnv *env, jclass cls, jstring name)
{
    struct entry *e;
    jobject copy = NULL;
    state_lock();
    if ((e = find(env, name, 1))) copy = copy_properties(env, e->properties);
    state_unlock();
    return copy;
}

JNIEXPORT void JNICALL Java_com_galnotro_ras_RasNativeImpl_setEntryProperties(JNIEnv *env, jclass cls, jstring name, jobject properties)
{
    struct entry *e;
    state_lock();
    if ((e = find(env, name, 1))) {
        if (!properties) throw_new(env, IAE, "The entry properties must not be null.");
        else {
            (*env)->DeleteGlobalRef(env, e->properties);
            e->properties = (*env)->NewGlobalRef(env, copy_properties(env, properties));
        }
    }
    state_unlock();
}

/* Whether the facts hold a row whose first fields are a and b. */
static int in_facts(const char *key, const char *a, const char *b)
{
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS], n = fact_table(key, f, nf, MAX_ITEMS);
    for (int i = 0; i < n; i++)
        if (a && !strcmp(f[i][0], a) && (!b || (nf[i] > 1 && !strcmp(f[i][1], b)))) return 1;
    return 0;
}

static char *string_field(JNIEnv *env, jobject obj, const char *name)
{
    return jstr(env, get_object_field(env, obj, name, "Ljava/lang/String;"));
}

JNIEXPORT jint JNICALL Java_com_galnotro_ras_RasNativeImpl_dial(JNIEnv *env, jclass cls, jobject params, jobject window)
{
    static const int steps[] = { OPEN_PORT, PORT_OPENED, CONNECT_DEVICE, DEVICE_CONNECTED, AUTHENTICATE, AUTHENTICATED, CONNECTED };
    struct entry *e;
    char *device, *user, *password;
    jint handle = window_handle(env, window);
    int last, failed_at = -1;
    jlong error = 0;
    if (!params) {
        throw_new(env, IAE, "The dial parameters must not be null.");
        return -1;
    }
    state_lock();
    e = find(env, get_object_field(env, params, "entryName", "Ljava/lang/String;"), 1);
    if (!e) {
        state_unlock();
        return -1;
    }
    device = string_field(env, e->properties, "deviceName");
    user = string_field(env, params, "userName");
    password = string_field(env, params, "password");
    if (!in_facts("ras.devices", device, NULL)) {
        error = ERROR_DEVICE_DOES_NOT_EXIST;
        failed_at = 0; /* opening the port fails */
    } else if (!in_facts("ras.accounts", user ? user : "", password ? password : "")) {
        error = ERROR_AUTHENTICATION_FAILURE;
        failed_at = 4; /* authentication fails */
    }
    e->state = error ? DISCONNECTED : CONNECTED;
    e->error = error;
    last = error ? failed_at : 6;
    free(device);
    free(user);
    free(password);
    state_unlock();
    /* Each step reaches the window on this thread, ending in CONNECTED or DISCONNECTED. */
    for (int i = 0; handle && i <= last; i++)
        send_window_event(env, handle, RAS_DIAL_EVENT, steps[i], 0);
    if (handle && error) send_window_event(env, handle, RAS_DIAL_EVENT, DISCONNECTED, error);
    return handle ? 0 : (jint)error;
}

JNIEXPORT void JNICALL Java_com_galnotro_ras_RasNativeImpl_hangUp(JNIEnv *env, jclass cls, jstring name)
{
    struct entry *e;
    state_lock();
    if ((e = find(env, name, 1))) e->state = DISCONNECTED;
    state_unlock();
}

JNIEXPORT jlong JNICALL Java_com_galnotro_ras_RasNativeImpl_getErrorState(JNIEnv *env, jclass cls, jstring name)
{
    struct entry *e;
    jlong error = 0;
    state_lock();
    if ((e = find(env, name, 1))) error = e->error;
    state_unlock();
    return error;
}

JNIEXPORT jint JNICALL Java_com_galnotro_ras_RasNativeImpl_getConnectionState(JNIEnv *env, jclass cls, jstring name)
{
    struct entry *e;
    jint state = 0;
    state_lock();
    if ((e = find(env, name, 1))) state = e->state;
    state_unlock();
    return state;
}
