/*
 * Part of the device stand-in (see README): what the stand-in's C files share. The facts file
 * reader, exception throwing, the [device] log line, the monitors' event queues and the sending
 * of native window events.
 */
#ifndef PTXSTUB_COMMON_H
#define PTXSTUB_COMMON_H

#include <jni.h>
#include <pthread.h>

#define MAX_ITEMS 64
#define MAX_FIELDS 16

/* One lock for all of the stand-in's state. */
void state_lock(void);
void state_unlock(void);

/* Facts: the value of a key, or NULL where the facts lack it. */
const char *fact(const char *key);
int fact_int(const char *key, int absent);
long long fact_long(const char *key, long long absent);
/* Splits text at sep into at most max trimmed pieces that point into a copy kept by the caller
   (buf, at least as long as text); returns the count. An empty or NULL text gives 0. */
int split(const char *text, char sep, char *buf, char **pieces, int max);
/* A list fact: its items (split at ';'), each item's fields split at ','. Returns the item count;
   fields[i][j] is field j of item i, nfields[i] their count. The strings live until exit. */
int fact_table(const char *key, char *fields[][MAX_FIELDS], int *nfields, int max);
/* A list fact of integers, split at ';'. */
int fact_ints(const char *key, int *out, int max);

/* Exceptions: a new one of the class (for example "java/lang/IllegalArgumentException"). */
void throw_new(JNIEnv *env, const char *cls, const char *fmt, ...);
#define IAE "java/lang/IllegalArgumentException"
#define RTE "java/lang/RuntimeException"
#define ISE "java/lang/IllegalStateException"
#define UOE "java/lang/UnsupportedOperationException"

/* One [device] line on standard output. */
void device_log(const char *fmt, ...);

/* Java helpers. jstr returns a malloc'ed UTF-8 copy, or NULL for a null string. */
char *jstr(JNIEnv *env, jstring s);
jobjectArray new_strings(JNIEnv *env, int n, char **items);
jintArray new_ints(JNIEnv *env, int n, const int *items);
jobject new_properties(JNIEnv *env);
void put_property(JNIEnv *env, jobject props, const char *key, const char *value);
jobject new_object(JNIEnv *env, const char *cls, const char *sig, ...);
int get_int_field(JNIEnv *env, jobject obj, const char *name);
void set_int_field(JNIEnv *env, jobject obj, const char *name, int value);
jobject get_object_field(JNIEnv *env, jobject obj, const char *name, const char *sig);
void set_object_field(JNIEnv *env, jobject obj, const char *name, const char *sig, jobject value);

/* A monitor's event queue: initialize opens it, cleanup closes it. A wait returns the next
   event, or NULL when the calling Java thread is interrupted or the queue is closed. */
struct event_queue {
    jobject items[MAX_ITEMS];
    int head, count, open;
};
void queue_open(JNIEnv *env, struct event_queue *q);
void queue_close(JNIEnv *env, struct event_queue *q);
/* Queues an event (a local reference) for an open queue; a closed queue drops it. */
void queue_push(JNIEnv *env, struct event_queue *q, jobject event);
jobject queue_wait(JNIEnv *env, struct event_queue *q);

/* The handle of a NativeWindow (windows.c), 0 for a null or disposed window. */
jint window_handle(JNIEnv *env, jobject window);
/* Sends a native window event to the window with that handle, on the calling thread. */
void send_window_event(JNIEnv *env, jint handle, jint eventId, jint intParam, jlong longParam);

#endif
