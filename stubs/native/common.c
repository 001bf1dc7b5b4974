/*
 * Part of the device stand-in (see README): the facts file reader, exception throwing, the
 * [device] log line, the monitors' event queues and the sending of native window events.
 */
#define _GNU_SOURCE
#include "common.h"

#include <ctype.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

static pthread_mutex_t lock = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;
static pthread_cond_t changed = PTHREAD_COND_INITIALIZER;

void state_lock(void) { pthread_mutex_lock(&lock); }
void state_unlock(void) { pthread_mutex_unlock(&lock); }

/* ---- facts ---- */

static char *keys[512], *values[512];
static int nfacts;

static char *trim(char *s)
{
    char *end;
    while (isspace((unsigned char)*s)) s++;
    end = s + strlen(s);
    while (end > s && isspace((unsigned char)end[-1])) *--end = 0;
    return s;
}

__attribute__((constructor)) static void read_facts(void)
{
    const char *path = getenv("PTXSTUB_DEVICE");
    char line[4096];
    FILE *f = fopen(path && *path ? path : "stubs/device.properties", "r");
    if (!f) {
        fprintf(stderr, "[device] no facts file (%s): the device has no parts\n", path ? path : "stubs/device.properties");
        return;
    }
    while (fgets(line, sizeof line, f) && nfacts < 512) {
        char *s = trim(line), *eq = strchr(s, '=');
        if (*s == '#' || !eq) continue;
        *eq = 0;
        keys[nfacts] = strdup(trim(s));
        values[nfacts++] = strdup(trim(eq + 1));
    }
    fclose(f);
}

const char *fact(const char *key)
{
    for (int i = 0; i < nfacts; i++)
        if (!strcmp(keys[i], key)) return values[i];
    return NULL;
}

int fact_int(const char *key, int absent)
{
    const char *v = fact(key);
    return v && *v ? (int)strtol(v, NULL, 0) : absent;
}

long long fact_long(const char *key, long long absent)
{
    const char *v = fact(key);
    return v && *v ? strtoll(v, NULL, 0) : absent;
}

int split(const char *text, char sep, char *buf, char **pieces, int max)
{
    int n = 0;
    char *s = buf;
    if (!text || !*text) return 0;
    strcpy(buf, text);
    while (n < max) {
        char *next = strchr(s, sep);
        if (next) *next = 0;
        pieces[n++] = trim(s);
        if (!next) break;
        s = next + 1;
    }
    return n;
}

/* Parsed list facts, kept for the life of the process since the facts never change. */
struct table {
    const char *key;
    int n, nfields[MAX_ITEMS];
    char *fields[MAX_ITEMS][MAX_FIELDS];
};
static struct table *tables[128];
static int ntables;

int fact_table(const char *key, char *fields[][MAX_FIELDS], int *nfields, int max)
{
    struct table *t = NULL;
    const char *v = fact(key);
    if (!v) return 0;
    state_lock();
    for (int i = 0; i < ntables && !t; i++)
        if (!strcmp(tables[i]->key, key)) t = tables[i];
    if (!t) {
        char *items[MAX_ITEMS];
        t = calloc(1, sizeof *t);
        t->key = strdup(key);
        t->n = split(v, ';', strdup(v), items, MAX_ITEMS);
        for (int i = 0; i < t->n; i++)
            t->nfields[i] = split(items[i], ',', strdup(items[i]), t->fields[i], MAX_FIELDS);
        if (ntables < 128) tables[ntables++] = t;
    }
    state_unlock();
    if (max > t->n) max = t->n;
    memcpy(fields, t->fields, max * sizeof t->fields[0]);
    memcpy(nfields, t->nfields, max * sizeof t->nfields[0]);
    return max;
}

int fact_ints(const char *key, int *out, int max)
{
    const char *v = fact(key);
    char *items[MAX_ITEMS], buf[4096];
    int n;
    if (!v || strlen(v) >= sizeof buf) return 0;
    n = split(v, ';', buf, items, max < MAX_ITEMS ? max : MAX_ITEMS);
    for (int i = 0; i < n; i++) out[i] = (int)strtol(items[i], NULL, 0);
    return n;
}

/* ---- exceptions and the device log ---- */

void throw_new(JNIEnv *env, const char *cls, const char *fmt, ...)
{
    char message[1024];
    va_list args;
    va_start(args, fmt);
    vsnprintf(message, sizeof message, fmt, args);
    va_end(args);
    if (!(*env)->ExceptionCheck(env))
        (*env)->ThrowNew(env, (*env)->FindClass(env, cls), message);
}

void device_log(const char *fmt, ...)
{
    va_list args;
    va_start(args, fmt);
    fputs("[device] ", stdout);
    vprintf(fmt, args);
    fputc('\n', stdout);
    fflush(stdout);
    va_end(args);
}

/* ---- Java helpers ---- */

char *jstr(JNIEnv *env, jstring s)
{
    const char *chars;
    char *copy;
    if (!s) return NULL;
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

jobjectArray new_strings(JNIEnv *env, int n, char **items)
{
    jobjectArray array = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < n; i++) {
        jstring s = (*env)->NewStringUTF(env, items[i]);
        (*env)->SetObjectArrayElement(env, array, i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    return array;
}

jintArray new_ints(JNIEnv *env, int n, const int *items)
{
    jintArray array = (*env)->NewIntArray(env, n);
    (*env)->SetIntArrayRegion(env, array, 0, n, (const jint *)items);
    return array;
}

jobject new_properties(JNIEnv *env)
{
    return new_object(env, "java/util/Properties", "()V");
}

void put_property(JNIEnv *env, jobject props, const char *key, const char *value)
{
    jclass cls = (*env)->GetObjectClass(env, props);
    jmethodID put = (*env)->GetMethodID(env, cls, "setProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
    jstring k = (*env)->NewStringUTF(env, key), v = (*env)->NewStringUTF(env, value ? value : "");
    (*env)->DeleteLocalRef(env, (*env)->CallObjectMethod(env, props, put, k, v));
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, v);
}

jobject new_object(JNIEnv *env, const char *cls, const char *sig, ...)
{
    jclass c = (*env)->FindClass(env, cls);
    jmethodID init;
    jobject obj;
    va_list args;
    if (!c) return NULL;
    init = (*env)->GetMethodID(env, c, "<init>", sig);
    if (!init) return NULL;
    va_start(args, sig);
    obj = (*env)->NewObjectV(env, c, init, args);
    va_end(args);
    (*env)->DeleteLocalRef(env, c);
    return obj;
}

static jfieldID field(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID id = (*env)->GetFieldID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    return id;
}

int get_int_field(JNIEnv *env, jobject obj, const char *name)
{
    return (*env)->GetIntField(env, obj, field(env, obj, name, "I"));
}

void set_int_field(JNIEnv *env, jobject obj, const char *name, int value)
{
    (*env)->SetIntField(env, obj, field(env, obj, name, "I"), value);
}

jobject get_object_field(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
    return (*env)->GetObjectField(env, obj, field(env, obj, name, sig));
}

void set_object_field(JNIEnv *env, jobject obj, const char *name, const char *sig, jobject value)
{
    (*env)->SetObjectField(env, obj, field(env, obj, name, sig), value);
}

/* ---- event queues ---- */

void queue_open(JNIEnv *env, struct event_queue *q)
{
    state_lock();
    while (q->count > 0) {
        (*env)->DeleteGlobalRef(env, q->items[q->head]);
        q->head = (q->head + 1) % MAX_ITEMS;
        q->count--;
    }
    q->open = 1;
    state_unlock();
}

void queue_close(JNIEnv *env, struct event_queue *q)
{
    state_lock();
    q->open = 0;
    pthread_cond_broadcast(&changed);
    state_unlock();
}

void queue_push(JNIEnv *env, struct event_queue *q, jobject event)
{
    state_lock();
    if (q->open && event && q->count < MAX_ITEMS) {
        q->items[(q->head + q->count) % MAX_ITEMS] = (*env)->NewGlobalRef(env, event);
        q->count++;
        pthread_cond_broadcast(&changed);
    }
    state_unlock();
}

static int interrupted(JNIEnv *env)
{
    jclass thread = (*env)->FindClass(env, "java/lang/Thread");
    jobject current = (*env)->CallStaticObjectMethod(env, thread,
            (*env)->GetStaticMethodID(env, thread, "currentThread", "()Ljava/lang/Thread;"));
    jboolean result = (*env)->CallBooleanMethod(env, current, (*env)->GetMethodID(env, thread, "isInterrupted", "()Z"));
    (*env)->DeleteLocalRef(env, current);
    (*env)->DeleteLocalRef(env, thread);
    return result;
}

jobject queue_wait(JNIEnv *env, struct event_queue *q)
{
    jobject event = NULL;
    state_lock();
    while (q->open && q->count == 0 && !interrupted(env)) {
        struct timespec until;
        clock_gettime(CLOCK_REALTIME, &until);
        until.tv_nsec += 20 * 1000000L;
        if (until.tv_nsec >= 1000000000L) {
            until.tv_sec++;
            until.tv_nsec -= 1000000000L;
        }
        pthread_cond_timedwait(&changed, &lock, &until);
    }
    if (q->open && q->count > 0 && !interrupted(env)) {
        jobject global = q->items[q->head];
        q->head = (q->head + 1) % MAX_ITEMS;
        q->count--;
        event = (*env)->NewLocalRef(env, global);
        (*env)->DeleteGlobalRef(env, global);
    }
    state_unlock();
    return event;
}

/* ---- native windows ---- */

void send_window_event(JNIEnv *env, jint handle, jint eventId, jint intParam, jlong longParam)
{
    jclass cls = (*env)->FindClass(env, "com/galnotro/util/nativeWindows/NativeWindowImpl");
    jmethodID send = (*env)->GetStaticMethodID(env, cls, "onNativeWindowEvent", "(IIIJ)Z");
    if (send) (*env)->CallStaticBooleanMethod(env, cls, send, handle, eventId, intParam, longParam);
    (*env)->DeleteLocalRef(env, cls);
}
