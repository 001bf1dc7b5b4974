package com.galnotro.sound;

/**
 * The Beeper class can be used to detect the presence of a beeper device
 * and to play tones to it.
 */
public class Beeper
{
    static
    {
        try
        {
            System.loadLibrary("PtxSdkCommon");
        }
        catch (Exception | UnsatisfiedLinkError e)
        {
            System.out.println("Exception while loading the JNI .DLL file.");
            e.printStackTrace();
        }
    }

    /**
     * Determines whether the device has a beeper.
     *
     * @return 		boolean indicating whether the device has a beeper.
     */
    public static native boolean hasBeeper();

    /**
     * Play a tone with the given frequency and duration at the given volume
     * through the beeper.
     *
     * @param frequency		integer indicating the frequency to play the note at in Hz
     * @param durationOfTone	Length of the tone in milliseconds. valued for durations of 0 or less will result
     * 				in bip without tone
     * @param volumeOfTone	Volume of the tone. Number between 0 and 255
     *
     * @throws 	RuntimeException 	if a system problem occurred.
     * @throws 	IllegalArgumentException 	if the parameter is invalid.
     */
    public static native void playTone(int frequency, int durationOfTone, int volumeOfTone)
        throws RuntimeException, IllegalArgumentException;
}
