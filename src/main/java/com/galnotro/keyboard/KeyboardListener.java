package com.galnotro.keyboard;

import java.util.EventListener;

//--------------------------------------------------------------------------------------
/**
* Keyboard Events are fired when the state of a modifier key or word on the keyboard changes.
* <p>
*/
//--------------------------------------------------------------------------------------
public interface KeyboardListener extends EventListener
{
    /**
     * Called with the modifier key and its new state, as carried by ModifierKeyEvent.
     */
    public void onModifierKeyEvent(ModifierKeyEvent e);
}
