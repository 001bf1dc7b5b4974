package com.galnotro.keyboard;

import java.util.EventObject;

//--------------------------------------------------------------------------------------
/**
* Modifier-Key events are fired when the state of a modifier key on the keyboard changes.
* <p>
*/
//--------------------------------------------------------------------------------------
public class ModifierKeyEvent extends EventObject
{
    /**
     * Both fields are public and mutable, so listeners see any change an earlier listener made.
     */
    public int key;
    public int newState;

    /**
     * The constructor is package-private, so only code in this package creates these events.
     */
    ModifierKeyEvent(Object source, int key, int newState)
    {
        super(source);
        this.key = key;
        this.newState = newState;
    }
}
