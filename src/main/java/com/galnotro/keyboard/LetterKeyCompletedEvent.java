package com.galnotro.keyboard;

import java.util.EventObject;

//--------------------------------------------------------------------------------------
/**
* Letter-Key Completed events are fired after the user releases all of the keys used to
* enter a letter simultaneously.
*/
//--------------------------------------------------------------------------------------
public class LetterKeyCompletedEvent extends EventObject
{
    /**
     * The constructor is package-private, so only code in this package creates these events.
     */
    LetterKeyCompletedEvent(Object source)
    {
        // The source must not be null; EventObject throws IllegalArgumentException for a null
        // source.
        super(source);
    }
}
