package com.galnotro.serial;

/**
 * SerialPortLocationChangeEvent is a subclass of SerialPortChangeEvent
 * and is used to notify a listner when a serial port location has changed.
 */
public class SerialPortLocationChangeEvent extends SerialPortChangeEvent
{
    /**
     * the corresponding enumefateSerialPorts location value
     * for this new location.
     */
    private int location;

    /**
     * this function retuns the location of the port i.e.: being in the TerminalItems location=PORTLOC_ON_DEVICE
     * or in a docking station location=PORTLOC_ON_DOCKING_STATION
     * @return int: the location value.
     */
    public int getSerialPortLocation()
    {
        // Returned exactly as the native side passed it in, with no check against the PORTLOC_
        // constants.
        return location;
    }

    /**
     * Construct a new SerialPortLocationChangedEvent object whose source is
     * serialPortName. 
     * serialPortName must be a valid serial port name for a particular serial 
     * port that has changed its location.
     * location is the actual value of the new locaion specified. 
     * @param serialPortName the portname of the SerialPort that has changed its
     * 					location.
     * @param location this is the actual value of the location.
     */
    public SerialPortLocationChangeEvent(String serialPortName, int location)
    {
        super(serialPortName);
        // The value is stored unchecked, so it can be PORTLOC_UNKNOWN or any other number the
        // caller passes.
        this.location = location;
    }
}
