package com.galnotro.system;

import java.util.Properties;

/**
 * SystemInformation gives general system information about the terminal.
 * This information can pertain either to the hardware (platform ID, CPU, ...) 
 * or the current state of the OS (example: free memory).<p>
 */

public abstract class SystemInformation
{
    static {
        try
        {
            System.loadLibrary("PtxSdkCommon");
        }
        catch (Exception | UnsatisfiedLinkError e)
        {
            System.out.println("Exception while loading the .DLL file.");
            e.printStackTrace();
        }
    }

    /**
     * The memory ratio was set successfully.
     */
    public static final int MEM_RATIO_SUCCESS = 0x00;
    /**
     * The system is under <i>ratio forced memory</i> mode
     * The newly set ratio will take effect at the current reboot cycle.
     * For the change to take effect, the system will need to be rebooted.
     */
    public static final int MEM_RATIO_MUST_REBOOT = 0x01;
    
    /**
     * This method returns a unique ID that can be used to identify this device.
     * @return java.lang.String - a string containing the unique ID
     */
    public static native String getMachineUniqueIdentifier();

    /** Returns a string identifying the machine type - e.g. HTAJ9, TX8X, TX6X, TX9X
     * @return java.lang.String - a string containing the machine type*/
    public static native String getMachineType();

    /** Returns the system \\Storage flash memory size 
     * This method is equivalent to getFlashMemorySize() which is more explicit
     * @return long containing the free storage memory size
     * @see #getFlashMemorySize
     * @see #getTotalPhysicalRAMSize
     * @see #getFreeProgramMemorySize
    */
    public native static long getFreeStorageMemorySize();

    /** Returns the total size of the physical RAM (in bytes).
     * This is the non-flash area of memory
     * @return long containing the size of the totalPhysicalRAMSize
     * @see #getFlashMemorySize
     * @see #getFreeStorageMemorySize
     * @see #getFreeProgramMemorySize
    */
    public native static long getTotalPhysicalRAMSize();

    /**
     * Returns the amount of RAM available to programs in bytes.
     * This in other words is the system memory.
     * @return long - value containing the free system memory in bytes
     * @see #getFlashMemorySize
     * @see #getFreeStorageMemorySize
     * @see #getTotalPhysicalRAMSize
     */
    public native static long getFreeProgramMemorySize();

    /**
     * This method returns the total size of the Flash memory area on the device
     * This is equivalent to getFreeStorageMemorySize()
     * @return long - value containing the value of the size of the
     * O/S flash storage memory (\\Storage) in bytes
     */
    public native static long getFlashMemorySize();

    /**
     * This method returns the value of free flash memory available to the user (in bytes).
     * This is the value that the user has a access to for his/her own use.
     * @return long - value containing the free flash memory in bytes
     * @see #getFlashMemorySize
     * @see #getFlashMemoryUsed
     */
    public native static long getFlashMemoryFree();

    /**
     * This method returns the value of the flash memory used (in bytes) for user storage
     * @return long - value containing the size of the used flash memory
     * @see #getFlashMemoryFree
     * @see #getFlashMemorySize
     */
    public native static long getFlashMemoryUsed();

    /**
     * This method defines the ratio of user flash used, respectively used Program
     * Memory.
     * For example: to define the percentage of flash to be used by the user storage space,
     * enter the percentage in this function. After setting the new value,
     * a soft reset will need to be performed for the value to take place.
     * Important: changing the size of the Storage will trigger an AutoFormat command.
     * this will essentially erase all the data on the device !!!!
     * @see #getFlashMemoryUsed
     * @see #getFlashMemoryFree
     * @return int - MEM_RATIO_SUCCESS if the system memory was modified under <strong>forced</strong> mode<br>
     * MEM_RATIO_MUST_REBOOT if the storage/flash memory was modified
     */
    public native static int setProgramStorageMemoryRatio(int percentage)
           throws RuntimeException, IllegalArgumentException;

    /** Returns the Machine Type as specified by the user.
     * @return java.lang.String - a string containing the user specifed machine type.
     * @see #getUserSuppliedMachineName
     * @see #getUserSuppliedMachineDescription
     * @see #getSystemInformation
     */
    public native static String getUserSuppliedMachineType();

    /** Returns the Machine Name as specified by the user.
     * @return java.lang.String - a string containing the user specifed machine name.
     * @see #getUserSuppliedMachineType
     * @see #getUserSuppliedMachineDescription
     * @see #getSystemInformation
     */
    public native static String getUserSuppliedMachineName();

    /** Returns the Machine Description as specified by the user.
     * @return java.lang.String - string containing the user specifed machine description.
     * @see #getUserSuppliedMachineType
     * @see #getUserSuppliedMachineName
     * @see #getSystemInformation
     */
    public native static String getUserSuppliedMachineDescription();


    /**
     * This method returns the system information about this device, as a properties.
     * @return java.util.Properties - values :<br> 
     * Possible returned values are: <br>
     * memoryRatio
     * machineType
     * platformTypeString
     * osVersionString
     * deviceIdString
     * machineNameString
     * machineDescriptionString
     * @see #getUserSuppliedMachineType
     * @see #getUserSuppliedMachineName
     * @see #getUserSuppliedMachineDescription
     * @see #getMachineUniqueIdentifier
     * @see #getMachineType
     * @see #getFlashMemorySize
     * @see #getFlashMemoryFree
     */
    public native static java.util.Properties getSystemInformation();

    /**
     * This method retrieves the name of the machine model.
     * @returns java.lang.String - A string representing the model.
     * @throws RuntimeException if an API failure occurs.
     */
    public native static String getMachineModel();

    /**
     * This is a non-static inner class, so a new instance needs an enclosing SystemInformation,
     * which is abstract.
     */
    public class PermanentDataStatus
    {
        /**
         * The fields are filled by the native side. Capacity and stored length are ints, while
         * other sizes in this class are long.
         */
        public int capacity;
        public int storedLength;
        public boolean locked;
    }

    /**
     * This method returns the <i>status</i> of the <i>permanent data</i> on the
     * device.  The status contains various information about the 
     * permanent data, including its capacity and current size.  This information
     * can be read at whim by the user, even if the permanent data is locked or
     * unlocked.
     * <p>
     * Permanent data is a concept based around guaranteed
     * retention of data inside the device.  The permanent data is saved across
     * hard and soft resets, and is primarily intended to be used to help backup
     * an applications data.</p>
     * <p>
     * Not all Galnotro machines support the use of permanent data.  This method
     * will fail if permanent data is not supported on the
     * machine, or if the permanent data area does not exist.</p>
     * 
     * @throws RuntimeException if the permanent data is not supported on this device,
     *  does not exist or the machine doesn't support it
     */
    public native static PermanentDataStatus getPermanentDataStatus();

    /**
     * This function retrieves the array of bytes stored in permanent data.  This method
     * should be used in conjunction with setPermanentData().<p>
     *
     * If the permanent data is <i>locked</i>, then an exception will be thrown.  If the 
     * permanent data is empty, then a 0 length array will be returned.
     * 
     * @returns byte[] filled with the permanent data that was saved
     * @throws RuntimeException if the data could not be retrieved from the kernel, or
     *  the permanent data is locked
     * 
     * @see setPermanentData
     * @see getPermanentDataStatus
     */
    public native static byte[] getPermanentData();

    /**
     * This function sets the permanent data array with the specified information.
     * Not all Galnotro machines support the use of permanent data.  This method
     * will fail if permanent data is not supported on a machine.
     *
     * @param data the byte array to save.
     *
     * @throws RuntimeException if the data was not sent successfully
     * @throws NullPointerException if the data array is null
     * 
     * @see #getPermanentData
     * @see #lockPermanentData
     * @see #getPermanentDataStatus()
     */
    public native static void setPermanentData(byte[] data);

    /**
     * Lock the permanent data area.  Once locked, permanent data can not be modified.
     * 
     * @throws RuntimeException if the area could not be locked
     */
    public native static void lockPermanentData();

}
