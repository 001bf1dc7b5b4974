/*
 * Part of the device stand-in (see README): the barcode scanner (Scanner) and the imagers
 * (ImageCaptureDevice, SymageryImager) of com.galnotro.scanner.
 */
#include "common.h"
#include "com_galnotro_scanner_Scanner.h"
#include "com_galnotro_scanner_ImageCaptureDevice.h"
#include "com_galnotro_scanner_SymageryImager.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SCANNER_EVENT "(Lcom/galnotro/scanner/ScannerEvent;)V"
#define ERROR_TIMED_OUT 5
#define IMAGER_EVENT_ID 0xFEED
#define MAX_IMAGERS 16

/* ---- barcode scanner ---- */

static int monitoring, next_code, enabled = -1, settings_read;
static char *setting_names[MAX_ITEMS];
static int setting_values[MAX_ITEMS], setting_count;

static int scanner_present(void)
{
    return fact("scanner.internal") || fact("scanner.external");
}

static int require_scanner(JNIEnv *env)
{
    if (scanner_present()) return 1;
    throw_new(env, RTE, "This device has no scanner.");
    return 0;
}

static void read_settings(void)
{
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS];
    if (settings_read) return;
    settings_read = 1;
    setting_count = fact_table("scanner.settings", f, nf, MAX_ITEMS);
    for (int i = 0; i < setting_count; i++) {
        setting_names[i] = f[i][0];
        setting_values[i] = nf[i] > 1 ? (int)strtol(f[i][1], NULL, 0) : 0;
    }
}

/* The index of a named setting; -1 with IllegalArgumentException where it is unknown. */
static int setting_index(JNIEnv *env, jstring name)
{
    char *n = jstr(env, name);
    int found = -1;
    read_settings();
    for (int i = 0; n && i < setting_count; i++)
        if (!strcmp(setting_names[i], n)) found = i;
    if (found < 0) throw_new(env, IAE, "Unknown scanner setting (%s).", n ? n : "null");
    free(n);
    return found;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_scanner_Scanner_initialize(JNIEnv *env, jclass cls)
{
    monitoring = scanner_present();
    return monitoring;
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_Scanner_cleanup(JNIEnv *env, jclass cls)
{
    monitoring = 0;
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_scanner_Scanner_isSupported(JNIEnv *env, jclass cls)
{
    return scanner_present();
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_scanner_Scanner_isScannerPresent(JNIEnv *env, jclass cls)
{
    return scanner_present();
}

JNIEXPORT jstring JNICALL Java_com_galnotro_scanner_Scanner_getInternalScannerType(JNIEnv *env, jclass cls)
{
    const char *type = fact("scanner.internal");
    return (*env)->NewStringUTF(env, type ? type : "");
}

JNIEXPORT jstring JNICALL Java_com_galnotro_scanner_Scanner_getExternalScannerType(JNIEnv *env, jclass cls)
{
    const char *type = fact("scanner.external");
    return (*env)->NewStringUTF(env, type ? type : "");
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_scanner_Scanner_isScannerEnabled(JNIEnv *env, jclass cls)
{
    if (enabled < 0) enabled = scanner_present() && fact_int("scanner.enabled", 1);
    return enabled;
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_Scanner_setScannerEnabled(JNIEnv *env, jclass cls, jboolean on)
{
    if (require_scanner(env)) enabled = on ? 1 : 0;
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_scanner_Scanner_enumerateScannerSettings(JNIEnv *env, jclass cls)
{
    if (!require_scanner(env)) return NULL;
    read_settings();
    return new_strings(env, setting_count, setting_names);
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_Scanner_setIntegerSetting(JNIEnv *env, jclass cls, jstring name, jint value)
{
    int i;
    if (require_scanner(env) && (i = setting_index(env, name)) >= 0) setting_values[i] = value;
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_Scanner_getIntegerSetting(JNIEnv *env, jclass cls, jstring name)
{
    int i;
    return require_scanner(env) && (i = setting_index(env, name)) >= 0 ? setting_values[i] : 0;
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_Scanner_applySettingChanges(JNIEnv *env, jclass cls)
{
    char line[4096] = "";
    if (!require_scanner(env)) return;
    read_settings();
    for (int i = 0; i < setting_count; i++)
        snprintf(line + strlen(line), sizeof line - strlen(line), " %s=%d", setting_names[i], setting_values[i]);
    device_log("scanner settings applied:%s", line);
}

static void scanner_event(JNIEnv *env, jobject event)
{
    jclass scanner = (*env)->FindClass(env, "com/galnotro/scanner/Scanner");
    if (event && !(*env)->ExceptionCheck(env))
        (*env)->CallStaticVoidMethod(env, scanner, (*env)->GetStaticMethodID(env, scanner, "onScannerEvent", SCANNER_EVENT), event);
    (*env)->DeleteLocalRef(env, event);
    (*env)->DeleteLocalRef(env, scanner);
}

static void imager_trigger(JNIEnv *env, int state);

/* The event that the next code in front of the scanner gives. */
static jobject read_code(JNIEnv *env)
{
    char *f[MAX_ITEMS][MAX_FIELDS], data[4096] = "";
    int nf[MAX_ITEMS], n = fact_table("scanner.codes", f, nf, MAX_ITEMS), i = next_code++;
    jobject barcode;
    if (i >= n) return new_object(env, "com/galnotro/scanner/ScanFailedEvent", "(I)V", ERROR_TIMED_OUT);
    for (int j = 1; j < nf[i]; j++) /* the data may itself hold commas */
        snprintf(data + strlen(data), sizeof data - strlen(data), "%s%s", j > 1 ? "," : "", f[i][j]);
    if (!strcmp(f[i][0], "@single")) return new_object(env, "com/galnotro/scanner/ScanSingleClickEvent", "()V");
    if (!strcmp(f[i][0], "@double"))
        return new_object(env, "com/galnotro/scanner/ScanDoubleClickEvent", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, data));
    barcode = new_object(env, "com/galnotro/scanner/Barcode", "()V");
    set_object_field(env, barcode, "barcode", "Ljava/lang/String;", (*env)->NewStringUTF(env, data));
    set_object_field(env, barcode, "symbology", "Ljava/lang/String;", (*env)->NewStringUTF(env, f[i][0]));
    return new_object(env, "com/galnotro/scanner/BarcodeScannedEvent", "(Lcom/galnotro/scanner/Barcode;)V", barcode);
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_Scanner_scan(JNIEnv *env, jclass cls)
{
    jobject code;
    if (!require_scanner(env)) return;
    if (!Java_com_galnotro_scanner_Scanner_isScannerEnabled(env, cls)) {
        throw_new(env, RTE, "The scanner is disabled.");
        return;
    }
    device_log("scanner trigger pulled");
    imager_trigger(env, 1);
    code = read_code(env);
    if (monitoring) {
        scanner_event(env, new_object(env, "com/galnotro/scanner/ScanTriggerEvent", "(I)V", 1));
        scanner_event(env, code);
        scanner_event(env, new_object(env, "com/galnotro/scanner/ScanTriggerEvent", "(I)V", 0));
    }
    imager_trigger(env, 0);
}

/* ---- imagers ---- */

enum { H, V, AUTO_EXPOSURE, CONTRAST, BRIGHTNESS, EXPOSURE, SUB_SAMPLING, SETTING_COUNT };
enum { MIN_H, MAX_H, MIN_V, MAX_V, MAX_SUB_SAMPLING, MAX_FILE_SIZE, LIMIT_COUNT };

struct imager {
    int used, power, scanning, window;
    int settings[SETTING_COUNT];
    unsigned char *last;
    long last_size;
};

static struct imager imagers[MAX_IMAGERS];

static void imager_trigger(JNIEnv *env, int state)
{
    for (int h = 1; h < MAX_IMAGERS; h++)
        if (imagers[h].used && imagers[h].window)
            send_window_event(env, imagers[h].window, IMAGER_EVENT_ID, state, 0);
}

static int limit(int which)
{
    int limits[LIMIT_COUNT] = { 0 };
    fact_ints("imager.limits", limits, LIMIT_COUNT);
    return limits[which];
}

static void default_settings(struct imager *im)
{
    memset(im->settings, 0, sizeof im->settings);
    fact_ints("imager.defaults", im->settings, SETTING_COUNT);
}

/* The imager of self; NULL with RuntimeException where it is disposed. */
static struct imager *imager_of(JNIEnv *env, jobject self)
{
    int h = get_int_field(env, self, "myDeviceHandle");
    if (h > 0 && h < MAX_IMAGERS && imagers[h].used) return &imagers[h];
    throw_new(env, RTE, "This object has been disposed and is no longer valid.");
    return NULL;
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_scanner_ImageCaptureDevice_enumerateImageCaptureDevicesNative(JNIEnv *env, jclass cls)
{
    char buf[4096], *names[MAX_ITEMS];
    int n = split(fact("imager.names"), ';', buf, names, MAX_ITEMS);
    return new_strings(env, n, names);
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_constructorNative(JNIEnv *env, jobject self, jstring name)
{
    char buf[4096], *names[MAX_ITEMS], *n = jstr(env, name);
    int count = split(fact("imager.names"), ';', buf, names, MAX_ITEMS), known = 0, handle = 0;
    for (int i = 0; n && i < count; i++) known |= !strcmp(names[i], n);
    if (!known) throw_new(env, IAE, "The imager %s does not exist on this device.", n ? n : "null");
    free(n);
    if (!known) return 0;
    state_lock();
    for (int h = 1; h < MAX_IMAGERS && !handle; h++)
        if (!imagers[h].used) {
            memset(&imagers[h], 0, sizeof imagers[h]);
            imagers[h].used = imagers[h].power = 1;
            default_settings(&imagers[h]);
            handle = h;
        }
    state_unlock();
    if (!handle) throw_new(env, RTE, "No more imagers can be opened.");
    return handle;
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_SymageryImager_disposeNative(JNIEnv *env, jobject self, jint handle)
{
    state_lock();
    if (handle > 0 && handle < MAX_IMAGERS) {
        free(imagers[handle].last);
        memset(&imagers[handle], 0, sizeof imagers[handle]);
    }
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_SymageryImager_defaultSettingsNative(JNIEnv *env, jobject self)
{
    struct imager *im = imager_of(env, self);
    if (im) default_settings(im);
}

/* Writes an image to the path of a java.io.File; returns 1, or 0 with RuntimeException. */
static int write_image(JNIEnv *env, jobject file, const unsigned char *image, long size)
{
    jclass cls = (*env)->GetObjectClass(env, file);
    char *path = jstr(env, (*env)->CallObjectMethod(env, file, (*env)->GetMethodID(env, cls, "getPath", "()Ljava/lang/String;")));
    FILE *out = fopen(path, "wb");
    int written = out && fwrite(image, 1, size, out) == (size_t)size;
    if (out) fclose(out);
    if (!written) throw_new(env, RTE, "The image could not be written to %s.", path);
    free(path);
    return written;
}

static void put32(unsigned char *p, unsigned v)
{
    p[0] = v, p[1] = v >> 8, p[2] = v >> 16, p[3] = v >> 24;
}

JNIEXPORT jobject JNICALL Java_com_galnotro_scanner_SymageryImager_captureImageNative(JNIEnv *env, jobject self, jobject file)
{
    struct imager *im = imager_of(env, self);
    int factor, width, height, row;
    long size;
    unsigned char *bmp, grey;
    if (!im) return NULL;
    if (!file) {
        throw_new(env, IAE, "The file specification must not be null.");
        return NULL;
    }
    factor = im->settings[SUB_SAMPLING] > 0 ? im->settings[SUB_SAMPLING] : 1;
    width = im->settings[H] / factor;
    height = im->settings[V] / factor;
    row = (width * 3 + 3) & ~3;
    size = 54 + (long)row * height;
    if (width <= 0 || height <= 0 || size > limit(MAX_FILE_SIZE)) {
        throw_new(env, RTE, "An image of %dx%d does not fit the imager's maximum file size.", width, height);
        return NULL;
    }
    /* A 24-bit uncompressed BMP whose grey level follows the brightness. */
    bmp = calloc(1, size);
    grey = (unsigned char)(im->settings[BRIGHTNESS] * 255 / 100);
    memcpy(bmp, "BM", 2);
    put32(bmp + 2, size);
    put32(bmp + 10, 54);
    put32(bmp + 14, 40);
    put32(bmp + 18, width);
    put32(bmp + 22, height);
    bmp[26] = 1;
    bmp[28] = 24;
    put32(bmp + 34, size - 54);
    for (int y = 0; y < height; y++) memset(bmp + 54 + (long)y * row, grey, width * 3);
    if (!write_image(env, file, bmp, size)) {
        free(bmp);
        return NULL;
    }
    state_lock();
    free(im->last);
    im->last = bmp;
    im->last_size = size;
    state_unlock();
    return new_object(env, "com/galnotro/scanner/ImageCaptureSavedEvent", "(Lcom/galnotro/scanner/ImageCaptureDevice;Ljava/io/File;)V", self, file);
}

JNIEXPORT jobject JNICALL Java_com_galnotro_scanner_SymageryImager_captureLastValidImageNative(JNIEnv *env, jobject self, jobject file)
{
    struct imager *im = imager_of(env, self);
    int written;
    if (!im) return NULL;
    if (!file) {
        throw_new(env, IAE, "The file specification must not be null.");
        return NULL;
    }
    if (!im->last) {
        throw_new(env, RTE, "No image has been captured yet.");
        return NULL;
    }
    state_lock();
    written = write_image(env, file, im->last, im->last_size);
    state_unlock();
    return written ? file : NULL;
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_SymageryImager_setTriggerEventCaptureStateNative(JNIEnv *env, jobject self, jobject window, jint state)
{
    struct imager *im = imager_of(env, self);
    if (!im) return;
    if (state == 1 && window_handle(env, window)) im->window = window_handle(env, window);
    else if (state == 0) im->window = 0;
    else throw_new(env, IAE, "The specified value is not a valid state.");
}

/* Sets one setting of self after checking it against [low, high]. */
static void set_checked(JNIEnv *env, jobject self, int which, int value, int low, int high)
{
    struct imager *im = imager_of(env, self);
    if (!im) return;
    if (value < low || value > high) throw_new(env, IAE, "The value %d is outside [%d-%d].", value, low, high);
    else im->settings[which] = value;
}

static int get_setting(JNIEnv *env, jobject self, int which)
{
    struct imager *im = imager_of(env, self);
    return im ? im->settings[which] : 0;
}

static int get_limit(JNIEnv *env, jobject self, int which)
{
    return imager_of(env, self) ? limit(which) : 0;
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_SymageryImager_setImagerScanningStateNative(JNIEnv *env, jobject self, jint state)
{
    struct imager *im = imager_of(env, self);
    if (!im) return;
    if (state != 0 && state != 1) throw_new(env, IAE, "The specified value is not a valid state.");
    else im->scanning = state;
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getImagerScanningStateNative(JNIEnv *env, jobject self)
{
    struct imager *im = imager_of(env, self);
    return im ? im->scanning : 0;
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_SymageryImager_setHorizontalImageSizeNative(JNIEnv *env, jobject self, jint size)
{
    set_checked(env, self, H, size, limit(MIN_H), limit(MAX_H));
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getHorizontalImageSizeNative(JNIEnv *env, jobject self)
{
    return get_setting(env, self, H);
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getMaximumHorizontalImageSizeNative(JNIEnv *env, jobject self)
{
    return get_limit(env, self, MAX_H);
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getMinimumHorizontalImageSizeNative(JNIEnv *env, jobject self)
{
    return get_limit(env, self, MIN_H);
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_SymageryImager_setVerticalImageSizeNative(JNIEnv *env, jobject self, jint size)
{
    set_checked(env, self, V, size, limit(MIN_V), limit(MAX_V));
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getVerticalImageSizeNative(JNIEnv *env, jobject self)
{
    return get_setting(env, self, V);
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getMaximumVerticalImageSizeNative(JNIEnv *env, jobject self)
{
    return get_limit(env, self, MAX_V);
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getMinimumVerticalImageSizeNative(JNIEnv *env, jobject self)
{
    return get_limit(env, self, MIN_V);
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_SymageryImager_setAutoExposureNative(JNIEnv *env, jobject self, jint on)
{
    set_checked(env, self, AUTO_EXPOSURE, on, 0, 1);
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getAutoExposureNative(JNIEnv *env, jobject self)
{
    return get_setting(env, self, AUTO_EXPOSURE);
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_SymageryImager_setContrastNative(JNIEnv *env, jobject self, jint value)
{
    set_checked(env, self, CONTRAST, value, 0, 100);
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getContrastNative(JNIEnv *env, jobject self)
{
    return get_setting(env, self, CONTRAST);
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_SymageryImager_setBrightnessNative(JNIEnv *env, jobject self, jint value)
{
    set_checked(env, self, BRIGHTNESS, value, 0, 100);
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getBrightnessNative(JNIEnv *env, jobject self)
{
    return get_setting(env, self, BRIGHTNESS);
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_SymageryImager_setExposureTimeNative(JNIEnv *env, jobject self, jint value)
{
    set_checked(env, self, EXPOSURE, value, 0, 100);
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getExposureTimeNative(JNIEnv *env, jobject self)
{
    return get_setting(env, self, EXPOSURE);
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_SymageryImager_setSubSamplingFactorNative(JNIEnv *env, jobject self, jint value)
{
    set_checked(env, self, SUB_SAMPLING, value, 0, limit(MAX_SUB_SAMPLING));
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getSubSamplingFactorNative(JNIEnv *env, jobject self)
{
    return get_setting(env, self, SUB_SAMPLING);
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getMaximumSubSamplingFactorNative(JNIEnv *env, jobject self)
{
    return get_limit(env, self, MAX_SUB_SAMPLING);
}

JNIEXPORT jint JNICALL Java_com_galnotro_scanner_SymageryImager_getMaximumFileSizeNative(JNIEnv *env, jobject self)
{
    return get_limit(env, self, MAX_FILE_SIZE);
}

JNIEXPORT jboolean JNICALL Java_com_galnotro_scanner_SymageryImager_getPowerStateNative(JNIEnv *env, jobject self)
{
    struct imager *im = imager_of(env, self);
    return im ? im->power : 0;
}

JNIEXPORT void JNICALL Java_com_galnotro_scanner_SymageryImager_setPowerStateNative(JNIEnv *env, jobject self, jboolean on)
{
    struct imager *im = imager_of(env, self);
    if (im) im->power = on ? 1 : 0;
}
