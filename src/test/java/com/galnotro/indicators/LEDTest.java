/*
 * Drives the default LED through plain colours, a two-colour pattern, timed pulses and disposal.
 * The pattern and the pulse expiry change the colour from another thread. So instead of sleeping
 * for a fixed time, the test samples getColour every 20 ms until a five-second deadline.
 */
package com.galnotro.indicators;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class LEDTest {

    @Test
    public void coloursPatternsPulsesAndDispose() throws InterruptedException {
        assertTrue(LED.deviceHasLEDs());
        LED led = LED.getLEDInstance();
        assertEquals("Status", led.getLEDName());
        assertArrayEquals(new String[] {"green", "red"}, led.getAvailableComponentColours());

        led.setColour("red");
        assertEquals("red", led.getColour());
        // The name "on" is accepted and reads back as "green".
        led.setColour("on");
        assertEquals("green", led.getColour());

        LED.Pattern pattern = new LED.Pattern();
        pattern.colour1 = "green";
        pattern.duration1Milliseconds = 200;
        pattern.colour2 = "red";
        pattern.duration2Milliseconds = 300;
        led.setPattern(pattern);
        Set<String> seen = new HashSet<String>();
        long end = System.currentTimeMillis() + 5000;
        // The loop stops as soon as both colours have been seen. If it stops only at the deadline,
        // the set comparison below fails and shows which colour never appeared.
        while (seen.size() < 2 && System.currentTimeMillis() < end) {
            seen.add(led.getColour());
            Thread.sleep(20);
        }
        assertEquals(new HashSet<String>(java.util.Arrays.asList("green", "red")), seen);

        led.setColour("off");
        // The pulse shows "yellow" at once, and when it ends the LED reads "unlit", not the "off"
        // set just before it.
        led.pulse("yellow", 200, false, false);
        assertEquals("yellow", led.getColour());
        end = System.currentTimeMillis() + 5000;
        while (!"unlit".equals(led.getColour()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("unlit", led.getColour());

        // An expiring pulse waits for the LED's lock, as setColour and the pattern do.
        synchronized (led) {
            led.pulse("red", 100, false, false);
            Thread.sleep(400);
            // After four times the pulse length the colour is still "red", because this thread
            // holds the lock that the expiry needs.
            assertEquals("red", led.getColour());
        }
        end = System.currentTimeMillis() + 5000;
        while (!"unlit".equals(led.getColour()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("unlit", led.getColour());

        led.dispose();
        try {
            led.setColour("on");
            fail("a disposed LED took a colour");
        } catch (RuntimeException expected) {
        }
        try {
            // An unknown LED name throws instead of returning an instance.
            LED.getLEDInstance("Missing");
            fail("an unknown LED was found");
        } catch (RuntimeException expected) {
        }
    }
}
