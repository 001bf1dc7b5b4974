package com.galnotro.util.nativeWindows;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents a native window.  A window can be thought of as an
 * endpoint where data can be send and/or received.
 * <br>
 * Native windows are those windows contained within the Windows Mobile (CE)
 * operating system.  These windows have names and properties and are owned
 * by a process (RAS for example).  From Java's point of view, once a native
 * window is created, it can simply be thought of as a unique identifier with
 * an associated name.
 * <br>
 * Note: The current implementation of this class is a thin wrapper class over
 * native data structures.
 */
public abstract class NativeWindow {

    /**
     * A list of NativeWindowListener objects registered with this NativeWindow.
     */
    private Vector myListeners = new Vector();

    /**
     * The name of the window.
     */
    private String myName = "";

    /**
     * Constructs and initializes a <code>NativeWindow</code> object from
     * the specified name.
     * <br/>
     * Use this method to create <code>NativeWindow</code> objects from
     * the specified name parameter.  A handle to a native window will be
     * obtained by the constructor and the handle will be used by the object to
     * receive events that are sent to the corresponding native window.
     * 
     * @param name the name of the native window.
     * @return a reference to an fully initialized <code>NativeWindow</code>
     * object
     * @throws RuntimeException if something went wrong (for example, low memory)
     * @throws IllegalArgumentException if the specified name is null.
     */
    public static NativeWindow create(final String name)
            throws IllegalArgumentException, RuntimeException {

        // Always returns a NativeWindowImpl, which loads the native library and obtains a handle
        // in its constructor.
        return new NativeWindowImpl(name);
    }

    /**
     * Deallocates this object's data structures and unbind it from the
     * underlying windowing system.
     * 
     * @throws RuntimeException if this object cannot be disposed or
     * if this object has been disposed already.
     */
    public void dispose()
            throws RuntimeException {

        // place holder
    }

    /**
     * Registers a window event (message) to this window object.
     * 
     * @param winEvent the NativeWindowEvent derived object.
     * @throws IllegalArgumentException if winEvent is null
     * @throws RuntimeException if this object cannot be registered.
     */
    public abstract void registerWindowEvent(NativeWindowEvent winEvent)
            throws IllegalArgumentException, RuntimeException;

    /**
     * Deregisters a window event (message) from this window object.
     * 
     * @param winEvent the NativeWindowEvent derived object.
     * @throws IllegalArgumentException if winEvent is null
     * @throws RuntimeException if this object cannot be deregistered.
     */
    public abstract void deregisterWindowEvent(NativeWindowEvent winEvent)
            throws IllegalArgumentException, RuntimeException;

    /**
     * Registers an <code>NativeWindowListener</code> to this window.
     * 
     * @param listener the listener to be installed.
     * @throws IllegalArgumentException if the listener is null
     * @throws RuntimeException if this object cannot be registered.
     */
    public synchronized void registerWindowListener(NativeWindowListener listener)
            throws IllegalArgumentException, RuntimeException {

        // Rejected before touching the list, so the Vector never holds null.
        if (listener == null) {
            throw new IllegalArgumentException("An invalid listener was "
                    + "specified (null)");
        }

        // Duplicates are ignored, so a listener registered twice is notified only once per event.
        if (myListeners.contains(listener) == false) {
            myListeners.addElement(listener);
        }
    }

    /**
     * Deregisters an <code>NativeWindowListener</code> from this window.
     * Do nothing if the listener has not been registered prior.
     * 
     * @param listener the listener to be removed.
     * @throws IllegalArgumentException if the listener is null
     * @throws RuntimeException if this object cannot be deregistered.
     */
    public synchronized void deregisterWindowListener(NativeWindowListener listener)
            throws IllegalArgumentException, RuntimeException {

        if (listener == null) {
            throw new IllegalArgumentException("An invalid listener was " + "specified (null)");
        }

        // Removing an unregistered listener is a no-op; removeElement matches with equals.
        myListeners.removeElement(listener);
    }

    /**
     * Returns the name of the native window.
     * 
     * @return the name of the native window.
     */
    public String getWindowName() {

        // Never null, because the constructor rejects a null name.
        return myName;
    }

    /**
     * Determines if this NativeWindow object has a corresponding native window
     * in the native CE environment.
     * 
     * @return a handle to the native windows or zero if this object hasn't any
     * corresponding native window.
     */
    protected abstract int getHandle();

    /**
     * Constructs and initialize a <code>NativeWindow</code> object from
     * the specified name.
     * 
     * @param name the name of the native window.
     * @throws IllegalArgumentException if the specified name is null.
     * @throws RuntimeException if the underlying resources cannot be allocated.
     */
    protected NativeWindow(String name)
            throws RuntimeException, IllegalArgumentException {

        // Checked before the subclass requests a native handle, so a null name never reaches
        // native code.
        if (name == null) {
            throw new IllegalArgumentException("The window name cannot be null.");
        }

        myName = name;
    }

    /**
     * Called whenever this window has received an window event.
     * 
     * Notifies all the registered listeners.
     * 
     * @param event the window event.
     */
    protected synchronized void onNativeWindowEvent(NativeWindowEvent event) {

        // Runs while holding this window's lock, so listeners registering or deregistering from
        // another thread wait until dispatch ends.
        NativeWindowListener listener;

        Enumeration enumeration = myListeners.elements();

        while (enumeration.hasMoreElements()) {
            listener = (NativeWindowListener) enumeration.nextElement();

            // Each listener is isolated: an Exception from one is swallowed so the rest are still
            // notified in registration order. Errors are not caught and stop the loop.
            try {
                listener.onNativeWindowEvent(event);
            } catch (Exception e) {
                // notify remaining listeners
            }
        }
    }
}
