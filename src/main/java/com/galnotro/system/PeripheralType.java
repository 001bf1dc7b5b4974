package com.galnotro.system;

/**
 * Only static int constants are defined here, and they are passed as PeripheralDevice's devType.
 */
public class PeripheralType
{
    /** Unknown type (default) */
    public final static int UNKNOWN                     = 0x00;      
    /** Internal Bluetooth radio */
    public final static int INTERNALBLUETOOTH          = 0x01;
    /** Internal GSM radio */
    public final static int INTERNALGSM                = 0x02;
   
}
