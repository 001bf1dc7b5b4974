package com.galnotro.display;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class allows applications to determine and change the current orientation of the device.
 */
public abstract class Orientation {
    /**
     * Indicates the Portrait orientation (i.e. the long side of the display oriented vertically).
     */
    public static final int PORTRAIT = 0;

    /**
     * Indicates the Landscape orientation (i.e. the long side of the display oriented horizontally).
     */
    public static final int LANDSCAPE = 1;

    /**
     * Indicates the Flipped Portrait orientation.
     */
    public static final int FLIPPED_PORTRAIT = 2;

    /**
     * Indicates the Flipped Landscape orientation.
     */
    public static final int FLIPPED_LANDSCAPE = 4;

    /**
     * Indicates the predefined normal (0 degrees) orientation.
     */
    public static final int ORIENTATION_0_DEGREES = 0;

    /**
     * Indicates a device orientation rotated 90 degrees from the predefined normal (0 degrees) orientation.
     */
    public static final int ORIENTATION_90_DEGREES = 1;

    /**
     * Indicates a device orientation rotated 180 degrees from the predefined normal (0 degrees) orientation.
     */
    public static final int ORIENTATION_180_DEGREES = 2;

    /**
     * Indicates a device orientation rotated 270 degrees from the predefined normal (0 degrees) orientation.
     */
    public static final int ORIENTATION_270_DEGREES = 4;

    /**
     * Guarded by the class lock: register, deregister and onOrientationChange are all static
     * synchronized, so the notifying thread never iterates while the list is being changed.
     */
    private static Vector listeners = new Vector();


    static {
        try {
            System.loadLibrary("PtxSdkCommon");
        } catch (Exception | UnsatisfiedLinkError e) {
            System.out.println("Exception while loading DisplayJNI .DLL file.");
            e.printStackTrace();
        }
        // The notification thread starts only on devices that support orientation change, matching
        // register and deregister, which throw on other devices.
        if (Orientation.isOrientationChangeSupported()) {
            // Create the orientation change notification thread.
            new Thread() {
                // A daemon, so that this thread, which waits for as long as the process runs,
                // does not keep the JVM from exiting.
                {
                    setDaemon(true);
                }

                // Loops as long as the native wait returns true; once it returns false the thread
                // ends and no later changes are delivered.
                public void run() {
                    // Reads the orientation again with get() after each wake-up, so listeners
                    // receive the state at that moment rather than a value carried with the event.
                    while (waitForOrientationChange())
                        onOrientationChange(Orientation.get());
                }
            }.start();
        }
    }


    /**
     * Indicates whether the orientation can change on this device.
     *
     * @return whether orientation can change. <BR>
     * True if orientation can change, false otherwise.
     */
    public static native boolean isOrientationChangeSupported();


    /**
     * Sets the orientation of the device.
     *
     * @param orientation the new orientation. <BR>
     *                    One of the following:
     *                    <ul>
     *                    <li>{@link #PORTRAIT}
     *                    <li>{@link #LANDSCAPE}
     *                    <li>{@link #FLIPPED_PORTRAIT}
     *                    <li>{@link #FLIPPED_LANDSCAPE}
     *                    </ul>
     * @return whether the orientation successfully changed.
     * @throws RuntimeException         if the platform does not support changing orientation.
     * @throws IllegalArgumentException if the specified orientation is not defined.
     */
    public static native boolean set(int orientation) throws RuntimeException, IllegalArgumentException;


    /**
     * Obtains the current orientation of the device.
     *
     * @return the current orientation. <BR>
     * One of the values defined in this class.
     * @throws RuntimeException if the device does not support changing display orientation.
     */
    public static native int get() throws RuntimeException;

    /**
     * Blocks the notification thread until an orientation change occurs; returning false ends the
     * notification loop.
     */
    private native static boolean waitForOrientationChange();

    /**
     * Registers a new orientation change listener.
     *
     * @param listener the listener. <BR>
     *                 A non-null orientation change listener that will be notified when orientation changes.
     * @return true if the listener was registered, false if it was already registered.
     * @throws RuntimeException         if the device does not support changing orientation.
     * @throws IllegalArgumentException if the listener is null.
     */
    public static synchronized boolean registerOrientationChangeListener(OrientationChangeListener listener)
            throws RuntimeException, IllegalArgumentException {
        // The support check runs before the null check, so an unsupported device reports
        // RuntimeException even when the listener is null.
        if (!isOrientationChangeSupported())
            throw new RuntimeException("The requested operation is not supported by this device");
        else if (listener == null)
            throw new IllegalArgumentException("An invalid listener was specified (null)");
        else if (!listeners.contains(listener)) {
            // Duplicates are refused by contains(), which compares with equals(), so each listener
            // is notified at most once per change.
            listeners.addElement(listener);
            return true;
        } else
            return false;
    }


    /**
     * De-registers an existing orientation change listener.
     *
     * @param listener the listener. <BR>
     *                 A non-null orientation change listener that is to be removed from the listeners list.
     * @return true if the listener was de-registered, false if it was not registered.
     * @throws RuntimeException         if the device does not support changing orientation.
     * @throws IllegalArgumentException if the listener is null.
     */
    public static synchronized boolean deregisterOrientationChangeListener(OrientationChangeListener listener)
            throws RuntimeException, IllegalArgumentException {
        // Same check order as register: an unsupported device reports RuntimeException before a
        // null listener is rejected.
        if (!isOrientationChangeSupported())
            throw new RuntimeException("The requested operation is not supported by this device");
        else if (listener == null)
            throw new IllegalArgumentException("An invalid listener was specified (null)");
        else
            return listeners.removeElement(listener);
    }

    /**
     * Listeners run on the notification thread while holding the class lock, so a listener that
     * calls register or deregister from another thread will block until it returns, and a slow
     * listener delays later notifications. The listeners are those registered when the change
     * arrives, so one that deregisters itself does not make the next one miss it, and one that
     * throws is reported without stopping the others or the notification thread.
     */
    private static synchronized void onOrientationChange(int orientation) {
        Enumeration enumeration = ((Vector) listeners.clone()).elements();
        while (enumeration.hasMoreElements()) {
            try {
                ((OrientationChangeListener) enumeration.nextElement()).onOrientationChange(orientation);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }
}
