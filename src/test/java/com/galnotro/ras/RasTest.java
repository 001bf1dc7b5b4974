/*
 * Exercises a dial-up phonebook: adding entries, editing their properties, dialling with a
 * listener, hanging up and removing. It also covers failures for an unknown device, wrong
 * credentials and a duplicate name. The listener keeps events in a plain list and not a queue. The
 * size check right after dial(false, listener) expects every event to have been delivered before
 * the call returns.
 */
package com.galnotro.ras;

import static org.junit.Assert.*;

import com.galnotro.util.nativeWindows.NativeWindow;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class RasTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<RasEvent> heard = new ArrayList<RasEvent>();
    private final RasListener listener = new RasListener() {
        public void onRasEvent(RasEvent event) {
            heard.add(event);
        }
    };

    /**
     * Adds the entry, fetches it back by name, and sets its credentials. The helper throws before
     * returning if the name is already in the phonebook.
     */
    private static RasEntry addEntry(String name, String device) {
        RasEntryProperties properties = new RasEntryProperties();
        properties.deviceName = device;
        properties.deviceType = RasEntryProperties.DEVTYPE_MODEM;
        properties.localPhoneNumber = "5550199";
        RasPhonebook.addEntry(name, properties);
        RasEntry entry = RasPhonebook.getEntry(name);
        entry.setUserName("field");
        entry.setPassword("handheld1");
        return entry;
    }

    @Test
    public void addsDialsHangsUpAndRemovesAnEntry() throws Exception {
        assertEquals("Hayes Compatible on COM1:", RasPhonebook.enumerateDevices()[0].deviceName);
        RasEntry entry = addEntry("Office", "Hayes Compatible on COM1:");
        RasEntryProperties properties = entry.getEntryProperties();
        assertEquals("5550199", properties.localPhoneNumber);
        properties.ipAddressDns = InetAddress.getByAddress(new byte[] {10, 0, 0, 53});
        entry.setEntryProperties(properties);
        // The DNS address set on the properties comes back equal after writing them to the entry
        // and reading them again.
        assertEquals(properties.ipAddressDns, entry.getEntryProperties().ipAddressDns);

        assertTrue(entry.dial(false, listener));
        // A successful dial reports seven progress events, from OPEN_PORT to CONNECTED with no
        // error, and leaves the entry connected.
        assertEquals(7, heard.size());
        assertEquals(RasStatus.OPEN_PORT, heard.get(0).getConnectionState());
        assertEquals("RAS Event [CONNECTED, NO ERROR]", heard.get(6).toString());
        assertEquals(RasStatus.CONNECTED, entry.getConnectionState());
        assertEquals(0, entry.getError());
        // A connected entry is listed twice, as two objects that are equal and hash alike.
        RasPhonebook.refresh();
        // After refresh, the connection list holds an object equal to a newly fetched entry. The
        // HashSet lookup needs both equals and hashCode to agree.
        assertTrue(new HashSet<RasEntry>(Arrays.asList(RasPhonebook.getConnections())).contains(RasPhonebook.getEntry("Office")));
        entry.hangUp();
        assertEquals(RasStatus.DISCONNECTED, entry.getConnectionState());
        entry.dispose();
        RasPhonebook.removeEntry("Office");
        try {
            // After removal the Java object still exists, but querying it throws
            // IllegalArgumentException.
            entry.getConnectionState();
            fail("a removed entry answered");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void refusesUnknownDevicesBadCredentialsAndDuplicates() {
        RasEntry cable = addEntry("Cable", "No Such Modem");
        // An unknown device makes dial return false, and the cause is read from the entry
        // afterwards.
        assertFalse(cable.dial(false));
        assertEquals(RasStatus.ERROR_DEVICE_DOES_NOT_EXIST, cable.getError());

        // "Depot" is not added by this test, so it is expected to exist in the phonebook already.
        RasEntry depot = RasPhonebook.getEntry("Depot");
        depot.setUserName("field");
        depot.setPassword("wrong");
        // dial still returns true when the login fails; the failure shows only in the last event
        // and the entry's state.
        assertTrue(depot.dial(false, listener));
        RasEvent last = heard.get(heard.size() - 1);
        assertEquals(RasStatus.DISCONNECTED, last.getConnectionState());
        assertEquals(RasStatus.ERROR_AUTHENTICATION_FAILURE, last.getError());
        assertEquals(RasStatus.DISCONNECTED, depot.getConnectionState());
        depot.dispose();

        try {
            // A second entry named "Cable" is refused even though its device differs from the
            // first.
            addEntry("Cable", "Hayes Compatible on COM1:");
            fail("a duplicate entry was added");
        } catch (IllegalArgumentException expected) {
        }
        RasPhonebook.removeEntry("Cable");
        try {
            // An empty window name is refused with IllegalArgumentException.
            NativeWindow.create("");
            fail("a window without a name was made");
        } catch (IllegalArgumentException expected) {
        }
    }
}
