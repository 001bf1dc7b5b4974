package com.galnotro.wlan;

/**
 * The Constants representing Extensible Authentication Protocols for use with
 * LEAP or PEAP, and Network Authentication.
 * 
 *
 */
public abstract class EAP {

    /**
     * Indicates that no EAP mode is used (NON-EAP TYPES).
     */
    public final static int NONE = 0x00; // NON EAP Types

    /**
     * EAP_TYPE_MD5
     */
    public final static int MD5 = 0x01; // EAP Types

    /**
     * PEAP MCHAP
     */
    public final static int PEAP_MCHAP = 0x02; // PEAP Inner Methods

    /**
     * PEAP GTC
     */
    public final static int PEAP_GTC = 0x03; // PEAP Inner Methods

    /**
     * EAP_TYPE_TLS
     */
    public final static int EAP_TLS = 0x04; // EAP Types

    /**
     * Cisco LEAP
     */
    public final static int LEAP = 0x05;

    /**
     * Fast-EAP
     */
    public final static int EAP_FAST = 0x06; // EAP Types

    /**
     * The UNKNOWN value.
     */
    public final static int UNKNOWN = -1;
}
