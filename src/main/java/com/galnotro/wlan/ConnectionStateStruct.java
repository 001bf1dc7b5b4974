package com.galnotro.wlan;

/**
 * Internal structure used to store WLAN connection state.
 * 
 * The structure is passed between JNI layer and Connection state object.
 *
 */
class ConnectionStateStruct {

    /**
     * SSID byte array.
     */
    public byte[] ssid;

    /**
     * SSID byte array length.
     */
    public int ssidLength;

    /**
     * Access point MAC address.
     */
    public String macAddress;

    /**
     * Infrastructure mode.
     */
    public int infrastructure;

    /**
     * Encryption mode.
     */
    public int encrypt;

    /**
     * Signal strength from 0 to 255.
     */
    public int signalStrength;

    /**
     * Frequency in Hz.
     */
    public int channelFrequency;

    /**
     * Data rate in bytes per second.
     */
    public int dataRate;

    /**
     * Length of a frame.
     */
    public int frameSize;

    /**
     * Number of the packets received.
     */
    public int packetsIn;

    /**
     * Number of the packets sent.
     */
    public int packetsOut;

    /**
     * Number of packet errors received.
     */
    public int inErrors;

    /**
     * Number of packet errors sent.
     */
    public int outErrors;

    /**
     * True if the computer is associated.
     */
    public boolean isAssociated;

}
