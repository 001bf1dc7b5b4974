/*
 * Part of the device stand-in (see README): key remapping of com.galnotro.keyboard, the
 * application's key table of KeyRemapper and the three no-chording RemappingTables.
 */
#include "common.h"
#include "com_galnotro_keyboard_KeyRemapper.h"
#include "com_galnotro_keyboard_nochording_RemappingTable.h"

#include <string.h>

#define MAX_KEYS 512

/* ---- KeyRemapper: the application's key table ---- */

struct key_remapping { int scanCode, modifier, function, data, owner; };

static struct key_remapping app_table[MAX_KEYS];
static int app_count, next_index = 1;

/* The modifier states of the device come from the facts; SK_MOD_ALL and SK_MOD_MAIN are none. */
static int modifier_valid(JNIEnv *env, int modifier)
{
    int valid[MAX_ITEMS], n = fact_ints("keyboard.modifiers", valid, MAX_ITEMS);
    for (int i = 0; i < n; i++)
        if (valid[i] == modifier) return 1;
    throw_new(env, IAE, "Invalid modifier value specified (%d).", modifier);
    return 0;
}

static int find_remapping(int modifier, int scanCode)
{
    for (int i = 0; i < app_count; i++)
        if (app_table[i].modifier == modifier && app_table[i].scanCode == scanCode) return i;
    return -1;
}

JNIEXPORT jint JNICALL Java_com_galnotro_keyboard_KeyRemapper_getObjectIndex(JNIEnv *env, jclass cls)
{
    int index;
    state_lock();
    index = next_index++;
    state_unlock();
    return index;
}

JNIEXPORT void JNICALL Java_com_galnotro_keyboard_KeyRemapper_removeObjectIndex(JNIEnv *env, jclass cls, jint index)
{
    /* An index is never handed out twice, so there is nothing to free. */
}

JNIEXPORT void JNICALL Java_com_galnotro_keyboard_KeyRemapper_addByTable(JNIEnv *env, jclass cls, jint index, jint modifier, jint scanCode, jint function, jint data)
{
    int i;
    if (!modifier_valid(env, modifier)) return;
    state_lock();
    if ((i = find_remapping(modifier, scanCode)) < 0 && app_count < MAX_KEYS) i = app_count++;
    if (i < 0) throw_new(env, RTE, "The application key table is full.");
    else app_table[i] = (struct key_remapping){ scanCode, modifier, function, data, index };
    state_unlock();
}

static void remove_at(int i)
{
    memmove(&app_table[i], &app_table[i + 1], (app_count - i - 1) * sizeof app_table[0]);
    app_count--;
}

JNIEXPORT void JNICALL Java_com_galnotro_keyboard_KeyRemapper_removeByTable(JNIEnv *env, jclass cls, jint modifier, jint scanCode)
{
    int i;
    if (!modifier_valid(env, modifier)) return;
    state_lock();
    if ((i = find_remapping(modifier, scanCode)) >= 0) remove_at(i);
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_keyboard_KeyRemapper_restoreByIndex(JNIEnv *env, jclass cls, jint index)
{
    state_lock();
    for (int i = app_count - 1; i >= 0; i--)
        if (app_table[i].owner == index) remove_at(i);
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_keyboard_KeyRemapper_removeAll(JNIEnv *env, jclass cls)
{
    state_lock();
    app_count = 0;
    state_unlock();
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_keyboard_KeyRemapper_getAllKeyRemappings(JNIEnv *env, jclass cls)
{
    jclass entry = (*env)->FindClass(env, "com/galnotro/keyboard/KeyRemapper$KeyRemapping");
    jobjectArray all;
    state_lock();
    all = (*env)->NewObjectArray(env, app_count, entry, NULL);
    for (int i = 0; i < app_count; i++) {
        /* An inner class: built without an outer instance, its four fields filled. */
        jobject r = (*env)->AllocObject(env, entry);
        set_int_field(env, r, "scanCode", app_table[i].scanCode);
        set_int_field(env, r, "modifier", app_table[i].modifier);
        set_int_field(env, r, "function", app_table[i].function);
        set_int_field(env, r, "data", app_table[i].data);
        (*env)->SetObjectArrayElement(env, all, i, r);
        (*env)->DeleteLocalRef(env, r);
    }
    state_unlock();
    return all;
}

/* ---- RemappingTable: the normal, orange and blue no-chording tables ---- */

struct table_entry { int scanCode, virtualKey, function; };

static struct table_entry tables[3][MAX_KEYS];
static int table_counts[3];

static int table_valid(JNIEnv *env, int type)
{
    if (type >= 0 && type < 3) return 1;
    throw_new(env, IAE, "Invalid remapping table type (%d).", type);
    return 0;
}

static int call_int(JNIEnv *env, jobject obj, const char *method)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    int value = (*env)->CallIntMethod(env, obj, (*env)->GetMethodID(env, cls, method, "()I"));
    (*env)->DeleteLocalRef(env, cls);
    return value;
}

/* Adds or replaces, by scan code and in scan-code order, the entries of a Java array. */
static void add_entries(JNIEnv *env, int type, jobjectArray entries)
{
    int n = entries ? (*env)->GetArrayLength(env, entries) : 0;
    if (!entries) throw_new(env, IAE, "The remapping entries cannot be null.");
    for (int e = 0; e < n && !(*env)->ExceptionCheck(env); e++) {
        jobject entry = (*env)->GetObjectArrayElement(env, entries, e), remapping;
        struct table_entry te;
        struct table_entry *t = tables[type];
        int i;
        if (!entry) {
            throw_new(env, IAE, "A remapping entry cannot be null.");
            break;
        }
        remapping = (*env)->CallObjectMethod(env, entry, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, entry),
                "getRemapping", "()Lcom/galnotro/keyboard/nochording/RemappingTable$Remapping;"));
        te.scanCode = call_int(env, entry, "getScanCode");
        te.virtualKey = call_int(env, remapping, "getVirtualKey");
        te.function = call_int(env, remapping, "getFunction");
        for (i = 0; i < table_counts[type] && t[i].scanCode < te.scanCode; i++);
        if (i < table_counts[type] && t[i].scanCode == te.scanCode) t[i] = te;
        else if (table_counts[type] == MAX_KEYS) throw_new(env, RTE, "The remapping table is full.");
        else {
            memmove(&t[i + 1], &t[i], (table_counts[type] - i) * sizeof t[0]);
            t[i] = te;
            table_counts[type]++;
        }
        (*env)->DeleteLocalRef(env, remapping);
        (*env)->DeleteLocalRef(env, entry);
    }
}

JNIEXPORT void JNICALL Java_com_galnotro_keyboard_nochording_RemappingTable_addKeyboardRemappings(JNIEnv *env, jclass cls, jint type, jobjectArray entries)
{
    if (!table_valid(env, type)) return;
    state_lock();
    add_entries(env, type, entries);
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_keyboard_nochording_RemappingTable_setKeyboardRemappings(JNIEnv *env, jclass cls, jint type, jobjectArray entries)
{
    struct table_entry old[MAX_KEYS];
    int old_count;
    if (!table_valid(env, type)) return;
    state_lock();
    old_count = table_counts[type];
    memcpy(old, tables[type], sizeof old);
    table_counts[type] = 0;
    add_entries(env, type, entries);
    if ((*env)->ExceptionCheck(env)) { /* a refused list leaves the table as it was */
        memcpy(tables[type], old, sizeof old);
        table_counts[type] = old_count;
    }
    state_unlock();
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_keyboard_nochording_RemappingTable_getKeyboardRemappings(JNIEnv *env, jclass cls, jint type)
{
    jclass entry = (*env)->FindClass(env, "com/galnotro/keyboard/nochording/RemappingTable$TableEntry");
    jobjectArray all;
    if (!table_valid(env, type)) return NULL;
    state_lock();
    all = (*env)->NewObjectArray(env, table_counts[type], entry, NULL);
    for (int i = 0; i < table_counts[type]; i++) {
        struct table_entry *t = &tables[type][i];
        jobject remapping = new_object(env, "com/galnotro/keyboard/nochording/RemappingTable$Remapping", "(II)V", t->virtualKey, t->function);
        jobject e = new_object(env, "com/galnotro/keyboard/nochording/RemappingTable$TableEntry",
                "(ILcom/galnotro/keyboard/nochording/RemappingTable$Remapping;)V", t->scanCode, remapping);
        (*env)->SetObjectArrayElement(env, all, i, e);
        (*env)->DeleteLocalRef(env, e);
        (*env)->DeleteLocalRef(env, remapping);
    }
    state_unlock();
    return all;
}

JNIEXPORT void JNICALL Java_com_galnotro_keyboard_nochording_RemappingTable_removeAllKeyboardRemappings(JNIEnv *env, jclass cls, jint type)
{
    if (!table_valid(env, type)) return;
    state_lock();
    table_counts[type] = 0;
    state_unlock();
}

JNIEXPORT void JNICALL Java_com_galnotro_keyboard_nochording_RemappingTable_removeKeyboardRemapping(JNIEnv *env, jclass cls, jint type, jint scanCode)
{
    struct table_entry *t;
    if (!table_valid(env, type)) return;
    t = tables[type];
    state_lock();
    for (int i = 0; i < table_counts[type]; i++)
        if (t[i].scanCode == scanCode) {
            memmove(&t[i], &t[i + 1], (table_counts[type] - i - 1) * sizeof t[0]);
            table_counts[type]--;
            break;
        }
    state_unlock();
}
