/*
 * Part of the device stand-in (see README): the backlight (com.galnotro.backlight) and the
 * display and its orientation (com.galnotro.display).
 */
#include "common.h"
#include "com_galnotro_backlight_BacklightControl.h"
#include "com_galnotro_display_DisplayInformation.h"
#include "com_galnotro_display_Orientation.h"

#include <stdlib.h>

/* ---- backlight ---- */

#define SETTINGS 20
enum { ALWAYSON_LAST = 0x3, DIMTIME_FIRST = 0x4, DIMTIME_LAST = 0x7, INTENSITY_LAST = 0xB, ONTIME_LAST = 0xF };

static int settings[SETTINGS], settings_read;

static int backlight_supported(JNIEnv *env)
{
    if (fact("backlight.settings")) {
        if (!settings_read) {
            fact_ints("backlight.settings", settings, SETTINGS);
            settings_read = 1;
        }
        return 1;
    }
    throw_new(env, RTE, "Backlight control is not supported by this device.");
    return 0;
}

static int setting_known(JNIEnv *env, jint type, int boolean)
{
    if (type >= 0 && type < SETTINGS && (type <= ALWAYSON_LAST) == boolean) return 1;
    throw_new(env, IAE, "Invalid backlight setting type specified (%d).", type);
    return 0;
}

/* The valid-times fact of a dim or on time setting, where the device has one. */
static const char *valid_times(jint type)
{
    if (type <= DIMTIME_LAST) return "backlight.displayDimTimes";
    if (type > INTENSITY_LAST && type <= ONTIME_LAST)
        return (type & 2) ? "backlight.keyboardOnTimes" : "backlight.displayOnTimes";
    return NULL;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_backlight_BacklightControl_isSupported(JNIEnv *env, jclass cls)
{
    return fact("backlight.settings") != NULL;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_backlight_BacklightControl_getBoolSetting(JNIEnv *env, jclass cls, jint type)
{
    return backlight_supported(env) && setting_known(env, type, 1) && settings[type];
}

JNIEXPORT jint JNICALL Java_com_galnotro_backlight_BacklightControl_getSetting(JNIEnv *env, jclass cls, jint type)
{
    return backlight_supported(env) && setting_known(env, type, 0) ? settings[type] : 0;
}

JNIEXPORT void JNICALL Java_com_galnotro_backlight_BacklightControl_setBoolSetting(JNIEnv *env, jclass cls, jint type, jboolean on)
{
    if (backlight_supported(env) && setting_known(env, type, 1)) settings[type] = on ? 1 : 0;
}

JNIEXPORT void JNICALL Java_com_galnotro_backlight_BacklightControl_setSetting(JNIEnv *env, jclass cls, jint type, jint value)
{
    const char *times;
    if (!backlight_supported(env) || !setting_known(env, type, 0)) return;
    if ((times = valid_times(type))) {
        int valid[MAX_ITEMS], n = fact_ints(times, valid, MAX_ITEMS), nearest = n > 0 ? valid[0] : value;
        for (int i = 1; i < n; i++) /* the nearest valid time is stored */
            if (llabs((long long)valid[i] - value) < llabs((long long)nearest - value)) nearest = valid[i];
        settings[type] = nearest;
    } else if (value < 0 || value > 100) {
        throw_new(env, IAE, "The value %d is outside the range 0-100.", value);
    } else {
        settings[type] = value;
    }
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_backlight_BacklightControl_hasDisplayLightSensor(JNIEnv *env, jclass cls)
{
    return fact_int("backlight.displayLightSensor", 0) != 0;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_backlight_BacklightControl_hasKeyboardLightSensor(JNIEnv *env, jclass cls)
{
    return fact_int("backlight.keyboardLightSensor", 0) != 0;
}

static jintArray times_of(JNIEnv *env, const char *key)
{
    int valid[MAX_ITEMS], n;
    if (!backlight_supported(env)) return NULL;
    n = fact_ints(key, valid, MAX_ITEMS);
    return new_ints(env, n, valid);
}

JNIEXPORT jintArray JNICALL Java_com_galnotro_backlight_BacklightControl_getValidDisplayBacklightDimTimes(JNIEnv *env, jclass cls)
{
    return times_of(env, "backlight.displayDimTimes");
}

JNIEXPORT jintArray JNICALL Java_com_galnotro_backlight_BacklightControl_getValidDisplayBacklightOnTimes(JNIEnv *env, jclass cls)
{
    return times_of(env, "backlight.displayOnTimes");
}

JNIEXPORT jintArray JNICALL Java_com_galnotro_backlight_BacklightControl_getValidKeyboardBacklightOnTimes(JNIEnv *env, jclass cls)
{
    return times_of(env, "backlight.keyboardOnTimes");
}

/* ---- display information ---- */

static int touch_enabled = -1;

JNIEXPORT jobject JNICALL Java_com_galnotro_display_DisplayInformation_getDisplayProperties(JNIEnv *env, jclass cls)
{
    char *fields[MAX_ITEMS][MAX_FIELDS];
    int nfields[MAX_ITEMS], n = fact_table("display.properties", fields, nfields, MAX_ITEMS);
    jobject props = new_properties(env);
    for (int i = 0; i < n; i++)
        if (nfields[i] == 2) put_property(env, props, fields[i][0], fields[i][1]);
    return props;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_display_DisplayInformation_isTouchScreen(JNIEnv *env, jclass cls)
{
    return fact_int("display.touchScreen", 0) != 0;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_display_DisplayInformation_getTouchScreenInstalled(JNIEnv *env, jclass cls)
{
    return fact_int("display.touchScreen", 0) != 0;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_display_DisplayInformation_getTouchScreenEnabled(JNIEnv *env, jclass cls)
{
    if (touch_enabled < 0) touch_enabled = fact_int("display.touchScreen", 0) != 0;
    return touch_enabled;
}

JNIEXPORT void JNICALL Java_com_galnotro_display_DisplayInformation_setTouchScreenEnabled(JNIEnv *env, jclass cls, jboolean enable)
{
    if (!fact_int("display.touchScreen", 0)) throw_new(env, RTE, "This device has no touch screen.");
    else touch_enabled = enable ? 1 : 0;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_display_DisplayInformation_isColourDisplay(JNIEnv *env, jclass cls)
{
    return fact_int("display.colour", 0) != 0;
}

JNIEXPORT jint JNICALL Java_com_galnotro_display_DisplayInformation_getMaximumDisplayColours(JNIEnv *env, jclass cls)
{
    return fact_int("display.maximumColours", 2);
}

/* ---- orientation ---- */

static struct event_queue orientation_changes = { .open = 1 };
static int orientation = -1;

static int orientation_supported(JNIEnv *env)
{
    if (fact_int("display.orientationChange", 0)) return 1;
    throw_new(env, RTE, "The requested operation is not supported by this device");
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_display_Orientation_isOrientationChangeSupported(JNIEnv *env, jclass cls)
{
    return fact_int("display.orientationChange", 0) != 0;
}

JNIEXPORT jint JNICALL Java_com_galnotro_display_Orientation_get(JNIEnv *env, jclass cls)
{
    if (!orientation_supported(env)) return 0;
    if (orientation < 0) orientation = fact_int("display.orientation", 0);
    return orientation;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_display_Orientation_set(JNIEnv *env, jclass cls, jint value)
{
    int old = Java_com_galnotro_display_Orientation_get(env, cls);
    if ((*env)->ExceptionCheck(env)) return JNI_FALSE;
    if (value != 0 && value != 1 && value != 2 && value != 4) {
        throw_new(env, IAE, "The specified orientation (%d) is not defined.", value);
        return JNI_FALSE;
    }
    orientation = value;
    if (value != old) queue_push(env, &orientation_changes, new_object(env, "java/lang/Integer", "(I)V", value));
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_display_Orientation_waitForOrientationChange(JNIEnv *env, jclass cls)
{
    return queue_wait(env, &orientation_changes) != NULL;
}
