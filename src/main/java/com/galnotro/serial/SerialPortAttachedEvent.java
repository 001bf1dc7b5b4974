package com.galnotro.serial;

/**
 * SerialPortAttachedEvent is a subclass of SerialPortChangeEvent
 * and is used to notify a listner when a new serial port has been attached.
 */
public class SerialPortAttachedEvent extends SerialPortChangeEvent
{
    // Construct a SerialPortAttachedEvent object whose source is
    // serialPortName.  serialPortName must be a valid serial port name
    // of an attached serial port.
    // serialPortName should be a constant from one of the subclasses
    // of the SerialPort class.
    public SerialPortAttachedEvent(String serialPortName)
    {
        // The name becomes the EventObject source, so it must not be null, or the EventObject
        // constructor throws IllegalArgumentException.
        super(serialPortName);
    }

    public String toString()
    {
        // The source is always the String given to the constructor, so this cast cannot fail here.
        StringBuffer msg = new StringBuffer((String)getSource());
        msg.append(" attached.");
        return msg.toString();
    }
}
