package com.galnotro.ras;

import java.util.EventListener;

/**
 * Receives RasEvents for an entry dialed with this listener.
 */
public interface RasListener extends EventListener
{

   /**
    * Invoked when RAS enters a particular state.
    * @param event The RasEvent object that represents the RAS event that has occurred.
    */
    public void onRasEvent(RasEvent event);

}
