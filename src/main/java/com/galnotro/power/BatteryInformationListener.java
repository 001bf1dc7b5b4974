/*
 * Callback for battery snapshots: BatteryInformation calls it on its monitoring thread while
 * holding its class lock.
 */
package com.galnotro.power;

import java.util.EventListener;

//--------------------------------------------------------------------------------------
/**
* This interface receives Battery Information Events.
* <p>
*/
//--------------------------------------------------------------------------------------
public interface BatteryInformationListener extends EventListener
{
    public void onBatteryInformationEvent(BatteryInformationEvent e);
}
