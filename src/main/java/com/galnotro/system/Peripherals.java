package com.galnotro.system;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The peripherals class can be used to control and obtain information
 * about the devices that are connected to the terminal.
 * The various properties of these devices like attach/detach state, power state,
 * special features etc. can be queried and modified using this class.
 * An interface to some of the devices that are exposed as adapters in the
 * system can be found using this class (through the Adapters and Adapter classes).
 * <p>
 * Power management specifics can be found in this class. The POWERSTATE_XXX
 * can be set for various devices defined below. The most common are the
 * the WLAN and Bluetooth devices on the wan and spp system adapters.
 * <p>
 * This class also provides methods to check for the presence and attach/detach
 * status of various polling-detectable Peripherals.
 */
public abstract class Peripherals
{
    /** Specifies that the power state of the unknown. */
    public static final int POWERSTATE_UNKNOWN = -1;
    /** Specifies that the power state is off. */
    public static final int POWERSTATE_OFF = 0;
    /** Specifies that the power state is on. */
    public static final int POWERSTATE_ON = 1;

    /**
     * A private constructor together with abstract means no instance can ever be made.
     */
    private Peripherals() {}

    static
    {
       try
       {
          System.loadLibrary("PtxSdkCommon");
        }
        catch (Exception | UnsatisfiedLinkError e)
        {
          // The exception itself is not printed.
          System.out.println("Error loading the .DLL file.");
        }
    }

    /**
     * This constant specifies the maximum number of times to try to signal a listener thread to shutdown.
     */
    private static final int NumberOfShutdownAttempts = 5;

    //TODO
    //change this for thread safe use in outside methods
    private static Vector listeners = new Vector();

    /**
     * Registers the specified PeripheralsEventListener to receive notifications
     * about peripherals events.
     * The listener must not currently be registered on the Peripherals.
     * <p>
     * devices available and table:
     *        device name                  description<br>
     * "IrDA"               Infrared interface device<br>
     * "RFCOMM"             SPP (low speed) interface device<br>
     * "IntermecIBC"        IBC interface device<br>
     * "2D Imager"          interface to the post scan engine<br>
     * "Serial-E"           Serial interface for DEVICE or Kanga<br>
     * "Serial-T"           Serial interface for Kanga Docking-Station<br>
     * "Scanner"            RS-232 SCAN adapter available via the DEVICE's COM port or the KANGA docking station<br>
     * "LAN"                high speed LAN device<br>
     * "WAN"                high speed WAN3 device<br>
     * "Vtx-E"              Virtual terminal on the DEVICE (over it's NDIS)<br>
     * "Vtx-T"              Virtual terminal on the TETHER (over it's NDIS)<br>
     * "Vtx-P"              Virtual terminal (shell and NDIS) connect and disconnect events
     *                      on the PC side of sync connections<br>
     * "Default"            IrDA virtual terminal available on every device<br>
     * "Bluetooth Printer"  Generic DEVICE-to-Printer link<br>
     * <p>
     * "Vservice"           a bluetooth service available.  To use this service, the adapter name must be used
     * <p>
     * The events ("adapter arrive or adapter remove") <b>will</b> use these names With<br>
     * the request/release events the <b>"short"</b> name is used, for Example:<p>
     * "Vservice-A"     Bluetooth service                                       <br>
     * "Default"        IrDA virtual terminal, just an example                  <br>
     * "LAN"            High-speed LAN, just an example                         <br>
     * <p>
     * To get the list of the Adapters available during run time use enumerateAdapters();
     *
     * @param l - its the instance of the PeripheralsEventListener
     *
     * @throws IllegalArgumentException if a null listener is specified.<br>
     *         IllegalArgumentException if the specified listener has already been registered
     */
    public static synchronized void registerPeripheralsListener(PeripheralsEventListener l)
    throws IllegalArgumentException
    {
        // Unlike SerialPorts, registering does not start monitoring, so startMonitoring must be
        // called separately.
        if (l == null)
            throw new IllegalArgumentException("An invalid listener was specified (null).");

        // The duplicate check uses equals() through Vector.contains().
        if (listeners.contains(l))
            throw new IllegalArgumentException("This listener is already registered.");
        else
            listeners.addElement(l);
    }

    /**
     * Deregisters the specified PeripheralsEventListener from receiving notifications.
     * <p>
     * The listener must be registered on the Peripherals.
     *
     * @param l - its the instance of the PeripheralsEventListener
     *
     * @throws IllegalArgumentException if a null listener is specified.<br>
     *         IllegalArgumentException if the specified listener has not been registered
     */
    public static synchronized void deregisterPeripheralsListener(PeripheralsEventListener l)
    throws IllegalArgumentException
    {
        if (l == null)
            throw new IllegalArgumentException("An invalid listener was specified (null)");

        if (!listeners.contains(l))
            throw new IllegalArgumentException("This listener is not registered.");

        // Removing the last listener leaves the monitoring thread running.
        listeners.removeElement(l);
    }

    /**
     * Starts the monitoring thread (Threaded versions of the methods only).
     * It is required to start a seperate monitoring thread that looks for Peripherals events in.
     * When this property is set, the notifications will be 'serialized'.
     * This property must be set before comming back to the main thread message loop.
     *
     * @return 			boolean true if the thread was started, or direct notifications
     *				is set, false if a previous thread is active or the native initialization failed.
     */
    public static boolean startMonitoring()
    {
        // Returns false if a live thread is not shutting down. A thread that is stopping gets
        // waited on instead.
        if (myThread != null && !shuttingDown)
            return false;

        // With an old thread present this can take up to 5 rounds of interrupt plus 1 s sleep,
        // about 5 seconds.
        for (int i=0; i<NumberOfShutdownAttempts; i++)
        {
            // If the listener thread hasn't shutdown yet, wait a bit
            // for it to do so.
            if (myThread != null)
            {
                try
                {
                    // Signal the interrupt.
                    myThread.interrupt();

                    // Give it a chance to shutdown.
                    java.lang.Thread.sleep(1000);

                }
                catch (InterruptedException e)
                {
                    // The caller's interrupt is kept, and it stops the waiting.
                    Thread.currentThread().interrupt();
                    break;
                }
                catch (Exception e){}
            }
        }

        // If the thread is still not dead after NumberOfShutdownAttempts attempts..
        if (myThread != null)
            return false; // then fail with false.

        // Create a new thread
        myThread = new Thread()
        {
            // The thread locks itself, which is the same object startMonitoring waits on, so the
            // notifyAll cannot come before the wait.
            public void run()
            {
                synchronized (this)
                {
                    // initialize runs on the monitor thread, so any native per-thread state
                    // belongs to that thread.
                    boolean success = Peripherals.initialize();
                    initializing = false;
                    // notify the caller thread of startup complete.
                    // (notify spec says, will be done upon exit of synced block)
                    this.notifyAll();
                    // On failure myThread is cleared before the caller can look, so startMonitoring
                    // returns false and a later start is free to try again.
                    if (!success)
                    {
                        myThread = null;
                        return;
                    }
                }
                PeripheralsEventObject result;
                try
                {
                    // A null event or any exception from the wait ends the loop, and cleanup
                    // follows.
                    while ((result = waitForPeripheralsEvent()) != null)
                        Peripherals.onPeripheralsEvent(result);
                }
                catch (Exception e){}

                // cleanup runs twice only when stopMonitoring has already run it to release a
                // wait that outlasted its attempts.
                Peripherals.cleanup();
                shuttingDown = false;
                myThread = null;
            }
        };

        // set as daemon - this will ensure the JVM exits when
        // all threads marked daemon die.
        myThread.setDaemon(true);
        // Synchronize between Peripherals and myThread so that notifications between the initialize()
        // and thread running are not missed.
        synchronized (myThread)
        {
            // Holding the lock before start() means the thread's synchronized block waits until
            // wait() releases it.
            boolean interrupted = false;
            initializing = true;
            myThread.start();
            // Waits until the thread has run initialize; an interrupt meanwhile is kept for the
            // caller rather than ending the wait early.
            while (initializing)
            {
                try
                {
                    myThread.wait();
                }
                catch (InterruptedException e)
                {
                    interrupted = true;
                }
            }
            if (interrupted)
                Thread.currentThread().interrupt();
            return myThread != null;
        }
    }

    /**
     * Stops the monitoring thread (Threaded versions of the methods only).
     * To be used to break out of message loop for exit or any action on Peripherals listener list.
     */
    public static void stopMonitoring()
    {
        // shuttingDown lets a following startMonitoring wait for this thread instead of returning
        // false.
        if (myThread != null)
        {
            shuttingDown = true;

            try
            {
                // Each round checks whether the thread is alive. A dead thread is cleared, which
                // ends the loop. A live one is interrupted and then given 1 s.
                for (int i=0; (myThread != null) && (i<NumberOfShutdownAttempts); i++)
                {
                    // If the listener thread isn't shutdown, wait a bit
                    // for it to do so.
                    if (myThread.isAlive())
                    {
                        // Signal the interrupt.
                        myThread.interrupt();
                        Thread.yield();
                        // Give it a chance to shutdown.
                        java.lang.Thread.sleep(1000);

                    }
                    else
                    {
                        // Null out the value so it can be reused
                        myThread = null;
                    }
                }
            }
            catch (InterruptedException e)
            {
                // The caller's interrupt is kept.
                Thread.currentThread().interrupt();
            }
            catch (Exception e)
            {
            }
        }
        // A monitor thread that has ended ran cleanup itself. Only one still inside
        // waitForPeripheralsEvent after the attempts gets it from here, to release that wait.
        if (myThread != null)
            cleanup();
    }

    //TODO
    // change according to how the serialization is to be done
    /* Serialization */
    /**
     * call listeners
     */
    private static synchronized void onPeripheralsEvent(PeripheralsEventObject event)
    {
        // This is static synchronized, so listener callbacks hold the class lock, and registering
        // from another thread blocks until they return. A copy of the list is walked, so a
        // listener that deregisters itself does not make the next one miss the event.
        Enumeration e = ((Vector) listeners.clone()).elements();
        while (e.hasMoreElements())
        {
            PeripheralsEventListener listener = (PeripheralsEventListener) e.nextElement();
            // A listener that throws is reported, and the rest and later events are still
            // delivered.
            try
            {
                listener.onPeripheralsEvent(event);
            }
            catch (Exception ex)
            {
                System.out.println(ex);
            }
        }
    }

    /**
     * Inform whether a device interface is present.  Make sure to
     * pass the correct values as mentioned at the top of the header file.
     **/
    public static native boolean isDeviceInterfacePresent(String deviceInterfaceName)
    throws RuntimeException;


    /**
     * Inforns whether an adapter is in ready-to-use state.
     *
     * @returns <b>true</b> if le adapter is enabled (successfully bound to a driver), <b>false</b>
     * otherwise.
     *
     * @throws IllegalArgumentException if the specified adapter name is not found.
     */

    public static native boolean isAdapterPresent(String adapterName)
    throws RuntimeException;

     /**
     * Retrieves the current power state of the named device. I.e. something like
     * "PTX_1:" or "SER1:".
     *
     * @param deviceName    a string containing the name of the device to
     * query.
     *
     * @return the power state of the device represented by one of the constants
     * in this class. (a POWERSTATE_XXX constant)
     *
     * @throws java.lang.RuntimeException if there was a system problem
     *
     * @note If the powerState requested can't be determined a POWERSTATE_UNKNOWN
     * will be returned.
     *
     * note: Only one power manager function per ModelName is provided.
     */
    public static native int getPowerState(String deviceName)
    throws RuntimeException;

    /**
     * Sets the power state of the named device. I.e. something like
     * "SER2:" or like "/drivers/builtin/SerialRS232/Serial2"
     *
     * @param deviceName 	the name of the device to set.
     * @param desiredPowerState the state to which to set the device.  This value
     * 				should be set using one of the constants in this class
     * 				(a POWERSTATE_XXX constant)
     *
     * @throws java.lang.RuntimeException if there was a system problem
     *
     * @note  If the setting did not take place for any other reason false will be
     * 	returned. For example: initialising the driver will possibly fail if
     *	power is not currently on.
     */
    public static native boolean setPowerState(String deviceName, int desiredPowerState)
    throws RuntimeException;


    /**
     * returns if the device resides in a docking station (either for a desktop or
     * vehicle). If it is in any docking station true will be returned, or false if
     * it is not docked.
     *
     * @throws java.lang.RuntimeException if there was a system problem
     *
     * @note True is only returned if the main docking station signal is high,
     * 	not for the tether port only.
     */
    public static native boolean isInDockingStation()
    throws RuntimeException;

    /**
     * returns the type of the docking station.
     *
     * @throws java.lang.RuntimeException if there was a system problem
     *
     * @note ("desktop"|"vehicle"|null) - if no docking station present
     */
    public static native String getDockingStationType()
    throws RuntimeException;


    /**
     * For future use
     */
    public static native boolean isTetherPortConnected()
    throws RuntimeException;

    /**
     * For future use
     */
    public static native String getTetherPortDeviceType()
    throws RuntimeException;

    /**
     * Returns various statistics from the system adapters.
     * @param adapterName - takes a valid adpater name and return the statistics of that
     * adapter if possible.
     */
    public static native Properties getAdapterStatistics(String adapterName)
    throws RuntimeException;

     /**
     * @param adapterName - takes a valid adpater name and return whether the adapter is a wireless adpater
     */
    public static native boolean isWirelessAdapter(String adapterName)
    throws RuntimeException;

    /**
     * @param adapterName - takes a valid adpater name and the properties of this adapter or null if failed.
     *
     * The following properties are currently implemented:
     *	"guid": This property should help to associate this adapter to a callback.
     *	"supervisorPowerLevel": a string containing a number indicating the power level in order
     * 		to power on the device.
     *	"driverPowerLevel": a string containing a number indicating the power level to set the device
     *		when needed.
     *	"active": a string indicating if the device is currently active. ("true", "false")
     *	"autoleaseable": a string ("true", "false") indicating whether this adapter is set to auto request
     *		(e.g. vservice-s adapters are always true while the vservice-c dial-up is false)
     *	"autoactive": a string ("true", "false") indicating whether this adapter is set to auto be
     *		active at boot time. (see PTPP for usage)
     *
     * This returned property may be adapter specific, but all have the guid and power level properties.
     */
    public static native Properties getAdapterProperties(String adapterName)
    throws RuntimeException;

    /*Enumerations*/
    /**
     * @return An array containing the names of the device interfaces connected to the device.  The
     * names can be used in subsequent API calls to get/set settings on the specific
     * device.
     *
     * @note the interfaces returned do not directly map 1:1 to adapters.
     */
    public static native String[] enumerateDeviceInterfaces()
    throws RuntimeException;

    /**
     * @return An array containing the names of the adapters installed on the device.  The
     * names can be used in subsequent API calls to get/set settings on the specific
     * adapter.
     *
     * The set of adapters returned differs when the user logs into the shell.
     *
     * @note When the user first starts up the shell the set of adapters returned is a
     * super-set of those returned if the user is not logged in.   In particular, virtual
     * terminal adapters that should not be visible without being logged in, seize to
     * exist.  In addition, in the real world, the set of adapters could be user-dependent
     * for added security.  In this case, a different list could be returned when different
     * accounts are logged in (though such a setup has not been requested yet, and the definition
     * for an <i>account</i> is vague at best).
     */
    public static native String[] enumerateAdapters()
    throws RuntimeException;

    /*Thread functions*/
    /**
     * blocking call makes the thread wait untill a Peripherals event happen
     */
    private static native PeripheralsEventObject waitForPeripheralsEvent()
    throws ArrayIndexOutOfBoundsException, IllegalStateException;


    /*Monitoring thread*/
    private static volatile boolean shuttingDown = false;
    /**
     * Read and written from several threads without locking; volatile, so each sees the others'
     * writes.
     */
    private static volatile Thread myThread = null;
    /**
     * True from the start of a monitor thread until it has run initialize; guarded by that
     * thread's lock.
     */
    private static boolean initializing = false;
    private static native boolean initialize()
    throws RuntimeException;
    private static native void cleanup();

}
