package com.galnotro.serial;

import java.util.Enumeration;
import java.util.Vector;

/**
 * SerialPorts.java
 * SerialPorts is a class with static methods that monitor events on the
 * various serial ports of the terminal.
 */
public class SerialPorts
{
	//load the DLL
	static
	{
		try
		{
			System.loadLibrary("PtxSdkCommon");
		}
		catch (Exception | UnsatisfiedLinkError e)
		{
			System.out.println("Exception while loading the .DLL file.");
			e.printStackTrace();
		}

		//initialize the system
		initialize();
	}
	
    /**
     * Specifies that the port is located on the device itself.
     */
    public static final int PORTLOC_ON_DEVICE = 1;
    /**
     * Specifies that the port is located on the device's docking station.
     */
    public static final int PORTLOC_ON_DOCKING_STATION = 2;
    /**
     * Specifies an unknown location for the serial port.
     */
    public static final int PORTLOC_UNKNOWN = -1;

    /**
     * Vector methods are synchronized, and the register and deregister methods also lock on the
     * class.
     */
    private static Vector listeners = new Vector();

    /**
     * Registers the specified SerialPortChangeListener to receive SerialPortChangeEvents when
     * events occurs on the serial ports.
     *
     * @throws	IllegalArgumentException the parameter is null or already registered.
     */
    public static synchronized void registerPortChangeListener(SerialPortChangeListener l)
    throws IllegalArgumentException
    {
        // The first registration starts the monitor thread before the duplicate check runs.
        if (l == null)
            throw new IllegalArgumentException("An invalid listener was specified (null)");
        else if (listeners.size() == 0)
            startMonitoringInternal();

        // Duplicates are found with equals(), through Vector.contains().
        if (listeners.contains(l))
            throw new IllegalArgumentException("This listener is already registered.");
        else
            listeners.addElement(l);
    }

    /**
     * Deregisters the specified SerialPortChangeListener from receiving further SerialPortChangeEvents.
     *
     * @throws 	IllegalArgumentException the parameter is invalid or it hasn't been registered yet.
     */
    public static synchronized void deregisterPortChangeListener(SerialPortChangeListener l)
    throws IllegalArgumentException
    {
        if (l == null)
            throw new IllegalArgumentException("An invalid listener was specified (null)");
        else if (!listeners.contains(l))
            throw new IllegalArgumentException("This listener is not registered.");
        else
        {
            // Removing the last listener stops the monitor thread, and the next registration
            // starts it again.
            listeners.removeElement(l);
            if (listeners.size() == 0)
                stopMonitoringInternal();
            return;
        }
    }

    /**
     * call listeners
     */
    private static void onSerialPortChangeEvent(SerialPortChangeEvent spce)
    {
        // Not synchronized, so this runs on the monitor thread while registrations can change the
        // Vector; a copy of it is walked, so such a change does not disturb this walk.
        Enumeration e = ((Vector) listeners.clone()).elements();
        while (e.hasMoreElements())
        {
            SerialPortChangeListener listener = (SerialPortChangeListener) e.nextElement();
            // A listener that throws is reported, and does not end the monitor thread.
            try
            {
                listener.onSerialPortChangeEvent(spce);
            }
            catch (Exception ex)
            {
                System.out.println(ex);
            }
        }
    }

    /**
     * Starts the monitoring thread (Threaded versions of the methods only).
     * This was required when events on the SerialPorts were monitored using a seperate thread.
     * 
     * @return boolean true if the thread was started.
     */
    public static boolean startMonitoring()
    {
        // Always returns true, since monitoring starts and stops with listener registration.
        return true;
    }

    /**
     * Stops the monitoring thread (Threaded versions of the methods only).
     * This was required when events on the SerialPorts were monitored using a seperate thread.
     */
    public static void stopMonitoring(){}

    /**
     * Volatile, because the monitor thread and the registering threads read each other's writes.
     */
    private static volatile Thread myThread = null;
    /**
     * A restart waits up to ShutdownCount times ShutdownDelay, 5 x 1000 ms, for an old thread to
     * end.
     */
    private static final int ShutdownCount = 5;
    private static final int ShutdownDelay = 1000;
    private static volatile boolean shuttingDown = false;

    private static void startMonitoringInternal()
    {
        // A thread that is still stopping is replaced, not reused.
        if ((myThread == null) || shuttingDown)
        {
            // The loop never re-checks shuttingDown, so with an old thread present it always
            // sleeps the full 5 seconds.
            for (int i=0; i<ShutdownCount; i++)
            {
                if (myThread != null)
                {
                    try
                    {
                        java.lang.Thread.sleep(ShutdownDelay);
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

            // Create a new thread
            myThread = new Thread()
            {
                public void run()
                {

                    SerialPortChangeEvent result;

                    // The interrupt is only seen once waitForSerialPortEvent returns, so stopping
                    // depends on the native wait coming back.
                    while (!isInterrupted())
                    {
                        result = waitForSerialPortEvent();
                        if (result != null)
                            onSerialPortChangeEvent(result);
                    }

                    // Clearing these lets a later startMonitoringInternal make a fresh thread. A thread
                    // that outlived the wait and has been replaced leaves them to its successor.
                    if (myThread == this)
                    {
                        shuttingDown = false;
                        myThread = null;
                    }
                    return;
                }
            };

            myThread.start();
        }
    }


    private static void stopMonitoringInternal()
    {
        if (myThread != null)
        {
            shuttingDown = true;

            try
            {
                if (myThread != null)
                {
                    if (myThread.isAlive())
                    {
                        // Only the interrupt flag is set here. The thread ends itself after its
                        // current wait returns.
                        myThread.interrupt();
                        Thread.yield();
                    }
                    else
                    {
                        // A thread that has already died is dropped, so the next registration can
                        // start a new one.
                        myThread = null;
                    }
                }
            }
            catch (Exception e)
            {
            }
        }
    }
    
    /**
     * Initializes the SerialPort Sub System. (notifications etc.)
     * @throws java.lang.RuntimeException if a system problem occurred.
     */
    private static native void initialize() throws RuntimeException;

    /**
     * Returns a list of the possible serial port names on the device.
     * Their names are defined in the class of the same name.
     * (the terminal tries to detect what serial ports are on the device and continue
     * monitoring those ports in the <code>startMonitoring(...)</code> method)
     *
     * @return 			String[] array of the serial ports names available on the terminal.
     * 							These names should be used as parameters in the native methods.
     */
    public static native String[] enumeratePorts();

    /**
     * Returns a description of a serial port, or null if it is not available.
     * This may be "waiting for docking station" for during transition time between the bluetooth
     * and the docking station in some of the Kanga devices.
     *
     * @param portName - a serial port name ({SPP | IRDA | SERIAL1 | SERIAL2 | LAPTOP }_SERIAL)
     *
     * @return		String object containing the port description of the serial port.
     * @throws IllegalArgumentException 	if the portName is undefined.
     */
    public static native String getPortDescription(String portName)
    throws IllegalArgumentException;

    /**
     * Returns a boolean indicating whether the specified serial port actually changes location.
     * For example, for bluetooth SPP. The location of the serial ports can change between
     * PORTLOC_ON_DEVICE and PORTLOC_ON_DOCKING_STATION.
     * This method currently always returns false.
     *
     * @param serialPortName a serial port name to query for.
     *
     * @return boolean indicating whether the serial port changes location.
     */
    public static boolean deviceSerialPortChangesLocation(String serialPortName)
    throws IllegalArgumentException
    {
        // Always false, whatever port name is passed.
        return false;
    }

    /**
     * Returns the location of the specified serial port.
     *
     * @param serialPort a serial port name to query for.
     *
     * @return integer indicating the serial port's location.
     */
    public static native int getPortLocation(String serialPort)
    throws IllegalArgumentException;

    /**
     * Waits for and returns a serial port change event.
     */
    private static native SerialPortChangeEvent waitForSerialPortEvent();
}
