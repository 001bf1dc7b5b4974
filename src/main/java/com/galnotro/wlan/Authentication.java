package com.galnotro.wlan;

/**
 * Known authentication types.
 *
 */
public abstract class Authentication {

    /**
     * The OPEN mode.
     */
    public final static int OPEN = 0;

    /**
     * The SHARED mode.
     */
    public final static int SHARED = 1;

    /**
     * The Network EAP mode.
     */
    public final static int NETWORK_EAP = 2;

    /**
     * A type which is unknown/unidentifiable.
     */
    public final static int UNKNOWN = -1;
}
