/*
 * Native LED hardware for one LED number: the constructor takes ownership of that LED through the
 * native library and dispose releases the same number. Each instance holds the LED until it is
 * disposed.
 */
package com.galnotro.indicators;

class RealLED implements LEDHardware {
    /**
     * If takeLEDOwnership throws, the RuntimeException leaves the constructor, so no instance is
     * created for that LED.
     */
    public RealLED(int ledNumber) throws RuntimeException {
        this.ledNumber = ledNumber;
        takeLEDOwnership(ledNumber);
    }

    public void dispose() throws RuntimeException {
        releaseLEDOwnership(ledNumber);
    }

    public static native boolean deviceHasLEDs();
    public native int getComponentCount();
    public native String[] getAvailableColours();
    public native String[] getAvailableComponentColours();
    public native String getDefaultOnColour();
    public native String getDefaultOffColour();
    public static native String[] enumerateLEDs();

    public native void setLED(int oldColourValue, int newColourValue);

    private native void takeLEDOwnership(int ledNumber) throws RuntimeException;

    public native void releaseLEDOwnership(int ledNumber);
    public final int ledNumber;
}
