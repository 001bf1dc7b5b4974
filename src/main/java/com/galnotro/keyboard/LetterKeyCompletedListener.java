package com.galnotro.keyboard;

import java.util.EventListener;

//--------------------------------------------------------------------------------------
/**
* Letter Completed - Key Events are fired when the state of a modifier key or word on the 
* keyboard changes after the user enters a letter using one or more of the SHIFT, CONTROL, 
* ALT, or ALT GR keys and releases all of the keys simultaneously.
* <p>
*/
//--------------------------------------------------------------------------------------
public interface LetterKeyCompletedListener extends EventListener
{
    /**
     * Called once the letter is completed, which is after the matching proposed event.
     */
    public void onLetterKeyCompleted(LetterKeyCompletedEvent e);
}
