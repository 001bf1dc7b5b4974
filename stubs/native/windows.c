/*
 * Part of the device stand-in (see README): the native windows of
 * com.galnotro.util.nativeWindows, to which the stand-in's other parts send window events.
 */
#include "common.h"
#include "com_galnotro_util_nativeWindows_NativeWindowImpl.h"

#include <stdlib.h>

#define MAX_WINDOWS 1024

static char *windows[MAX_WINDOWS]; /* the name of each live window, by handle */

JNIEXPORT jint JNICALL Java_com_galnotro_util_nativeWindows_NativeWindowImpl_nativeConstructor(JNIEnv *env, jobject self, jstring name)
{
    char *n = jstr(env, name);
    jint handle = 0;
    if (!n || !*n) {
        throw_new(env, IAE, "The window name cannot be null or empty.");
        free(n);
        return 0;
    }
    state_lock();
    for (int h = 1; h < MAX_WINDOWS && !handle; h++)
        if (!windows[h]) {
            windows[h] = n;
            handle = h;
        }
    state_unlock();
    if (!handle) {
        throw_new(env, RTE, "No native window is free.");
        free(n);
    }
    return handle;
}

JNIEXPORT void JNICALL Java_com_galnotro_util_nativeWindows_NativeWindowImpl_nativeDestructor(JNIEnv *env, jobject self, jint handle)
{
    state_lock();
    if (handle > 0 && handle < MAX_WINDOWS) {
        free(windows[handle]);
        windows[handle] = NULL;
    }
    state_unlock();
}

jint window_handle(JNIEnv *env, jobject window)
{
    jint handle = window ? get_int_field(env, window, "myNativeWindowHandle") : 0;
    return handle > 0 && handle < MAX_WINDOWS && windows[handle] ? handle : 0;
}
