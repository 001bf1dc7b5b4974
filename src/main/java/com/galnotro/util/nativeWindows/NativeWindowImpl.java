package com.galnotro.util.nativeWindows;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

/**
 * Native messages reach Java through the private static onNativeWindowEvent, which maps the handle
 * back to this object.
 */
class NativeWindowImpl extends NativeWindow {

    static {

        // Loaded before the table is created so nativeConstructor can be bound the first time a
        // window is built.
        System.loadLibrary("PtxSdkCommon");
        windowHandleToWindowTable = new Hashtable();
    }

    private static Hashtable windowHandleToWindowTable;

    private int myNativeWindowHandle = 0;
    private Hashtable myWindowEvents = new Hashtable();

    public NativeWindowImpl(String name) throws RuntimeException,
            IllegalArgumentException {

        super(name);
        myNativeWindowHandle = nativeConstructor(name);

        // Registered only after a handle is obtained; if nativeConstructor throws, no entry is
        // added.
        windowHandleToWindowTable.put(new Integer(myNativeWindowHandle), this);
    }

    public synchronized void dispose() throws RuntimeException {

        // A second dispose throws instead of freeing the same native handle twice.
        if (myNativeWindowHandle == 0) {
            throw new RuntimeException("Native window has been disposed.");
        }
        myWindowEvents.clear();

        // The table entry is removed before the native window is destroyed, so a message arriving
        // meanwhile finds no window and is dropped.
        windowHandleToWindowTable.remove(new Integer(myNativeWindowHandle));
        nativeDestructor(myNativeWindowHandle);
        // Zero marks the disposed state checked by every other public method.
        myNativeWindowHandle = 0;
    }

    public synchronized void registerWindowListener(NativeWindowListener listener)
            throws IllegalArgumentException {

        if (myNativeWindowHandle == 0) {
            throw new RuntimeException("Native window has been disposed.");
        }

        super.registerWindowListener(listener);
    }

    public synchronized void deregisterWindowListener(NativeWindowListener listener)
            throws IllegalArgumentException {

        if (myNativeWindowHandle == 0) {
            throw new RuntimeException("Native window has been disposed.");
        }

        super.deregisterWindowListener(listener);
    }

    public synchronized void registerWindowEvent(NativeWindowEvent windowEvent)
            throws RuntimeException, IllegalArgumentException {

        if (myNativeWindowHandle == 0) {
            throw new RuntimeException("Native window has been disposed.");
        }

        if (windowEvent == null) {
            throw new IllegalArgumentException("The event object cannot be null.");
        }

        // The class is stored rather than the instance; a later registration with the same ID
        // replaces the earlier class.
        myWindowEvents.put(new Integer(windowEvent.getEventId()), windowEvent.getClass());
    }

    /*
     * Events are kept by event ID, so each event ID maps to a single
     * event class; registering another class with the same ID replaces it.
     */
    public synchronized void deregisterWindowEvent(NativeWindowEvent windowEvent)
            throws RuntimeException, IllegalArgumentException {

        if (myNativeWindowHandle == 0) {
            throw new RuntimeException("Native window has been disposed.");
        }

        if (windowEvent == null) {
            throw new IllegalArgumentException("The event object cannot be null.");
        }

        myWindowEvents.remove(new Integer(windowEvent.getEventId()));
    }

    protected int getHandle() {

        return myNativeWindowHandle;
    }

    /*
     * Check if the eventId is on the window's event list and if so
     * use reflection to dynamically call the class constructor (with
     * three parameters) and instantiate the NativeWindowEvent object
     * to notify all the registered listeners.
     */
    private synchronized boolean onNativeWindowEvent(int eventId, int intParam,
            long longParam) {

        // Unregistered event IDs are reported back as unhandled by returning false.
        Class windowEventClass = (Class) myWindowEvents.get(new Integer(eventId));

        if (windowEventClass == null) {
            return false;
        }

        try {

            Constructor[] constructors = windowEventClass.getConstructors();

            if (constructors.length == 0) {
                return false;
            }

            int i;

            // Searches for the public (NativeWindow, int, long) constructor by parameter type
            // names; an event class without one is never dispatched.
            for (i = 0; i < constructors.length; i++) {

                Class[] params = constructors[i].getParameterTypes();

                if (params.length == 3
                        && params[0].getName().equals("com.galnotro.util.nativeWindows.NativeWindow")
                        && params[1].getName().equals("int")
                        && params[2].getName().equals("long")) {
                    break;
                }
            }

            // The loop ran to the end without a match.
            if (i == constructors.length) {
                return false;
            }

            // The primitives are boxed because Constructor.newInstance takes an Object array and
            // unwraps them.
            Object[] args = new Object[] { this, new Integer(intParam),
                    new Long(longParam) };

            super.onNativeWindowEvent((NativeWindowEvent) constructors[i].newInstance(args));
        }

        catch (Exception e) // InvocationTargetException, 
        // InstantiationException
        // and IllegalAccessException
        {
            // can be thrown and we don't want that to introduce a side effect
            // and return something to mask the eventual fault.
            System.out.println(e);
            // Construction failures are printed and reported as not handled instead of propagating
            // into native code.
            return false;
        }

        return true;
    }

    /*
     * Dispatch entry point: obtains the NativeWindow by looking up the
     * windowHandleToWindowTable and then calls the real dispatching method.
     */
    private synchronized static boolean onNativeWindowEvent(int handle, int eventId,
            int intParam, long longParam) {

        // Static synchronized locks the class, then the instance method locks the window, so
        // dispatch for all windows is serialized.
        NativeWindowImpl window = (NativeWindowImpl) windowHandleToWindowTable.get(new Integer(
                handle));

        // Messages for an unknown or disposed handle are ignored.
        if (window == null) {
            return false;
        }

        return window.onNativeWindowEvent(eventId, intParam, longParam);
    }

    private native int nativeConstructor(String name)
            throws RuntimeException, IllegalArgumentException;

    private native void nativeDestructor(int nativeWindowHandle);
}
