package com.galnotro.power;

import java.util.EventListener;

//--------------------------------------------------------------------------------------
/**
* This interface represents the <code>PowerManagementListener</code>, which receives
* power management events.
* <p>
*/
//--------------------------------------------------------------------------------------
public interface PowerManagementListener extends EventListener
{
    /**
     * This is called on the monitoring thread while the PowerManagement class lock is held.
     */
    public void onPowerManagementEvent(PowerManagementEvent e);
}
