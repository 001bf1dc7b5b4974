package com.galnotro.keyboard;

import java.util.EventListener;

//--------------------------------------------------------------------------------------
/**
* Letter-Key Proposed events are fired when the user enters a letter using one or more of the 
* SHIFT, CONTRL, ALT, or ALT GR keys prior to releasing all of the keys simultaneously.  
* The LetterKeyCompletedEvent is fired after the user releases all of the keys simultaneously 
* (the user "Completes" the letter key.)
* <p>
*/
//--------------------------------------------------------------------------------------
public interface LetterKeyProposedListener extends EventListener
{
    /**
     * Called before the keys are released; LetterKeyCompletedListener receives the completion.
     */
    public void onLetterKeyProposed(LetterKeyProposedEvent e);
}
