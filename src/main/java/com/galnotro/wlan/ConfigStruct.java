package com.galnotro.wlan;

/**
 * Internal structure representing the WLAN configuration.
 * 
 * This structure is used to pass information between
 * JNI layer and Configuration object.
 * 
 */
class ConfigStruct {

    /**
     * SSID byte array.
     */
    public byte[] ssid;

    /**
     * SSID length.
     */
    public int ssidLength;

    /**
     * Encryption mode.
     */
    public int encrypt;

    /**
     * Authentication mode.
     */
    public int auth;

    /**
     * EAP mode.
     */
    public int eap;

    /**
     * Infrastructure mode.
     */
    public int infrastructure;

    /**
     * WPA PSK key.
     */
    public String psk;

    /**
     * Index of a WEP key.
     */
    public int keyIndex;

    /**
     * WEP Key 1.
     */
    public String wepKey1;

    /**
     * WEP Key 2.
     */
    public String wepKey2;

    /**
     * WEP Key 3.
     */
    public String wepKey3;

    /**
     * WEP Key 4.
     */
    public String wepKey4;

    /**
     * WEP Key 1 length.
     */
    public int keyLength1;

    /**
     * WEP Key 2 length.
     */
    public int keyLength2;

    /**
     * WEP Key 3 length.
     */
    public int keyLength3;

    /**
     * WEP Key 4 length.
     */
    public int keyLength4;

    /**
     * User name byte array.
     */
    public byte[] userName;

    /**
     * User name byte array length.
     */
    public int userNameLength;

    /**
     * User password byte array.
     */
    public byte[] userPassword;

    /**
     * User password byte array length.
     */
    public int userPasswordLength;

}
