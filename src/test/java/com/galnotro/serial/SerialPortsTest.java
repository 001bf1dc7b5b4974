/*
 * Exercises the serial port registry against a device whose fitted ports, COM1 and COM2, stay
 * listed while Bluetooth pairings add and remove further ports. Each change test registers a
 * listener that pushes events onto a blocking queue, so the test thread can wait for the monitor's
 * callbacks with a bounded poll instead of sleeping. Listeners are deregistered in finally blocks,
 * and afterwards Monitors.gone must report that nothing is left running for SerialPorts.
 */
package com.galnotro.serial;

import static org.junit.Assert.*;

import com.galnotro.Monitors;
import com.galnotro.system.Bluetooth;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class SerialPortsTest {

    @Test
    public void listsTheFittedPorts() {
        assertArrayEquals(new String[] {"COM1", "COM2"}, SerialPorts.enumeratePorts());
        assertEquals("Serial port on the docking station", SerialPorts.getPortDescription("COM2"));
        assertEquals(SerialPorts.PORTLOC_ON_DEVICE, SerialPorts.getPortLocation("COM1"));
        try {
            // An unknown name must raise IllegalArgumentException rather than return some location
            // value.
            SerialPorts.getPortLocation("COM9");
            fail("an unknown port was found");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void pairingAddsAPortAndUnpairingRemovesIt() throws InterruptedException {
        // Events arrive on another thread, so a thread-safe queue carries them back; poll with a
        // timeout returns null if nothing comes within five seconds.
        final BlockingQueue<SerialPortChangeEvent> heard = new LinkedBlockingQueue<SerialPortChangeEvent>();
        SerialPortChangeListener listener = new SerialPortChangeListener() {
            public void onSerialPortChangeEvent(SerialPortChangeEvent event) {
                heard.add(event);
            }
        };
        Bluetooth bluetooth = new Bluetooth();
        SerialPorts.registerPortChangeListener(listener);
        try {
            // Pairing by name alone, with a null address, is expected to yield the first port
            // after the fitted ones, COM3.
            bluetooth.pairSerialProfileDevice(null, "Ring Scanner", "1234");
            SerialPortChangeEvent attached = heard.poll(5, TimeUnit.SECONDS);
            assertTrue(attached instanceof SerialPortAttachedEvent);
            String port = (String) attached.getSource();
            assertEquals("COM3", port);
            assertTrue(SerialPorts.getPortDescription(port).contains("Ring Scanner"));

            bluetooth.pairSerialProfileDevice("00A0961122BB", null, "1234");
            assertEquals("COM4", heard.poll(5, TimeUnit.SECONDS).getSource());
            // No poll follows this pairing: unpairing the same address below detaches COM3, and
            // the next event taken must be that detach, so re-pairing this device must add no port
            // and fire no event.
            bluetooth.pairSerialProfileDevice("0012F3A4B5C6", null, "1234");
            assertArrayEquals(new String[] {"COM1", "COM2", "COM3", "COM4"}, SerialPorts.enumeratePorts());

            // The lowercase address must match the uppercase one used when pairing.
            bluetooth.unpairSerialProfileDevice("0012f3a4b5c6");
            SerialPortChangeEvent detached = heard.poll(5, TimeUnit.SECONDS);
            assertTrue(detached instanceof SerialPortDetachedEvent);
            assertEquals(port, detached.getSource());
            bluetooth.unpairSerialProfileDevice("00A0961122BB");
            assertEquals("COM4", heard.poll(5, TimeUnit.SECONDS).getSource());
            // Nothing may be left beyond the four events already polled.
            assertTrue(heard.isEmpty());
            assertEquals(2, SerialPorts.enumeratePorts().length);
        } finally {
            SerialPorts.deregisterPortChangeListener(listener);
        }
        assertTrue(Monitors.gone("com.galnotro.serial.SerialPorts"));

        try {
            bluetooth.pairSerialProfileDevice("0x12F3A4B5C6", null, "1234");
            fail("a malformed address was accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The address is well formed, so this refusal rests on the device not being in range.
            bluetooth.pairSerialProfileDevice("00112233AABB", null, "1234");
            fail("a device out of range was paired");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // This address was already unpaired above.
            bluetooth.unpairSerialProfileDevice("00A0961122BB");
            fail("a device that is not paired was unpaired");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aMonitorThatOutlivesItsStopLeavesItsSuccessorStoppable() throws InterruptedException {
        // The test thread holds gate's monitor, so the slow listener, once entered, blocks on its
        // empty synchronized block until the test thread leaves its own.
        final Object gate = new Object();
        final BlockingQueue<Thread> held = new LinkedBlockingQueue<Thread>();
        final BlockingQueue<SerialPortChangeEvent> heard = new LinkedBlockingQueue<SerialPortChangeEvent>();
        SerialPortChangeListener slow = new SerialPortChangeListener() {
            public void onSerialPortChangeEvent(SerialPortChangeEvent event) {
                // Records the monitor thread before blocking, so the test can join it later.
                held.add(Thread.currentThread());
                synchronized (gate) {
                }
            }
        };
        SerialPortChangeListener next = new SerialPortChangeListener() {
            public void onSerialPortChangeEvent(SerialPortChangeEvent event) {
                heard.add(event);
            }
        };
        Bluetooth bluetooth = new Bluetooth();
        Thread first;
        SerialPorts.registerPortChangeListener(slow);
        synchronized (gate) {
            bluetooth.pairSerialProfileDevice("0012F3A4B5C6", null, "1234");
            // Waits until the first monitor is inside the slow listener.
            first = held.poll(5, TimeUnit.SECONDS);
            // The first monitor stays in the slow listener past the time that the next
            // registration waits for it, so a second monitor starts beside it.
            SerialPorts.deregisterPortChangeListener(slow);
            SerialPorts.registerPortChangeListener(next);
        }
        // Leaving the synchronized block released gate, so the first monitor can finish its
        // callback; it must then end rather than keep running beside its successor.
        first.join(5000);
        assertFalse(first.isAlive());
        bluetooth.unpairSerialProfileDevice("0012F3A4B5C6");
        // The detach reaching next shows the successor monitor delivers events after the first one
        // has ended.
        assertTrue(heard.poll(5, TimeUnit.SECONDS) instanceof SerialPortDetachedEvent);
        SerialPorts.deregisterPortChangeListener(next);
        assertTrue(Monitors.gone("com.galnotro.serial.SerialPorts"));
    }
}
