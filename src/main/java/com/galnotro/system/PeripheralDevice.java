package com.galnotro.system;

import java.io.IOException;

/**
 * PeripheralDevice is a class that contains various settings & methods that
 * apply to certain peripheral devices, such as the Bluetooth radio.
 * <p>
 *
 * The Bluetooth radio is an SPI active, power controllable item.  The only setting
 * a user would probably ever need is the power mode (the other SPI settings
 * are self-managed).  Power mode is accessed through getPowerMode() and
 * setPowerMode().  If power management fails (due to SPI failure) then
 * UnsupportedOperationException will be thrown during an operation.
 * <p>
 * Detailed information on various power modes and their differences can
 * be found in the user guide. 
 * <p>
 * Example: <i>device.setPowerMode(PeripheralPowerMode.OFFFOLLOWSUSPEND)</i>
 */
public class PeripheralDevice
{
    /**
     * Creates an instance of PeripheralDevice of an unknown peripheral type.
     */
    public PeripheralDevice()
    {
       // UNKNOWN is 0x00, so native calls get peripheral type 0.
       this(PeripheralType.UNKNOWN);
    }
    
    /**
     * Creates an instance of PeripheralDevice for the specified peripheral type.
     */
    public PeripheralDevice(int devType)
    {
        // The type is stored unchecked and passed to every native setting call.
        peripheralType = devType;        
        // Loaded on each construction, and any UnsatisfiedLinkError goes to the caller, unlike the
        // static loaders in other classes.
        System.loadLibrary("PtxSdkCommon");
    }

    /** Settings identifier indicating the initial power state of the peripheral device. */
    private static final int PeripheralSetting_POWERMODE = 0x01;
    
    /** The specific device type instantiated. */
    protected int peripheralType;

    //PRIVATE METHODS
    /**
     * Sets a boolean value for the specified peripheral setting, if possible, and returns the current
     * value.
     *
     * @param get a boolean value indicating whether a value should be just returned (get) or set (set)
     * @param peripheralType the type of peripheral being referenced
     * @param setting the setting to set/get
     * @param boolValue the boolean value to set for the setting if <b>get</b> is <b>false</b>,
     *  unused otherwise.  Throws an IllegalArgument exception if the setting is not boolean.
     *
     * @return a boolean value of the current setting.  If an exception was not thrown, then the
     * function succeded and the value is valid.
     *
     * @throws   UnsupportedOperationException if the setting passed in is not supported on this machine.
     * @throws   IllegalArgumentException if the setting value is invalid for the specified setting (e.g. setting
     *           the <i>enable</i> setting to a 50), or if the setting value does not match the type of the setting
     *           (e.g. some settings are integers, some are boolean)
     * @throws   IOException if the OS detects an error trying to communicate over SPI.
     */
    private static native boolean boolSetting(boolean get, int peripheralType, int setting, boolean boolValue)
        throws UnsupportedOperationException, IllegalArgumentException, IOException;

    /**
     * Sets an integer value for the specified peripheral setting, if possible, and returns the current
     * value.
     *
     * @param get a boolean value indicating whether a value should be just read (get) or set (set)
     * @param peripheralType the type of peripheral being referenced
     * @param setting the setting to set/get
     * @param num the integer value to set for the setting if <b>get</b> is <b>false</b>,
     *  unused otherwise.  Throws an IllegalArgument exception if the setting is not an integer type setting.
     *
     * @return an integer value of the current setting.  If an exception was not thrown, then the
     * function succeded and the value is valid.
     *
     * @throws   UnsupportedOperationException if the setting passed in is not supported on this machine.
     * @throws   IllegalArgumentException if the setting value is invalid for the specified setting (e.g. setting
     *           the <i>enable</i> setting to a 50), or if the setting value does not match the type of the setting
     *           (e.g. some settings are integers, some are boolean)
     * @throws   IOException if the OS detects an error trying to communicate over SPI.
     */
    private static native int setting(boolean get, int peripheralType, int setting, int num)
        throws UnsupportedOperationException, IllegalArgumentException, IOException;




    //PUBLIC METHODS

    /**
     * Gets the boolean value of the specified setting, if possible.
     * <p>
     * Note: Bluetooth devices have only integer type settings.</p>
     *
     * @param setting the setting to set/get
     *
     * @throws   UnsupportedOperationException if the setting passed in is not supported on this machine.
     * @throws   IllegalArgumentException if the setting value is invalid for the specified setting (e.g. setting
     *           the <i>enable</i> setting to a 50), or if the setting value does not match the type of the setting
     *           (e.g. some settings are integers, some are boolean)
     * @throws   IOException if the OS detects an error trying to communicate over SPI.
     */
    public boolean getBoolSetting(int setting)
    	throws UnsupportedOperationException, IllegalArgumentException, IOException
	{
	    // With get set to true, the boolValue argument is unused, so false is only a placeholder.
	    return this.boolSetting(true, peripheralType, setting, false);
	}

    /**
     * Sets the boolean value of the specified setting, if possible.  Note that some settings
     * are mutually exclusive, and can only be enabled/disabled by disabling/enabling another
     * setting.  For these types of settings this method will silently disable/enable the
     * mutually exclusive setting as part of the operation.
     * <p>
     * Note: Bluetooth devices have only integer type settings.</p>
     *
     * @param setting the setting to set
     * @param boolValue the boolean value to set for the setting.
     *  Throws an IllegalArgument exception if the setting is not boolean, or the value was invalid
     *
     * @throws   UnsupportedOperationException if the setting passed in is not supported on this machine.
     * @throws   IllegalArgumentException if the setting value is invalid for the specified setting (e.g. setting
     *           the <i>enable</i> setting to a 50), or if the setting value does not match the type of the setting
     *           (e.g. some settings are integers, some are boolean)
     * @throws   IOException if the OS detects an error trying to communicate over SPI.
     */
    public void setBoolSetting(int setting, boolean boolValue)
    	throws UnsupportedOperationException, IllegalArgumentException, IOException
	{
	    // The returned current value is discarded.
	    this.boolSetting(false, peripheralType, setting, boolValue);
	}

    /**
     * Gets the initial power state of the device that was set on boot and doesn't change
     * with subsequent power state changes.
     *
     * @throws   UnsupportedOperationException if the setting passed in is not supported on this machine.
     * @throws   IOException if the OS detects an error trying to communicate over SPI.
     */
    public int getPowerMode()
    	throws UnsupportedOperationException, IllegalArgumentException, IOException
	{
	    // Reads setting 0x01 with get set to true, so the 0 passed as num is unused.
	    return this.setting(true, peripheralType, PeripheralSetting_POWERMODE, 0);
	}	

    /**
     * Sets the initial power state of the device.  Once the power state is set it will not be
     * changed again upon a change in state to or from the web server.  If the user wants to
     * revert from an "always on" or "always off" state then they must re-set the initial
     * power state to be off (<b>OFFFOLLOWSUSPEND</b>).
     *
     * @throws   UnsupportedOperationException if the setting passed in is not supported on this machine.
     * @throws   IllegalArgumentException if the setting value is invalid for the specified setting (e.g. setting
     *           the <i>enable</i> setting to a 50), or if the setting value does not match the type of the setting
     *           (e.g. some settings are integers, some are boolean)
     * @throws   IOException if the OS detects an error trying to communicate over SPI.
     */
    public void setPowerMode(int powerMode)
    	throws UnsupportedOperationException, IllegalArgumentException, IOException
	{
	    // Any int is passed to the native side, which checks the value against
	    // PeripheralPowerMode.
	    this.setting(false, peripheralType, PeripheralSetting_POWERMODE, powerMode);
	}	

}
