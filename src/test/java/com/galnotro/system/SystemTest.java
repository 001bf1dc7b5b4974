/*
 * Checks shell security levels with their change events, and system information together with the
 * small store of permanent data. A listener feeds a blocking queue so a level change can be
 * awaited; after deregistration a short poll must come back empty, proving no further event
 * reaches it.
 */
package com.galnotro.system;

import static org.junit.Assert.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class SystemTest {

    @Test
    public void securityListenerHearsALevelChange() throws InterruptedException {
        final BlockingQueue<SecurityEvent> heard = new LinkedBlockingQueue<SecurityEvent>();
        SecurityListener listener = new SecurityListener() {
            public void onSecurityEvent(SecurityEvent event) {
                heard.add(event);
            }
        };
        Security.registerNotificationListener(listener);
        try {
            try {
                Security.setShellSecurityLevel(Security.SUPERVISOR, "guess");
                fail("a wrong password was accepted");
            } catch (IllegalArgumentException expected) {
            }
            // A refused password must leave the level at USER.
            assertEquals(Security.USER, Security.getShellSecurityLevel());
            Security.setShellSecurityLevel(Security.SUPERVISOR, "super");
            assertEquals(Security.SUPERVISOR, Security.getShellSecurityLevel());
            // The change event may arrive on another thread, so it is awaited for up to five
            // seconds.
            assertTrue(heard.poll(5, TimeUnit.SECONDS) instanceof ShellSecurityLevelChangeEvent);
        } finally {
            Security.deregisterNotificationListener(listener);
        }
        // Dropping to USER takes a null password, and as this happens after deregistration, the
        // 200 ms poll must find nothing.
        Security.setShellSecurityLevel(Security.USER, null);
        assertNull(heard.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void systemInformationAndPermanentData() {
        assertEquals("TX8X", SystemInformation.getMachineType());
        assertEquals("0004A3F1C2D9", SystemInformation.getMachineUniqueIdentifier());
        assertEquals("5.0.1", SystemInformation.getSystemInformation().getProperty("osVersionString"));
        // 268435456 - 100663296 = 167772160 bytes, that is 256 MiB less 96 MiB.
        assertEquals(268435456L - 100663296L, SystemInformation.getFlashMemoryFree());
        // The new ratio is reported as needing a reboot, yet the information property already
        // shows 60.
        assertEquals(SystemInformation.MEM_RATIO_MUST_REBOOT, SystemInformation.setProgramStorageMemoryRatio(60));
        assertEquals("60", SystemInformation.getSystemInformation().getProperty("memoryRatio"));
        try {
            SystemInformation.setProgramStorageMemoryRatio(101);
            fail("a ratio of 101 was accepted");
        } catch (IllegalArgumentException expected) {
        }

        try {
            // 257 bytes is one more than the capacity of 256 reported below.
            SystemInformation.setPermanentData(new byte[257]);
            fail("more than the capacity was stored");
        } catch (RuntimeException expected) {
        }
        SystemInformation.setPermanentData(new byte[] {4, 2});
        assertArrayEquals(new byte[] {4, 2}, SystemInformation.getPermanentData());
        SystemInformation.lockPermanentData();
        // After locking, the status still reports the stored length, but reading the data throws.
        SystemInformation.PermanentDataStatus status = SystemInformation.getPermanentDataStatus();
        assertEquals(256, status.capacity);
        assertEquals(2, status.storedLength);
        assertTrue(status.locked);
        try {
            SystemInformation.getPermanentData();
            fail("locked permanent data was read");
        } catch (RuntimeException expected) {
        }
    }
}
