package com.galnotro.display;

import java.util.Properties;

/**
 * This abstract class allows details of the display properties to be accessed.
 */
public abstract class DisplayInformation {

    static {
        try {
            System.loadLibrary("PtxSdkCommon");
        } catch (Exception | UnsatisfiedLinkError e) {
            // Only prints a message; if the library did not load, each native method below fails
            // with UnsatisfiedLinkError on its first call.
            System.out.println("Exception while loading .DLL file.");
            e.printStackTrace();
        }
    }

    /**
     * Obtains information about the display's properties.
     *
     * @return the available properties.
     */
    public static native Properties getDisplayProperties();


    /**
     * Indicates whether the device is equipped with a touchscreen. See {@link #getTouchScreenInstalled()} and
     * {@link #getTouchScreenEnabled()} for whether it is installed or enabled.
     *
     * @return whether the device is equipped with a touchscreen. <BR>
     * True if a touchscreen is present, false otherwise.
     */
    public static native boolean isTouchScreen();


    /**
     * Indicates whether the touchscreen is installed.
     *
     * @return the touchscreen install status. <BR>
     * True if the touchscreen is installed, false otherwise.
     */
    public static native boolean getTouchScreenInstalled();


    /**
     * Indicates whether the touchscreen is enabled.
     *
     * @return the touchscreen enabled status. <BR>
     * True if the touchscreen is enabled, false otherwise.
     */
    public static native boolean getTouchScreenEnabled();


    /**
     * Enables or disables the touchscreen.
     *
     * @param enable the touchscreen enabled status. <BR>
     *               True to enable the touchscreen, false to disable it.
     */
    public static native void setTouchScreenEnabled(boolean enable);


    /**
     * Indicates whether the display is colour capable.
     *
     * @return true if the display is colour capable, otherwise false.
     */
    public static native boolean isColourDisplay();

    /**
     * Gets the maximum number of simultaneous colours supported by the display.
     *
     * @return the most number of colours possible to be seen in any one frame.
     */
    public static native int getMaximumDisplayColours();
}
