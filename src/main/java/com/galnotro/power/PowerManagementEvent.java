/*
 * Base type for power events. It carries a free-text description that toString returns as is,
 * which can be null; subclasses add the state they report.
 */
package com.galnotro.power;

import java.util.EventObject;

//--------------------------------------------------------------------------------------
/**
* This class represents the Power Management Event.
* <p>
*/
//--------------------------------------------------------------------------------------
public abstract class PowerManagementEvent extends EventObject
{
    private String description = null;

    public
    PowerManagementEvent(Object source, String description)
    {
        super(source);
        this.description = description;
    }

    public String toString()
    {
        return description;
    }
}
