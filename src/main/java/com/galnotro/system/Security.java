package com.galnotro.system;

import com.galnotro.util.nativeWindows.NativeWindow;
import com.galnotro.util.nativeWindows.NativeWindowEvent;
import com.galnotro.util.nativeWindows.NativeWindowListener;
import com.galnotro.util.nativeWindows.PtxSecurityNativeWindowEvent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Use the Security class to manipulate the safety options of the device.
 */
abstract public class Security
{
    /** Security level constant for User access. */
    public static final int USER        = 0x1;
    /** Security level constant for Supervisor access. */
    public static final int SUPERVISOR  = 0x2;
    /** Security level constant for Galnotro level access. */
    public static final int GALNOTRO    = 0x4;

    /**
     * Created lazily on the first registration, under the Security class lock.
     */
    private static NativeWindowManager nativeWindowManager;

    static
    {
        // Not wrapped in a try, unlike the other classes, so a load failure makes Security
        // unusable.
        System.loadLibrary("PtxSdkCommon");
        nativeWindowManager = null;
    }

    private Security() { }

    /**
     * This class is used to 'help' manage the native window
     * that the NativeWindowListeners will be called on.
     */
    private static class NativeWindowManager implements NativeWindowListener
    {
        /**
         * Set once the window is made; where that fails the constructor throws, so no manager is
         * kept and the next registration tries again.
         */
        private NativeWindow myWindow;
        private Vector listeners;
        public NativeWindowManager()
        {
            listeners = new Vector();
            try
            {
                // The window is created once per manager and kept for the life of the process.
                myWindow = NativeWindow.create("SecurityEventWindow");
                myWindow.registerWindowEvent(new PtxSecurityNativeWindowEvent());
                myWindow.registerWindowListener(this);
            }
            catch (Exception e)
            {
                myWindow = null;
                throw new RuntimeException("The security event window could not be created: " + e.getMessage());
            }
        }

        public synchronized void addListener(SecurityListener l)
        throws IllegalArgumentException, RuntimeException
        {
            if (l == null)
                throw new IllegalArgumentException("The specified listener cannot be null.");

            // Both checks run before the first-listener registration, so a rejected listener never
            // registers the window.
            if (listeners.contains(l))
                throw new IllegalArgumentException("A listener may not be registered twice.");

            //register the nativeWindow if this is the first listener added.
            if (listeners.size() == 0)
                Security.registerNativeWindowForEvents(myWindow);

            // Added only after the native registration succeeds, so a RuntimeException leaves the
            // list unchanged.
            listeners.addElement(l);
        }

        public synchronized void removeListener(SecurityListener l)
        throws IllegalArgumentException, RuntimeException
        {
            if (l == null)
                throw new IllegalArgumentException("The specified listener cannot be null.");

            if (!listeners.contains(l))
                throw new IllegalArgumentException("The specified listener was not registered.");

            // Removed before native deregistration, so a failure there still leaves the listener
            // removed.
            listeners.removeElement(l);

            //deregister the native window if the last listsner is removed.
            if (listeners.size() == 0)
                Security.deregisterNativeWindowForEvents(myWindow);
        }
        
        /**
         * Synchronized with add and remove, so only a listener itself can change the list during
         * delivery; a copy is walked, so that does not make the next one miss the event.
         */
        public synchronized void onNativeWindowEvent(NativeWindowEvent e)
        {
            // Other window event types are ignored.
            if (e instanceof PtxSecurityNativeWindowEvent)
            {
                Enumeration enumer = ((Vector) listeners.clone()).elements();
                while (enumer.hasMoreElements())
                {
                    SecurityListener listener = (SecurityListener) enumer.nextElement();
                    try
                    {
                        // Each listener gets its own event object, and one listener's exception
                        // does not stop the others.
                        listener.onSecurityEvent(new ShellSecurityLevelChangeEvent());
                    }
                    catch (Exception exc)  { }
                }
            }
        }
    }

    /**
     * Register a SecurityListener to be notified when a
     * security event occurs.
     * <p>
     * Note: this method throws a RuntimeException becuase it is
     * using OS calls to register the listener.
     * 
     * @param listener  the listener to register
     * 
     * @throws IllegalArgumentException if the listener is already registered or <i>null</i>
     * #throws RuntimeException if a failure occurs with JNI or the O/S
     */
    public synchronized static void registerNotificationListener(SecurityListener listener)
    	throws IllegalArgumentException, RuntimeException
    {
        // The manager is never discarded, so the same window is reused after all listeners have
        // been removed.
        if (nativeWindowManager == null)
            nativeWindowManager = new NativeWindowManager();
        nativeWindowManager.addListener(listener);
    }

    /**
     * Deregister a SecurityListener to no longer have it
     * notified when a security event occurs.
     * <p>
     * Note: this method throws a RuntimeException becuase it is
     * using OS calls to register the listener.
     * 
     * @param listener  the listener to deregister
     * 
     * @throws IllegalArgumentException if the listener isn't registered or <i>null</i>
     * #throws RuntimeException if a failure occurs with JNI or the O/S
     */
    public synchronized static void deregisterNotificationListener(SecurityListener listener)
        throws IllegalArgumentException, RuntimeException
    {
        // Before any registration this returns quietly rather than throwing as the javadoc says.
        if (nativeWindowManager != null)
            nativeWindowManager.removeListener(listener); 
    }

    /**
     * Gets the current safety level for the shell.  This does not reflect
     * the security level for security entities outside the shell (i.e.
     * server side security, CE security, etc.).
     *
     * @return either USER, SUPERVISOR, or GALNOTRO depending upon the
     * currently logged in account
     * 
     * @throws RuntimeException if a JNI or operating system API failure occurs.
     */
    public static int getShellSecurityLevel()
        throws RuntimeException
    {
        return getSecurityLevelNative();
    }

    /**
     * Set the safety level for the shell.
     * <p>
     * This function cannot be used to log into the shell.  For logging into the security
     * system with a particular account use showShellSecurityChangeDialog().
     *
     * @param level one of USER, SUPERVISOR, or GALNOTRO
     * @param password the password for the account being logged into, for a level of USER
     * password is ignored
     *
     * @throws RuntimeException if a JNI or operating system API failure occurs,
     *  IllegalArgumentException if the level is <b>not</b> one of USER,
     *  SUPERVISOR or GALNOTRO, or if the password is null and the level is not USER
     */
    public static void setShellSecurityLevel(int level, String password)
        throws RuntimeException, IllegalArgumentException
    {
        // Only the exact values 0x1, 0x2 and 0x4 are accepted, so combined bit values are
        // rejected.
        if (level != USER && level != SUPERVISOR && level != GALNOTRO)
            throw new IllegalArgumentException("Invalid security level specified.");
        else if (level != USER && password == null)
            throw new IllegalArgumentException("The password must not be null when setting this security level.");
        else if (level == USER)
            password = "";

        setSecurityLevelNative(level, password);
    }

    /**
     * Brings up the native OS 'set shell security level' dialog.
     * This dialog is the dialog brought up from the configuration menu item in the
     * start menu.
     * Both supervisor and OS level users are able to change  what password is needed
     * to log in.
     * Only the OS level user is able to completely disable safety by leaving password
     * fields blank.
     * 
     * @throws RuntimeException if the O/S calls fail.
     */
    public static void showShellSecurityConfigDialog()
        throws RuntimeException
    {
        showConfigDialogNative();
    }

    /**
     * Brings up the native OS 'change shell security level' dialog.
     * This dialog is a simplified version of the dialog brought up from the configuration menu item in the
     * start menu.
     * This dialog is intended primarily for allowing users that aren't supervisors to change security levels.
     * Only the OS level user is able to completely disable safety by leaving password
     * fields blank.
     * 
     * @throws RuntimeException if the O/S calls fail.
     */
    public static void showShellSecurityChangeDialog()
        throws RuntimeException
    {
        showChangeDialogNative();
    }

    private native static int getSecurityLevelNative()
        throws RuntimeException;
    
    private native static void setSecurityLevelNative(int level, String password)
        throws RuntimeException, IllegalArgumentException;

    private native static void showConfigDialogNative()
        throws RuntimeException;

    private native static void showChangeDialogNative()
        throws RuntimeException;

    private native static void registerNativeWindowForEvents(NativeWindow w)
        throws RuntimeException;

    private native static void deregisterNativeWindowForEvents(NativeWindow w)
        throws RuntimeException;
}
