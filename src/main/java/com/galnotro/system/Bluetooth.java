package com.galnotro.system;

/**
 * Bluetooth is a class containing methods to manipulate bluetooth properties
 * of the device.
 * <p>
 * This class provides utilities for :</p>
 * <ul>
 * <li>Device pairing</li>
 * </ul>
 */
public class Bluetooth
{
    static
    {
        try
        {
            System.loadLibrary("PtxSdkCommon");
        }
        catch (Exception | UnsatisfiedLinkError e)
        {
            System.out.println("Exception while loading JNI .DLL file.");
            e.printStackTrace();
        }
    }

    /**
     * Pairs a Bluetooth SPP_SERIAL device with this computer.
     * For this method to work on the device that has an incoming COM port (wireless scanner usually),
     * the device must be discoverable when this method is called.
     *
     * @param address   the Bluetooth address of the device to pair with.
     *			The address must be a 12 character hexadecimal string. Valid 
     *			characters include 0-9, a-f, A-F. The address should not be 
     *			preceeded with "0x" or "0X".
     * @param deviceName	the device name of the device to pair with.
     *			If a name is specified, the call will attempt to pair with 
     *			the device that has the specified name. This parameter can be specified
     *			instead of the address. If an address is specified, any name specified is
     *			ignored.
     * @param	passkey		the password used for pairing this computer to the other device.		
     *
     * @throws 	RunTimeException 	if a system API exception is encountered.
     * @throws 	IllegalArgumentException 	if a parameter is invalid or the specified device was not discoverable.
     */
    native public void pairSerialProfileDevice(String address, String deviceName, String passkey)
        throws IllegalArgumentException, RuntimeException;

    /**
     * Emulates an incoming COM connection from the specified device, using the specified 
     * passkey. 
     * This method was created as a way to assign set COM/
     * port numbers for bluetooth device connected to the
     * scanner previous to them establishing a connection to
     * the host. This allows the user to create a system wherein
     * one is able to assign set Com port numbers to devices.
     *
     * @param address  	the Bluetooth address of the device to pair with.
     *			The address must be a 12 character hexadecimal string. Valid 
     *			characters include 0-9, a-f, A-F. The address should not be 
     *			preceeded with "0x" or "0X".
     * @param deviceName	the device name of the device to pair with.
     *			If a name is specified, the call will attempt to pair with 
     *			the device that has the specified name. This parameter can be specified
     *			instead of the address. If an address is specified, any name specified is
     *			ignored.
     * @param passkey	the password used for pairing the device.
     *
     * @throws 	RunTimeException 			if a system API exception is encountered.
     * @throws 	IllegalArgumentException 	if one of the parameters was invalid or the device wasn't
     * 						modifiable.
     */
    native public void pairSerialProfileScanner(String address, String deviceName, String passkey)
        throws IllegalArgumentException, RuntimeException;

    /**
     * Unpairs (deletes the pairing key for) the specified Bluetooth SPP_SERIAL device.
     *
     * @param address   the Bluetooth address of the device to unpair.
     *			The address must be a 12 character hexadecimal string. Valid 
     *			characters include 0-9, a-f, A-F. The address should not be 
     *			preceeded with "0x" or "0X".
     *
     * @throws 	RunTimeException 	if a system API exception is encountered.
     * @throws 	IllegalArgumentException	if the device wasn't found or the device wasn't
     * 						modifiable.
     */
    native public void unpairSerialProfileDevice(String address)
        throws IllegalArgumentException, RuntimeException;
}
