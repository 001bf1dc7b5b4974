package com.galnotro.serial;

/**
 * SerialPortDetachedEvent is a subclass of SerialPortChangeEvent
 * and is used to notify a listner when a serial port has been detached from
 * the terminal.
 */
public class SerialPortDetachedEvent extends SerialPortChangeEvent
{
    // Construct a newSerialPortDetachedEvent object whose source is
    // serialPortName.  serialPortName must be a valid serial port name
    // for a particular serial port that is currently attached.
    // serialPortName should be one of the constans in some subclass
    // of SerialPort, like SPP_SERIAL, IRDA_SERIAL, SERIAL1 etc.
    public SerialPortDetachedEvent(String serialPortName)
    {
        // The port name becomes the event source, and a null name throws IllegalArgumentException.
        super(serialPortName);
    }

    public String toString()
    {
        // The cast holds because the source is always the String port name.
        StringBuffer msg = new StringBuffer((String)getSource());
        msg.append(" detached.");
        return msg.toString();
    }
}
