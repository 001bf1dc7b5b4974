package com.galnotro.wlan;

/**
 * Possible encryption types.
 *
 */
public abstract class Encryption {

    /**
     * WEP_MANUAL encryption type (Wired Equivalent Privacy: static key).
     */
    public final static int WEP_MANUAL = 0x01;

    /**
     * WEP_AUTO encryption type (Wired Equivalent Privacy: dynamic key).
     */
    public final static int WEP_AUTO = 0x02;

    /**
     * Used as a synonym for <code>Encryption.WPA_PSK_TKIP</code>.
     */
    public final static int WPA_PSK = 0x03;

    /**
     * WPA_PSK_TKIP encryption type (Wi-Fi Protected Access: pre-shared key and
     * Temporal Key Integrity Protocol).
     */
    public final static int WPA_PSK_TKIP = 0x03;

    /**
     * WPA_TKIP encryption type (Wi-Fi Protected Access and Temporal Key
     * Integrity Protocol).
     */
    public final static int WPA_TKIP = 0x04;

    /**
     * Used as a synonym for <code>Encryption.WPA2_PSK_AES</code>.
     */
    public final static int WPA2_PSK = 0x05;

    /**
     * WPA2_PSK_AES encryption type (Wi-Fi Protected Access: pre-shared key and
     * Advanced Encryption Standard).
     */
    public final static int WPA2_PSK_AES = 0x05;

    /**
     * WPA2_AES.
     */
    public final static int WPA2_AES = 0x06;

    /**
     * CCKM_TKIP encryption type.
     */
    public final static int CCKM_TKIP = 0x07;

    /**
     * CKIP_MANUAL. Cisco Key Integrity Protocol (static key).
     */
    public final static int CKIP_MANUAL = 0x08;

    /**
     * CKIP_AUTO. Cisco Key Integrity Protocol (dynamic key).
     */
    public final static int CKIP_AUTO = 0x09;

    /**
     * WPA_AES. Wi-Fi Protected Access (AES).
     */
    public final static int WPA_AES = 0x0A;

    /**
     * WPA2_TKIP. Wi-Fi Protected Access 2 (TKIP).
     */
    public final static int WPA2_TKIP = 0x0B;

    /**
     * WPA_PSK_AES. Wi-Fi Protected Access Pre-Shared Key with Advanced
     * Encryption Standard.
     */
    public final static int WPA_PSK_AES = 0x0C;

    /**
     * WPA2_PSK_TKIP Wi-Fi Protected Access 2 Pre-Shared Key (TKIP).
     */
    public final static int WPA2_PSK_TKIP = 0x0D;

    /**
     * Default encryption type for when no other encryption scheme is used.
     */
    public final static int NONE = 0x00;

    /**
     * The UNKNOWN value.
     */
    public final static int UNKNOWN = -1;
}
