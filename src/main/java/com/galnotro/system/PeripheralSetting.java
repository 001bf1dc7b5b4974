package com.galnotro.system;

/**
 * PeripheralSetting is an interface to contain definitions of settings
 * for peripheral devices, which are used with the <i>setBoolSetting()</i>
 * and <i>getBoolSetting()</i> methods.
 * <p>
 * Settings constants apply to usable settings on devices, but to not all
 * devices.
 */
public interface PeripheralSetting
{
    /** Enable/disable the LED power state (on/off).  Parameter type: boolean */
    public static final int ENABLE                      = 0x00;
}
