/*
 * Abstract base for image capture devices. A static table maps supported device names to the class
 * that implements them, and getImageCaptureDevice builds that class by reflection, passing the
 * device name to its String constructor. Subclasses supply all device control as abstract methods,
 * while this class keeps the name and a list of ImageCaptureListener objects. Subclasses report
 * events through handleImageCaptureEvent, which hands each event to every listener in a copy of
 * that list. The static initializer loads the native library that the native enumeration method
 * depends on.
 */
package com.galnotro.scanner;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class ImageCaptureDevice
{
   private static final String SymagerySX4000ST = "Symagery SX4000 ST";
   private static final String SymagerySX4000ULR = "Symagery SX4000 ULR";
   private static final String SymagerySX4000UHD = "Symagery SX4000 UHD";
   private static final String SymagerySX5000ST = "Symagery SX5000 ST";
   private static final String SymagerySX5000ULR = "Symagery SX5000 ULR";
   private static final String SymagerySX5000UHD = "Symagery SX5000 UHD";
   private static final String SymageryIL6303 = "Symagery IL6303";

   /**
    * The binary class name that Class.forName is handed, so it is written with dots.
    */
   private static final String SymageryImageClass = "com.galnotro.scanner.SymageryImager";

   /**
    * Maps each supported device name to the class name the factory instantiates; it is filled once
    * in the static block and only read afterwards, and Hashtable synchronizes its own reads.
    */
   private static Hashtable supportedImagers = new Hashtable();
   public static final int TRIGGER_CAPTURE_DISABLED = 0;
   public static final int TRIGGER_CAPTURE_ENABLED = 1;

   public static final int BARCODE_SCANNING_DISABLED = 0;
   public static final int BARCODE_SCANNING_ENABLED = 1;
   
   /**
    * Registered ImageCaptureListener objects of this device in registration order; it is read and
    * changed only inside methods synchronized on this object.
    */
   private Vector listeners = new Vector();
   private String myName = null;
   
   /**
    * An UnsatisfiedLinkError from loadLibrary is not caught here, so class initialization fails
    * with it.
    */
   static
   {
      System.loadLibrary("PtxSdkCommon");
      supportedImagers.put(SymagerySX4000ST, SymageryImageClass);
      supportedImagers.put(SymagerySX4000ULR, SymageryImageClass);
      supportedImagers.put(SymagerySX4000UHD, SymageryImageClass);

      supportedImagers.put(SymagerySX5000ST, SymageryImageClass);
      supportedImagers.put(SymagerySX5000ULR, SymageryImageClass);
      supportedImagers.put(SymagerySX5000UHD, SymageryImageClass);

      supportedImagers.put(SymageryIL6303, SymageryImageClass);
   }
   
   /**
    * Stores the name that getName returns; the factory calls a subclass's public single-String
    * constructor with the requested device name, so a subclass needs such a constructor that
    * passes the name on to this one.
    */
   protected ImageCaptureDevice(String name)
   { 
	  myName = name;
   }
   
   /**
    * Delegates straight to the native library loaded in the static block.
    */
   public static String[] enumerateImageCaptureDevices()
   {
	  return enumerateImageCaptureDevicesNative();
   }
   
   public abstract void dispose() throws RuntimeException;
   public abstract void defaultSettings() throws RuntimeException;
   public abstract void captureImage(java.io.File targetFile) throws RuntimeException, IllegalArgumentException;
   public abstract java.io.File captureLastValidImage(java.io.File targetFile) throws RuntimeException, IllegalArgumentException;
   public abstract void setTriggerEventCaptureState(int newStatus) throws RuntimeException, IllegalArgumentException;
   public abstract int getTriggerEventCaptureState() throws RuntimeException;
   public abstract void setImagerScanningState(int state) throws RuntimeException, IllegalArgumentException;
   public abstract int getImagerScanningState() throws RuntimeException;
   public abstract void setHorizontalImageSize(int size) throws RuntimeException, IllegalArgumentException;
   public abstract int getHorizontalImageSize() throws RuntimeException;
   public abstract int getMaximumHorizontalImageSize() throws RuntimeException;
   public abstract int getMinimumHorizontalImageSize() throws RuntimeException;
   public abstract void setVerticalImageSize(int size) throws RuntimeException, IllegalArgumentException;
   public abstract int getVerticalImageSize() throws RuntimeException;
   public abstract int getMaximumVerticalImageSize() throws RuntimeException;
   public abstract int getMinimumVerticalImageSize() throws RuntimeException;
   public abstract void setContrast(int contrast) throws RuntimeException, IllegalArgumentException;
   public abstract int getContrast() throws RuntimeException;
   public abstract void setAutoExposure(boolean doAuto) throws RuntimeException, IllegalArgumentException;
   public abstract boolean getAutoExposure() throws RuntimeException;
   public abstract void setBrightness(int brightness) throws RuntimeException, IllegalArgumentException;
   public abstract int getBrightness() throws RuntimeException;
   public abstract void setExposureTime(int frameTimeInMicroSeconds) throws RuntimeException, IllegalArgumentException;
   public abstract int getExposureTime() throws RuntimeException;
   public abstract void setSubSamplingFactor(int factor) throws RuntimeException, IllegalArgumentException;
   public abstract int getSubSamplingFactor() throws RuntimeException;
   public abstract int getMaximumSubSamplingFactor() throws RuntimeException;
   public abstract int getMaximumFileSize() throws RuntimeException;
   public abstract String[] enumerateSupportedImageTypes() throws RuntimeException;
   public abstract void setImageFileType(String fileType) throws RuntimeException, IllegalArgumentException;
   public abstract String getImageFileType() throws RuntimeException;
   public abstract boolean getPowerState() throws RuntimeException;
   public abstract void setPowerState(boolean powerState) throws RuntimeException;
   private static native String[] enumerateImageCaptureDevicesNative() throws RuntimeException;

   public String getName()
   { 
	  return myName;
   }
   
   // Factory function to create an image capture device for the specified imager.
   public static ImageCaptureDevice getImageCaptureDevice(String deviceName) throws IllegalArgumentException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException
   {
	  // Checked first because Hashtable.get throws NullPointerException on a null key.
	  if (deviceName == null)
	  {
         throw new IllegalArgumentException("The imager name must not be null.");
	  }

	  // Exact, case-sensitive lookup first; for example "Symagery SX5000 UHD" is found in the
	  // table, "Symagery X1" misses and falls back to the Symagery class below, and "Other" is
	  // rejected.
	  String klass = (String)supportedImagers.get(deviceName);
	  if (klass == null)
	  {
         if (deviceName.startsWith("Symagery"))
         {
        	// Any Symagery device will be used as a Symagery imager.
        	klass = SymageryImageClass;
         }
         else
         {
            throw new IllegalArgumentException("The " + deviceName + " imager is not supported.");
         }
	  }

	  // Assume we have an ImageCaptureDevice subclass if we get here.
      Constructor[] ctorArray = Class.forName(klass).getConstructors();
	  // getConstructors lists only public constructors, so a class with only non-public ones is
	  // rejected here; Class.forName above throws ClassNotFoundException if the class cannot be
	  // loaded.
	  if (ctorArray.length == 0)
	  {
         throw new IllegalArgumentException(klass + " has no public constructors.");
	  }

	  // i is declared outside the loop so its value survives it: it stops at the first constructor
	  // whose single parameter is a String, or reaches ctorArray.length when none matches.
	  int i;
	  // Now iterate through all of the contructors and look for the one which takes a String.
	  for (i = 0; i < ctorArray.length; i++)
	  {
         if (ctorArray[i].getParameterTypes().length == 1)
         {
        	// Check the type of the only parameter.
            String type = ctorArray[i].getParameterTypes()[0].getName();
            if (type.equals("java.lang.String"))
            {
               // We found the correct constructor.
               break;
            }
         }
	  }

	  // An index equal to the length means the loop ran to the end without a match.
	  if (i == ctorArray.length)
	  {
         throw new IllegalArgumentException(klass + " must have constructor taking a String parameter.");
	  }
	  Object[] ctorArgs = { deviceName };
	  // newInstance wraps any exception thrown by the constructor in InvocationTargetException,
	  // and the cast throws ClassCastException if the class is not an ImageCaptureDevice subclass.
	  return (ImageCaptureDevice)ctorArray[i].newInstance(ctorArgs);
   }

   
   /**
    * Called by the garbage collector; dispose runs here even if the caller already disposed the
    * device, so it can run twice on one object, and any Exception it throws here is discarded.
    */
   protected void finalize() throws Throwable {
	   try {
		   this.dispose();
	   }
	   catch (Exception e) {}
   }
   
   public synchronized void registerImageCaptureListener(ImageCaptureListener listener)	      throws IllegalArgumentException
   {
      if (listener == null)
      {
         throw new IllegalArgumentException("An invalid listener was specified (null).");
      }

      // contains compares with equals, so a listener equal to one already registered counts as a
      // duplicate and is rejected rather than added twice.
      if (listeners.contains(listener))
      {
         throw new IllegalArgumentException("This listener is already registered.");
      }

      listeners.addElement(listener);
   }

   public synchronized void deregisterImageCaptureListener(ImageCaptureListener listener)	      throws IllegalArgumentException
   {
      if (listener == null)
      {
         throw new IllegalArgumentException("An invalid listener was specified (null).");
      }

      // Unknown listeners are rejected rather than ignored; removeElement drops the first equal
      // element, the only one since registration refuses duplicates.
      if (!listeners.contains(listener))
      {
         throw new IllegalArgumentException("This listener is not registered.");
      }

      listeners.removeElement(listener);
   }

   /**
    * Runs under the same lock as register and deregister, so only a listener itself can change the
    * list while events are delivered; a copy is walked, so that does not make the next one miss
    * the event.
    */
   protected synchronized void handleImageCaptureEvent(ImageCaptureEvent evt)
   {
      for (Enumeration e = ((Vector) listeners.clone()).elements(); e.hasMoreElements(); )
      {
         // Each listener runs in its own try, so one that throws is printed to System.out and the
         // remaining listeners still receive the event.
         try
         {
        	 ImageCaptureListener
            l = (ImageCaptureListener)e.nextElement();
            l.onImageCaptureEvent(evt);
         }
         catch (Exception ex) {  System.out.println(ex); }
      }
   }
}
