/*
 * Carries one battery snapshot (AC line state, then status, percentage and lifetimes for the main
 * and backup battery) in public int fields. The fields are filled after construction, and
 * BatteryInformation hands the filled event to every registered listener.
 */
package com.galnotro.power;

import java.util.EventObject;

//--------------------------------------------------------------------------------------
/**
* This class represents the Battery Information Event.
* <p>
*/
//--------------------------------------------------------------------------------------
public class BatteryInformationEvent extends EventObject
{
    public static final int AC_POWER_NOT_PRESENT = 0;
    public static final int AC_POWER_PRESENT = 1;
    /**
     * The AC_POWER constants are the values named for the AC state; -1 marks a state that could
     * not be read.
     */
    public static final int AC_POWER_UNKNOWN = -1;

    //--------------------------------------------------------------------------------------
    /**
    * BatteryInformationEvent Structure - Event information for a battery. Any of
    * these can contain "unknown" data.
    */
    //--------------------------------------------------------------------------------------
    public int acLineStatus;
    /**
     * The constructor sets none of these fields, so a field the producer leaves unset reads as 0.
     * That 0 cannot be told apart from a real zero value.
     */
    public int batteryStatus;
    public int batteryPercentCapacity;
    public int batteryLifeTime;
    public int batteryFullLifeTime;
    public int backupBatteryStatus;
    public int backupBatteryLifeTime;
    public int backupBatteryFullLifeTime;
    public int backupBatteryPercentCapacity;

    public BatteryInformationEvent(String source)
    {
        super(source);
    }
}
