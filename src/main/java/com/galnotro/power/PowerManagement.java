/*
 * Exposes native power controls as static methods and passes native power events on to registered
 * listeners. The controls cover suspend, boots, idle and suspend timeouts, wakeup and reset keys
 * and the keyguard. Registering listeners and monitoring are independent of each other.
 * startMonitoring starts a thread that initializes the native side, blocks in
 * waitForPowerManagementEvent and hands each event to onPowerManagementEvent. The thread cleans up
 * when the wait returns null. myThread and shuttingDown carry that thread's lifecycle between
 * callers and the thread.
 */
package com.galnotro.power;

import java.util.Enumeration;
import java.util.Vector;

//--------------------------------------------------------------------------------------
/**
* This class represents power management.
* <p>
*/
//--------------------------------------------------------------------------------------
public abstract class PowerManagement
{
    /**
     * The methods from here to 1573 declare only unchecked exceptions. The reset key and keyguard
     * methods below declare Exception, so callers must catch it.
     */
    public static native boolean isExternalPowerPresent();
    public static native boolean suspend();
    public static native boolean coldBoot();
    public static native boolean warmBoot();
    public static native String[] enumeratePowerSources();
    public static native int getBatterySuspendThreshold() throws RuntimeException;
    public static native void setBatterySuspendThreshold(int level) throws RuntimeException, IllegalArgumentException;
    public static native int[] getValidUserIdleTimeouts(String id) throws RuntimeException;
    public static native int[] getValidSystemIdleTimeouts(String id) throws RuntimeException;
    public static native int[] getValidSuspendTimeouts(String id) throws RuntimeException;
    public static native int getUserIdleTimeout(String id) throws RuntimeException;
    public static native int getSystemIdleTimeout(String id) throws RuntimeException;
    public static native int getSuspendTimeout(String id) throws RuntimeException;
    public static native void setUserIdleTimeout(String id, int timeout) throws RuntimeException, IllegalArgumentException;
    public static native void setSystemIdleTimeout(String id, int timeout) throws RuntimeException, IllegalArgumentException;
    public static native void setSuspendTimeout(String id, int timeout) throws RuntimeException, IllegalArgumentException;

    public static native boolean getWakeupKey(int keycode);
    public static native void setWakeupKey(int keycode, boolean enable);

    public static native boolean getResetKeyEnable(int key) throws Exception;

    public static native void setResetKeyEnable(int key, boolean enable) throws Exception;
    public static native int getPowerOnKeyguard() throws Exception;
    public static native void setPowerOnKeyguard(int exp) throws Exception;
    public static final int POWERONKEYGUARD_ONEKEY = 0;
    public static final int POWERONKEYGUARD_TWOKEY = 1;


    //--------------------------------------------------------------------------------------
    private static final int NumberOfShutdownAttempts = 5;

    /**
     * A failed load is only printed and the class still loads; each native method then throws
     * UnsatisfiedLinkError when it is called.
     */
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

    /**
     * The class is never instantiated; every member is static.
     */
    private PowerManagement()
    {
    }

    /**
     * Read and changed only inside the synchronized methods, which all hold the class lock.
     */
    private static Vector listeners = new Vector();

    //--------------------------------------------------------------------------------------
    public static synchronized
    void registerPowerManagementListener(PowerManagementListener l)
    {
        if ( l == null )
        {
            throw new IllegalArgumentException("An invalid listener was specified (null).");
        }

        // Vector.contains compares with equals, so an equal listener is refused and each listener
        // is called at most once per event.
        if ( listeners.contains(l) )
        {
            throw new IllegalArgumentException("This listener is already registered.");
        }

        listeners.addElement(l);
    }

    public static synchronized
    void deregisterPowerManagementListener(PowerManagementListener l)
    {
        if ( l == null )
        {
            throw new IllegalArgumentException("An invalid listener was specified (null)");
        }

        if ( !listeners.contains(l) )
        {
            throw new IllegalArgumentException("This listener is not registered.");
        }
        
        // Removing a listener leaves the monitoring thread running, even when none remain, until
        // stopMonitoring is called.
        listeners.removeElement(l);
    }

    /**
     * Volatile, because the monitoring thread and its callers read each other's writes.
     */
    private static volatile Thread myThread = null;

    /**
     * Set by stopMonitoring and cleared by the thread as it exits. While it is true,
     * startMonitoring waits for the old thread instead of refusing.
     */
    private static volatile boolean shuttingDown = false;

    public static
    boolean startMonitoring()
    {
        // Spin up a new thread

        if (
                myThread != null &&
                !shuttingDown
           )
        {
            // A thread is already running and has not been asked to stop, so no second thread is
            // started.
            return false;
        }

        // Interrupt anyone
        // that's shutting down

        for (int t = 0; t < NumberOfShutdownAttempts; t++)
        {
            // Each pass interrupts the old thread and sleeps one second, for at most 5 passes,
            // about 5 s. Once the thread has cleared myThread, the remaining passes do nothing.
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

        if ( myThread != null )
        {
            // The old thread had still not exited after the waits, so no new one is started.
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

                PowerManagementEvent e = null;

                // Blocks in native code; only a null return ends the loop and lets the thread
                // finish.
                while ((e = waitForPowerManagementEvent()) != null)
                {
                    // Runs under the class lock, so registering and deregistering from other
                    // threads waits until every listener has been called.
                    onPowerManagementEvent(e);
                }

                cleanup();

                shuttingDown = false;
                // Cleared last, after cleanup, so a waiting startMonitoring starts no new thread
                // until native cleanup is done.
                myThread = null;
            }
        };

        myThread.start();
        return true;
    }

    public static
    void stopMonitoring()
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
                        // The thread clears myThread only once its wait returns null, so myThread
                        // may still be set when this method returns.
                        Thread.yield();
                    }
                    else
                    {
                        // A thread that has already finished but is still recorded is dropped
                        // here.
                        myThread = null;
                    }
                }
        }
        catch (Exception e){}
    }

    /**
     * A copy of the list is walked, so a listener that deregisters itself does not make the next
     * one miss the event; one that throws is reported, and does not end the monitoring thread.
     */
    private static synchronized
    void onPowerManagementEvent(PowerManagementEvent e)
    {
        Enumeration l = ((Vector) listeners.clone()).elements();

        while ( l.hasMoreElements() )
        {
            try
            {
                ((PowerManagementListener)l.nextElement()).onPowerManagementEvent(e);
            }
            catch (Exception ex)
            {
                System.out.println(ex);
            }
        }
    }

    private static native boolean initialize();
    private static native void cleanup();
    private static native PowerManagementEvent waitForPowerManagementEvent();

}
