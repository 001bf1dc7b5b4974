/*
 * Integer codes for 802.11b, b/g and g radio modes, kept in an abstract holder.
 */
package com.galnotro.wlan;

public abstract class RadioMode {
	public static final int RADIOMODE_80211B = 0;
	public static final int RADIOMODE_80211BG = 1;
	public static final int RADIOMODE_80211G = 2;
}
