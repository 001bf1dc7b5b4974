/*
 * Part of the device stand-in (see README): com.galnotro.system, the peripherals and peripheral
 * devices, shell security and system information. (Bluetooth pairing lives in serial.c, beside
 * the serial ports that it adds.)
 */
#include "common.h"
#include "com_galnotro_system_Peripherals.h"
#include "com_galnotro_system_PeripheralDevice.h"
#include "com_galnotro_system_Security.h"
#include "com_galnotro_system_SystemInformation.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* ---- peripherals ---- */

#define POWERSTATE_UNKNOWN (-1)
#define POWERSTATE_ON 1

enum { A_NAME, A_WIRELESS, A_GUID, A_SUPERVISOR_POWER, A_DRIVER_POWER, A_AUTOLEASEABLE, A_AUTOACTIVE };

static struct event_queue peripheral_events;
static char *power_names[MAX_ITEMS];
static int power_states[MAX_ITEMS], power_count, powers_read;

static void read_powers(void)
{
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS];
    if (powers_read) return;
    powers_read = 1;
    power_count = fact_table("peripherals.power", f, nf, MAX_ITEMS);
    for (int i = 0; i < power_count; i++) {
        power_names[i] = f[i][0];
        power_states[i] = nf[i] > 1 ? atoi(f[i][1]) : POWERSTATE_UNKNOWN;
    }
}

static int power_index(const char *name)
{
    read_powers();
    for (int i = 0; name && i < power_count; i++)
        if (!strcmp(power_names[i], name)) return i;
    return -1;
}

/* The index of the named row of a table fact; -1 where there is none. */
static int row(const char *key, const char *name, char *fields[][MAX_FIELDS], int *nfields)
{
    int n = fact_table(key, fields, nfields, MAX_ITEMS);
    for (int i = 0; name && i < n; i++)
        if (!strcmp(fields[i][0], name)) return i;
    return -1;
}

/* The adapter row of a Java name; -1, with IllegalArgumentException where throw_unknown is set,
   for an unknown adapter. */
static int adapter(JNIEnv *env, jstring jname, char *fields[][MAX_FIELDS], int *nfields, int throw_unknown)
{
    char *name = jstr(env, jname);
    int a = row("peripherals.adapters", name, fields, nfields);
    if (a < 0 && throw_unknown) throw_new(env, IAE, "The adapter %s was not found.", name ? name : "null");
    free(name);
    return a;
}

/* Whether an adapter or device is powered on; one without a power state counts as on. */
static int powered(const char *name)
{
    int i;
    state_lock();
    i = power_index(name);
    state_unlock();
    return i < 0 || power_states[i] == POWERSTATE_ON;
}

static jobjectArray first_fields(JNIEnv *env, const char *key)
{
    char *f[MAX_ITEMS][MAX_FIELDS], *names[MAX_ITEMS];
    int nf[MAX_ITEMS], n = fact_table(key, f, nf, MAX_ITEMS);
    for (int i = 0; i < n; i++) names[i] = f[i][0];
    return new_strings(env, n, names);
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_system_Peripherals_enumerateDeviceInterfaces(JNIEnv *env, jclass cls)
{
    return first_fields(env, "peripherals.interfaces");
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_system_Peripherals_enumerateAdapters(JNIEnv *env, jclass cls)
{
    return first_fields(env, "peripherals.adapters");
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_system_Peripherals_isDeviceInterfacePresent(JNIEnv *env, jclass cls, jstring jname)
{
    char *f[MAX_ITEMS][MAX_FIELDS], *name = jstr(env, jname);
    int nf[MAX_ITEMS];
    jboolean present = row("peripherals.interfaces", name, f, nf) >= 0;
    free(name);
    return present;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_system_Peripherals_isAdapterPresent(JNIEnv *env, jclass cls, jstring name)
{
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS];
    int a = adapter(env, name, f, nf, 1);
    return a >= 0 && powered(f[a][A_NAME]);
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_system_Peripherals_isWirelessAdapter(JNIEnv *env, jclass cls, jstring name)
{
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS];
    int a = adapter(env, name, f, nf, 1);
    return a >= 0 && nf[a] > A_WIRELESS && atoi(f[a][A_WIRELESS]);
}

JNIEXPORT jobject JNICALL Java_com_galnotro_system_Peripherals_getAdapterProperties(JNIEnv *env, jclass cls, jstring name)
{
    static const char *keys[] = { NULL, NULL, "guid", "supervisorPowerLevel", "driverPowerLevel", "autoleaseable", "autoactive" };
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS], a = adapter(env, name, f, nf, 0);
    jobject props;
    if (a < 0) return NULL; /* "null if failed", as the javadoc says */
    props = new_properties(env);
    for (int k = A_GUID; k < nf[a] && k <= A_AUTOACTIVE; k++) put_property(env, props, keys[k], f[a][k]);
    put_property(env, props, "active", powered(f[a][A_NAME]) ? "true" : "false");
    return props;
}

JNIEXPORT jobject JNICALL Java_com_galnotro_system_Peripherals_getAdapterStatistics(JNIEnv *env, jclass cls, jstring name)
{
    char *f[MAX_ITEMS][MAX_FIELDS], *s[MAX_ITEMS][MAX_FIELDS], key[256];
    int nf[MAX_ITEMS], ns[MAX_ITEMS], n, a = adapter(env, name, f, nf, 1);
    jobject props;
    if (a < 0) return NULL;
    snprintf(key, sizeof key, "peripherals.statistics.%s", f[a][A_NAME]);
    n = fact_table(key, s, ns, MAX_ITEMS);
    props = new_properties(env);
    for (int i = 0; i < n; i++)
        if (ns[i] > 1) put_property(env, props, s[i][0], s[i][1]);
    return props;
}

JNIEXPORT jint JNICALL Java_com_galnotro_system_Peripherals_getPowerState(JNIEnv *env, jclass cls, jstring jname)
{
    char *name = jstr(env, jname);
    int i, state;
    state_lock();
    i = power_index(name);
    state = i < 0 ? POWERSTATE_UNKNOWN : power_states[i];
    state_unlock();
    free(name);
    return state;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_system_Peripherals_setPowerState(JNIEnv *env, jclass cls, jstring jname, jint state)
{
    char *f[MAX_ITEMS][MAX_FIELDS], *name = jstr(env, jname);
    int nf[MAX_ITEMS], i;
    jboolean done = JNI_FALSE;
    state_lock();
    i = power_index(name);
    if (i >= 0 && (state == 0 || state == POWERSTATE_ON)) {
        power_states[i] = state;
        done = JNI_TRUE;
        if (row("peripherals.adapters", name, f, nf) >= 0)
            queue_push(env, &peripheral_events, new_object(env, "com/galnotro/system/AdapterEvent", "(Ljava/lang/String;Ljava/lang/String;)V",
                    (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, state ? "power on" : "power off")));
    }
    state_unlock();
    free(name);
    return done;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_system_Peripherals_isInDockingStation(JNIEnv *env, jclass cls)
{
    return fact("peripherals.dockingStation") != NULL;
}

JNIEXPORT jstring JNICALL Java_com_galnotro_system_Peripherals_getDockingStationType(JNIEnv *env, jclass cls)
{
    const char *type = fact("peripherals.dockingStation");
    return type ? (*env)->NewStringUTF(env, type) : NULL;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_system_Peripherals_isTetherPortConnected(JNIEnv *env, jclass cls)
{
    return fact("peripherals.tetherPort") != NULL;
}

JNIEXPORT jstring JNICALL Java_com_galnotro_system_Peripherals_getTetherPortDeviceType(JNIEnv *env, jclass cls)
{
    const char *type = fact("peripherals.tetherPort");
    return type ? (*env)->NewStringUTF(env, type) : NULL;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_system_Peripherals_initialize(JNIEnv *env, jclass cls)
{
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS], n = fact_table("peripherals.interfaces", f, nf, MAX_ITEMS);
    const char *dock = fact("peripherals.dockingStation");
    queue_open(env, &peripheral_events);
    /* The device announces the present interfaces and the docking station to a new monitor. */
    for (int i = 0; i < n; i++)
        queue_push(env, &peripheral_events, new_object(env, "com/galnotro/system/InterfaceEvent", "(Ljava/lang/String;ZLjava/lang/String;)V",
                (*env)->NewStringUTF(env, f[i][0]), JNI_TRUE, (*env)->NewStringUTF(env, nf[i] > 1 ? f[i][1] : "")));
    if (dock)
        queue_push(env, &peripheral_events, new_object(env, "com/galnotro/system/DockingStationEvent", "(Ljava/lang/String;ZLjava/lang/String;)V",
                (*env)->NewStringUTF(env, "DockingStation"), JNI_TRUE, (*env)->NewStringUTF(env, dock)));
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_galnotro_system_Peripherals_cleanup(JNIEnv *env, jclass cls)
{
    queue_close(env, &peripheral_events);
}

JNIEXPORT jobject JNICALL Java_com_galnotro_system_Peripherals_waitForPeripheralsEvent(JNIEnv *env, jclass cls)
{
    return queue_wait(env, &peripheral_events);
}

/* ---- peripheral devices ---- */

#define SETTING_ENABLE 0x00
#define SETTING_POWERMODE 0x01

static int device_settings[MAX_ITEMS][3], device_count = -1; /* type, enable, power mode */

/* The settings of a fitted peripheral type; NULL with UnsupportedOperationException otherwise. */
static int *peripheral(JNIEnv *env, int type)
{
    if (device_count < 0) {
        char *f[MAX_ITEMS][MAX_FIELDS];
        int nf[MAX_ITEMS];
        device_count = fact_table("peripheral.devices", f, nf, MAX_ITEMS);
        for (int i = 0; i < device_count; i++)
            for (int j = 0; j < 3; j++) device_settings[i][j] = nf[i] > j ? atoi(f[i][j]) : 0;
    }
    for (int i = 0; i < device_count; i++)
        if (device_settings[i][0] == type) return device_settings[i];
    throw_new(env, UOE, "The peripheral type %d is not fitted to this machine.", type);
    return NULL;
}

/* Checks that a setting exists and is of the asked kind. */
static int setting_kind(JNIEnv *env, int setting, int boolean)
{
    if (setting != SETTING_ENABLE && setting != SETTING_POWERMODE) {
        throw_new(env, UOE, "The peripheral setting %d is not supported on this machine.", setting);
        return 0;
    }
    if ((setting == SETTING_ENABLE) != boolean) {
        throw_new(env, IAE, "The peripheral setting %d is not a%s setting.", setting, boolean ? " boolean" : "n integer");
        return 0;
    }
    return 1;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_system_PeripheralDevice_boolSetting(JNIEnv *env, jclass cls, jboolean get, jint type, jint setting, jboolean value)
{
    int *d;
    jboolean result = JNI_FALSE;
    state_lock();
    if ((d = peripheral(env, type)) && setting_kind(env, setting, 1)) {
        if (!get) d[1] = value ? 1 : 0;
        result = d[1] != 0;
    }
    state_unlock();
    return result;
}

JNIEXPORT jint JNICALL Java_com_galnotro_system_PeripheralDevice_setting(JNIEnv *env, jclass cls, jboolean get, jint type, jint setting, jint value)
{
    int *d;
    jint result = 0;
    state_lock();
    if ((d = peripheral(env, type)) && setting_kind(env, setting, 0)) {
        if (!get && (value < 0 || value > 7)) throw_new(env, IAE, "%d is not a PeripheralPowerMode value.", value);
        else {
            if (!get) d[2] = value;
            result = d[2];
        }
    }
    state_unlock();
    return result;
}

/* ---- shell security ---- */

#define USER 0x1
#define SUPERVISOR 0x2
#define GALNOTRO 0x4
#define PTX_SECURITY_EVENT 0xCCCC

static int level = USER, security_windows[MAX_ITEMS], security_window_count;

JNIEXPORT jint JNICALL Java_com_galnotro_system_Security_getSecurityLevelNative(JNIEnv *env, jclass cls)
{
    return level;
}

JNIEXPORT void JNICALL Java_com_galnotro_system_Security_setSecurityLevelNative(JNIEnv *env, jclass cls, jint new_level, jstring jpassword)
{
    char *password = jstr(env, jpassword);
    const char *wanted = new_level == SUPERVISOR ? fact("security.supervisorPassword") : new_level == GALNOTRO ? fact("security.makerPassword") : "";
    int windows[MAX_ITEMS], n = 0, changed = 0;
    if (new_level != USER && new_level != SUPERVISOR && new_level != GALNOTRO)
        throw_new(env, IAE, "Invalid security level specified.");
    else if (new_level != USER && (!wanted || !password || strcmp(wanted, password)))
        throw_new(env, IAE, "The password for that security level is wrong.");
    else {
        state_lock();
        changed = level != new_level;
        level = new_level;
        n = security_window_count;
        memcpy(windows, security_windows, sizeof windows);
        state_unlock();
    }
    free(password);
    for (int i = 0; changed && i < n; i++) send_window_event(env, windows[i], PTX_SECURITY_EVENT, new_level, 0);
}

JNIEXPORT void JNICALL Java_com_galnotro_system_Security_showConfigDialogNative(JNIEnv *env, jclass cls)
{
    device_log("shell security configuration dialog shown");
}

JNIEXPORT void JNICALL Java_com_galnotro_system_Security_showChangeDialogNative(JNIEnv *env, jclass cls)
{
    device_log("shell security change dialog shown");
}

JNIEXPORT void JNICALL Java_com_galnotro_system_Security_registerNativeWindowForEvents(JNIEnv *env, jclass cls, jobject window)
{
    jint handle = window_handle(env, window);
    if (!handle) throw_new(env, RTE, "No native window to register for security events.");
    else {
        state_lock();
        if (security_window_count < MAX_ITEMS) security_windows[security_window_count++] = handle;
        state_unlock();
    }
}

JNIEXPORT void JNICALL Java_com_galnotro_system_Security_deregisterNativeWindowForEvents(JNIEnv *env, jclass cls, jobject window)
{
    jint handle = window_handle(env, window);
    state_lock();
    for (int i = 0; i < security_window_count; i++)
        if (security_windows[i] == handle) security_windows[i--] = security_windows[--security_window_count];
    state_unlock();
}

/* ---- system information ---- */

#define MEM_RATIO_SUCCESS 0x00
#define MEM_RATIO_MUST_REBOOT 0x01

static int memory_ratio = -1, permanent_locked, permanent_length;
static jbyte *permanent_data;

static jstring text_fact(JNIEnv *env, const char *key)
{
    const char *value = fact(key);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_galnotro_system_SystemInformation_getMachineUniqueIdentifier(JNIEnv *env, jclass cls)
{
    return text_fact(env, "system.id");
}

JNIEXPORT jstring JNICALL Java_com_galnotro_system_SystemInformation_getMachineType(JNIEnv *env, jclass cls)
{
    return text_fact(env, "system.type");
}

JNIEXPORT jstring JNICALL Java_com_galnotro_system_SystemInformation_getMachineModel(JNIEnv *env, jclass cls)
{
    return text_fact(env, "system.model");
}

JNIEXPORT jstring JNICALL Java_com_galnotro_system_SystemInformation_getUserSuppliedMachineType(JNIEnv *env, jclass cls)
{
    return text_fact(env, "system.userType");
}

JNIEXPORT jstring JNICALL Java_com_galnotro_system_SystemInformation_getUserSuppliedMachineName(JNIEnv *env, jclass cls)
{
    return text_fact(env, "system.userName");
}

JNIEXPORT jstring JNICALL Java_com_galnotro_system_SystemInformation_getUserSuppliedMachineDescription(JNIEnv *env, jclass cls)
{
    return text_fact(env, "system.userDescription");
}

JNIEXPORT jlong JNICALL Java_com_galnotro_system_SystemInformation_getTotalPhysicalRAMSize(JNIEnv *env, jclass cls)
{
    return fact_long("system.ramSize", 0);
}

JNIEXPORT jlong JNICALL Java_com_galnotro_system_SystemInformation_getFreeProgramMemorySize(JNIEnv *env, jclass cls)
{
    return fact_long("system.freeProgramMemory", 0);
}

JNIEXPORT jlong JNICALL Java_com_galnotro_system_SystemInformation_getFlashMemorySize(JNIEnv *env, jclass cls)
{
    return fact_long("system.flashSize", 0);
}

JNIEXPORT jlong JNICALL Java_com_galnotro_system_SystemInformation_getFreeStorageMemorySize(JNIEnv *env, jclass cls)
{
    return fact_long("system.flashSize", 0); /* the same as getFlashMemorySize, as its javadoc says */
}

JNIEXPORT jlong JNICALL Java_com_galnotro_system_SystemInformation_getFlashMemoryUsed(JNIEnv *env, jclass cls)
{
    return fact_long("system.flashUsed", 0);
}

JNIEXPORT jlong JNICALL Java_com_galnotro_system_SystemInformation_getFlashMemoryFree(JNIEnv *env, jclass cls)
{
    return fact_long("system.flashSize", 0) - fact_long("system.flashUsed", 0);
}

static int ratio(void)
{
    if (memory_ratio < 0) memory_ratio = fact_int("system.memoryRatio", 50);
    return memory_ratio;
}

JNIEXPORT jint JNICALL Java_com_galnotro_system_SystemInformation_setProgramStorageMemoryRatio(JNIEnv *env, jclass cls, jint percentage)
{
    int changed;
    if (percentage < 0 || percentage > 100) {
        throw_new(env, IAE, "The memory ratio must be a percentage from 0 to 100 (%d).", percentage);
        return 0;
    }
    state_lock();
    changed = ratio() != percentage;
    memory_ratio = percentage;
    state_unlock();
    return changed ? MEM_RATIO_MUST_REBOOT : MEM_RATIO_SUCCESS;
}

JNIEXPORT jobject JNICALL Java_com_galnotro_system_SystemInformation_getSystemInformation(JNIEnv *env, jclass cls)
{
    static const char *keys[][2] = { { "machineType", "system.type" }, { "platformTypeString", "system.platform" },
        { "osVersionString", "system.osVersion" }, { "deviceIdString", "system.id" },
        { "machineNameString", "system.userName" }, { "machineDescriptionString", "system.userDescription" } };
    char text[16];
    jobject props = new_properties(env);
    snprintf(text, sizeof text, "%d", ratio());
    put_property(env, props, "memoryRatio", text);
    for (int i = 0; i < 6; i++)
        if (fact(keys[i][1])) put_property(env, props, keys[i][0], fact(keys[i][1]));
    return props;
}

static int permanent_capacity(JNIEnv *env)
{
    int capacity = fact_int("system.permanentDataCapacity", -1);
    if (capacity < 0) throw_new(env, RTE, "Permanent data is not supported on this machine.");
    return capacity;
}

JNIEXPORT jobject JNICALL Java_com_galnotro_system_SystemInformation_getPermanentDataStatus(JNIEnv *env, jclass cls)
{
    int capacity = permanent_capacity(env);
    jclass status_class;
    jobject status;
    if (capacity < 0) return NULL;
    /* An inner class: built without an outer instance, its fields filled. */
    status_class = (*env)->FindClass(env, "com/galnotro/system/SystemInformation$PermanentDataStatus");
    status = (*env)->AllocObject(env, status_class);
    state_lock();
    set_int_field(env, status, "capacity", capacity);
    set_int_field(env, status, "storedLength", permanent_length);
    (*env)->SetBooleanField(env, status, (*env)->GetFieldID(env, status_class, "locked", "Z"), permanent_locked);
    state_unlock();
    return status;
}

JNIEXPORT jbyteArray JNICALL Java_com_galnotro_system_SystemInformation_getPermanentData(JNIEnv *env, jclass cls)
{
    jbyteArray data = NULL;
    if (permanent_capacity(env) < 0) return NULL;
    state_lock();
    if (permanent_locked) throw_new(env, RTE, "The permanent data is locked.");
    else {
        data = (*env)->NewByteArray(env, permanent_length);
        (*env)->SetByteArrayRegion(env, data, 0, permanent_length, permanent_data);
    }
    state_unlock();
    return data;
}

JNIEXPORT void JNICALL Java_com_galnotro_system_SystemInformation_setPermanentData(JNIEnv *env, jclass cls, jbyteArray data)
{
    int capacity = permanent_capacity(env), length;
    if (capacity < 0) return;
    if (!data) {
        throw_new(env, "java/lang/NullPointerException", "The permanent data array is null.");
        return;
    }
    length = (*env)->GetArrayLength(env, data);
    state_lock();
    if (permanent_locked) throw_new(env, RTE, "The permanent data is locked.");
    else if (length > capacity) throw_new(env, RTE, "%d bytes exceed the permanent data capacity of %d bytes.", length, capacity);
    else {
        permanent_data = realloc(permanent_data, length + 1);
        (*env)->GetByteArrayRegion(env, data, 0, length, permanent_data);
        permanent_length = length;
    }
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_system_SystemInformation_lockPermanentData(JNIEnv *env, jclass cls)
{
    if (permanent_capacity(env) >= 0) permanent_locked = 1;
}
