/*
 * Part of the device stand-in (see README): battery information and power management of
 * com.galnotro.power.
 */
#include "common.h"
#include "com_galnotro_power_BatteryInformation.h"
#include "com_galnotro_power_PowerManagement.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* ---- battery readings ---- */

enum { STATUS, PERCENT, LIFETIME, FULL_LIFETIME };

/* A reading of battery.main or battery.backup; throws where the device has no battery. */
static int reading(JNIEnv *env, const char *battery, int which)
{
    int values[4] = { 0, 0, -1, -1 };
    if (!fact("battery.main")) {
        throw_new(env, RTE, "This device does not report battery information.");
        return 0;
    }
    fact_ints(battery, values, 4);
    return values[which];
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_power_BatteryInformation_isSupported(JNIEnv *env, jclass cls)
{
    return fact("battery.main") != NULL;
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_BatteryInformation_getMainBatteryStatus(JNIEnv *env, jclass cls)
{
    return reading(env, "battery.main", STATUS);
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_BatteryInformation_getMainBatteryPercentageCapacity(JNIEnv *env, jclass cls)
{
    return reading(env, "battery.main", PERCENT);
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_BatteryInformation_getMainBatteryLifetime(JNIEnv *env, jclass cls)
{
    return reading(env, "battery.main", LIFETIME);
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_BatteryInformation_getMainBatteryFullLifetime(JNIEnv *env, jclass cls)
{
    return reading(env, "battery.main", FULL_LIFETIME);
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_BatteryInformation_getBackupBatteryStatus(JNIEnv *env, jclass cls)
{
    return reading(env, "battery.backup", STATUS);
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_BatteryInformation_getBackupBatteryPercentageCapacity(JNIEnv *env, jclass cls)
{
    return reading(env, "battery.backup", PERCENT);
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_BatteryInformation_getBackupBatteryLifetime(JNIEnv *env, jclass cls)
{
    return reading(env, "battery.backup", LIFETIME);
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_BatteryInformation_getBackupBatteryFullLifetime(JNIEnv *env, jclass cls)
{
    return reading(env, "battery.backup", FULL_LIFETIME);
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_BatteryInformation_getCurrentConsumption(JNIEnv *env, jclass cls)
{
    reading(env, "battery.main", STATUS); /* throws where there is no battery */
    return fact_int("battery.consumption", 0);
}

static const char *readings[] = { "acLineStatus", "batteryStatus", "batteryPercentCapacity", "batteryLifeTime",
    "batteryFullLifeTime", "backupBatteryStatus", "backupBatteryPercentCapacity", "backupBatteryLifeTime",
    "backupBatteryFullLifeTime" };

/* The readings in the order of the names above; 0 where the device has no battery. */
static int all_readings(JNIEnv *env, int *values)
{
    values[0] = fact_int("power.ac", -1);
    for (int i = 0; i < 4; i++) {
        values[1 + i] = reading(env, "battery.main", i);
        values[5 + i] = reading(env, "battery.backup", i);
    }
    return !(*env)->ExceptionCheck(env);
}

JNIEXPORT jobject JNICALL Java_com_galnotro_power_BatteryInformation_getBatteryInformation(JNIEnv *env, jclass cls)
{
    int values[9];
    char text[32];
    jobject props;
    if (!all_readings(env, values)) return NULL;
    props = new_properties(env);
    for (int i = 0; i < 9; i++) {
        snprintf(text, sizeof text, "%d", values[i]);
        put_property(env, props, readings[i], text);
    }
    return props;
}

static struct event_queue battery_events;

JNIEXPORT jboolean JNICALL Java_com_galnotro_power_BatteryInformation_initialize(JNIEnv *env, jclass cls)
{
    int values[9];
    jobject event;
    if (!fact("battery.main")) return JNI_FALSE; /* no battery: the monitor ends at once */
    queue_open(env, &battery_events);
    all_readings(env, values);
    /* The device announces its present readings to a new monitor. */
    event = new_object(env, "com/galnotro/power/BatteryInformationEvent", "(Ljava/lang/String;)V",
            (*env)->NewStringUTF(env, "BatteryInformation"));
    for (int i = 0; i < 9; i++) set_int_field(env, event, readings[i], values[i]);
    queue_push(env, &battery_events, event);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_galnotro_power_BatteryInformation_cleanup(JNIEnv *env, jclass cls)
{
    queue_close(env, &battery_events);
}

JNIEXPORT jobject JNICALL Java_com_galnotro_power_BatteryInformation_waitForBatteryInformationEvent(JNIEnv *env, jclass cls)
{
    return queue_wait(env, &battery_events);
}

/* ---- power management ---- */

static struct event_queue power_events;
static int threshold = -1, keyguard = -1, state_read;
static int wakeup_keys[MAX_ITEMS], wakeup_count;
static int reset_keys[4];

/* Timeouts: per power source, the user-idle, system-idle and suspend timeout. */
static const char *timeout_kinds[] = { "userIdleTimeouts", "systemIdleTimeouts", "suspendTimeouts" };
static int timeouts[MAX_ITEMS][3], timeouts_set[MAX_ITEMS][3];

static void read_power_state(void)
{
    int enabled[4], n;
    if (state_read) return;
    threshold = fact_int("power.batterySuspendThreshold", 10);
    keyguard = fact_int("power.keyguard", 0);
    wakeup_count = fact_ints("power.wakeupKeys", wakeup_keys, MAX_ITEMS);
    n = fact_ints("power.resetKeys", enabled, 4);
    for (int i = 0; i < n; i++)
        if (enabled[i] >= 1 && enabled[i] <= 3) reset_keys[enabled[i]] = 1;
    state_read = 1;
}

/* The index of a power source id in the facts; -1 with an exception where it is unknown. */
static int source_index(JNIEnv *env, jstring id)
{
    char buf[4096], *sources[MAX_ITEMS], *name = jstr(env, id);
    int n = split(fact("power.sources"), ';', buf, sources, MAX_ITEMS), found = -1;
    for (int i = 0; name && i < n; i++)
        if (!strcmp(sources[i], name)) found = i;
    if (found < 0) throw_new(env, IAE, "Unknown power source (%s).", name ? name : "null");
    free(name);
    return found;
}

/* The valid timeouts of a kind for a source, whose index goes to *source; returns their count, or
   -1 for an unknown source. */
static int valid_timeouts(JNIEnv *env, jstring id, int kind, int *valid, int *source)
{
    char buf[4096], *sources[MAX_ITEMS], key[256];
    if ((*source = source_index(env, id)) < 0) return -1;
    split(fact("power.sources"), ';', buf, sources, MAX_ITEMS);
    snprintf(key, sizeof key, "power.%s.%s", sources[*source], timeout_kinds[kind]);
    return fact_ints(key, valid, MAX_ITEMS);
}

static jintArray get_valid(JNIEnv *env, jstring id, int kind)
{
    int valid[MAX_ITEMS], source, n = valid_timeouts(env, id, kind, valid, &source);
    return n < 0 ? NULL : new_ints(env, n, valid);
}

/* A timeout starts as the first valid one of its source. */
static jint get_timeout(JNIEnv *env, jstring id, int kind)
{
    int valid[MAX_ITEMS], source, n = valid_timeouts(env, id, kind, valid, &source);
    if (n < 0) return 0;
    return timeouts_set[source][kind] ? timeouts[source][kind] : n > 0 ? valid[0] : 0;
}

static void set_timeout(JNIEnv *env, jstring id, int kind, jint timeout)
{
    int valid[MAX_ITEMS], source, n = valid_timeouts(env, id, kind, valid, &source);
    if (n < 0) return;
    for (int i = 0; i < n; i++)
        if (valid[i] == timeout) {
            timeouts[source][kind] = timeout;
            timeouts_set[source][kind] = 1;
            return;
        }
    throw_new(env, IAE, "The timeout %d is not a valid %s of this power source.", timeout, timeout_kinds[kind]);
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_power_PowerManagement_isExternalPowerPresent(JNIEnv *env, jclass cls)
{
    return fact_int("power.ac", 0) == 1;
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_power_PowerManagement_enumeratePowerSources(JNIEnv *env, jclass cls)
{
    char buf[4096], *sources[MAX_ITEMS];
    int n = split(fact("power.sources"), ';', buf, sources, MAX_ITEMS);
    return new_strings(env, n, sources);
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_power_PowerManagement_suspend(JNIEnv *env, jclass cls)
{
    jstring source = (*env)->NewStringUTF(env, "PowerManagement");
    device_log("suspend requested");
    queue_push(env, &power_events, new_object(env, "com/galnotro/power/TransitionPowerManagementEvent",
            "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;)V", source,
            (*env)->NewStringUTF(env, "Transition to suspended"), (*env)->NewStringUTF(env, "suspended")));
    queue_push(env, &power_events, new_object(env, "com/galnotro/power/ResumePowerManagementEvent",
            "(Ljava/lang/Object;Ljava/lang/String;)V", source, (*env)->NewStringUTF(env, "Resumed")));
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_power_PowerManagement_coldBoot(JNIEnv *env, jclass cls)
{
    device_log("cold boot requested");
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_power_PowerManagement_warmBoot(JNIEnv *env, jclass cls)
{
    device_log("warm boot requested");
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_PowerManagement_getBatterySuspendThreshold(JNIEnv *env, jclass cls)
{
    read_power_state();
    return threshold;
}

JNIEXPORT void JNICALL Java_com_galnotro_power_PowerManagement_setBatterySuspendThreshold(JNIEnv *env, jclass cls, jint level)
{
    read_power_state();
    if (level < 0 || level > 100) throw_new(env, IAE, "The battery suspend threshold must be 0-100 (%d).", level);
    else threshold = level;
}

JNIEXPORT jintArray JNICALL Java_com_galnotro_power_PowerManagement_getValidUserIdleTimeouts(JNIEnv *env, jclass cls, jstring id)
{
    return get_valid(env, id, 0);
}

JNIEXPORT jintArray JNICALL Java_com_galnotro_power_PowerManagement_getValidSystemIdleTimeouts(JNIEnv *env, jclass cls, jstring id)
{
    return get_valid(env, id, 1);
}

JNIEXPORT jintArray JNICALL Java_com_galnotro_power_PowerManagement_getValidSuspendTimeouts(JNIEnv *env, jclass cls, jstring id)
{
    return get_valid(env, id, 2);
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_PowerManagement_getUserIdleTimeout(JNIEnv *env, jclass cls, jstring id)
{
    return get_timeout(env, id, 0);
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_PowerManagement_getSystemIdleTimeout(JNIEnv *env, jclass cls, jstring id)
{
    return get_timeout(env, id, 1);
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_PowerManagement_getSuspendTimeout(JNIEnv *env, jclass cls, jstring id)
{
    return get_timeout(env, id, 2);
}

JNIEXPORT void JNICALL Java_com_galnotro_power_PowerManagement_setUserIdleTimeout(JNIEnv *env, jclass cls, jstring id, jint timeout)
{
    set_timeout(env, id, 0, timeout);
}

JNIEXPORT void JNICALL Java_com_galnotro_power_PowerManagement_setSystemIdleTimeout(JNIEnv *env, jclass cls, jstring id, jint timeout)
{
    set_timeout(env, id, 1, timeout);
}

JNIEXPORT void JNICALL Java_com_galnotro_power_PowerManagement_setSuspendTimeout(JNIEnv *env, jclass cls, jstring id, jint timeout)
{
    set_timeout(env, id, 2, timeout);
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_power_PowerManagement_getWakeupKey(JNIEnv *env, jclass cls, jint keycode)
{
    read_power_state();
    for (int i = 0; i < wakeup_count; i++)
        if (wakeup_keys[i] == keycode) return JNI_TRUE;
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_galnotro_power_PowerManagement_setWakeupKey(JNIEnv *env, jclass cls, jint keycode, jboolean enable)
{
    int i;
    read_power_state();
    for (i = 0; i < wakeup_count && wakeup_keys[i] != keycode; i++);
    if (enable && i == wakeup_count && wakeup_count < MAX_ITEMS) wakeup_keys[wakeup_count++] = keycode;
    else if (!enable && i < wakeup_count) wakeup_keys[i] = wakeup_keys[--wakeup_count];
}

static int reset_key_valid(JNIEnv *env, jint key)
{
    if (key >= 1 && key <= 3) return 1;
    throw_new(env, IAE, "Unknown reset key (%d).", key);
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_power_PowerManagement_getResetKeyEnable(JNIEnv *env, jclass cls, jint key)
{
    read_power_state();
    return reset_key_valid(env, key) && reset_keys[key];
}

JNIEXPORT void JNICALL Java_com_galnotro_power_PowerManagement_setResetKeyEnable(JNIEnv *env, jclass cls, jint key, jboolean enable)
{
    read_power_state();
    if (reset_key_valid(env, key)) reset_keys[key] = enable ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_galnotro_power_PowerManagement_getPowerOnKeyguard(JNIEnv *env, jclass cls)
{
    read_power_state();
    return keyguard;
}

JNIEXPORT void JNICALL Java_com_galnotro_power_PowerManagement_setPowerOnKeyguard(JNIEnv *env, jclass cls, jint value)
{
    read_power_state();
    if (value != 0 && value != 1) throw_new(env, IAE, "Unknown power-on keyguard (%d).", value);
    else keyguard = value;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_power_PowerManagement_initialize(JNIEnv *env, jclass cls)
{
    jboolean ac = fact_int("power.ac", 0) == 1;
    queue_open(env, &power_events);
    /* The device announces its present power status to a new monitor. */
    queue_push(env, &power_events, new_object(env, "com/galnotro/power/StatusChangePowerManagementEvent",
            "(Ljava/lang/Object;Ljava/lang/String;Z)V", (*env)->NewStringUTF(env, "PowerManagement"),
            (*env)->NewStringUTF(env, ac ? "Using AC power" : "Using battery power"), ac));
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_galnotro_power_PowerManagement_cleanup(JNIEnv *env, jclass cls)
{
    queue_close(env, &power_events);
}

JNIEXPORT jobject JNICALL Java_com_galnotro_power_PowerManagement_waitForPowerManagementEvent(JNIEnv *env, jclass cls)
{
    return queue_wait(env, &power_events);
}
