/*
 * Raw network record returned by GetAvailableNetworks and wrapped by DiscoveredNetwork.
 */
package com.galnotro.wlan;

class NetworkStruct {
	public byte[] ssid;
	public int ssidLength;
	public String macAddress;
	public int channelFrequency;
	public int signalStrength;
	public int encrypt;
	public int auth;
	public int infrastructure;
}
