package com.galnotro.wlan;

/**
 * Represents a current connection state of the WLAN on the Windows CE.
 *
 */
public class ConnectionState {

    static {
        try {
            System.loadLibrary("PtxSdkCommon");
        } catch (Exception | UnsatisfiedLinkError e) {
            System.out.println("Exception while loading the .DLL file.");
            e.printStackTrace();
        }
    }

    /**
     * MAC address of the access point.
     */
    private String macAddress;

    /**
     * The SSID of the network.
     */
    private byte[] ssid;

    /**
     * The number of packets received.
     */
    private int packetsIn;

    /**
     * The number of packets with errors which have been received.
     */
    private int inErrors;

    /**
     * The number of packets sent.
     */
    private int packetsOut;

    /**
     * The number of packets with errors which have been sent.
     */
    private int outErrors;

    /**
     * The data rate.
     */
    private int dataRate;

    /**
     * The signal strength
     */
    private int signalStrength;

    /**
     * The encryption type.
     */
    private int encryption;

    /**
     * The size of the frame in bytes.
     */
    private int frameSize;

    /**
     * The Frequency for the access point in Hz
     */
    private int channelFrequency;

    /**
     * The infrastructure (either ACCESS_POINT or AD_HOC)
     */
    private int infrastructure;

    /**
     * True if the computer is associated.
     */
    private boolean isAssociated;

    /**
     * Initialize based on packed (raw) data.
     * 
     * @param connectionState
     *        <code>ConnectionStateStruct</code> object which contains packed data.
     */
    ConnectionState(ConnectionStateStruct connectionState) {

        // Sized by ssidLength; a null ssid array or ssidLength larger than the array makes
        // arraycopy throw. Unlike DiscoveredNetwork, null is not checked.
        ssid = new byte[connectionState.ssidLength];
        System.arraycopy(connectionState.ssid, 0, ssid, 0, ssid.length);

        // May be null when the MAC address is unknown.
        macAddress = connectionState.macAddress;

        infrastructure = connectionState.infrastructure;
        encryption = connectionState.encrypt;

        // Raw 0 to 255; for example 191 / 255 is about 75 percent.
        signalStrength = connectionState.signalStrength;
        channelFrequency = connectionState.channelFrequency;
        dataRate = connectionState.dataRate;
        frameSize = connectionState.frameSize;

        packetsIn = connectionState.packetsIn;
        packetsOut = connectionState.packetsOut;
        inErrors = connectionState.inErrors;
        outErrors = connectionState.outErrors;

        // Stored but no getter exposes it.
        isAssociated = connectionState.isAssociated;
    }

    /**
     * Returns the SSID of the access point being used.
     * 
     * @return an array of bytes encoding the SSID.
     */
    public byte[] getSSID() {
        // The internal array is returned without a copy.
        return ssid;
    }

    /**
     * Returns the MAC address of the access point being used.
     * 
     * @return a string representation of the MAC address or null if the MAC
     *         address is not known.
     */
    public String getAccessPointMAC() {
        return macAddress;
    }

    /**
     * Returns the infrastructure type being used.
     * 
     * @return the infrastructure type may be on when the value of
     *         <code>Infrastructure.ACCESS_POINT</code> which indicates the
     *         computer is connected to a wireless access point infrastructure.
     *         AD_HOC which indicates the computer is connected to other
     *         wireless enabled computers in an ad hoc infrastructure or
     *         <code>Infrastructure.UNKNOWN</code> when the infrastructure type
     *         is unknown
     */
    public int getInfrastructure() {
        return infrastructure;
    }

    /**
     * Returns the type of encryption being used.
     * 
     * @return the type of encryption being used, may be one of the following:
     *         <code>WEP_MANUAL, WEP_AUTO, WPA_PSK, WPA_TKIP, WPA_AES, WPA2_AES,
     * CKIP_MANUAL, CKIP_AUTO, CCKM_TKIP, NONE,</code> or
     *         <code>UNKNOWN</code>
     */
    public int getEncryption() {
        return encryption;
    }

    /**
     * Returns the raw signal strength of the access point being used.
     * Raw signal strength can be converted to a percentage by dividing the
     * returned value by 255.
     * 
     * @return the the raw signal strength of the access point being used.
     */
    public int getSignalStrength() {
        // Raw value in 0 to 255, not a percentage; for example 128 gives about 50 percent.
        return signalStrength;
    }

    /**
     * Returns the frequency of the access point being used.
     * 
     * @return an integer value representing the frequency of the access point
     *         being used.
     */
    public int getChannelFrequency() {
        return channelFrequency;
    }

    /**
     * Returns the data rate of the access point being used.
     * 
     * @return an integer value representing the data rate in bytes per second.
     */
    public int getDataRate() {
        // Bytes per second, not a BitRate constant.
        return dataRate;
    }

    /**
     * Returns the length of a frame being sent to the access point.
     * 
     * @return an integer value representing the length in bytes of a frame
     *         being sent to the access point; or zero (0) if an active
     *         connection does not exist.
     */
    public int getFrameSize() {
        // Zero when no active connection exists.
        return frameSize;
    }

    /**
     * Returns the number of packets received.
     * 
     * @return an integer value representing number of packets received.
     */
	public int getPacketsIn() {
		// Counters are int and may appear negative once they pass Integer.MAX_VALUE.
		return packetsIn;
	}

    /**
     * Returns the number of packets sent.
     * 
     * @return an integer value representing number of packets sent.
     */
	public int getPacketsOut() {
		return packetsOut;
	}

    /**
     * Returns the number of packet errors received.
     * 
     * @return an integer value representing number of packet errors received.
     */
	public int getInErrors() {
		return inErrors;
	}

    /**
     * Returns the number of packet errors sent.
     * 
     * @return an integer value representing number of packet errors sent.
     */
	public int getOutErrors() {
		return outErrors;
	}
}
