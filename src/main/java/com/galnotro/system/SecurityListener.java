package com.galnotro.system;

import java.util.EventListener;

/**
 * Implementations of SecurityListener will recieve notifications
 * when a security event occurs.  SecurityListeners are registered with
 * Security's listener API.
 * <p>
 * Note: the onSecurityEvent() method will fire asynchronously with respect
 * to the code running on the main thread.  Be sure to appropriately lock out 
 * interesting code if necessary.  The Security class fires events on another thread.
 * 
 * @see SecurityEvent
 */
public interface SecurityListener extends EventListener
{
    /**
     * Called when a SecurityEvent occurs
     * 
     * @param event the ShellSecurityLevelChangeEvent that occurred.
     */
    public void onSecurityEvent(SecurityEvent event);
}
