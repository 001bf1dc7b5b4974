package com.galnotro.display;

/**
 * This interface defines the method a receiver of orientation change notifications will implement in order to receive
 * them. This receiver is registered using
 * {@link Orientation#registerOrientationChangeListener registerOrientationChangeListener}.
 */
public interface OrientationChangeListener {
    /**
     * Called upon an orientation change notification.
     *
     * @param orientation the new orientation, as returned by {@link Orientation#get()}.
     */
    public void onOrientationChange(int orientation);
}
