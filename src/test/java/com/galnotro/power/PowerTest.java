/*
 * Checks battery readings and the two listener-driven monitors in the power package. Listeners are
 * called from monitor threads, so events pass through blocking queues polled with a five-second
 * limit. Monitors.gone then confirms that no thread still waits in the class's native waitFor
 * methods. The battery test also covers duplicate and unknown listeners and one that deregisters
 * and registers again inside its callback. The power-management test covers idle timeouts, an
 * unknown source, a null listener, a throwing listener, and a suspend with its resume.
 */
package com.galnotro.power;

import static org.junit.Assert.*;

import com.galnotro.Monitors;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class PowerTest {

    @Test
    public void batteryReadingsAndAListenerHearingThem() throws InterruptedException {
        assertTrue(BatteryInformation.isSupported());
        assertEquals(BatteryInformation.BATTERY_STATUS_GOOD, BatteryInformation.getMainBatteryStatus());
        assertEquals("Good", BatteryInformation.convertBatteryStatusToString(BatteryInformation.getMainBatteryStatus()));
        assertEquals(82, BatteryInformation.getMainBatteryPercentageCapacity());
        // The backup battery capacity is read only through the Properties, so it is compared as
        // the string "95".
        assertEquals("95", BatteryInformation.getBatteryInformation().getProperty("backupBatteryPercentCapacity"));

        final BlockingQueue<BatteryInformationEvent> heard = new LinkedBlockingQueue<BatteryInformationEvent>();
        BatteryInformationListener listener = new BatteryInformationListener() {
            public void onBatteryInformationEvent(BatteryInformationEvent e) {
                heard.add(e);
            }
        };
        BatteryInformation.registerBatteryInformationListener(listener);
        try {
            // Registering the same listener a second time throws IllegalArgumentException.
            BatteryInformation.registerBatteryInformationListener(listener);
            fail("a listener was registered twice");
        } catch (IllegalArgumentException expected) {
        }
        // Nothing is changed before this poll, so registering alone is expected to deliver an
        // event with the current readings.
        BatteryInformationEvent event = heard.poll(5, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals(82, event.batteryPercentCapacity);
        assertEquals(36000, event.batteryFullLifeTime);
        assertEquals(BatteryInformationEvent.AC_POWER_NOT_PRESENT, event.acLineStatus);
        BatteryInformation.deregisterBatteryInformationListener(listener);
        // Removing the only listener is expected to end the monitor thread within five seconds.
        assertTrue(Monitors.gone("com.galnotro.power.BatteryInformation"));
        try {
            // Deregistering a listener that is no longer registered throws, just as the duplicate
            // register did.
            BatteryInformation.deregisterBatteryInformationListener(listener);
            fail("a listener that is not registered was removed");
        } catch (IllegalArgumentException expected) {
        }

        // A listener that leaves and comes back in its own callback, while its monitor is still
        // running, is refused rather than left registered with no monitor.
        final BlockingQueue<RuntimeException> refused = new LinkedBlockingQueue<RuntimeException>();
        final BatteryInformationListener rejoining = new BatteryInformationListener() {
            public void onBatteryInformationEvent(BatteryInformationEvent e) {
                BatteryInformation.deregisterBatteryInformationListener(this);
                try {
                    BatteryInformation.registerBatteryInformationListener(this);
                } catch (RuntimeException notStarted) {
                    // The exception is raised on the monitor thread, so the queue is the only way
                    // the test thread learns of it.
                    refused.add(notStarted);
                }
            }
        };
        BatteryInformation.registerBatteryInformationListener(rejoining);
        assertNotNull(refused.poll(5, TimeUnit.SECONDS));
        try {
            BatteryInformation.deregisterBatteryInformationListener(rejoining);
            fail("a refused listener was registered");
        } catch (IllegalArgumentException expected) {
        }
        // The refused re-registration must also leave no monitor thread behind.
        assertTrue(Monitors.gone("com.galnotro.power.BatteryInformation"));
    }

    @Test
    public void timeoutsAndASuspendHeardByAListener() throws InterruptedException {
        assertArrayEquals(new String[] {"AC", "Battery"}, PowerManagement.enumeratePowerSources());
        // 60 is accepted and 61 is refused instead of being adjusted, so only values on the
        // source's valid list can be stored.
        PowerManagement.setUserIdleTimeout("Battery", 60);
        assertEquals(60, PowerManagement.getUserIdleTimeout("Battery"));
        try {
            PowerManagement.setUserIdleTimeout("Battery", 61);
            fail("a timeout outside the valid list was accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            PowerManagement.getSuspendTimeout("Solar");
            fail("an unknown power source was accepted");
        } catch (IllegalArgumentException expected) {
        }

        final BlockingQueue<PowerManagementEvent> heard = new LinkedBlockingQueue<PowerManagementEvent>();
        PowerManagementListener listener = new PowerManagementListener() {
            public void onPowerManagementEvent(PowerManagementEvent e) {
                heard.add(e);
            }
        };
        try {
            // A null listener is refused when it is registered, not when an event is delivered.
            PowerManagement.registerPowerManagementListener(null);
            fail("a null listener was registered");
        } catch (IllegalArgumentException expected) {
        }
        // A listener that throws costs the next one no event.
        PowerManagementListener failing = new PowerManagementListener() {
            public void onPowerManagementEvent(PowerManagementEvent e) {
                throw new IllegalStateException("listener failed");
            }
        };
        PowerManagement.registerPowerManagementListener(failing);
        PowerManagement.registerPowerManagementListener(listener);
        // Monitoring starts after both listeners are in place, so the first event, a status change
        // showing no AC power, reaches both.
        assertTrue(PowerManagement.startMonitoring());
        try {
            PowerManagementEvent status = heard.poll(5, TimeUnit.SECONDS);
            assertFalse(((StatusChangePowerManagementEvent) status).isUsingACPower());
            // suspend produces two more events in order: a transition to "suspended", then a
            // resume event.
            assertTrue(PowerManagement.suspend());
            assertEquals("suspended", ((TransitionPowerManagementEvent) heard.poll(5, TimeUnit.SECONDS)).getNewPowerState());
            assertTrue(heard.poll(5, TimeUnit.SECONDS) instanceof ResumePowerManagementEvent);
        } finally {
            // The finally block stops monitoring before it removes the listeners. The check below
            // then expects the monitor thread to be gone.
            PowerManagement.stopMonitoring();
            PowerManagement.deregisterPowerManagementListener(failing);
            PowerManagement.deregisterPowerManagementListener(listener);
        }
        assertTrue(Monitors.gone("com.galnotro.power.PowerManagement"));
    }
}
