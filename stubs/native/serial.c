/*
 * Part of the device stand-in (see README): the serial ports of com.galnotro.serial
 * (SerialPorts), and Bluetooth pairing of com.galnotro.system (Bluetooth), which adds and
 * removes serial ports.
 */
#include "common.h"
#include "com_galnotro_serial_SerialPorts.h"
#include "com_galnotro_system_Bluetooth.h"

#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define PORTLOC_ON_DEVICE 1

struct port { char name[64], description[256], address[13]; int location; };

static struct port ports[MAX_ITEMS];
static int port_count, ports_read;
static struct event_queue port_events;

static void read_ports(void)
{
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS], n;
    if (ports_read) return;
    ports_read = 1;
    n = fact_table("serial.ports", f, nf, MAX_ITEMS);
    for (int i = 0; i < n; i++) {
        struct port *p = &ports[port_count++];
        snprintf(p->name, sizeof p->name, "%s", f[i][0]);
        snprintf(p->description, sizeof p->description, "%s", nf[i] > 1 ? f[i][1] : "");
        p->location = nf[i] > 2 ? atoi(f[i][2]) : -1;
    }
}

/* The port of that name; NULL with IllegalArgumentException where there is none. */
static struct port *find_port(JNIEnv *env, jstring name)
{
    char *n = jstr(env, name);
    struct port *found = NULL;
    read_ports();
    for (int i = 0; n && i < port_count; i++)
        if (!strcmp(ports[i].name, n)) found = &ports[i];
    if (!found) throw_new(env, IAE, "Unknown serial port (%s).", n ? n : "null");
    free(n);
    return found;
}

JNIEXPORT void JNICALL Java_com_galnotro_serial_SerialPorts_initialize(JNIEnv *env, jclass cls)
{
    read_ports();
    queue_open(env, &port_events);
}

JNIEXPORT jobjectArray JNICALL Java_com_galnotro_serial_SerialPorts_enumeratePorts(JNIEnv *env, jclass cls)
{
    char *names[MAX_ITEMS];
    jobjectArray result;
    state_lock();
    read_ports();
    for (int i = 0; i < port_count; i++) names[i] = ports[i].name;
    result = new_strings(env, port_count, names);
    state_unlock();
    return result;
}

JNIEXPORT jstring JNICALL Java_com_galnotro_serial_SerialPorts_getPortDescription(JNIEnv *env, jclass cls, jstring name)
{
    struct port *p;
    jstring description = NULL;
    state_lock();
    if ((p = find_port(env, name))) description = (*env)->NewStringUTF(env, p->description);
    state_unlock();
    return description;
}

JNIEXPORT jint JNICALL Java_com_galnotro_serial_SerialPorts_getPortLocation(JNIEnv *env, jclass cls, jstring name)
{
    struct port *p;
    jint location = 0;
    state_lock();
    if ((p = find_port(env, name))) location = p->location;
    state_unlock();
    return location;
}

JNIEXPORT jobject JNICALL Java_com_galnotro_serial_SerialPorts_waitForSerialPortEvent(JNIEnv *env, jclass cls)
{
    return queue_wait(env, &port_events);
}

/* ---- Bluetooth pairing ---- */

/* Checks a 12-digit hexadecimal address; returns 1, or 0 with IllegalArgumentException. */
static int address_valid(JNIEnv *env, const char *address)
{
    int ok = address && strlen(address) == 12;
    for (int i = 0; ok && i < 12; i++) ok = isxdigit((unsigned char)address[i]);
    if (!ok) throw_new(env, IAE, "The Bluetooth address must be 12 hexadecimal characters (%s).", address ? address : "null");
    return ok;
}

static void queue_port_event(JNIEnv *env, const char *cls, const char *port)
{
    queue_push(env, &port_events, new_object(env, cls, "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, port)));
}

/* Pairs the device in range that the address, or else the name, selects: it gets a new port. */
static void pair(JNIEnv *env, jstring jaddress, jstring jname, jstring jpasskey)
{
    char *address = jstr(env, jaddress), *name = jstr(env, jname), *passkey = jstr(env, jpasskey);
    char *f[MAX_ITEMS][MAX_FIELDS];
    int nf[MAX_ITEMS], n = fact_table("bluetooth.devices", f, nf, MAX_ITEMS), found = -1, by_address = address && *address;
    if (by_address && !address_valid(env, address)) goto done;
    if (!passkey || !*passkey) {
        throw_new(env, IAE, "The passkey must not be empty.");
        goto done;
    }
    for (int i = 0; i < n; i++)
        if (nf[i] > 1 && (by_address ? !strcasecmp(f[i][0], address) : name && !strcmp(f[i][1], name))) found = i;
    if (found < 0) {
        throw_new(env, IAE, "The Bluetooth device %s is not discoverable.", by_address ? address : name ? name : "null");
        goto done;
    }
    state_lock();
    read_ports();
    for (int i = 0; found >= 0 && i < port_count; i++)
        if (!strcasecmp(ports[i].address, f[found][0])) found = -1; /* already paired */
    if (found >= 0 && port_count < MAX_ITEMS) {
        struct port *p = &ports[port_count];
        int number = 1;
        for (int i = 0; i < port_count; i++) /* one above the highest COM number */
            if (!strncmp(ports[i].name, "COM", 3) && atoi(ports[i].name + 3) >= number) number = atoi(ports[i].name + 3) + 1;
        snprintf(p->name, sizeof p->name, "COM%d", number);
        snprintf(p->description, sizeof p->description, "Bluetooth serial port: %s (%s)", f[found][1], f[found][0]);
        snprintf(p->address, sizeof p->address, "%s", f[found][0]);
        p->location = PORTLOC_ON_DEVICE;
        port_count++;
        queue_port_event(env, "com/galnotro/serial/SerialPortAttachedEvent", p->name);
    }
    state_unlock();
done:
    free(address);
    free(name);
    free(passkey);
}

JNIEXPORT void JNICALL Java_com_galnotro_system_Bluetooth_pairSerialProfileDevice(JNIEnv *env, jobject self, jstring address, jstring name, jstring passkey)
{
    pair(env, address, name, passkey);
}

JNIEXPORT void JNICALL Java_com_galnotro_system_Bluetooth_pairSerialProfileScanner(JNIEnv *env, jobject self, jstring address, jstring name, jstring passkey)
{
    pair(env, address, name, passkey);
}

JNIEXPORT void JNICALL Java_com_galnotro_system_Bluetooth_unpairSerialProfileDevice(JNIEnv *env, jobject self, jstring jaddress)
{
    char *address = jstr(env, jaddress);
    int found = -1;
    if (address_valid(env, address)) {
        state_lock();
        for (int i = 0; i < port_count; i++)
            if (!strcasecmp(ports[i].address, address)) found = i;
        if (found < 0) throw_new(env, IAE, "The Bluetooth device %s is not paired.", address);
        else {
            queue_port_event(env, "com/galnotro/serial/SerialPortDetachedEvent", ports[found].name);
            memmove(&ports[found], &ports[found + 1], (--port_count - found) * sizeof ports[0]);
        }
        state_unlock();
    }
    free(address);
}
