package com.galnotro.backlight;

/**
 * This class allows for direct control over the display and/or keyboard backlight of certain terminals.
 */
public abstract class BacklightControl {
    /**
	 * The value of this constant indicates that the associated setting should assume an infinite value (or be turned off
	 * completely). The actual value is (2^31)-1.
	 */
    public static final int ON_TIME_INFINITE = Integer.MAX_VALUE;

    /**
	 * Specifies the setting value type for getBoolSetting and setBoolSetting. Indicates if the display backlight should
	 * remain lit or unlit when the device is connected to AC power.
	 */
    public static final int DISPLAY_BACKLIGHT_ALWAYSON_FOR_AC = 0x0000;
    /**
	 * Specifies the setting value type for getBoolSetting and setBoolSetting. Indicates if the display backlight should
	 * remain lit or unlit when the device is running on battery power.
	 */
    public static final int DISPLAY_BACKLIGHT_ALWAYSON_FOR_BATTERY = 0x0001;
    /**
	 * Specifies the setting value type for getBoolSetting and setBoolSetting. Indicates if the keyboard backlight should
	 * remain lit or unlit when the device is connected to AC power.
	 */
    public static final int KEYBOARD_BACKLIGHT_ALWAYSON_FOR_AC = 0x0002;
    /**
	 * Specifies the setting value type for getBoolSetting and setBoolSetting. Indicates if the keyboard backlight should
	 * remain lit or unlit when the device is running on battery power.
	 */
    public static final int KEYBOARD_BACKLIGHT_ALWAYSON_FOR_BATTERY = 0x0003;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Dim time (in seconds) when the device is connected
	 * to AC power.
	 */
    public static final int DISPLAY_BACKLIGHT_DIMTIME_FOR_AC = 0x0004;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Dim time (in seconds) when the device is running on
	 * battery power.
	 */
    public static final int DISPLAY_BACKLIGHT_DIMTIME_FOR_BATTERY = 0x0005;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Dim time (in seconds) when the device is connected
	 * to AC power.
	 */
    public static final int KEYBOARD_BACKLIGHT_DIMTIME_FOR_AC = 0x0006;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Dim time (in seconds) when the device is running on
	 * battery power.
	 */
    public static final int KEYBOARD_BACKLIGHT_DIMTIME_FOR_BATTERY = 0x0007;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Backlight intensity when the device is connected to
	 * AC power (Range = 0-100, 100 = maximum).
	 */
    public static final int DISPLAY_BACKLIGHT_INTENSITY_FOR_AC = 0x0008;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Backlight intensity when the device is running on
	 * battery power (Range = 0-100, 100 = maximum).
	 */
    public static final int DISPLAY_BACKLIGHT_INTENSITY_FOR_BATTERY = 0x0009;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Backlight intensity when the device is connected to
	 * AC power (Range = 0-100, 100 = maximum).
	 */
    public static final int KEYBOARD_BACKLIGHT_INTENSITY_FOR_AC = 0x000A;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Backlight intensity when the device is running on
	 * battery power (Range = 0-100, 100 = maximum).
	 */
    public static final int KEYBOARD_BACKLIGHT_INTENSITY_FOR_BATTERY = 0x000B;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Backlight on time (in seconds) when the device is
	 * connected to AC power.
	 */
    public static final int DISPLAY_BACKLIGHT_ONTIME_FOR_AC = 0x000C;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Backlight on time (in seconds) when the device is
	 * running on battery power.
	 */
    public static final int DISPLAY_BACKLIGHT_ONTIME_FOR_BATTERY = 0x000D;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Backlight on time (in seconds) when the device is
	 * connected to AC power.
	 */
    public static final int KEYBOARD_BACKLIGHT_ONTIME_FOR_AC = 0x000E;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Backlight on time (in seconds) when the device is
	 * running on battery power.
	 */
    public static final int KEYBOARD_BACKLIGHT_ONTIME_FOR_BATTERY = 0x000F;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Backlight threshold when the device is connected
	 * to AC power (Range = 0-100, 100 = maximum). This setting only applies if the device has an ambient light sensor.
	 */
    public static final int DISPLAY_BACKLIGHT_THRESHOLD_FOR_AC = 0x0010;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Backlight threshold when the device is running on
	 * battery power (Range = 0-100, 100 = maximum). This setting only applies if the device has an ambient light sensor.
	 */
    public static final int DISPLAY_BACKLIGHT_THRESHOLD_FOR_BATTERY = 0x0011;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Backlight threshold when the device is connected
	 * to AC power (Range = 0-100, 100 = maximum). This setting only applies if the device has an ambient light sensor.
	 */
    public static final int KEYBOARD_BACKLIGHT_THRESHOLD_FOR_AC = 0x0012;
    /**
	 * Specifies the setting value type for getSetting and setSetting. Backlight threshold when the device is running on
	 * battery power (Range = 0-100, 100 = maximum). This setting only applies if the device has an ambient light sensor.
	 */
    public static final int KEYBOARD_BACKLIGHT_THRESHOLD_FOR_BATTERY = 0x0013;

    static {
        // The native library must be loaded before any native method here runs, so this block ties
        // the load to class initialization. Every static entry point, including the convenience
        // methods, depends on it.
        System.loadLibrary("PtxSdkCommon");
    }

    /**
	 * Private constructor; this class is not meant to be instantiated.
	 */
    private BacklightControl() {
    }

    /**
	 * Indicates whether or not backlight control is supported by this device.
	 * 
	 * @return True if backlight control is supported by this device, otherwise false.
	 */
    public native static boolean isSupported();

    // ---------------------------------------------------------
    // Native methods
    // ---------------------------------------------------------
    /**
	 * Retrieves the value of one of the backlight parameters which represent a state.
	 * 
	 * @param settingType
	 *            {@link #DISPLAY_BACKLIGHT_ALWAYSON_FOR_AC}, {@link #DISPLAY_BACKLIGHT_ALWAYSON_FOR_BATTERY},
	 *            {@link #KEYBOARD_BACKLIGHT_ALWAYSON_FOR_AC} or
	 *            {@link #KEYBOARD_BACKLIGHT_ALWAYSON_FOR_BATTERY}.
	 * @return True or false depending on the current state of the specified setting.
	 */
    public native static boolean getBoolSetting(int settingType);

    /**
	 * Retrieves the value of one of the backlight parameters which represent a number.
	 * 
	 * @param settingType
	 *            {@link #DISPLAY_BACKLIGHT_DIMTIME_FOR_AC}, {@link #DISPLAY_BACKLIGHT_DIMTIME_FOR_BATTERY},
	 *            {@link #KEYBOARD_BACKLIGHT_DIMTIME_FOR_AC}, {@link #KEYBOARD_BACKLIGHT_DIMTIME_FOR_BATTERY},
	 *            {@link #DISPLAY_BACKLIGHT_INTENSITY_FOR_AC}, {@link #DISPLAY_BACKLIGHT_INTENSITY_FOR_BATTERY},
	 *            {@link #KEYBOARD_BACKLIGHT_INTENSITY_FOR_AC}, {@link #KEYBOARD_BACKLIGHT_INTENSITY_FOR_BATTERY},
	 *            {@link #DISPLAY_BACKLIGHT_ONTIME_FOR_AC}, {@link #DISPLAY_BACKLIGHT_ONTIME_FOR_BATTERY},
	 *            {@link #KEYBOARD_BACKLIGHT_ONTIME_FOR_AC}, {@link #KEYBOARD_BACKLIGHT_ONTIME_FOR_BATTERY},
	 *            {@link #DISPLAY_BACKLIGHT_THRESHOLD_FOR_AC}, {@link #DISPLAY_BACKLIGHT_THRESHOLD_FOR_BATTERY},
	 *            {@link #KEYBOARD_BACKLIGHT_THRESHOLD_FOR_AC} or {@link #KEYBOARD_BACKLIGHT_THRESHOLD_FOR_BATTERY}.
	 * @return The current value of the specified setting, in least integer terms.
	 */
    public native static int getSetting(int settingType);

    /**
	 * Modifies the value of one of the backlight parameters which represent a state.
	 * 
	 * @param settingType
	 *            {@link #DISPLAY_BACKLIGHT_ALWAYSON_FOR_AC}, {@link #DISPLAY_BACKLIGHT_ALWAYSON_FOR_BATTERY},
	 *            {@link #KEYBOARD_BACKLIGHT_ALWAYSON_FOR_AC} or
	 *            {@link #KEYBOARD_BACKLIGHT_ALWAYSON_FOR_BATTERY}.
	 * @param on
	 *            If true, the specified light will be on all of the time. If false, the light will be handled by the
	 *            automatic light control features of the devices.
	 */
    public native static void setBoolSetting(int settingType, boolean on);

    /**
	 * Modifies the value of one of the backlight parameters which represent a number.
	 * 
	 * @param settingType
	 *            {@link #DISPLAY_BACKLIGHT_DIMTIME_FOR_AC}, {@link #DISPLAY_BACKLIGHT_DIMTIME_FOR_BATTERY},
	 *            {@link #KEYBOARD_BACKLIGHT_DIMTIME_FOR_AC}, {@link #KEYBOARD_BACKLIGHT_DIMTIME_FOR_BATTERY},
	 *            {@link #DISPLAY_BACKLIGHT_INTENSITY_FOR_AC}, {@link #DISPLAY_BACKLIGHT_INTENSITY_FOR_BATTERY},
	 *            {@link #KEYBOARD_BACKLIGHT_INTENSITY_FOR_AC}, {@link #KEYBOARD_BACKLIGHT_INTENSITY_FOR_BATTERY},
	 *            {@link #DISPLAY_BACKLIGHT_ONTIME_FOR_AC}, {@link #DISPLAY_BACKLIGHT_ONTIME_FOR_BATTERY},
	 *            {@link #KEYBOARD_BACKLIGHT_ONTIME_FOR_AC}, {@link #KEYBOARD_BACKLIGHT_ONTIME_FOR_BATTERY},
	 *            {@link #DISPLAY_BACKLIGHT_THRESHOLD_FOR_AC}, {@link #DISPLAY_BACKLIGHT_THRESHOLD_FOR_BATTERY},
	 *            {@link #KEYBOARD_BACKLIGHT_THRESHOLD_FOR_AC} or {@link #KEYBOARD_BACKLIGHT_THRESHOLD_FOR_BATTERY}.
	 * @param newValue
	 *            If the specified setting is a dim time or on time, then this parameter is the new value in least
	 *            integer values of wall time. If the field being set represents the lighting intensity, then this value
	 *            should be between 0 and 100 with 100 representing the maximum intensity of the light.
	 */
    public native static void setSetting(int settingType, int newValue);

    /**
	 * Determines if the active device has a sensor for detecting ambient display light levels.
	 * 
	 * @return True if the active device has a sensor for detecting ambient display light levels, otherwise false.
	 */
    private native static boolean hasDisplayLightSensor();

    /**
	 * Determines if the active device has a sensor for detecting ambient keyboard light levels.
	 * 
	 * @return True if the active device has a sensor for detecting ambient keyboard light levels, otherwise false.
	 */
    private native static boolean hasKeyboardLightSensor();

    // ---------------------------------------------------------
    // Convenience methods
    // ---------------------------------------------------------
    /**
	 * Gets a value indicating if the display backlight is always on when the device is connected to AC power. If the
	 * setting is set to false, then automatic light control features of the device will be active.
	 * 
	 * @return True if the display backlight always stays on when connected to AC power, otherwise false.
	 */
    public static boolean getDisplayBacklightAlwaysOnForAcPower() {
        // Only the exception message is carried over into the new RuntimeException. The original
        // type and stack trace are dropped, so callers cannot tell one native failure from another
        // except by its text.
        try {
            return getBoolSetting(DISPLAY_BACKLIGHT_ALWAYSON_FOR_AC);
        } catch (Exception e) {
            // Any checked or unchecked exception from the native call ends up here as a plain
            // RuntimeException. This convenience getter reads only the AC-power value; battery
            // values need getBoolSetting with the *_FOR_BATTERY constant.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Gets the amount of time (in seconds) the device should wait after the display backlight has timed out while
	 * connected to AC power, in order to switch the device into dim mode. A dim mode value of ON_TIME_INFINITE
	 * indicates that dim mode is disabled.
	 * 
	 * @return The amount of time (in seconds) the device should wait after the display backlight has timed out while
	 *         connected to AC power, in order to switch the device into dim mode.
	 */
    public static int getDisplayBacklightDimTime() {
        try {
            // This reads the AC dim time only. A result equal to ON_TIME_INFINITE (2147483647)
            // means dim mode is disabled, not a real wait of about 68 years, so do not do
            // arithmetic on it.
            return getSetting(DISPLAY_BACKLIGHT_DIMTIME_FOR_AC);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Gets the intensity (brightness) of the display backlight on devices running on AC power.
	 * 
	 * @return The current value of the display backlight intensity (Range = 0-100).
	 */
    public static int getDisplayBacklightIntensity() {
        try {
            // This reads the AC intensity only. The value is passed through unchanged, with no
            // clamping to 0-100 on the Java side.
            return getSetting(DISPLAY_BACKLIGHT_INTENSITY_FOR_AC);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Gets the amount of time (in seconds) the device should wait when connected to AC power without user input, before
	 * turning off the display backlight. An on time of ON_TIME_INFINITE indicates that the display backlight will never
	 * "time out" while on AC power.
	 * 
	 * @return The amount of time (in seconds) the device should wait when connected to AC power before turning off the
	 *         display backlight.
	 */
    public static int getDisplayBacklightOnTime() {
        try {
            // This reads the AC on time only. ON_TIME_INFINITE is a sentinel for "never times out"
            // and must be compared for, not added to or scaled.
            return getSetting(DISPLAY_BACKLIGHT_ONTIME_FOR_AC);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Gets the percentage of display backlight intensity at which the display backlight should be enabled when the
	 * device is connected to AC power.
	 * 
	 * @return The threshold percentage of display backlight intensity at which the display backlight should be enabled
	 *         when connected to AC power. A value of zero means that the display backlight will only use the automatic
	 *         on feature when the keyboard is pressed. A value of 100 means that the display backlight will remain
	 *         turned off, even if the keyboard is pressed, when the ambient light level is at maximum.
	 */
    public static int getDisplayBacklightThreshold() {
        // The sensor check runs before the native read. On a device without a display light sensor
        // the caller gets this message instead of whatever the native layer would report for an
        // unsupported setting.
        if (hasDisplayLightSensor() == false) {
            throw new RuntimeException(
                    "The display backlight threshold cannot be configured on this device, as it does not have an ambient lightsensor.");
        }
        try {
            // This is reached only when a display light sensor exists. The result is the AC
            // threshold percentage.
            return getSetting(DISPLAY_BACKLIGHT_THRESHOLD_FOR_AC);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Gets a value indicating if the keyboard backlight is always on when the device is connected to AC power. If the
	 * setting is set to false, then automatic light control features of the device will be active.
	 * 
	 * @return True if the keyboard backlight always stays on when connected to AC power, otherwise false.
	 */
    public static boolean getKeyboardBacklightAlwaysOnForAcPower() {
        try {
            // This reads the keyboard always-on flag for AC power only. A false result means
            // automatic light control governs the keyboard backlight.
            return getBoolSetting(KEYBOARD_BACKLIGHT_ALWAYSON_FOR_AC);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Gets the intensity (brightness) of the keyboard backlight on devices running on AC power.
	 * 
	 * @return The current value of the keyboard backlight intensity (Range = 0-100).
	 */
    public static int getKeyboardBacklightIntensity() {
        try {
            // This reads the AC keyboard intensity only, returned exactly as the native layer
            // reports it.
            return getSetting(KEYBOARD_BACKLIGHT_INTENSITY_FOR_AC);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Gets the amount of time (in seconds) the device should wait when connected to AC power without keyboard input,
	 * before turning off the keyboard backlight. An on time of ON_TIME_INFINITE indicates that the keyboard backlight
	 * will never "time out" when connected to AC power.
	 * 
	 * @return The amount of time (in seconds) the device should wait when connected to AC power before turning off the
	 *         keyboard backlight.
	 */
    public static int getKeyboardBacklightOnTime() {
        try {
            // This reads the AC keyboard on time. ON_TIME_INFINITE marks "never times out".
            return getSetting(KEYBOARD_BACKLIGHT_ONTIME_FOR_AC);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Gets the percentage of keyboard backlight intensity at which the keyboard backlight should be enabled when the
	 * device is connected to AC power.
	 * 
	 * @return The threshold percentage of keyboard backlight intensity at which the keyboard backlight should be enabled
	 *         when connected to AC power. A value of zero means that the keyboard backlight will only use the automatic
	 *         on feature when the keyboard is pressed. A value of 100 means that the keyboard backlight will remain
	 *         turned off, even if the keyboard is pressed, when the ambient light level is at maximum.
	 */
    public static int getKeyboardBacklightThreshold() {
        // The keyboard sensor is checked separately from the display sensor. A device may have one
        // without the other, so do not share the check between the two threshold methods.
        if (hasKeyboardLightSensor() == false) {
            throw new RuntimeException(
                    "The keyboard backlight threshold cannot be configured on this device, as it does not have an ambient light sensor.");
        }
        try {
            // This is reached only when a keyboard light sensor exists.
            return getSetting(KEYBOARD_BACKLIGHT_THRESHOLD_FOR_AC);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Gets the list of display backlight dim times, in seconds, supported by the device. An infinite dim time is
	 * represented by ON_TIME_INFINITE.
	 * 
	 * @return An array of valid display backlight dim time values, in seconds.
	 */
    public native static int[] getValidDisplayBacklightDimTimes();

    /**
	 * Gets the list of display backlight on times, in seconds, supported by the device. An infinite on time is
	 * represented by ON_TIME_INFINITE.
	 * 
	 * @return An array of valid display backlight on time values, in seconds.
	 */
    public native static int[] getValidDisplayBacklightOnTimes();

    /**
	 * Gets the list of keyboard backlight on times, in seconds, supported by the device. An infinite on time is
	 * represented by ON_TIME_INFINITE.
	 * 
	 * @return An array of valid keyboard backlight on time values, in seconds.
	 */
    public native static int[] getValidKeyboardBacklightOnTimes();

    /**
	 * Modifies the state of a value indicating if the display backlight is always on when the device is connected to AC
	 * power. If the setting is set to false, then automatic light control features of the device will be active.
	 * 
	 * @param alwaysOn
	 *            If true, the display backlight will remain turned on at all times. If false, then automatic light
	 *            control features of the device will be active.
	 * @return True if the setting was successfully set.
	 */
    public static boolean setDisplayBacklightAlwaysOnForAcPower(boolean alwaysOn) {
        try {
            // The return value is always true when control gets past the native call. A failure
            // shows up only as the RuntimeException below, never as false.
            setBoolSetting(DISPLAY_BACKLIGHT_ALWAYSON_FOR_AC, alwaysOn);
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Modifies the amount of time (in seconds) the device should wait after the display backlight has timed out while
	 * connected to AC power, in order to switch the device into dim mode. A dim mode value of ON_TIME_INFINITE
	 * indicates that dim mode is disabled.
	 * <p>
	 * Note that the actual value stored will depend on the hardware device being used as that device may have specific
	 * dim time values that can be set. To get the list of valid dim time values, call
	 * getValidDisplayBacklightDimTimes.
	 * </p>
	 * 
	 * @param newDimTime
	 *            The new amount of time (in seconds) the device should wait after the display backlight has timed out
	 *            while connected to AC power, in order to have the backlight go into dim mode. A dim mode value of
	 *            ON_TIME_INFINITE indicates that dim mode is disabled.
	 * @return True if the setting was successfully set.
	 */
    public static boolean setDisplayBacklightDimTime(int newDimTime) {
        try {
            // The value is handed to the native layer as given. The stored dim time may be snapped
            // to one of getValidDisplayBacklightDimTimes, so reading it back can return a
            // different number.
            setSetting(DISPLAY_BACKLIGHT_DIMTIME_FOR_AC, newDimTime);
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Modifies the intensity (brightness) of the display backlight on devices running on AC power.
	 * 
	 * @param newIntensity
	 *            (Range = 0-100) The desired value for the display backlight intensity. 100 indicates maximum
	 *            brightness while 0 indicates minimum brightness.
	 * @return True if the setting was successfully set.
	 * @throws IllegalArgumentException
	 *             The specified intensity value is out of the supported range.
	 */
    public static boolean setDisplayBacklightIntensity(int newIntensity) throws IllegalArgumentException {
        try {
            // Range checking is left to the native layer. Only an IllegalArgumentException from it
            // is turned into the fixed range message below.
            setSetting(DISPLAY_BACKLIGHT_INTENSITY_FOR_AC, newIntensity);
            return true;
        } catch (IllegalArgumentException iae) {
            // The native message is replaced by a fixed text stating the 0-100 range. Any detail
            // about which bound was crossed is lost.
            throw new IllegalArgumentException("Invalid intensity specified (Range is 0-100).");
        } catch (Exception e) {
            // All other failures become a RuntimeException carrying only the native message.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Modifies the amount of time (in seconds) the device should wait when connected to AC power without user input,
	 * before turning off the display backlight. An on time of ON_TIME_INFINITE indicates that the display backlight
	 * will never "time out" while on AC power.
	 * <p>
	 * Note that the actual value stored will depend on the hardware device being used as that device may have specific
	 * on time values that can be set. To get the list of valid on time values, call getValidDisplayBacklightOnTimes.
	 * </p>
	 * 
	 * @param onTime
	 *            The new amount of time (in seconds) the device should wait without user input while connected to AC
	 *            power before turning off the display backlight. An on time value of ON_TIME_INFINITE indicates that
	 *            the display backlight will never timeout.
	 * @return True if the setting was successfully set.
	 */
    public static boolean setDisplayBacklightOnTime(int onTime) {
        try {
            // The device may store a nearby supported value rather than onTime itself. Passing
            // ON_TIME_INFINITE disables the timeout.
            setSetting(DISPLAY_BACKLIGHT_ONTIME_FOR_AC, onTime);
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Modifies the percentage of display backlight intensity at which the display backlight should be enabled when the
	 * device is connected to AC power.
	 * 
	 * @param threshold
	 *            The new threshold percentage of display backlight intensity at which the display backlight should be
	 *            enabled when connected to AC power. A value of zero means that the display backlight will only use the
	 *            automatic on feature when the keyboard is pressed. A value of 100 means that the display backlight will
	 *            remain turned off, even if the keyboard is pressed, when the ambient light level is at maximum.
	 * @return True if the setting was successfully set.
	 * @throws IllegalArgumentException
	 *             The specified threshold value is out of the supported range (0-100).
	 */
    public static boolean setDisplayBacklightThreshold(int threshold) throws IllegalArgumentException {
        // This precondition is checked before the setting is touched, so nothing is written on a
        // device without a sensor. It throws RuntimeException, not IllegalArgumentException, even
        // though the method declares the latter.
        if (hasDisplayLightSensor() == false) {
            throw new RuntimeException(
                    "The display backlight threshold cannot be configured on this device, as it does not have an ambient light sensor.");
        }
        try {
            // The 0-100 range is enforced natively. An out-of-range threshold surfaces as the
            // IllegalArgumentException rewrapped below.
            setSetting(DISPLAY_BACKLIGHT_THRESHOLD_FOR_AC, threshold);
            return true;
        } catch (IllegalArgumentException iae) {
            throw new IllegalArgumentException("Invalid threshold specified (Range is 0-100).");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Modifies the state of a value indicating if the keyboard backlight is always on when the device is connected to
	 * AC power. If the setting is set to false, then automatic light control features of the device will be active.
	 * 
	 * @param alwaysOn
	 *            If true, the keyboard backlight will remain turned on at all times. If false, then automatic light
	 *            control features of the device will be active.
	 * @return True if the setting was successfully set.
	 */
    public static boolean setKeyboardBacklightAlwaysOnForAcPower(boolean alwaysOn) {
        try {
            // As with the display variant, true is the only value ever returned; failure is
            // signalled by exception.
            setBoolSetting(KEYBOARD_BACKLIGHT_ALWAYSON_FOR_AC, alwaysOn);
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Modifies the intensity (brightness) of the keyboard backlight on devices running on AC power.
	 * 
	 * @param newIntensity
	 *            (Range = 0-100) The new value for the keyboard backlight intensity, where 100 indicates maximum
	 *            brightness and 0 indicates minimum brightness.
	 * @return True if the setting was successfully set.
	 * @throws IllegalArgumentException
	 *             The specified brightness value is out of the supported range (0-100).
	 */
    public static boolean setKeyboardBacklightIntensity(int newIntensity) throws IllegalArgumentException {
        try {
            // An out-of-range brightness reaches the native layer unchanged, and its
            // IllegalArgumentException is mapped to the fixed message below.
            setSetting(KEYBOARD_BACKLIGHT_INTENSITY_FOR_AC, newIntensity);
            return true;
        } catch (IllegalArgumentException iae) {
            throw new IllegalArgumentException("Invalid intensity specified (Range is 0-100).");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Modifies the amount of time (in seconds) the device should wait when connected to AC power without keyboard
	 * input, before turning off the keyboard backlight. An on time value of ON_TIME_INFINITE indicates that keyboard
	 * backlight will never "timeout" while running on AC power.
	 * <p>
	 * Note that the actual value stored will depend on the hardware device being used as that device may have specific
	 * on time values that can be set. To get the list of valid on time values, call getValidKeyboardBacklightOnTimes.
	 * </p>
	 * 
	 * @param onTime
	 *            The new amount of time (in seconds) the device should wait without keyboard input while connected to
	 *            AC power before turning off the keyboard backlight. An on time value of ON_TIME_INFINITE indicates
	 *            that keyboard backlight will never "timeout" while running on AC power.
	 * @return True if the setting was successfully set.
	 */
    public static boolean setKeyboardBacklightOnTime(int onTime) {
        try {
            // The value may be rounded by the device to an entry of
            // getValidKeyboardBacklightOnTimes.
            setSetting(KEYBOARD_BACKLIGHT_ONTIME_FOR_AC, onTime);
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
	 * Modifies the percentage of keyboard backlight intensity at which the keyboard backlight should be enabled when the
	 * device is connected to AC power.
	 * 
	 * @param threshold
	 *            The new threshold percentage of keyboard backlight intensity at which the keyboard backlight should be
	 *            enabled when connected to AC power. A value of zero means that the keyboard backlight will only use the
	 *            automatic on feature when the keyboard is pressed. A value of 100 means that the keyboard backlight
	 *            will remain turned off, even if the keyboard is pressed, when the ambient light level is at maximum.
	 * @return True if the setting was successfully set.
	 * @throws IllegalArgumentException
	 *             The specified threshold value is out of the supported range (0-100).
	 */
    public static boolean setKeyboardBacklightThreshold(int threshold) throws IllegalArgumentException {
        // The keyboard sensor check guards the write the same way the display one does. Without
        // it, no threshold is sent.
        if (hasKeyboardLightSensor() == false) {
            throw new RuntimeException(
                    "The keyboard backlight threshold cannot be configured on this device, as it does not have an ambient light sensor.");
        }
        try {
            // The threshold range is validated natively, and a violation comes back through the
            // catch below.
            setSetting(KEYBOARD_BACKLIGHT_THRESHOLD_FOR_AC, threshold);
            return true;
        } catch (IllegalArgumentException iae) {
            throw new IllegalArgumentException("Invalid threshold specified (Range is 0-100).");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
