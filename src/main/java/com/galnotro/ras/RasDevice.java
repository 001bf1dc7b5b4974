package com.galnotro.ras;

/**
 * Immutable pair describing one RAS device; instances come from the native device enumeration.
 */
public class RasDevice {

	/**
	 * Name of the RAS device.
	 */
	public final String deviceName;

	/**
	 * Type of the RAS device.
	 */
	public final String deviceType;

	/**
	 * Creates a new RasDevice object.
	 *
	 * @param deviceName Name of the device.
	 * @param deviceType Type of the device.
	 */
	public RasDevice(String deviceName, String deviceType) {
		this.deviceName = deviceName;
		this.deviceType = deviceType;
	}
}
