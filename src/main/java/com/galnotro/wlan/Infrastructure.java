package com.galnotro.wlan;

/**
 * Possible wireless network infrastructures.
 *
 */
public abstract class Infrastructure {

    /**
     * AD_HOC Infrastructure (peer-to-peer).
     */
    public final static int AD_HOC = 0;

    /**
     * ACCESS_POINT Infrastructure (BSS, IBSS or ESS connection).
     */
    public final static int ACCESS_POINT = 1;

    /**
     * Unknown infrastructure.
     */
    public final static int UNKNOWN = -1;
}
