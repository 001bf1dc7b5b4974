package com.galnotro.system;

/**
 * PeripheralsEventListener is the interface definition for any listener that needs to
 * be called upon adapter/peripherals events like Adapter power on/off, docking station
 * and interface attach/detach etc.
 */
public interface PeripheralsEventListener
{
    /**
     * Method called by the library on default resolution when the events
     * occur on the devices the application is listning in on.
     * (from the implemented listener in the native part)
     *
     */
    void onPeripheralsEvent(PeripheralsEventObject event);
}
