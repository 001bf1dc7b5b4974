/*
 * Wraps a native wireless-adapter library: each public method delegates to a private static native
 * call, and struct results are wrapped in public objects in the same order. Because every native
 * method is static, all instances act on the same native state. The instance fields feed only
 * toStruct, which packs them into a ConfigStruct.
 */
package com.galnotro.wlan;

public class NetworkAdapter {
	
	private byte[] ssid;
	private String psk;
	/**
	 * Both key arrays are sized by NUMBER_OF_WEPKEYS, a compile-time constant, which is why it can
	 * be used above its declaration; toStruct maps slots 0 to 3 onto wepKey1 to wepKey4.
	 */
	private String[] wepKeys = new String[NUMBER_OF_WEPKEYS];
	private int encryption;
	private int authentication;
	private int infrastructure;
	private int eap;
	private int keyIndex;
	private int[] keyLengths = new int[NUMBER_OF_WEPKEYS];
	
	private static final int NUMBER_OF_WEPKEYS = 4;
	
	private boolean disposed = false;
	
	static {
		// If loading fails, the error is printed and class initialization still completes, so any
		// later native call throws UnsatisfiedLinkError instead.
		try {
			System.loadLibrary("PtxSdkCommon");
		} 
		catch(Exception | UnsatisfiedLinkError exc) {
			System.out.println("Exception while loading the .DLL file.");
			exc.printStackTrace();
		}
	}
	
	public String toString() {		
		// The native name is not tied to this instance, so every instance prints the same text.
		return GetInterfaceName();
	}

	public boolean getConnectToAllNetworksEnabled() {
		return GetConnectToAll();
	}

	public void setConnectToAllNetworksEnabled(boolean connectToAll) {
		SetConnectToAll(connectToAll);
	}

	public DiscoveredNetwork[] getAvailableNetworks() {
		// An empty native array gives an empty result; element i is wrapped as element i.
		NetworkStruct[] availibleNetworksStruct = GetAvailableNetworks();
		DiscoveredNetwork[] ret = new DiscoveredNetwork[availibleNetworksStruct.length];
		for (int i = 0; i < ret.length; i++)
			ret[i] = new DiscoveredNetwork(availibleNetworksStruct[i]);		
		return ret;
	}

	public void connect(byte[] ssid) {
		Connect(ssid);
	}

	public ConnectionState getCurrentConnection() {
		ConnectionStateStruct ret = GetCurrentConnection();
		// Not being associated is reported as null rather than as a ConnectionState.
		if (!ret.isAssociated)
			return null;
		return new ConnectionState(ret);
	}

	public Configuration[] getAllConfigurations() {
		ConfigStruct[] configurations = ConfigGetAll();
		Configuration[] ret = new Configuration[configurations.length];
		for (int i = 0; i < ret.length; i++)
			ret[i] = new Configuration(configurations[i]);
		return ret;
	}

	public void saveConfiguration(Configuration configuration) {
		// The Configuration converts itself to the struct form that the native layer stores.
		ConfigSave(configuration.ToStruct());
	}

	public void removeConfiguration(byte[] ssid) {		
		ConfigRemove(ssid);
	}

	public void removeAllConfigurations() {
		ConfigRemoveAll();
	}
	
	private ConfigStruct toStruct() {
		ConfigStruct ret = new ConfigStruct();
		// The ssid is copied, so the struct does not share this object's array; ssid must be
		// non-null because its length is read.
		ret.ssid = new byte[ssid.length];
		System.arraycopy(ssid, 0, ret.ssid, 0, ssid.length);
		ret.psk = psk;	
		ret.wepKey1 = wepKeys[0];
		ret.wepKey2 = wepKeys[1];
		ret.wepKey3 = wepKeys[2];
		ret.wepKey4 = wepKeys[3];
		ret.encrypt = encryption;
		ret.auth = authentication;
		ret.eap = eap;
		ret.infrastructure = infrastructure;
		ret.keyIndex = keyIndex;
		ret.keyLength1 = keyLengths[0];
		ret.keyLength2 = keyLengths[1];
		ret.keyLength3 = keyLengths[2];
		ret.keyLength4 = keyLengths[3];
		return ret;
	}

	public int getTransmitPower() {
		return GetTransmitPower();
	}

	public void setTransmitPower(int transmissionPower) {
		SetTransmitPower(transmissionPower);
	}

	public int getBitRate() {
		return GetBitRate();
	}

	public void setBitRate(int bitRate) {		
		SetBitRate(bitRate);
	}

	public int getRadioMode() {		
		return GetRadioMode();
	}

	public void setRadioMode(int radioMode) {
		SetRadioMode(radioMode);
	}

	/**
	 * The raw SSID bytes are passed as given, and no conversion to a String is made.
	 */
	private static native void Connect(byte[] bSSID);

	private static native NetworkStruct[] GetAvailableNetworks();

	private static native String GetInterfaceName();	

	private static native boolean GetConnectToAll();

	private static native void SetConnectToAll(boolean connectToAll);

	private static native void ConfigSave(ConfigStruct value);

	private static native ConfigStruct[] ConfigGetAll();

	private static native void ConfigRemove(byte[] bSSID);

	private static native void ConfigRemoveAll();

	private static native int GetTransmitPower();

	private static native void SetTransmitPower(int transmissionPower);

	private static native int GetBitRate();

	private static native void SetBitRate(int bitRate);

	private static native int GetRadioMode();

	private static native void SetRadioMode(int radioMode);

	private static native ConnectionStateStruct GetCurrentConnection();
}
