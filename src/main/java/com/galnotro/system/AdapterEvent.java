package com.galnotro.system;

/**
 * The AdapterEvent class is used by PeripheralsEventListener to signal the
 * various adapter related events a PeripheralsEventListener will be notified of
 * or 'hear' about.  The valid events are, adapter arrive/remove, adapter enabled/disabled,
 * adapter leased/released, adapter low power/power source change (for AC powered adapters),
 * and adapter low battery/high battery (for systems with adapter batteries).
 * <p>
 * The valid event types are string constants defined in EventTypes.
 */
public class AdapterEvent extends PeripheralsEventObject
{
    private String eventType;

    /**
     * Constructs a PeripheralsEventObject object with the specified source.
     * adapterName - the name of the adapter that this event pertains to
     * eventType - String describing the event
     */
    public AdapterEvent(String adapterName, String eventType)
    {
        // The adapter name becomes the event source and must not be null.
        super(adapterName);
        // Stored unchecked, so it may be any string, including null.
        this.eventType = eventType;
    }

    /**
     * Returns the eventType.
     *
     * @returns String for the type of the event
     */
    public String getEventType()
    {
        return eventType;
    }

    /**
     * return a string representation of the type of event and which adapter
     * is active
     */
    public String toString()
    {
      // A null eventType is appended as the text "null".
      return new StringBuffer(this.getName()).append(": ").append(eventType).toString();
    }
}
