package com.galnotro.wlan;

/**
 * Represents a wireless network that has been discovered on the Windows CE.
 * <p>
 * Aggregates properties of the network that was discovered by the computer.
 * Provides information on a particular Wireless Network which has been found.
 *
 */
public class DiscoveredNetwork {

    static {
        try {
            System.loadLibrary("PtxSdkCommon");
        } catch (Exception | UnsatisfiedLinkError e) {
            System.out.println("Exception while loading the .DLL file.");
            e.printStackTrace();
        }
    }

    /**
     * Byte array containing SSID.
     */
    private byte[] ssid;

    /**
     * String containing MAC address.
     */
    private String macAddress;

    /**
     * Infrastructure mode.
     */
    private int infrastructure;

    /**
     * Authentication mode.
     */
    private int authentication;

    /**
     * Encryption mode.
     */
    private int encryption;

    /**
     * Signal strength from 0 to 255.
     */
    private int signalStrength;

    /**
     * Frequency in Hz.
     */
    private int channelFrequency;

    /**
     * Constructor, which instantiates object from JNI structure,
     * NetworkStruct.
     * 
     * @param network
     *        the <code>NetworkStruct</code> object
     */
    DiscoveredNetwork(final NetworkStruct network) {

        // The array always has ssidLength bytes; if the source is null or empty it stays
        // zero-filled, so getSSID never returns null. A negative ssidLength throws
        // NegativeArraySizeException.
        ssid = new byte[network.ssidLength];
        if (network.ssidLength > 0 && network.ssid != null) {
            // arraycopy throws if ssidLength exceeds the source array's length.
            System.arraycopy(network.ssid, 0, ssid, 0, ssid.length);
        }

        macAddress = network.macAddress;

        infrastructure = network.infrastructure;

        authentication = network.auth;
        encryption = network.encrypt;

        // Raw 0 to 255; for example 255 means 100 percent.
        signalStrength = network.signalStrength;
        channelFrequency = network.channelFrequency;
    }

    /**
     * Returns the SSID of this DiscoveredNetwork as a byte
     * array.
     * 
     * @return an array of bytes that encodes SSID.
     */
    public byte[] getSSID() {
        // The internal array is returned without a copy; the Configuration constructor copies it.
        return ssid;
    }

    /**
     * Returns the type of infrastructure that this
     * DiscoveredNetwork describes.
     * 
     * @return the type of infrastructure, which may be one of
     *         the following: <code>ACCESS_POINT</code>
     * which indicates that this object describes a wireless
     * infrastructure,
     *         <code>AD_HOC</code>
     * which indicates that this object describes other wireless enabled
     * computers, or
     *         <code>UNKNOWN</code> when
     * the infrastructure type is unknown
     */
    public int getInfrastructure() {
        return infrastructure;
    }

    /**
     * Returns the type of authentication being used by the
     * WirelessNetwork.
     * 
     * @return The type of authentication which may be
     *         <code>NETWORK_EAP</code>,
     *         <code>OPEN</code>, <code>SHARED</code>, or
     *         <code>UNKNOWN</code>.
     */
    public int getAuthentication() {
        return authentication;
    }

    /**
     * Returns the type of encryption being used.
     * 
     * @return the encryption may be one of the following: <code>
     *         WEP_MANUAL, WEP_AUTO, WPA_TKIP, WPA_AES, WPA_PSK, WPA2_AES
     *         CCKM_TKIP, CKIP_MANUAL, CKIP_AUTO, NONE</code>,
     *         or
     *         <code>UNKNOWN</code>
     */
    public int getEncryption() {
        return encryption;
    }

    /**
     * Returns the frequency of the access point being used.
     * 
     * @return the integer value representing the frequency of the
     *         access point being used.
     */
    public int getChannelFrequency() {
        return channelFrequency;
    }

    /**
     * Returns a raw signal strength quality metric for this DiscoveredNetwork.
     * Raw signal strength can be converted to a percentage by dividing
     * the returned value by 255.
     * 
     * @return a raw signal strength quality metric.
     */
    public int getSignalStrength() {
        return signalStrength;
    }

    /**
     * Returns the MAC address of this <code>DiscoveredNetwork</code>.
     * 
     * @return the String representation of the MAC address.
     */
    public String getMACAddress() {
        return macAddress;
    }
}
