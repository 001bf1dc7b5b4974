package com.galnotro.system;

/**
 * The DockingStationEvent is used by the PeripheralsEventListener to notify listeners
 * interested in being notified of docking station arrive and remove events.
 * <p>
 */
public class DockingStationEvent extends PeripheralsEventObject
{
    private String dockingStationType;
    private boolean attached;

    /**
     * Constructs a DockingStationEvent object with the source of the event given by
     * the name parameter. The attached parameter filled by the is filled with the
     * attach state of the docking station & the  dockingStationType is filled
     * with the dockingStationType.
     */
    public DockingStationEvent(String name, boolean attached, String dockingStationType)
    {
        // The docking station name becomes the source and must not be null.
        super(name);
        this.attached = attached;
        this.dockingStationType = dockingStationType;
    }

    /**
     * Returns true if the docking station is attached, otherwise false is
     * returned.
     */
    public boolean isAttached()
    {
        return attached;
    }

    /**
     * Returns the type of the docking station referred to by the DockingStationEvent.
     */
    public String getDockingStationType()
    {
        return dockingStationType;
    }

    /**
     * Returns a string describing the DockingStationEvent's state.
     */
    public String toString()
    {
        if (!isAttached())
        {
            // A detached event never shows its type.
            return "Docking Station detached";
        }
        else
        {
            // A null type shows as "null attached".
            return new StringBuffer().append(getDockingStationType()).append(" attached").toString();
        }
    }
}
