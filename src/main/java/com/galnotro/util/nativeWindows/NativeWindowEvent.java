package com.galnotro.util.nativeWindows;

import java.util.EventObject;

/**
 * The <code>NativeWindowEvent</code> class is used by native sources to send
 * (or dispatch) messages to Java sources and consumers.
 * 
 * This class encapsulates a system message as they are seen by an 
 * application programmer.  Each system message is identified by a 
 * unique integer that can be retrieved in order to determine the 
 * exact nature of the event encapsulated.
 */

public class NativeWindowEvent extends EventObject {

    /**
     * This is the Id of the system message encapsulated by this event 
     * object.  It can't be changed after the window message is created.
     */
    private int eventId;

    /**
     * This variable holds an integer dependent on the specific system
     * message.
     */
    private int intParam;

    /**
     * This variable holds a long integer dependent on the specific system
     * message.
     */
    private long longParam;

    /**
     * This constructor should only be used by Java classes for 
     * <code>NativeWindowEvent</code> derived classes but <strong>must never</strong> 
     * be used for classes registering for the <code>NativeWindowEvents</code>.
     * <br>
     * Note: There is currently no way from the registration point of view to 
     * "hide" these constructors.
     */
    protected NativeWindowEvent(int eventId) {

        // EventObject rejects a null source, so a placeholder object is used; getWindow would fail
        // on such an event because the placeholder is not a NativeWindow.
        super(new Object());

        this.eventId = eventId;

        intParam = 0;
        longParam = 0;
    }

    /**
     * This constructor is used by <code>NativeWindow</code> to construct 
     * the <code>NativeWindowEvent</code> object when a specific window message
     * is received.
     * 
     * @param source the message originator.
     * @param eventId the id of the window message.
     * @param intParam an integer defined by the corresponding window message.
     * @param longParam a long defined by the corresponding window message.
     */
    protected NativeWindowEvent(NativeWindow source, int eventId, int intParam,
            long longParam) {

        // A null source makes EventObject throw IllegalArgumentException.
        super(source);

        this.eventId = eventId;

        this.intParam = intParam;
        this.longParam = longParam;
    }

    /**
     * Returns an integer identifying the specific message.
     * 
     * @return an integer identifying the specific message.
     */
    public int getEventId() {

        return eventId;
    }

    /**
     * Returns the NativeWindow that originated this event.
     * 
     * @return the NativeWindow that originated this event.
     */
    public NativeWindow getWindow() {

        // The cast holds only for events built with the four-argument constructor.
        return (NativeWindow) getSource();
    }

    /**
     * Returns the value of the <code>intParam</code> variable.  Some window messages
     * require defining additional information and this variable is used for this purpose.
     * 
     * Consult your Windows Mobile(CE) SDK to find out more about this.
     * 
     * @return the value of the <code>intParam</code> variable.
     */
    public int getIntParam() {

        return intParam;
    }

    /**
     * Returns the value of the <code>longParam</code> variable.  Some window messages
     * require defining additional information and this variable is used for this purpose.
     * 
     * Consult your Windows Mobile(CE) SDK to find out more about this.
     * 
     * @return the value of the <code>longParam</code> variable.
     */
    public long getLongParam() {

        return longParam;
    }

    /**
     * Returns a string representation of the event object.
     * 
     * Useful for debugging.
     * 
     * @return a string representation of the event object.
     */
    public String toString() {

        // The source is shown as it is, so an event built with the one-argument constructor,
        // whose source is no NativeWindow, describes itself too.
        return (new StringBuffer("Window Event (")).append(getSource()).append(", ")
                .append(eventId).append(", ").append(intParam).append(", ")
                .append(longParam).append(")").toString();
    }
}
