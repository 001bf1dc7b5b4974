package com.galnotro.wlan;

/**
 * Possible bit rates
 *
 */
public abstract class BitRate {

    /**
     * The AUTO value.
     */
    public static final int AUTO = 0;

    /**
     * 1 MBPS bit rate.
     */
    public static final int BITRATE_1MBPS = 2;

    /**
     * 2 MBPS bit rate.
     */
    public static final int BITRATE_2MBPS = 4;

    /**
     * 5.5 MBPS bit rate.
     */
    public static final int BITRATE_5_5MBPS = 11; // 0x0B;

    /**
     * 6 MBPS bit rate.
     */
    public static final int BITRATE_6MBPS = 12;

    /**
     * 9 MBPS bit rate.
     */
    public static final int BITRATE_9MBPS = 18; // 0x12;

    /**
     * 11 MBPS bit rate.
     */
    public static final int BITRATE_11MBPS = 22; // 0x16;

    /**
     * 12 MBPS bit rate.
     */
    public static final int BITRATE_12MBPS = 24; // 0x18;

    /**
     * 18 MBPS bit rate.
     */
    public static final int BITRATE_18MBPS = 36; // 0x24;

    /**
     * 24 MBPS bit rate.
     */
    public static final int BITRATE_24MBPS = 48; // 0x30;

    /**
     * 36 MBPS bit rate.
     */
    public static final int BITRATE_36MBPS = 72; // 0x48;

    /**
     * 48 MBPS bit rate.
     */
    public static final int BITRATE_48MBPS = 96; // 0x60;

    /**
     * 54 MBPS bit rate.
     */
    public static final int BITRATE_54MBPS = 108; // 0x6C;
}
