/*
 * Part of the device stand-in (see README): the beeper and wave sound of com.galnotro.sound.
 * Nothing is heard: each sound is one [device] line, and synchronous playback lasts as long as
 * the wave would play.
 */
#define _GNU_SOURCE
#include "common.h"
#include "com_galnotro_sound_Beeper.h"
#include "com_galnotro_sound_WaveSound.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define SNDOPT_ASYNCHRONOUS 0x1
#define SNDOPT_SYNCHRONOUS 0x2
#define SNDOPT_LOOP 0x5

/* ---- beeper ---- */

JNIEXPORT jboolean JNICALL Java_com_galnotro_sound_Beeper_hasBeeper(JNIEnv *env, jclass cls)
{
    return fact("beeper.frequencies") != NULL;
}

JNIEXPORT void JNICALL Java_com_galnotro_sound_Beeper_playTone(JNIEnv *env, jclass cls, jint frequency, jint duration, jint volume)
{
    int range[2];
    if (fact_ints("beeper.frequencies", range, 2) < 2) throw_new(env, RTE, "This device has no beeper.");
    else if (volume < 0 || volume > 255) throw_new(env, IAE, "The volume must be between 0 and 255 (%d).", volume);
    else if (frequency < range[0] || frequency > range[1])
        throw_new(env, IAE, "The beeper plays %d to %d Hz, not %d Hz.", range[0], range[1], frequency);
    else device_log("beeper tone %d Hz, %d ms, volume %d", frequency, duration, volume);
}

/* ---- wave sound ---- */

static int volume = -1, repeating;

static unsigned le(const unsigned char *p, int bytes)
{
    unsigned v = 0;
    while (bytes--) v = v << 8 | p[bytes];
    return v;
}

/* Reads a RIFF/WAVE image and plays it: one [device] line, and for synchronous playback a wait
   as long as the wave. Not a wave: IllegalArgumentException. */
static void play(JNIEnv *env, const char *source, const unsigned char *wave, long size, int options)
{
    unsigned channels = 0, rate = 0, bits = 0, byte_rate = 0;
    long data = -1, at = 12, ms;
    if (size < 12 || memcmp(wave, "RIFF", 4) || memcmp(wave + 8, "WAVE", 4)) {
        throw_new(env, IAE, "%s is not a RIFF/WAVE image.", source);
        return;
    }
    while (at + 8 <= size) {
        long length = le(wave + at + 4, 4);
        if (!memcmp(wave + at, "fmt ", 4) && length >= 16 && at + 24 <= size) {
            channels = le(wave + at + 10, 2);
            rate = le(wave + at + 12, 4);
            byte_rate = le(wave + at + 16, 4);
            bits = le(wave + at + 22, 2);
        } else if (!memcmp(wave + at, "data", 4)) {
            data = length < size - at - 8 ? length : size - at - 8;
        }
        at += 8 + length + (length & 1);
    }
    if (!byte_rate || data < 0) {
        throw_new(env, IAE, "%s is not a RIFF/WAVE image: it lacks a format or data chunk.", source);
        return;
    }
    ms = data * 1000 / byte_rate;
    device_log("wave %s: %u channels, %u Hz, %u bits, %ld ms%s", source, channels, rate, bits, ms,
            options == SNDOPT_LOOP ? ", repeating" : options == SNDOPT_SYNCHRONOUS ? "" : ", asynchronous");
    if (options == SNDOPT_SYNCHRONOUS) {
        struct timespec wait = { ms / 1000, ms % 1000 * 1000000L };
        while (nanosleep(&wait, &wait));
    }
}

static int options_valid(JNIEnv *env, int options, int loop)
{
    if (loop ? options == SNDOPT_LOOP : options == SNDOPT_SYNCHRONOUS || options == SNDOPT_ASYNCHRONOUS) return 1;
    throw_new(env, IAE, "Invalid sound option specified (%d).", options);
    return 0;
}

/* Plays a wave file that must exist. */
static void play_file(JNIEnv *env, const char *path, int options)
{
    FILE *f = path ? fopen(path, "rb") : NULL;
    unsigned char *wave;
    long size;
    if (!f) {
        throw_new(env, IAE, "The wave file %s does not exist.", path ? path : "null");
        return;
    }
    fseek(f, 0, SEEK_END);
    size = ftell(f);
    rewind(f);
    wave = malloc(size + 1);
    size = fread(wave, 1, size, f);
    fclose(f);
    play(env, path, wave, size, options);
    free(wave);
}

JNIEXPORT void JNICALL Java_com_galnotro_sound_WaveSound_playWaveFile(JNIEnv *env, jclass cls, jstring name, jint options)
{
    char *path = jstr(env, name);
    if (options_valid(env, options, 0)) play_file(env, path, options);
    free(path);
}

JNIEXPORT void JNICALL Java_com_galnotro_sound_WaveSound_playWaveSystem(JNIEnv *env, jclass cls, jstring name, jint options)
{
    char *file = jstr(env, name), *path = NULL;
    const char *folder = fact("sound.systemFolder");
    if (!file || !*file || strchr(file, '/') || !folder) throw_new(env, IAE, "There is no system sound %s.", file ? file : "null");
    else if (options_valid(env, options, 0) && asprintf(&path, "%s/%s", folder, file) > 0) play_file(env, path, options);
    free(path);
    free(file);
}

JNIEXPORT void JNICALL Java_com_galnotro_sound_WaveSound_playWaveData(JNIEnv *env, jclass cls, jbyteArray data, jint options)
{
    jbyte *wave;
    if (!data) {
        throw_new(env, IAE, "The wave data must not be null.");
        return;
    }
    if (!options_valid(env, options, 0)) return;
    wave = (*env)->GetByteArrayElements(env, data, NULL);
    play(env, "data", (unsigned char *)wave, (*env)->GetArrayLength(env, data), options);
    (*env)->ReleaseByteArrayElements(env, data, wave, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_galnotro_sound_WaveSound_playRepeatingWave(JNIEnv *env, jclass cls, jstring name, jint options)
{
    char *path = jstr(env, name);
    if (options_valid(env, options, 1)) {
        play_file(env, path, options);
        if (!(*env)->ExceptionCheck(env)) repeating = 1;
    }
    free(path);
}

JNIEXPORT void JNICALL Java_com_galnotro_sound_WaveSound_stopRepeatingWave(JNIEnv *env, jclass cls)
{
    if (!repeating) throw_new(env, RTE, "No wave is playing in a loop.");
    else {
        repeating = 0;
        device_log("repeating wave stopped");
    }
}

JNIEXPORT void JNICALL Java_com_galnotro_sound_WaveSound_stopWave(JNIEnv *env, jclass cls)
{
    repeating = 0;
    device_log("wave playback stopped");
}

JNIEXPORT jint JNICALL Java_com_galnotro_sound_WaveSound_getVolume(JNIEnv *env, jclass cls)
{
    if (volume < 0) volume = fact_int("sound.volume", 100);
    return volume;
}

JNIEXPORT void JNICALL Java_com_galnotro_sound_WaveSound_setVolume(JNIEnv *env, jclass cls, jint percent)
{
    if (percent < 0 || percent > 100) throw_new(env, IAE, "The volume must be a percentage from 0 to 100 (%d).", percent);
    else volume = percent;
}
