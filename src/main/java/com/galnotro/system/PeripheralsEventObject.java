package com.galnotro.system;

import java.util.EventObject;

/**
 * The base class for events that get fired off by the PeripheralsEventListener.
 */
public abstract class PeripheralsEventObject extends EventObject
{
	/**
	 * Constructor.
	 *
	 * @param source name of the peripheral that this event pertains to
	 */
    public PeripheralsEventObject(String source)
    {
        super(source);
    }


    /**
     * Returns the name of the Peripheral that this event pertains to, like "LAN" or similar.
     */
    public String getName()
    {
        return (String) super.getSource();
    }
}
