/*
 * Checks the device sound API: the beeper's tone limits, synchronous wave playback from a file, a
 * byte array and a zipped resource, and the refusal of bad volumes, data and options. A helper
 * builds a deterministic 16-bit stereo wave of a chosen length, another times a play call in
 * milliseconds, and a third scans this process's descriptors under /proc/self/fd. Together they
 * let the tests demand that synchronous playback lasts at least the wave's length and that a jar
 * is closed after each resource lookup.
 */
package com.galnotro.sound;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SoundTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 16-bit stereo 44100 Hz wave of noise; the format chunk after the data when formatLast. */
    static byte[] wave(int milliseconds, boolean formatLast) {
        // Four bytes per frame, two channels of 16 bits, at 44100 frames a second; for 300 ms this
        // is 176400 * 300 / 1000 = 52920 bytes.
        byte[] samples = new byte[44100 * 4 * milliseconds / 1000];
        // A fixed seed makes the noise, and so the compressed jar entry, the same on every run.
        new Random(7).nextBytes(samples);
        ByteBuffer format = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        // Standard PCM format chunk: size 16, format 1, 2 channels, 44100 Hz, byte rate 176400,
        // block align 4, 16 bits per sample, 24 bytes with its header.
        format.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2).putInt(44100).putInt(44100 * 4)
                .putShort((short) 4).putShort((short) 16);
        ByteBuffer data = ByteBuffer.allocate(8 + samples.length).order(ByteOrder.LITTLE_ENDIAN);
        data.put("data".getBytes()).putInt(samples.length).put(samples);
        ByteBuffer riff = ByteBuffer.allocate(12 + 24 + data.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size excludes the 8-byte RIFF header; for 300 ms the buffer is 12 + 24 + 52928
        // = 52964 bytes and the field holds 52956.
        riff.put("RIFF".getBytes()).putInt(riff.capacity() - 8).put("WAVE".getBytes());
        if (formatLast) {
            riff.put(data.array()).put(format.array());
        } else {
            riff.put(format.array()).put(data.array());
        }
        return riff.array();
    }

    /** Whether this process holds the file open. */
    static boolean isOpen(File file) throws IOException {
        try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path descriptor : descriptors) {
                // A descriptor can close between listing and reading its link; such entries are
                // skipped rather than failing the check.
                try {
                    if (Files.readSymbolicLink(descriptor).equals(file.toPath().toAbsolutePath())) {
                        return true;
                    }
                } catch (IOException closedMeanwhile) {
                }
            }
        }
        return false;
    }

    static long playingTime(Runnable play) {
        long start = System.nanoTime();
        play.run();
        // Nanoseconds to whole milliseconds, truncated.
        return (System.nanoTime() - start) / 1000000;
    }

    @Test
    public void beeperPlaysATone() {
        assertTrue(Beeper.hasBeeper());
        Beeper.playTone(2000, 100, 128);
        try {
            // 20000 Hz must be refused while 2000 Hz above is played.
            Beeper.playTone(20000, 100, 128);
            fail("a frequency the beeper lacks was played");
        } catch (IllegalArgumentException expected) {
        }
        try {
            Beeper.playTone(2000, 100, 256);
            fail("volume 256 was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void playsFilesDataAndJarResourcesForTheirWholeLength() throws Exception {
        final File file = folder.newFile("tone.wav");
        Files.write(file.toPath(), wave(300, false));
        long played = playingTime(() -> WaveSound.playWaveFile(file.getPath(), WaveSound.SNDOPT_SYNCHRONOUS));
        // The 10 ms margin below 300 allows for timer granularity, and the 5 s ceiling fails a
        // call that never returns promptly.
        assertTrue("played " + played + " ms", played >= 290 && played < 5000);
        played = playingTime(() -> WaveSound.playWaveData(wave(300, false), WaveSound.SNDOPT_SYNCHRONOUS));
        assertTrue("played " + played + " ms", played >= 290 && played < 5000);

        // A deflated entry larger than one read; with its format chunk last, a partly read
        // entry is not a wave at all.
        File jar = folder.newFile("sounds.jar");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("sounds/alert.wav"));
            out.write(wave(600, true));
        }
        final long start = System.nanoTime();
        // Timed inline instead of through playingTime, because a Runnable lambda cannot throw the
        // checked exception this call declares.
        WaveSound.playWaveResource(jar.getPath(), "sounds/alert.wav", WaveSound.SNDOPT_SYNCHRONOUS);
        played = (System.nanoTime() - start) / 1000000;
        // Only playing the whole 600 ms entry can reach 590 ms.
        assertTrue("played " + played + " ms", played >= 590 && played < 5000);
        // The jar must be closed after a successful play, and again below after a missing entry.
        assertFalse("the jar was left open", isOpen(jar));
        try {
            // A missing entry in an existing jar gives FileNotFoundException, whereas a missing
            // file below gives IllegalArgumentException.
            WaveSound.playWaveResource(jar.getPath(), "sounds/missing.wav", WaveSound.SNDOPT_SYNCHRONOUS);
            fail("a missing resource was played");
        } catch (FileNotFoundException expected) {
        }
        assertFalse("the jar was left open", isOpen(jar));
        WaveSound.playWaveSystem("beep.wav", WaveSound.SNDOPT_ASYNCHRONOUS);

        WaveSound.playRepeatingWave(file.getPath(), WaveSound.SNDOPT_LOOP);
        WaveSound.stopRepeatingWave();
        try {
            // With the loop already stopped, any RuntimeException is accepted.
            WaveSound.stopRepeatingWave();
            fail("stopped a repeating wave when none was repeating");
        } catch (RuntimeException expected) {
        }
        WaveSound.setVolume(35);
        assertEquals(35, WaveSound.getVolume());
    }

    @Test
    public void refusesBadVolumesNonWavesAndMissingFiles() {
        try {
            WaveSound.setVolume(101);
            fail("volume 101 was accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Ten ASCII bytes carry no RIFF header, so the data must be refused.
            WaveSound.playWaveData("not a wave".getBytes(), WaveSound.SNDOPT_ASYNCHRONOUS);
            fail("data that is not a wave was played");
        } catch (IllegalArgumentException expected) {
        }
        try {
            WaveSound.playWaveFile(new File(folder.getRoot(), "missing.wav").getPath(), WaveSound.SNDOPT_ASYNCHRONOUS);
            fail("a missing file was played");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Looping is accepted for playRepeatingWave above but refused for a system sound.
            WaveSound.playWaveSystem("beep.wav", WaveSound.SNDOPT_LOOP);
            fail("an invalid sound option was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
