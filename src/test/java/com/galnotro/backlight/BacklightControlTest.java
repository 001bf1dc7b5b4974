/*
 * Runs against the device's backlight settings through static calls. The first test writes
 * intensity, dim time and keyboard threshold and reads each back. The second expects three
 * refusals: an intensity over 100, a display threshold on a device without a display light sensor,
 * and a flag setting read through the numeric getter.
 */
package com.galnotro.backlight;

import static org.junit.Assert.*;

import org.junit.Test;

public class BacklightControlTest {

    @Test
    public void setsAndReadsBackIntensityAndDimTime() {
        assertTrue(BacklightControl.isSupported());
        assertTrue(BacklightControl.setDisplayBacklightIntensity(55));
        assertEquals(55, BacklightControl.getDisplayBacklightIntensity());
        // 20 s is not a valid dim time: the nearest one, 15 s, is stored.
        BacklightControl.setDisplayBacklightDimTime(20);
        assertEquals(15, BacklightControl.getDisplayBacklightDimTime());
        // The comparison is exact, so any change to the count, order or values of the valid dim
        // times fails here, including ON_TIME_INFINITE staying fifth.
        assertArrayEquals(new int[] {10, 15, 30, 60, BacklightControl.ON_TIME_INFINITE},
                BacklightControl.getValidDisplayBacklightDimTimes());
        BacklightControl.setKeyboardBacklightThreshold(25);
        assertEquals(25, BacklightControl.getKeyboardBacklightThreshold());
    }

    @Test
    public void refusesBadIntensityAndThresholdWithoutSensor() {
        try {
            BacklightControl.setKeyboardBacklightIntensity(101);
            fail("intensity 101 accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("Invalid intensity specified (Range is 0-100).", expected.getMessage());
        }
        try {
            BacklightControl.setDisplayBacklightThreshold(50);
            fail("threshold set without a display light sensor");
        } catch (RuntimeException expected) {
            // 50 is inside the usual range, so the refusal has to come from the missing sensor and
            // not from a range check; an IllegalArgumentException would mean the wrong check
            // fired.
            assertFalse(expected instanceof IllegalArgumentException);
        }
        try {
            BacklightControl.getSetting(BacklightControl.DISPLAY_BACKLIGHT_ALWAYSON_FOR_AC);
            fail("a flag read as a number");
        } catch (IllegalArgumentException expected) {
        }
    }
}
