/*
 * Checks the peripherals API: network adapters and device interfaces with their properties, the
 * events a registered listener hears once monitoring starts, and per-device power modes and
 * settings. The listener feeds a blocking queue so the test can wait up to five seconds for each
 * event, in the order the monitor is expected to send them. Monitoring is stopped and the listener
 * deregistered in finally, after which no monitor for Peripherals may remain.
 */
package com.galnotro.system;

import static org.junit.Assert.*;

import com.galnotro.Monitors;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class PeripheralsTest {

    @Test
    public void listsAdaptersAndInterfacesAndHearsTheirEvents() throws InterruptedException {
        assertArrayEquals(new String[] {"LAN", "WAN"}, Peripherals.enumerateAdapters());
        assertTrue(Peripherals.isWirelessAdapter("WAN"));
        assertFalse(Peripherals.isWirelessAdapter("LAN"));
        assertEquals("{B41C2D00-0001-4E5F-8A9B-33CC44DD0001}", Peripherals.getAdapterProperties("LAN").getProperty("guid"));
        // Statistics come back as string properties, so the byte count is compared as text.
        assertEquals("182733", Peripherals.getAdapterStatistics("LAN").getProperty("bytesSent"));
        assertTrue(Arrays.asList(Peripherals.enumerateDeviceInterfaces()).contains("IrDA"));
        assertEquals("desktop", Peripherals.getDockingStationType());

        final BlockingQueue<PeripheralsEventObject> heard = new LinkedBlockingQueue<PeripheralsEventObject>();
        PeripheralsEventListener listener = new PeripheralsEventListener() {
            public void onPeripheralsEvent(PeripheralsEventObject event) {
                heard.add(event);
            }
        };
        Peripherals.registerPeripheralsListener(listener);
        // Registering first lets the listener hear the events reported on start: IrDA, RFCOMM and
        // the docking station, in that order.
        assertTrue(Peripherals.startMonitoring());
        try {
            // A timed-out poll returns null, which this cast lets through, so a missing event
            // fails as a NullPointerException at getName.
            InterfaceEvent irda = (InterfaceEvent) heard.poll(5, TimeUnit.SECONDS);
            assertEquals("IrDA", irda.getName());
            assertTrue(irda.isAttached());
            assertEquals("RFCOMM", heard.poll(5, TimeUnit.SECONDS).getName());
            assertEquals("desktop", ((DockingStationEvent) heard.poll(5, TimeUnit.SECONDS)).getDockingStationType());

            assertTrue(Peripherals.setPowerState("WAN", Peripherals.POWERSTATE_OFF));
            AdapterEvent power = (AdapterEvent) heard.poll(5, TimeUnit.SECONDS);
            assertEquals("WAN", power.getName());
            assertEquals("power off", power.getEventType());
            // The power change must show both in the power state and in the adapter's active
            // property.
            assertEquals(Peripherals.POWERSTATE_OFF, Peripherals.getPowerState("WAN"));
            assertEquals("false", Peripherals.getAdapterProperties("WAN").getProperty("active"));
            assertTrue(Peripherals.setPowerState("WAN", Peripherals.POWERSTATE_ON));
        } finally {
            // Stopping comes before deregistering, and both run even when an assertion above
            // fails.
            Peripherals.stopMonitoring();
            Peripherals.deregisterPeripheralsListener(listener);
        }
        assertTrue(Monitors.gone("com.galnotro.system.Peripherals"));
        try {
            // Unknown adapter names are refused after monitoring has ended too.
            Peripherals.isAdapterPresent("TokenRing");
            fail("an unknown adapter was found");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void peripheralDeviceSettings() throws Exception {
        PeripheralDevice radio = new PeripheralDevice(PeripheralType.INTERNALBLUETOOTH);
        radio.setPowerMode(PeripheralPowerMode.OFFAFTERONFOR30MINUTES);
        assertEquals(PeripheralPowerMode.OFFAFTERONFOR30MINUTES, radio.getPowerMode());
        radio.setBoolSetting(PeripheralSetting.ENABLE, false);
        assertFalse(radio.getBoolSetting(PeripheralSetting.ENABLE));
        radio.setBoolSetting(PeripheralSetting.ENABLE, true);
        try {
            radio.getBoolSetting(1); // the power mode is an integer setting
            fail("an integer setting was read as a boolean");
        } catch (IllegalArgumentException expected) {
        }
        try {
            radio.setPowerMode(9);
            fail("power mode 9 was accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Asking a peripheral the device lacks fails with UnsupportedOperationException, not
            // the IllegalArgumentException used for bad values.
            new PeripheralDevice(PeripheralType.INTERNALGSM).getPowerMode();
            fail("an unfitted peripheral answered");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
