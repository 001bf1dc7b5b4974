package com.galnotro.util.nativeWindows;

import java.util.EventListener;

/**
 * The listener interface for receiving native window events.
 * The class that is interested in processing an event implements this interface.  
 * When the event occurs, that object's appropriate method is  invoked.
 * 
 */

public interface NativeWindowListener extends EventListener {

    /**
     * Invoked when an window event has occurred.
     * 
     * @param evt the window event that occurred.
     */
    public void onNativeWindowEvent(NativeWindowEvent evt);
}
