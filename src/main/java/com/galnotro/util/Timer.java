package com.galnotro.util;

import java.util.TimerTask;

/**
 * One-shot countdown timer that calls its listener on its own (daemon) thread.
 */
public class Timer {
    private final TimerListener listener;
    private final Object sender;
    private final java.util.Timer thread = new java.util.Timer(true);
    private TimerTask pending = null;
    private boolean disposed = false;

    /**
     * @param listener told when a countdown elapses.
     * @param sender handed to the listener on each expiry.
     */
    public Timer(TimerListener listener, Object sender) {
        this.listener = listener;
        this.sender = sender;
    }

    /**
     * Starts, or restarts, a one-shot countdown; when it elapses the listener is called once.
     *
     * @param milliseconds the countdown's length.
     */
    public synchronized void startOneShotTimer(long milliseconds) {
        // Restarting drops the earlier countdown, so at most one task is ever pending.
        cancelTimer();
        // After dispose the thread is cancelled and schedule would throw. The halved limit keeps
        // java.util.Timer's sum of the current time and the delay from overflowing.
        if (disposed || milliseconds > Long.MAX_VALUE / 2) {
            return; // a countdown that long never elapses
        }
        pending = new TimerTask() {
            public void run() {
                synchronized (Timer.this) {
                    // A task replaced or cancelled after it began running finds pending changed
                    // and stays silent.
                    if (pending != this) {
                        return;
                    }
                    pending = null;
                }
                // Called outside the lock, so other threads calling start or cancel are not held
                // up by the listener.
                listener.onTimerElapsed(sender);
            }
        };
        // A negative length elapses at once, because java.util.Timer refuses a negative delay.
        thread.schedule(pending, Math.max(0, milliseconds));
    }

    /**
     * Drops a pending countdown, if any.
     */
    public synchronized void cancelTimer() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }

    /**
     * Cancels any countdown and releases the timer's thread.
     */
    public synchronized void dispose() {
        cancelTimer();
        disposed = true;
        thread.cancel();
    }
}
