/*
 * Part of the device stand-in (see README): the WLAN adapter and configurations of
 * com.galnotro.wlan, the networks in range and the saved configurations.
 */
#include "common.h"
#include "com_galnotro_wlan_Configuration.h"
#include "com_galnotro_wlan_NetworkAdapter.h"

#include <ctype.h>
#include <stdlib.h>
#include <string.h>

#define CONFIG "com/galnotro/wlan/ConfigStruct"
#define MAX_SSID 32
#define ENCRYPTION_NONE 0
enum { WEPKEYLENGTH_NONE, WEPKEYLENGTH_40BIT, WEPKEYLENGTH_128BIT };
enum { N_SSID, N_MAC, N_FREQUENCY, N_SIGNAL, N_ENCRYPT, N_AUTH, N_INFRASTRUCTURE, N_FIELDS };

/* ---- configuration checks ---- */

static void check_range(JNIEnv *env, const char *what, int value, int low, int high)
{
    if ((value < low || value > high) && value != -1) /* -1 is each set's UNKNOWN constant */
        throw_new(env, IAE, "%d is not a valid %s value.", value, what);
}

static int all_hex(const char *s, int length)
{
    for (int i = 0; i < length; i++)
        if (!isxdigit((unsigned char)s[i])) return 0;
    return 1;
}

static jbyteArray copy_bytes(JNIEnv *env, jbyteArray from)
{
    jbyteArray to;
    jbyte *bytes;
    if (!from) return NULL;
    to = (*env)->NewByteArray(env, (*env)->GetArrayLength(env, from));
    bytes = (*env)->GetByteArrayElements(env, from, NULL);
    (*env)->SetByteArrayRegion(env, to, 0, (*env)->GetArrayLength(env, from), bytes);
    (*env)->ReleaseByteArrayElements(env, from, bytes, JNI_ABORT);
    return to;
}

static jbyteArray bytes_of(JNIEnv *env, const char *text)
{
    jbyteArray bytes = (*env)->NewByteArray(env, strlen(text));
    (*env)->SetByteArrayRegion(env, bytes, 0, strlen(text), (const jbyte *)text);
    return bytes;
}

JNIEXPORT jobject JNICALL Java_com_galnotro_wlan_Configuration_GetDefault(JNIEnv *env, jclass cls)
{
    char buf[4096], *f[8];
    int n = split(fact("wlan.default"), ',', buf, f, 8);
    jobject config;
    if (n < 6) return NULL;
    config = new_object(env, CONFIG, "()V");
    set_object_field(env, config, "ssid", "[B", bytes_of(env, f[0]));
    set_int_field(env, config, "ssidLength", strlen(f[0]));
    set_int_field(env, config, "encrypt", atoi(f[1]));
    set_int_field(env, config, "auth", atoi(f[2]));
    set_int_field(env, config, "eap", atoi(f[3]));
    set_int_field(env, config, "infrastructure", atoi(f[4]));
    set_int_field(env, config, "keyIndex", atoi(f[5]));
    return config;
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_Configuration_ThrowErrorOnInvalidSSID(JNIEnv *env, jclass cls, jbyteArray ssid)
{
    int length = ssid ? (*env)->GetArrayLength(env, ssid) : 0;
    if (length < 1 || length > MAX_SSID) throw_new(env, IAE, "An SSID has 1 to %d bytes, not %d.", MAX_SSID, length);
}

JNIEXPORT jint JNICALL Java_com_galnotro_wlan_Configuration_GetWEPKeyLength(JNIEnv *env, jclass cls, jstring jkey, jint length)
{
    char *key = jstr(env, jkey);
    int result = -1;
    if (!key || length == 0) result = WEPKEYLENGTH_NONE;
    else if (length == 5 || (length == 10 && all_hex(key, 10))) result = WEPKEYLENGTH_40BIT;
    else if (length == 13 || (length == 26 && all_hex(key, 26))) result = WEPKEYLENGTH_128BIT;
    else throw_new(env, IAE, "A WEP key has 5 or 13 characters, or 10 or 26 hexadecimal digits.");
    free(key);
    return result;
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_Configuration_ThrowErrorOnInvalidWEPIndex(JNIEnv *env, jclass cls, jint index)
{
    if (index < 1 || index > 4) throw_new(env, IAE, "A WEP key index is 1 to 4, not %d.", index);
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_Configuration_ThrowErrorOnInvalidPSK(JNIEnv *env, jclass cls, jstring jpsk, jint length)
{
    char *psk = jstr(env, jpsk);
    if (!psk || !((length >= 8 && length <= 63) || (length == 64 && all_hex(psk, 64))))
        throw_new(env, IAE, "A PSK has 8 to 63 characters or 64 hexadecimal digits.");
    free(psk);
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_Configuration_ThrowErrorOnInvalidInfrastructure(JNIEnv *env, jclass cls, jint value)
{
    check_range(env, "Infrastructure", value, 0, 1);
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_Configuration_ThrowErrorOnInvalidAuth(JNIEnv *env, jclass cls, jint value)
{
    check_range(env, "Authentication", value, 0, 2);
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_Configuration_ThrowErrorOnInvalidEncrypt(JNIEnv *env, jclass cls, jint value)
{
    check_range(env, "Encryption", value, 0, 0x0D);
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_Configuration_ThrowErrorOnInvalidEAP(JNIEnv *env, jclass cls, jint value)
{
    check_range(env, "EAP", value, 0, 6);
}

static void check_credential(JNIEnv *env, jbyteArray value, const char *what)
{
    int limit = fact_int("wlan.credentialLimit", 32), length = value ? (*env)->GetArrayLength(env, value) : 0;
    if (length > limit) throw_new(env, IAE, "A %s has at most %d bytes, not %d.", what, limit, length);
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_Configuration_ThrowErrorOnInvalidUserName(JNIEnv *env, jclass cls, jbyteArray name)
{
    check_credential(env, name, "user name");
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_Configuration_ThrowErrorOnInvalidUserPassword(JNIEnv *env, jclass cls, jbyteArray password)
{
    check_credential(env, password, "user password");
}

/* ---- the adapter ---- */

static jobject configs[MAX_ITEMS]; /* global references to the saved ConfigStructs */
static int config_count, associated = -1, settings_read, connect_to_all, transmit_power, bit_rate, radio_mode;

static void read_settings(void)
{
    int power[3] = { 0, 0, 0 };
    if (settings_read) return;
    settings_read = 1;
    fact_ints("wlan.transmitPower", power, 3);
    transmit_power = power[2];
    connect_to_all = fact_int("wlan.connectToAll", 0);
    radio_mode = fact_int("wlan.radioMode", 1);
}

/* A copy of a ConfigStruct whose arrays are copied and whose length fields match them. */
static jobject copy_config(JNIEnv *env, jobject from)
{
    static const char *ints[] = { "encrypt", "auth", "eap", "infrastructure", "keyIndex", "keyLength1", "keyLength2", "keyLength3", "keyLength4" };
    static const char *arrays[][2] = { { "ssid", "ssidLength" }, { "userName", "userNameLength" }, { "userPassword", "userPasswordLength" } };
    static const char *strings[] = { "psk", "wepKey1", "wepKey2", "wepKey3", "wepKey4" };
    jobject to = new_object(env, CONFIG, "()V");
    for (int i = 0; i < 9; i++) set_int_field(env, to, ints[i], get_int_field(env, from, ints[i]));
    for (int i = 0; i < 5; i++) set_object_field(env, to, strings[i], "Ljava/lang/String;", get_object_field(env, from, strings[i], "Ljava/lang/String;"));
    for (int i = 0; i < 3; i++) {
        jbyteArray bytes = copy_bytes(env, get_object_field(env, from, arrays[i][0], "[B"));
        set_object_field(env, to, arrays[i][0], "[B", bytes);
        set_int_field(env, to, arrays[i][1], bytes ? (*env)->GetArrayLength(env, bytes) : 0);
    }
    return to;
}

/* Whether a Java byte array holds exactly the text. */
static int same_ssid(JNIEnv *env, jbyteArray ssid, const char *text)
{
    int length = ssid ? (*env)->GetArrayLength(env, ssid) : -1, same;
    jbyte *bytes;
    if (length != (int)strlen(text)) return 0;
    bytes = (*env)->GetByteArrayElements(env, ssid, NULL);
    same = !memcmp(bytes, text, length);
    (*env)->ReleaseByteArrayElements(env, ssid, bytes, JNI_ABORT);
    return same;
}

/* The index of the saved configuration for the SSID, or -1. */
static int find_config(JNIEnv *env, jbyteArray ssid)
{
    for (int i = 0; ssid && i < config_count; i++) {
        jbyteArray saved = get_object_field(env, configs[i], "ssid", "[B");
        int length = saved ? (*env)->GetArrayLength(env, saved) : -1, same = 0;
        if (length == (*env)->GetArrayLength(env, ssid)) {
            jbyte *a = (*env)->GetByteArrayElements(env, saved, NULL), *b = (*env)->GetByteArrayElements(env, ssid, NULL);
            same = !memcmp(a, b, length);
            (*env)->ReleaseByteArrayElements(env, saved, a, JNI_ABORT);
            (*env)->ReleaseByteArrayElements(env, ssid, b, JNI_ABORT);
        }
        if (same) return i;
    }
    return -1;
}

JNIEXPORT jstring JNICALL Java_com_galnotro_wlan_NetworkAdapter_GetInterfaceName(JNIEnv *env, jclass cls)
{
    const char *name = fact("wlan.interface");
    return (*env)->NewStringUTF(env, name ? name : "");
}

/* Copies a row of wlan.networks into a NetworkStruct, or into a ConnectionStateStruct, which has no auth. */
static void put_network(JNIEnv *env, jobject to, char **net, int nfields, int with_auth)
{
    static const char *ints[] = { NULL, NULL, "channelFrequency", "signalStrength", "encrypt", "auth", "infrastructure" };
    set_object_field(env, to, "ssid", "[B", bytes_of(env, net[N_SSID]));
    set_int_field(env, to, "ssidLength", strlen(net[N_SSID]));
    set_object_field(env, to, "macAddress", "Ljava/lang/String;", (*env)->NewStringUTF(env, nfields > N_MAC ? net[N_MAC] : ""));
    for (int k = N_FREQUENCY; k < N_FIELDS && k < nfields; k++)
        if (k != N_AUTH || with_auth) set_int_field(env, to, ints[k], atoi(net[k]));
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_wlan_NetworkAdapter_GetAvailableNetworks(JNIEnv *env, jclass cls)
{
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS], n = fact_table("wlan.networks", f, nf, MAX_ITEMS);
    jobjectArray networks = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "com/galnotro/wlan/NetworkStruct"), NULL);
    for (int i = 0; i < n; i++) {
        jobject network = new_object(env, "com/galnotro/wlan/NetworkStruct", "()V");
        put_network(env, network, f[i], nf[i], 1);
        (*env)->SetObjectArrayElement(env, networks, i, network);
        (*env)->DeleteLocalRef(env, network);
    }
    return networks;
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_NetworkAdapter_Connect(JNIEnv *env, jclass cls, jbyteArray ssid)
{
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS], n = fact_table("wlan.networks", f, nf, MAX_ITEMS), network = -1, saved;
    for (int i = 0; i < n; i++)
        if (same_ssid(env, ssid, f[i][N_SSID])) network = i;
    state_lock();
    associated = -1;
    if (network < 0) throw_new(env, IAE, "That network is not in range.");
    else if (nf[network] > N_ENCRYPT && atoi(f[network][N_ENCRYPT]) != ENCRYPTION_NONE
            && ((saved = find_config(env, ssid)) < 0 || get_int_field(env, configs[saved], "encrypt") != atoi(f[network][N_ENCRYPT])))
        throw_new(env, IAE, "The network %s needs a saved configuration with its encryption.", f[network][N_SSID]);
    else associated = network;
    state_unlock();
}

JNIEXPORT jobject JNICALL Java_com_galnotro_wlan_NetworkAdapter_GetCurrentConnection(JNIEnv *env, jclass cls)
{
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS], link[2] = { 0, 0 };
    jobject state = new_object(env, "com/galnotro/wlan/ConnectionStateStruct", "()V");
    fact_table("wlan.networks", f, nf, MAX_ITEMS);
    fact_ints("wlan.link", link, 2);
    state_lock();
    if (associated >= 0) {
        put_network(env, state, f[associated], nf[associated], 0);
        set_int_field(env, state, "dataRate", link[0]);
        set_int_field(env, state, "frameSize", link[1]);
        (*env)->SetBooleanField(env, state, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, state), "isAssociated", "Z"), JNI_TRUE);
    }
    state_unlock();
    return state;
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_NetworkAdapter_ConfigSave(JNIEnv *env, jclass cls, jobject config)
{
    int i;
    if (!config) {
        throw_new(env, IAE, "The configuration must not be null.");
        return;
    }
    state_lock();
    i = find_config(env, get_object_field(env, config, "ssid", "[B"));
    if (i >= 0) (*env)->DeleteGlobalRef(env, configs[i]); /* the same SSID again replaces it */
    else if (config_count < MAX_ITEMS) i = config_count++;
    if (i < 0) throw_new(env, RTE, "No more configurations can be saved.");
    else configs[i] = (*env)->NewGlobalRef(env, copy_config(env, config));
    state_unlock();
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_wlan_NetworkAdapter_ConfigGetAll(JNIEnv *env, jclass cls)
{
    jobjectArray all;
    state_lock();
    all = (*env)->NewObjectArray(env, config_count, (*env)->FindClass(env, CONFIG), NULL);
    for (int i = 0; i < config_count; i++) (*env)->SetObjectArrayElement(env, all, i, copy_config(env, configs[i]));
    state_unlock();
    return all;
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_NetworkAdapter_ConfigRemove(JNIEnv *env, jclass cls, jbyteArray ssid)
{
    int i;
    state_lock();
    if ((i = find_config(env, ssid)) < 0) throw_new(env, IAE, "No configuration is saved for that SSID.");
    else {
        (*env)->DeleteGlobalRef(env, configs[i]);
        memmove(&configs[i], &configs[i + 1], (--config_count - i) * sizeof configs[0]);
    }
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_NetworkAdapter_ConfigRemoveAll(JNIEnv *env, jclass cls)
{
    state_lock();
    while (config_count > 0) (*env)->DeleteGlobalRef(env, configs[--config_count]);
    state_unlock();
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_wlan_NetworkAdapter_GetConnectToAll(JNIEnv *env, jclass cls)
{
    read_settings();
    return connect_to_all != 0;
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_NetworkAdapter_SetConnectToAll(JNIEnv *env, jclass cls, jboolean on)
{
    read_settings();
    connect_to_all = on;
}

JNIEXPORT jint JNICALL Java_com_galnotro_wlan_NetworkAdapter_GetTransmitPower(JNIEnv *env, jclass cls)
{
    read_settings();
    return transmit_power;
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_NetworkAdapter_SetTransmitPower(JNIEnv *env, jclass cls, jint power)
{
    int range[2] = { 0, 0 };
    read_settings();
    fact_ints("wlan.transmitPower", range, 2);
    if (power < range[0] || power > range[1]) throw_new(env, IAE, "The transmit power is %d to %d, not %d.", range[0], range[1], power);
    else transmit_power = power;
}

JNIEXPORT jint JNICALL Java_com_galnotro_wlan_NetworkAdapter_GetBitRate(JNIEnv *env, jclass cls)
{
    return bit_rate;
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_NetworkAdapter_SetBitRate(JNIEnv *env, jclass cls, jint rate)
{
    static const int rates[] = { 0, 2, 4, 11, 12, 18, 22, 24, 36, 48, 72, 96, 108 };
    for (unsigned i = 0; i < sizeof rates / sizeof rates[0]; i++)
        if (rates[i] == rate) {
            bit_rate = rate;
            return;
        }
    throw_new(env, IAE, "%d is not a BitRate value.", rate);
}

JNIEXPORT jint JNICALL Java_com_galnotro_wlan_NetworkAdapter_GetRadioMode(JNIEnv *env, jclass cls)
{
    read_settings();
    return radio_mode;
}

JNIEXPORT void JNICALL Java_com_galnotro_wlan_NetworkAdapter_SetRadioMode(JNIEnv *env, jclass cls, jint mode)
{
    read_settings();
    if (mode < 0 || mode > 2) throw_new(env, IAE, "%d is not a RadioMode value.", mode);
    else radio_mode = mode;
}
