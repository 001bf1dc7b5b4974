/*
 * Checks the barcode scanner and the image capture device. The device serves a fixed series of
 * codes, one per scan, and the barcode test uses them in order until they run out; the imager test
 * relies on the scanner being enabled again afterwards. Scanner events arrive before scan returns,
 * so the barcode test checks their positions in a plain list. The imager test polls a blocking
 * queue because its capture events are asserted with a time limit.
 */
package com.galnotro.scanner;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** The barcode test runs first: it reads the facts' codes from the first one on. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScannerTest {

    /**
     * TemporaryFolder gives each test a new directory and deletes it afterwards, so capture files
     * do not build up between runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void barcodeListenerHearsScansThroughTheFilters() {
        final List<ScannerEvent> heard = new ArrayList<ScannerEvent>();
        ScannerListener listener = new ScannerListener() {
            public void onScannerEvent(ScannerEvent evt) {
                heard.add(evt);
            }
        };
        assertTrue(Scanner.isScannerPresent());
        assertEquals("SE955 laser", Scanner.getInternalScannerType());
        Scanner.setIntegerSetting("TimeoutSeconds", 5);
        // Settings are read and written by name; an unknown name throws, as checked at the end.
        assertEquals(5, Scanner.getIntegerSetting("TimeoutSeconds"));
        Scanner.registerScannerListener(listener);
        try {
            Scanner.scan();
            // One scan gives exactly one event, a BarcodeScannedEvent carrying both the code text
            // and its symbology.
            assertEquals(1, heard.size());
            assertEquals("5012345678900", ((BarcodeScannedEvent) heard.get(0)).getBarcode().barcode);
            assertEquals("EAN13", ((BarcodeScannedEvent) heard.get(0)).getBarcode().symbology);

            // With trigger capture on, one scan gives three events in order: trigger down, the
            // scan whose source prints as the code, and trigger up.
            Scanner.setTriggerCaptureState(true);
            Scanner.scan();
            assertEquals(Scanner.TRIGGER_STATE_DOWN, ((ScanTriggerEvent) heard.get(1)).getTriggerState());
            assertEquals("PALLET-0042", heard.get(2).getSource().toString());
            assertEquals(Scanner.TRIGGER_STATE_UP, ((ScanTriggerEvent) heard.get(3)).getTriggerState());
            Scanner.setTriggerCaptureState(false);

            Scanner.scan(); // @double,CLICKED arrives as a barcode
            assertEquals("CLICKED", ((BarcodeScannedEvent) heard.get(4)).getBarcode().barcode);
            Scanner.scan(); // @single is filtered out by default
            // The count stays at five, so the filtered code produced no event at all.
            assertEquals(5, heard.size());
            Scanner.scan(); // the codes are used up
            // Once the codes are used up, the scan is reported as a ScanFailedEvent with
            // ERROR_TIMED_OUT, not as an exception.
            assertEquals(Scanner.ERROR_TIMED_OUT, ((ScanFailedEvent) heard.get(5)).getErrorCode());

            Scanner.setScannerEnabled(false);
            try {
                Scanner.scan();
                fail("a disabled scanner scanned");
            } catch (RuntimeException expected) {
            } finally {
                // Enabling the scanner again in finally matters because the imager test below
                // calls Scanner.scan.
                Scanner.setScannerEnabled(true);
            }
        } finally {
            Scanner.deregisterScannerListener(listener);
        }
        try {
            Scanner.getIntegerSetting("NoSuchSetting");
            fail("an unknown setting was read");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void imagerCapturesFilesAndReportsTriggers() throws Exception {
        String name = ImageCaptureDevice.enumerateImageCaptureDevices()[0];
        ImageCaptureDevice imager = ImageCaptureDevice.getImageCaptureDevice(name);
        final BlockingQueue<ImageCaptureEvent> heard = new LinkedBlockingQueue<ImageCaptureEvent>();
        imager.registerImageCaptureListener(new ImageCaptureListener() {
            public void onImageCaptureEvent(ImageCaptureEvent evt) {
                heard.add(evt);
            }
        });
        // 320 by 200 with a sub-sampling factor of 2 gives the 160 by 100 image whose file size is
        // checked below.
        imager.setHorizontalImageSize(320);
        imager.setVerticalImageSize(200);
        imager.setSubSamplingFactor(2);
        File file = folder.newFile("capture.bmp");
        imager.captureImage(file);
        ImageCaptureSavedEvent saved = (ImageCaptureSavedEvent) heard.poll(5, TimeUnit.SECONDS);
        assertEquals(file, saved.getImageFile());
        // 160 x 100 pixels at 3 bytes, rows of 480 bytes, after a 54-byte header.
        assertEquals(54 + 480 * 100, file.length());
        File again = folder.newFile("again.bmp");
        // captureLastValidImage returns the file it was given, and the copy has the same length as
        // the first capture.
        assertEquals(again, imager.captureLastValidImage(again));
        assertEquals(file.length(), again.length());
        // A capture that cannot be written is reported with an event that names no file.
        imager.captureImage(new File(folder.getRoot(), "missing/capture.bmp"));
        // A write failure still arrives as an event on the queue, not as an exception from
        // captureImage, and it names the device that failed.
        ImageCaptureEvent failed = heard.poll(5, TimeUnit.SECONDS);
        assertFalse(failed instanceof ImageCaptureSavedEvent);
        assertSame(imager, failed.getImageCaptureDevice());

        imager.setTriggerEventCaptureState(ImageCaptureDevice.TRIGGER_CAPTURE_ENABLED);
        // TRIGGER_CAPTURE_ENABLED reads back as 1.
        assertEquals(1, imager.getTriggerEventCaptureState());
        // With trigger capture enabled on the imager, Scanner.scan delivers a down and then an up
        // trigger event to the imager's listener.
        Scanner.scan();
        assertEquals(ImageCaptureTriggerEvent.TRIGGER_DOWN, ((ImageCaptureTriggerEvent) heard.poll(5, TimeUnit.SECONDS)).getTriggerState());
        assertEquals(ImageCaptureTriggerEvent.TRIGGER_UP, ((ImageCaptureTriggerEvent) heard.poll(5, TimeUnit.SECONDS)).getTriggerState());
        imager.setTriggerEventCaptureState(ImageCaptureDevice.TRIGGER_CAPTURE_DISABLED);

        try {
            imager.setContrast(101);
            fail("contrast 101 was accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A null file is refused at once with IllegalArgumentException, unlike the unwritable
            // path above.
            imager.captureImage(null);
            fail("a capture into null was accepted");
        } catch (IllegalArgumentException expected) {
        }
        imager.dispose();
        try {
            // Any call on a disposed imager is expected to throw.
            imager.getContrast();
            fail("a disposed imager answered");
        } catch (RuntimeException expected) {
        }

        // An imager disposed while it listens for its trigger gives its window back, so more
        // of them than the device has windows can come and go.
        for (int i = 0; i < 1100; i++) {
            // Each cycle gets a new instance, turns trigger capture on, checks it and disposes it,
            // 1100 times in all.
            imager = ImageCaptureDevice.getImageCaptureDevice(name);
            imager.setTriggerEventCaptureState(ImageCaptureDevice.TRIGGER_CAPTURE_ENABLED);
            assertEquals(1, imager.getTriggerEventCaptureState());
            imager.dispose();
        }
    }
}
