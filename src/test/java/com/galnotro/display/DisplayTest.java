/*
 * Checks the display facts the device reports, switches the touch screen off and on, and sends
 * orientation changes to registered listeners. Listeners are called on another thread, so each
 * test puts what they hear into a blocking queue and waits up to five seconds for each
 * orientation. The last test adds listeners that deregister themselves or throw, then counts the
 * threads nested in Orientation.
 */
package com.galnotro.display;

import static org.junit.Assert.*;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class DisplayTest {

    @Test
    public void reportsTheDisplayAndTogglesTheTouchScreen() {
        // Display properties are strings, so the width is compared as "240" and not as a number.
        assertEquals("240", DisplayInformation.getDisplayProperties().getProperty("width"));
        assertTrue(DisplayInformation.isColourDisplay());
        assertEquals(65536, DisplayInformation.getMaximumDisplayColours());
        assertTrue(DisplayInformation.isTouchScreen());
        DisplayInformation.setTouchScreenEnabled(false);
        assertFalse(DisplayInformation.getTouchScreenEnabled());
        DisplayInformation.setTouchScreenEnabled(true);
        assertTrue(DisplayInformation.getTouchScreenEnabled());
    }

    @Test
    public void listenerHearsAnOrientationChange() throws InterruptedException {
        // A capacity of 4 covers the two expected orientations. ArrayBlockingQueue.add throws
        // IllegalStateException if the queue is full, and that would happen on the listener's
        // thread.
        final BlockingQueue<Integer> heard = new ArrayBlockingQueue<Integer>(4);
        OrientationChangeListener listener = new OrientationChangeListener() {
            public void onOrientationChange(int orientation) {
                heard.add(orientation);
            }
        };
        assertTrue(Orientation.registerOrientationChangeListener(listener));
        try {
            Orientation.set(Orientation.LANDSCAPE);
            assertEquals(Integer.valueOf(Orientation.LANDSCAPE), heard.poll(5, TimeUnit.SECONDS));
            assertEquals(Orientation.LANDSCAPE, Orientation.get());
            try {
                // Orientation 3 is refused with IllegalArgumentException. The next poll expects
                // PORTRAIT, which shows the refused value produced no event.
                Orientation.set(3);
                fail("orientation 3 accepted");
            } catch (IllegalArgumentException expected) {
            }
            Orientation.set(Orientation.PORTRAIT);
            assertEquals(Integer.valueOf(Orientation.PORTRAIT), heard.poll(5, TimeUnit.SECONDS));
        } finally {
            // Deregistering in finally keeps this listener from hearing the next test's changes if
            // an assertion fails.
            Orientation.deregisterOrientationChangeListener(listener);
        }
    }

    @Test
    public void listenersThatLeaveOrFailCostTheOthersNoChange() throws InterruptedException {
        final BlockingQueue<Integer> heard = new ArrayBlockingQueue<Integer>(4);
        OrientationChangeListener leaving = new OrientationChangeListener() {
            public void onOrientationChange(int orientation) {
                Orientation.deregisterOrientationChangeListener(this);
            }
        };
        OrientationChangeListener listening = new OrientationChangeListener() {
            public void onOrientationChange(int orientation) {
                heard.add(orientation);
            }
        };
        OrientationChangeListener failing = new OrientationChangeListener() {
            public void onOrientationChange(int orientation) {
                throw new IllegalStateException("listener failed");
            }
        };
        Orientation.registerOrientationChangeListener(leaving);
        Orientation.registerOrientationChangeListener(listening);
        Orientation.registerOrientationChangeListener(failing);
        try {
            // "leaving" removes itself during its first callback and "failing" throws on every
            // call. PORTRAIT still reaching "listening" on the second change shows that neither
            // one stops delivery to the others.
            Orientation.set(Orientation.LANDSCAPE);
            assertEquals(Integer.valueOf(Orientation.LANDSCAPE), heard.poll(5, TimeUnit.SECONDS));
            Orientation.set(Orientation.PORTRAIT);
            assertEquals(Integer.valueOf(Orientation.PORTRAIT), heard.poll(5, TimeUnit.SECONDS));
        } finally {
            Orientation.deregisterOrientationChangeListener(listening);
            Orientation.deregisterOrientationChangeListener(failing);
        }

        // The notification thread does not keep the JVM from exiting.
        int threads = 0;
        // Exactly one thread nested in Orientation is expected after all the registrations in both
        // tests, and it must be a daemon.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(Orientation.class.getName() + "$")) {
                assertTrue(thread.isDaemon());
                threads++;
            }
        }
        assertEquals(1, threads);
    }
}
