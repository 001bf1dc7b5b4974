package com.galnotro.keyboard;

import java.util.EventObject;

//--------------------------------------------------------------------------------------
/**
* Letter-Key Proposed events are fired when the user enters a letter using one or more of the 
* SHIFT, CONTRL, ALT, or ALT GR keys prior to releasing all of the keys simultaneously.  
* The LetterKeyCompletedEvent is fired after the user releases all of the keys simultaneously 
* (the user "Completes" the letter key.)
* <p>
*/
//--------------------------------------------------------------------------------------
public class LetterKeyProposedEvent extends EventObject
{
    /**
     * The field is public and mutable, so a listener can change it for listeners called after it.
     */
    public int key;

    /**
     * The constructor is package-private, so only code in this package creates these events.
     */
    LetterKeyProposedEvent(Object source, int key)
    {
        super(source);
        this.key = key;
    }
}
