package com.galnotro.system;

/**
 * The InterfaceEvent is fired by the PeripheralsEventListener to notify listeners
 * interested in being notified of Peripheral interface attach & remove events.
 */
public class InterfaceEvent extends PeripheralsEventObject
{
    private String guid;
    private boolean attached;

    /**
     * Constructs an InterfaceEvent object with the event source source.
     * The state of the event is provided by the  attached parameter & the guid
     * parameter provides the guid for the peripheral source.
     */
    public InterfaceEvent(String source, boolean attached, String guid)
    {
        // The source name must not be null.
        super(source);
        this.attached = attached;
        this.guid = guid;
    }

    /**
     * Returns true if the attach state was fired if the remove state
     * then false is returned.
     */
    public boolean isAttached()
    {
        return attached;
    }

    /**
     * Returns the guid of the peripheral that fired the InterfaceEvent.
     */
    public String getGuid()
    {
        return guid;
    }

    /**
     * Returns a string that describes the InterfaceEvent.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(getName());
        // The guid is shown in parentheses, for example "LAN attached (guid)", and a null guid
        // appears as "null".
        sb.append(isAttached() ? " attached (" : " detached (");
        sb.append(getGuid());
        sb.append(")");
        return sb.toString();
    }
}
