package com.galnotro.util;

/**
 * Receives the expiry of a {@link Timer}.
 */
public interface TimerListener {
    /**
     * Called once, on the timer's own thread, when a one-shot countdown elapses.
     *
     * @param sender the sender object that was given to the timer.
     */
    public void onTimerElapsed(Object sender);
}
