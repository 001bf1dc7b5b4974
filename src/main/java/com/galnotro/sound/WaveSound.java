package com.galnotro.sound;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * WaveSound is a class used to play a wav file.
 * It can be played synchronous or asynchronous. The asynchronous behaviour
 * involves storing one process only for the <b>last</b> wave sound playing at 
 * any time.
 * This class can playback sounds on the default system audio device only. (beeper and soundcard device/s ?)
 * <p>
 * <b>Ex:</b><br>
 * <code>WaveSound.playWaveFile("beep.wav");</code>
 * </p>
 */
public abstract class WaveSound
{
	static
	{
		try
		{
			System.loadLibrary("PtxSdkCommon");
		}
		catch (Exception | UnsatisfiedLinkError e)
		{
			System.out.println("Exception while loading JNI .DLL file.");
			e.printStackTrace();
		}
	}

    /**
     * Indicates that the sound will be played asynchronously. The process is non blocking.
     */
    public static final int SNDOPT_ASYNCHRONOUS = 0x1;

    /**
     * Indicates that the sound will be played synchronously. The process is blocking.
     */
    public static final int SNDOPT_SYNCHRONOUS = 0x2;

    /**
     * Indicates that the sound will be played in a loop.
     */
    public static final int SNDOPT_LOOP = 0x05;


    /**
     * Play a repeating wave, using asynchronous play.  The wave will repeat until it is stopped with a
     * call to stopRepeatingWave.
     *
     * @param filename   The name of the wave file to play
     *
     * @param soundOptions      must be equal to SNDOPT_LOOP to use this method.
     *
     *
     */
 public native static void playRepeatingWave(String filename, int soundOptions);

    /**
     * Stops a wave that is playing in a loop, an exception is thrown if a
     * wave is currenlty not playing in a loop
     *
     */
     public native static void stopRepeatingWave();

   /**
     * Get the volume on the wave player device.
     *
     * @return int the current volume as a percentage
     */
    public native static int getVolume();

   /**
     * Set the volume on the wave player device
     *
     * @param  percent    the volume as a percentage
     *
     */
    public native static void setVolume(int percent);

   /**
     * Play a wave file located in the Tekkis directory.
     *
     * @param  fileName       the name of the file to play on this system
     * @param  soundOptions   must be one of SNDOPT_SYNCHRONOUS or SNDOPT_ASYNCHRONOUS
     *
     * @throws RunTimeException 	if a system API exception is encountered.
     * @throws IllegalArgumentException
     * 				if an invalid sound option is entered or the file did not exist.
     */
    public native static void playWaveFile(String fileName, int soundOptions)
        throws IllegalArgumentException, RuntimeException;

    /**
     * Play a wave file located in the Tekkis directory.
     * This method sets asynchronous playback by default.
     *
     * @param  fileName       the name of the file to play on this system
     *
     * @throws RunTimeException 	if a system API exception is encountered
     * @throws IllegalArgumentException
     * 				if an invalid sound option is entered or the file did not exist.
     */
    public static void playWaveFile(String fileName)
        throws IllegalArgumentException, RuntimeException
    {
        // The default is asynchronous, so this returns before playback ends.
        playWaveFile(fileName,SNDOPT_ASYNCHRONOUS);
    }

   /**
     * Play a wave file located in a .jar file.
     *
     * @param  jarFileName          Name of the .jar file in which the wave resource is located.
     * @param  resourceFileName     name of file to play in the specified jar file.
     * @param  soundOptions         A combination of the Synchronous/Asynchronous flag
     *
     * @throws FileNotFoundException 	if the specified .jar or resource file is not found.
     * @throws IOException 		if there was an error while loading the resource. (invalid)
     * @throws ZipException 		if there was a error while creating the ZipFile
     * @throws RunTimeException 	if a system API exception is encountered
     * @throws IllegalArgumentException
     * 				if an invalid sound option is entered or the file did not exist.
     */
    public static void playWaveResource(String jarFileName, String resourceFileName, int soundOptions)
        throws FileNotFoundException, IOException, IllegalArgumentException, RuntimeException, ZipException
    {
        // Null names are rejected before any file is opened.
        if (jarFileName == null || resourceFileName == null)
            throw new IllegalArgumentException("Please specify valid jar file and resource names.");
        // A missing jar raises an exception from the ZipFile constructor, because a constructor
        // never returns null.
        ZipFile jar = new ZipFile(jarFileName);
        byte[] waveData;
        // The jar is closed on every path, which also closes the entry's stream.
        try
        {
            if (jar == null)
                throw new FileNotFoundException("Jar/zip file "+jarFileName+" not found.");
            // The entry is looked up by its exact path inside the jar.
            ZipEntry entry = jar.getEntry(resourceFileName);
            if (entry == null)
                throw new FileNotFoundException("Resource file "+resourceFileName+" not found.");
            InputStream is = jar.getInputStream(entry);
            if (is == null)
                throw new IOException("The entry for "+resourceFileName+" was invalid.");
            int length;
            try
            {
                // available() is used as the whole entry size, so the buffer is sized from this value.
                length = is.available();
            }
            catch (IOException e)
            {
                throw new IOException("Resource "+resourceFileName+" could not be opened.");
            }

            // A 0-byte entry gives an empty array, which readNBytes fills with 0 bytes.
            waveData = new byte[length];

            // readNBytes reads until the buffer is full, since one read() of a deflated entry may
            // return only part of it.
            if (is.readNBytes(waveData, 0, length) != length)
                throw new IOException("Resource "+resourceFileName+" was invalid/0 bytes");
        }
        finally
        {
            jar.close();
        }

        playWaveData(waveData, soundOptions);
    }

    /**
     * Equivalent to playWaveResource(jar, resource, SNDOPT_ASYNCHRONOUS);
     *
     * @see #playWaveResource(String,String,int)
     */
    public static void playWaveResource(String jarFileName, String resourceFileName)
        throws FileNotFoundException, IOException, IllegalArgumentException, RuntimeException, ZipException
    {
        // Asynchronous is used by default.
        playWaveResource(jarFileName, resourceFileName, SNDOPT_ASYNCHRONOUS);
    }

    /**
     * Play wave data stored in a byte array.
     *
     * @param  waveData       Array containing the wave data to play.
     * @param  soundOptions   combination of the Synchronous/Asynchronous flag
     *
     * @throws RunTimeException 	if a system API exception is encountered
     * @throws IllegalArgumentException
     * 				if an invalid sound option is entered or the file did not exist.
     */
    public native static void playWaveData(byte[] waveData, int soundOptions)
        throws IllegalArgumentException, RuntimeException;

    /**
     * Play wave data stored in a byte array.
     * This method sets asynchronous playback by default.
     *
     * @param  waveData       Array containing the wave data to play.
     *
     * @throws RunTimeException 	if a system API exception is encountered
     * @throws IllegalArgumentException
     * 				if an invalid sound option is entered or the file did not exist.
     */
    public static void playWaveData(byte[] waveData)
        throws IllegalArgumentException, RuntimeException
    {
        // Asynchronous is used by default, so the call does not wait for playback to end.
        playWaveData(waveData, SNDOPT_ASYNCHRONOUS);
    }

    /**
     * Play a wave file located in one of the system directories.
     *
     * @param  fileName       the name of the file to play.
     * @param  soundOptions   must be one of SNDOPT_SYNCHRONOUS or SNDOPT_ASYNCHRONOUS
     *
     * @throws RunTimeException 	if a system API exception is encountered.
     * @throws IllegalArgumentException
     * 				if an invalid sound option is entered or the file did not exist.
     */
    public native static void playWaveSystem(String fileName, int soundOptions)
        throws IllegalArgumentException, RuntimeException;

    /**
     * Play a wave file located in one of the system directories (\Windows, \\Program Files).
     * This effectively equals playWaveFile("\\Windows\\filename.wav")
     *
     * This method sets asynchronous playback by default.
     *
     * @param  fileName       the name of the wave file to play on this system.
     *
     * @throws RunTimeException 	if a system API exception is encountered.
     * @throws IllegalArgumentException 	if an invalid sound option is entered or the file did not exist.
     */
    public static void playWaveSystem(String fileName)
        throws IllegalArgumentException, RuntimeException
    {
        // Asynchronous is used by default.
        playWaveSystem(fileName,SNDOPT_ASYNCHRONOUS);
    }

    /**
     * Stops any current wave sound playback.
     */
    public native static void stopWave();
}
