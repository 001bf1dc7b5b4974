/*
 * Checks the wireless adapter through scanning, saving a configuration, connecting, tuning and
 * removal, and the checks a Configuration applies to each value it is given. SSIDs travel as byte
 * arrays, so the lookup helper compares decoded strings while assertions compare bytes. Each
 * refusal must be an IllegalArgumentException, and a refused connect must leave no current
 * connection.
 */
package com.galnotro.wlan;

import static org.junit.Assert.*;

import org.junit.Test;

public class WlanTest {

    /**
     * Finds a scanned network by name, decoding each SSID with the platform charset; the
     * AssertionError fails the test naming the missing network.
     */
    private static DiscoveredNetwork inRange(NetworkAdapter adapter, String ssid) {
        for (DiscoveredNetwork network : adapter.getAvailableNetworks()) {
            if (new String(network.getSSID()).equals(ssid)) {
                return network;
            }
        }
        throw new AssertionError(ssid + " is not in range");
    }

    @Test
    public void savesAConfigurationConnectsAndRemovesIt() {
        NetworkAdapter adapter = new NetworkAdapter();
        assertEquals("WLAN1", adapter.toString());
        DiscoveredNetwork warehouse = inRange(adapter, "Warehouse");
        assertEquals(Encryption.WPA2_PSK, warehouse.getEncryption());
        // Read in kHz, 2437000 is 2437 MHz, channel 6 of the 2.4 GHz band.
        assertEquals(2437000, warehouse.getChannelFrequency());
        try {
            // The network is WPA2-PSK and nothing is saved yet, so there is no key to connect
            // with.
            adapter.connect("Warehouse".getBytes());
            fail("connected to an encrypted network without a configuration");
        } catch (IllegalArgumentException expected) {
            assertNull(adapter.getCurrentConnection());
        }

        Configuration configuration = new Configuration(warehouse);
        configuration.setPSK("correct horse battery");
        adapter.saveConfiguration(configuration);
        // Saving the same SSID twice must keep one entry, not two.
        adapter.saveConfiguration(configuration);
        Configuration[] saved = adapter.getAllConfigurations();
        assertEquals(1, saved.length);
        assertArrayEquals("Warehouse".getBytes(), saved[0].getSSID());

        // With the saved PSK the same connect that failed above now succeeds.
        adapter.connect("Warehouse".getBytes());
        ConnectionState state = adapter.getCurrentConnection();
        assertArrayEquals("Warehouse".getBytes(), state.getSSID());
        assertEquals("00:1A:2B:3C:4D:5E", state.getAccessPointMAC());
        assertEquals(191, state.getSignalStrength());
        assertEquals(2437000, state.getChannelFrequency());

        adapter.setBitRate(BitRate.BITRATE_54MBPS);
        assertEquals(BitRate.BITRATE_54MBPS, adapter.getBitRate());
        adapter.setRadioMode(RadioMode.RADIOMODE_80211G);
        assertEquals(RadioMode.RADIOMODE_80211G, adapter.getRadioMode());
        adapter.removeConfiguration("Warehouse".getBytes());
        assertEquals(0, adapter.getAllConfigurations().length);
        try {
            // A second removal of the same SSID is refused rather than ignored.
            adapter.removeConfiguration("Warehouse".getBytes());
            fail("removed a configuration that is not saved");
        } catch (IllegalArgumentException expected) {
        }
        try {
            adapter.connect("Faraway".getBytes());
            fail("connected to a network out of range");
        } catch (IllegalArgumentException expected) {
            assertNull(adapter.getCurrentConnection());
        }
        try {
            adapter.setBitRate(3);
            fail("bit rate 3 was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void configurationChecksItsValues() {
        Configuration configuration = new Configuration();
        assertEquals(Infrastructure.ACCESS_POINT, configuration.getInfrastructure());
        // Five ASCII characters are five bytes, 40 bits.
        configuration.setWEPKey(1, "abcde");
        assertEquals(WEPKeyLength.WEPKEYLENGTH_40BIT, configuration.getWEPKeyLength(1));
        // 26 hex digits are 13 bytes, the length counted as 128-bit WEP.
        configuration.setWEPKey(2, "00112233445566778899AABBCC");
        assertEquals(WEPKeyLength.WEPKEYLENGTH_128BIT, configuration.getWEPKeyLength(2));
        // 64 hex digits, a raw 256-bit key, is accepted as a PSK alongside the 21-character
        // passphrase in the other test.
        configuration.setPSK("0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef");

        // A 33-byte SSID is one over the 802.11 limit of 32, five characters is below the 8 a WPA
        // passphrase needs, and six characters fits neither WEP length shown above.
        Runnable[] refused = {
            () -> configuration.setSSID(new byte[33]),
            () -> configuration.setPSK("short"),
            () -> configuration.setWEPKey(3, "abcdef"),
            () -> configuration.setWEPKeyIndex(5),
            () -> configuration.setEncryption(42),
            () -> configuration.setUserName(new byte[40]),
        };
        // One try shape serves every setter; fail throws AssertionError, which the catch does not
        // swallow, so a setter that accepts its value fails the test.
        for (Runnable setter : refused) {
            try {
                setter.run();
                fail("an invalid value was accepted");
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
