/*
 * Part of the device stand-in (see README): the LEDs of com.galnotro.indicators (RealLED).
 */
#include "common.h"
#include "com_galnotro_indicators_RealLED.h"

#include <stdio.h>
#include <string.h>

static int owned[MAX_ITEMS];

/* The LED names from the facts; returns their count. */
static int led_names(char *buf, char **names)
{
    return split(fact("led.names"), ';', buf, names, MAX_ITEMS);
}

/* A per-LED fact, led.NAME.what, split at ','. */
static int led_fact(JNIEnv *env, jobject self, const char *what, char *buf, char **items)
{
    char *names[MAX_ITEMS], key[256], namebuf[4096];
    int number = get_int_field(env, self, "ledNumber");
    int n = led_names(namebuf, names);
    if (number < 0 || number >= n) {
        throw_new(env, RTE, "There is no LED number %d.", number);
        return 0;
    }
    snprintf(key, sizeof key, "led.%s.%s", names[number], what);
    return split(fact(key), ',', buf, items, MAX_ITEMS);
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_indicators_RealLED_deviceHasLEDs(JNIEnv *env, jclass cls)
{
    char buf[4096], *names[MAX_ITEMS];
    return led_names(buf, names) > 0;
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_indicators_RealLED_enumerateLEDs(JNIEnv *env, jclass cls)
{
    char buf[4096], *names[MAX_ITEMS];
    int n = led_names(buf, names);
    return new_strings(env, n, names);
}

static jobjectArray led_list(JNIEnv *env, jobject self, const char *what)
{
    char buf[4096], *items[MAX_ITEMS];
    int n = led_fact(env, self, what, buf, items);
    return (*env)->ExceptionCheck(env) ? NULL : new_strings(env, n, items);
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_indicators_RealLED_getAvailableColours(JNIEnv *env, jobject self)
{
    return led_list(env, self, "colours");
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_indicators_RealLED_getAvailableComponentColours(JNIEnv *env, jobject self)
{
    return led_list(env, self, "components");
}

JNIEXPORT jint JNICALL Java_com_galnotro_indicators_RealLED_getComponentCount(JNIEnv *env, jobject self)
{
    char buf[4096], *items[MAX_ITEMS];
    return led_fact(env, self, "components", buf, items);
}

static jstring led_text(JNIEnv *env, jobject self, const char *what)
{
    char buf[4096], *items[MAX_ITEMS];
    int n = led_fact(env, self, what, buf, items);
    return n ? (*env)->NewStringUTF(env, items[0]) : NULL;
}

JNIEXPORT jstring JNICALL Java_com_galnotro_indicators_RealLED_getDefaultOnColour(JNIEnv *env, jobject self)
{
    return led_text(env, self, "on");
}

JNIEXPORT jstring JNICALL Java_com_galnotro_indicators_RealLED_getDefaultOffColour(JNIEnv *env, jobject self)
{
    return led_text(env, self, "off");
}

JNIEXPORT void JNICALL Java_com_galnotro_indicators_RealLED_takeLEDOwnership(JNIEnv *env, jobject self, jint number)
{
    char buf[4096], *names[MAX_ITEMS];
    int n = led_names(buf, names);
    state_lock();
    if (number < 0 || number >= n) throw_new(env, RTE, "There is no LED number %d.", number);
    else if (owned[number]) throw_new(env, RTE, "The LED %s is already owned.", names[number]);
    else owned[number] = 1;
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_indicators_RealLED_releaseLEDOwnership(JNIEnv *env, jobject self, jint number)
{
    state_lock();
    if (number >= 0 && number < MAX_ITEMS) owned[number] = 0;
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_indicators_RealLED_setLED(JNIEnv *env, jobject self, jint oldValue, jint newValue)
{
    char buf[4096], namebuf[4096], *colours[MAX_ITEMS], *names[MAX_ITEMS];
    int number = get_int_field(env, self, "ledNumber");
    int n = led_fact(env, self, "colours", buf, colours);
    if ((*env)->ExceptionCheck(env)) return;
    led_names(namebuf, names);
    state_lock();
    if (!owned[number]) throw_new(env, RTE, "The LED %s is not owned.", names[number]);
    else if (newValue < 0 || newValue >= n) throw_new(env, IAE, "The LED %s has no colour %d.", names[number], newValue);
    else device_log("LED %s colour %s", names[number], colours[newValue]);
    state_unlock();
}
