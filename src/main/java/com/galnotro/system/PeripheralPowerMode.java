package com.galnotro.system;

/**
 * PeripheralPowerMode is an interface to contain definitions of power modes
 * for peripheral devices, which are used with the <i>setPowerMode()</i>
 * and <i>getPowerMode()</i> methods.
 * <p>
 * Peripherals can either be on or off when saved to Suspend; they can
 * also be in a temporal state, where they remain on for a period of time
 * after being saved to Suspend and then turn off.  In the temporal
 * states the peripheral will remain on or off from the last
 * request until such time that the temporal period has elapsed.
 */
public interface PeripheralPowerMode
{
    /** OFF: always off */
    public static final int ALWAYSOFF = 0;
    /** AUTO: turns off on suspend and on after resume */
    public static final int OFFFOLLOWSUSPEND = 1;
    /** ON LONG*/
    public static final int OFFAFTERONFOR60MINUTES = 2;
    /** ON: Always on, even in Suspend/Off */
    public static final int ALWAYSON = 3;
    /**
     * The numeric order is not the time order: 120 minutes is 7, while 5, 15 and 30 minutes are 4,
     * 5 and 6.
     */
    public static final int OFFAFTERONFOR120MINUTES = 7;
    /** ON SHORT*/
    public static final int OFFAFTERONFOR5MINUTES = 4;
    /**
     * Together with 1104 and 1100, the timed modes run 5, 15, 30 then 120 minutes for values 4
     * through 7. Value 2 is 60 minutes.
     */
    public static final int OFFAFTERONFOR15MINUTES = 5;
    public static final int OFFAFTERONFOR30MINUTES = 6;
}
