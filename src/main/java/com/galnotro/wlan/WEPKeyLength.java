package com.galnotro.wlan;

/**
 * Integer codes for no WEP key, a 40-bit key or a 128-bit key, kept in an abstract holder.
 */
public abstract class WEPKeyLength {
	public static final int WEPKEYLENGTH_NONE = 0;
	public static final int WEPKEYLENGTH_40BIT = 1;
	public static final int WEPKEYLENGTH_128BIT = 2;
}
