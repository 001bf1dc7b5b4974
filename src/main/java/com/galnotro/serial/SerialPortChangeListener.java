package com.galnotro.serial;

/**
 * This is the interface definition for any listener that needs to be called
 * upon serial port change events.
 */
public interface SerialPortChangeListener
{
    /**
     * Called on the SerialPorts monitoring thread, not on the thread that registered the listener.
     */
    void onSerialPortChangeEvent(SerialPortChangeEvent e);
}
