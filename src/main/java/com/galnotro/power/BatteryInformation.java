package com.galnotro.power;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

//--------------------------------------------------------------------------------------
/**
* This class represents battery power information.
* <p>
*/
//--------------------------------------------------------------------------------------
public abstract class BatteryInformation
{
    /**
    * This status indicates that there is no battery.
    */
    public static final int BATTERY_STATUS_NO_BATTERY = 0;

    /**
    * This status indicates that the battery is very low.
    */
    public static final int BATTERY_STATUS_VERY_LOW = 1;

    /**
    * This status indicates that the battery is low.
    */
    public static final int BATTERY_STATUS_LOW = 2;

    /**
    * This status indicates that the battery is good.
    */
    public static final int BATTERY_STATUS_GOOD = 3;

    /**
    * This status indicates that the battery is charging.
    */
    public static final int BATTERY_STATUS_CHARGING = 4;

    /**
    * This status indicates that the battery life is unknown.
    */
    public static final int BATTERY_LIFE_UNKNOWN = -1;

    /**
    * The number of shutdown attempts to allow.
    */
    private static final int NumberOfShutdownAttempts = 5;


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
    }

    private
    BatteryInformation()
    {
    }

    //--------------//
    // Interrogation
    //--------------//

    public static native boolean isSupported();

    /**
    * Returns a platform-indepenent status for the battery.
    *
    * Note: on Windows Mobile/CE, it is assumed that if the battery is being charged, that this will be
    * indicated through the status byte.
    */
    public static native int getMainBatteryStatus() throws RuntimeException;

    public static native int getMainBatteryPercentageCapacity() throws RuntimeException;

    /**
    * Returns how much current the unit is consuming.
    */
    public static native int getCurrentConsumption() throws RuntimeException;

    /**
    * Returns the number of seconds left before the main battery reaches a critical (low) state.
    *
    * On Windows platforms, returns BATTERY_LIFE_UNKNOWN if the value is unknown.
    */
    public static native int getMainBatteryLifetime() throws RuntimeException;

    public static native int getMainBatteryFullLifetime() throws RuntimeException;

    /**
    * Returns a status value for the secondary battery.
    * On some platforms, there will not be a battery, and a status of zero is returned.
    */
    public static native int getBackupBatteryStatus() throws RuntimeException;

    /**
    * Returns the number of seconds left before the backup battery reaches the critical (low) state.
    */
    public static native int getBackupBatteryLifetime() throws RuntimeException;

    public static native int getBackupBatteryFullLifetime() throws RuntimeException;

    public static native int getBackupBatteryPercentageCapacity() throws RuntimeException;

    public static native Properties getBatteryInformation();

    /**
     * Any value outside 0 to 4 maps to "Unknown".
     */
    public static
    String convertBatteryStatusToString(int status)
    {
        String s = "Unknown";

        switch (status)
        {
            case BATTERY_STATUS_NO_BATTERY:
            {
                s = "No battery";
                break;
            }

            case BATTERY_STATUS_VERY_LOW:
            {
                s = "Very Low";
                break;
            }

            case BATTERY_STATUS_LOW:
            {
                s = "Low";
                break;
            }

            case BATTERY_STATUS_GOOD:
            {
                s = "Good";
                break;
            }

            case BATTERY_STATUS_CHARGING:
            {
                s = "Charging";
                break;
            }
        }

        return s;
    
}

    /**
     * The listener list and the thread fields are static and shared by the whole process.
     */
    private static Vector listeners = new Vector();

    /**
     * Volatile, because the monitoring thread and its callers read each other's writes.
     */
    private static volatile Thread myThread = null;
    private static volatile boolean shuttingDown = false;

    public static synchronized
    void registerBatteryInformationListener(BatteryInformationListener l)
    {
        if ( l == null )
        {
            throw new IllegalArgumentException("An invalid listener was specified (null).");
        }

        if ( listeners.contains(l) )
        {
            throw new IllegalArgumentException("This listener is already registered.");
        }

        // Monitoring starts before the first listener is added, so adding the first listener is
        // what starts the thread. Where it cannot start, the listener is not added.
        if ( listeners.size() == 0 )
        {
            if ( !startMonitoringInternal() )
            {
                throw new RuntimeException("Battery monitoring could not be started.");
            }
        }

        listeners.addElement(l);
    }

    public static synchronized
    void deregisterBatteryInformationListener(BatteryInformationListener l)
    {
        if ( l == null )
        {
            throw new IllegalArgumentException("An invalid listener was specified (null)");
        }

        if ( !listeners.contains(l) )
        {
            throw new IllegalArgumentException("This listener is not registered.");
        }

        listeners.removeElement(l);

        // Monitoring is stopped only after the last listener has been removed.
        if ( listeners.size() == 0 )
        {
            stopMonitoringInternal();
        }
    }

    /**
     * This does nothing and always returns true; registering a listener is what actually drives
     * monitoring.
     */
    public static
    boolean startMonitoring()
    {
        // Monitoring starts when the first listener registers.
        
        return true;
    }

    /**
     * Starts the thread that waits for battery events and
     * notifies the registered listeners.
     */
    private static
    boolean startMonitoringInternal()
    {
        // Spin up a new thread

        if (
                myThread != null &&
                !shuttingDown
           )
        {
            // A thread that is already running and not shutting down is kept, and no second thread
            // is started.
            return false;
        }

        // Interrupt anyone
        // that's shutting down

        for (int t = 0; t < NumberOfShutdownAttempts; t++)
        {
            // This tries up to 5 times with a 1 s sleep each time, so it can wait about 5 s for a
            // thread that is shutting down to clear myThread.
            if ( myThread != null )
            {
                try
                {
                    myThread.interrupt();
                    Thread.sleep(1000l);
                }
                catch (InterruptedException e)
                {
                    // The caller's interrupt is kept, and it stops the waiting.
                    Thread.currentThread().interrupt();
                    break;
                }
                catch (Exception e)
                {
                }
            }
        }

        // If the old thread still has not cleared itself, no new thread is started.
        if ( myThread != null )
        {
            return false;
        }


        myThread = new Thread()
        {
            @Override
            public
            void run()
            {

                // Initialize the thread

                if ( !initialize() )
                {
                    // Nothing to clean up; clearing myThread lets a later start try again.
                    myThread = null;
                    return;
                }

                BatteryInformationEvent e = null;

                // The loop ends when the native wait returns null; the thread then cleans up and
                // resets the shared state.
                while ((e = waitForBatteryInformationEvent()) != null)
                {
                    // Listeners are called on this monitoring thread while the class lock is held.
                    onBatteryInformationEvent(e);
                }

                cleanup();

                shuttingDown = false;
                myThread = null;
            }
        };

        myThread.start();
        return true;
    }

    /**
     * This does nothing; monitoring stops when the last listener is deregistered.
     */
    public static
    void stopMonitoring()
    {
        // Monitoring stops when the last listener deregisters.
    }


    /**
     * Signals the monitoring thread to shut down.
     */
    private static
    void stopMonitoringInternal()
    {
        // Are we running?

        if ( myThread == null )
        {
            return ;
        }

        // Signal as such

        shuttingDown = true;

        // Try to stop the thread

        try
        {
                if ( myThread != null )
                {
                    if ( myThread.isAlive() )
                    {
                        myThread.interrupt();
                        Thread.yield();
                    }
                    else
                    {
                        // A thread that has already ended is cleared here so that a new one can
                        // start.
                        myThread = null;
                    }
                }
        }
        catch (Exception e){}
    }

    private static synchronized
    void onBatteryInformationEvent(BatteryInformationEvent e)
    {
        // The class lock is held while notifying, so only a listener itself can register or
        // deregister meanwhile; a copy of the list is walked, so that does not make the next one
        // miss the event.
        Enumeration l = ((Vector) listeners.clone()).elements();

        while ( l.hasMoreElements() )
        {
            // A listener that throws is reported, and does not end the monitoring thread.
            try
            {
                ((BatteryInformationListener)l.nextElement()).onBatteryInformationEvent(e);
            }
            catch (Exception ex)
            {
                System.out.println(ex);
            }
        }
    }

    private static native boolean initialize();
    private static native void cleanup();
    private static native BatteryInformationEvent waitForBatteryInformationEvent();

}
