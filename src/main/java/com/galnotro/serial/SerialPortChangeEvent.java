package com.galnotro.serial;

import java.util.EventObject;

/**
 * SerialPortChangeEvent is the base class of all the Serial Ports event is
 * used to notify a listner that that some serial port behaviour went from
 * one state/value to another
 */
public class SerialPortChangeEvent extends EventObject
{
    // Construct a SerialPortChangeEvent object whose source is
    // serialPortName.  serialPortName must be a valid serial port name.
    // Must be subclassed to use.
    public SerialPortChangeEvent(String serialPortName)
    {
        // EventObject rejects a null source, so every serial port event needs a non-null port
        // name.
        super(serialPortName);
    }
}
