package com.galnotro.scanner;

import com.galnotro.util.nativeWindows.ImagerTriggerNativeWindowEvent;
import com.galnotro.util.nativeWindows.NativeWindow;
import com.galnotro.util.nativeWindows.NativeWindowEvent;
import com.galnotro.util.nativeWindows.NativeWindowListener;

import java.io.File;

/**
 * Provides access to Symagery image capturing devices.
 */
class SymageryImager extends ImageCaptureDevice
{

   /**
    * Message that's used whenever a method is called and the object has been
    * disposed.
    */
   private static final String DISPOSED_MESSAGE = "This object has been disposed and is no longer valid.";
   /**
    * Message that's used if the imager file specification is invalid.
    */
   private static final String INVALID_FILE_SPECIFICATION_MESSAGE = "The file specification must not be null.";
   /**
    * Message that's used if the imager state isn't valid.
    */
   private static final String INVALID_STATE_MESSAGE = "The specified value is not a valid state.";
   /**
    * Message that's used whenever the image size is less than or equal to zero.
    */
   private static final String INVALID_IMAGE_SIZE_MESSAGE = "The image size may not be zero or negative.";

   /**
    * The native imager interface needs a reference to a windows object, this
    * class provides a convenient way to create and use an object that's
    * suitible for interfacing with the native imager layer.
    */
   class SymageryTriggerEventManager implements NativeWindowListener
   {
      /**
       * A non-null window means "listening"; null means "not listening". Every other method relies
       * on this rule.
       */
      private NativeWindow myWindow = null;

      /**
       * Starts listening for trigger events from the imager.
       */
      public void startListening()
      {
         // ...already has a window object, so it's already listening...
         if( myWindow != null )
            return;

         // ...try to create and initialize the listening window...
         try
         {
            // The window is stored before it is registered or handed to the native layer. That way
            // a failure in any later step still leaves stopListening a window to dispose.
            myWindow = NativeWindow.create( "SymageryImagerWindow" );
            // ...register this object as the handler for the native events...
            myWindow.registerWindowListener( this );
            // ...tell the window object what events it must handle...
            myWindow.registerWindowEvent( new ImagerTriggerNativeWindowEvent() );

            // ...inform the native imager layer that it must forward trigger
            // events to the window object...
            setTriggerEventCaptureStateNative( myWindow, TRIGGER_CAPTURE_ENABLED );
         } catch( Exception e )
         {
            // If any step after the window is created fails, stopListening tears down what was
            // built, so myWindow is null again. That leaves the manager reporting
            // TRIGGER_CAPTURE_DISABLED, and a later startListening can retry from scratch. The
            // failure itself is swallowed, so callers of
            // setTriggerEventCaptureState(TRIGGER_CAPTURE_ENABLED) get no exception and must read
            // the state back to learn whether listening started.
            stopListening();
         }
      }

      /**
       * Stops listening for trigger events from the imager.
       */
      public void stopListening()
      {
         // ...if not listening then there's nothing to do...
         if( myWindow == null )
            return;

         // ...tell the native imager layer to stop forwarding trigger events to
         // the listening window...
         try
         {
            // Forwarding is turned off before the window is disposed, so the native layer is never
            // left pointing at a destroyed window. Failures are ignored so the dispose below still
            // runs.
            setTriggerEventCaptureStateNative( myWindow, TRIGGER_CAPTURE_DISABLED );
         } catch( Exception e )
         {
         }

         // ...dispose of the window...
         try
         {
            // Dispose errors are ignored so that myWindow is always cleared and the manager always
            // reports "not listening" afterwards.
            myWindow.dispose();
         } catch( Exception e )
         {
         }
         // ...tell this object it's no longer listening...
         myWindow = null;
      }

      /**
       * Returns the current state of the trigger capture.
       * 
       * @return The current capture state.
       */
      public int getTriggerEventCaptureState()
      {
         // The capture state is derived only from whether a window exists, never from the native
         // layer. A native call that silently stopped forwarding would still read as
         // TRIGGER_CAPTURE_ENABLED here.
         return ( myWindow == null ) ? TRIGGER_CAPTURE_DISABLED : TRIGGER_CAPTURE_ENABLED;
      }

      /**
       * Events arrive on the native window's dispatch path, not on the thread that enabled
       * capture. Non-trigger events are ignored, so registering more event types on the window
       * never reaches the handler.
       */
      public void onNativeWindowEvent( final NativeWindowEvent event )
      {
         // ...ensure that the event is a trigger event...
         if( event instanceof ImagerTriggerNativeWindowEvent == false )
            return;


         // ...convert to imager specific event...
         ImagerTriggerNativeWindowEvent triggerEvent = ( ImagerTriggerNativeWindowEvent )event;
         // ...handle both state changes...
         if( triggerEvent.getTriggerState() == ImagerTriggerNativeWindowEvent.TRIGGER_DOWN )
         {
            // The native event and ImageCaptureTriggerEvent number the two states the other way
            // round, so each state is mapped by name. Any other native value is dropped without
            // an event.
            handleImageCaptureEvent( new ImageCaptureTriggerEvent( SymageryImager.this, ImageCaptureTriggerEvent.TRIGGER_DOWN ) );
         } else if( triggerEvent.getTriggerState() == ImagerTriggerNativeWindowEvent.TRIGGER_UP )
         {
            handleImageCaptureEvent( new ImageCaptureTriggerEvent( SymageryImager.this, ImageCaptureTriggerEvent.TRIGGER_UP ) );
         }
      }
   }

   /**
    * A list of the supported image file formats.
    */
   private static final String[] SUPPORTED_IMAGE_TYPES = {   "Bitmap"
                                                            };

   /**
    * The handle to the native Symagery access object.
    */
   private int myDeviceHandle = 0;
   /**
    * The horizontal image size.
    */
   private int myHorizontalSize = 0;
   /**
    * The vertical image size.
    */
   private int myVerticalSize = 0;
   /**
    * The auto-exposure state.
    */
   private int myAutoExposure = 0;
   /**
    * The imager's contrast level.
    */
   private int myContrast = 0;
   /**
    * The imager's brightness level.
    */
   private int myBrightness = 0;
   /**
    * The imager's exposure time.
    */
   private int myExposureTime = 0;
   /**
    * The current sub-sampling factor.
    */
   private int mySubSamplingFactor = 0;
   /**
    * The trigger event listener.
    */
   private SymageryTriggerEventManager triggerEventManager = null;

   /**
    * Creates a new Symagery image capturing device with the specified name.
    * 
    * @param deviceName
    *            The device's name.
    * @throws RuntimeException
    *             Thrown if the object cannot be created.
    * @throws IllegalArgumentException
    *             Thrown if the specified device name doesn't exist on the
    *             device.
    */
   public SymageryImager( final String deviceName ) throws RuntimeException, IllegalArgumentException
   {
      // The base class is set up before the native object exists. If constructorNative throws,
      // construction fails and no handle is kept.
      super( deviceName );

      // ...attempt to create a Symagery imager object...
      myDeviceHandle = constructorNative( deviceName );

      // ...attempt to cache the current image size...
      try
      {
         // Each cached value is read in its own try block, so one failed query leaves only that
         // field at 0 and does not stop the others or fail construction.
         myHorizontalSize = getHorizontalImageSizeNative();
      } catch( Exception e )
      {
      }
      // A vertical size left at 0 here is returned by getVerticalImageSize until a setter or
      // defaultSettings overwrites it.
      try
      {
         myVerticalSize = getVerticalImageSizeNative();
      } catch( Exception e )
      {
      }

      // ...make some imager values available...
      try
      {
         // myAutoExposure is stored as an int; any non-zero value reads as true in
         // getAutoExposure.
         myAutoExposure = getAutoExposureNative();
      } catch( Exception e )
      {
      }
      try
      {
         myContrast = getContrastNative();
      } catch( Exception e )
      {
      }
      try
      {
         myBrightness = getBrightnessNative();
      } catch( Exception e )
      {
      }
      try
      {
         myExposureTime = getExposureTimeNative();
      } catch( Exception e )
      {
      }
      try
      {
         mySubSamplingFactor = getSubSamplingFactorNative();
      } catch( Exception e )
      {
      }

      // ...create a trigger event managing object...
      try
      {
         // If this ever fails, triggerEventManager stays null, and the trigger-state methods would
         // then fail when they dereference it.
         triggerEventManager = new SymageryTriggerEventManager();
      } catch( Exception e )
      {
      }

   }

   /**
    * A second dispose throws instead of being ignored, because the handle is already 0. The
    * trigger manager stops listening first, so no listening window outlives the device handle.
    */
   public void dispose()
   {
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      triggerEventManager.stopListening();

      // The native object is released before the handle is cleared. If disposeNative throws, the
      // handle stays non-zero and the object still counts as live.
      disposeNative( myDeviceHandle );
      // Zeroing the handle is what marks the object as disposed; every public method checks it
      // first.
      myDeviceHandle = 0;
   }

   /**
    * The worker thread holds a strong reference to the imager for its whole run. The imager stays
    * reachable until the capture returns, even if the caller has dropped it.
    */
   static class CaptureThread extends Thread
   {
      private final SymageryImager imager;
      private File fileSpecification;

      public CaptureThread( final SymageryImager imager, final File fileSpecification )
      {
         this.imager = imager;
         this.fileSpecification = fileSpecification;
      }

      /**
       * Each call to captureImage gets its own thread, so several captures can run against the
       * native layer at the same time if the caller does not wait.
       */
      public void run()
      {
         // ...Grabs the image, kicks off the event, then returns...
         try
         {
            imager.handleImageCaptureEvent( imager.captureImageNative( fileSpecification ) );
         } catch( Exception e )
         {
            // A failed capture is reported with a plain ImageCaptureEvent, which, unlike an
            // ImageCaptureSavedEvent, names no image file.
            imager.handleImageCaptureEvent( new ImageCaptureEvent( imager ) );
         }
      }
   }

   /**
    * The call returns as soon as the thread starts. The image and its event, or a plain
    * ImageCaptureEvent where the capture fails, arrive later through
    * handleImageCaptureEvent, possibly on a different thread. The disposed check is made only
    * here; a dispose that races with a running capture is not guarded against.
    */
   public void captureImage( final File fileSpecification ) throws RuntimeException, IllegalArgumentException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...ensure that the file specification isn't null...
      if( fileSpecification == null )
         throw new IllegalArgumentException( INVALID_FILE_SPECIFICATION_MESSAGE );

      // ...spawn a thread to handle the image capture...
      new CaptureThread( this, fileSpecification ).start();
   }

   /**
    * Unlike captureImage, this call runs on the caller's thread, and native failures propagate to
    * the caller as exceptions.
    */
   public File captureLastValidImage( final File fileSpecification ) throws RuntimeException, IllegalArgumentException
   {
      // ...check for an invalid object
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...ensure that the file specification isn't null...
      if( fileSpecification == null )
         throw new IllegalArgumentException( INVALID_FILE_SPECIFICATION_MESSAGE );

      // ...pass off the call to the native layer...
      return captureLastValidImageNative( fileSpecification );
   }

   /**
    * Only 0 and 1 are accepted. Setting the state the manager is already in does nothing, because
    * start and stop both return early.
    */
   public void setTriggerEventCaptureState( final int captureState ) throws RuntimeException, IllegalArgumentException
   {
      // ...check for an invalid object
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...set the new trigger state...
      if( TRIGGER_CAPTURE_DISABLED == captureState )
      {
         // Stopping when not listening is a no-op, so repeated calls are harmless.
         triggerEventManager.stopListening();
      } else if( TRIGGER_CAPTURE_ENABLED == captureState )
      {
         // Start failures are absorbed inside startListening; check getTriggerEventCaptureState to
         // confirm.
         triggerEventManager.startListening();
      } else
      {
         throw new IllegalArgumentException( INVALID_STATE_MESSAGE );
      }
   }

   /**
    * The value comes from the trigger manager's window field, not from the native layer.
    */
   public int getTriggerEventCaptureState() throws RuntimeException
   {
      // ...check for an invalid object
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...bounce the call to the trigger manager...
      return triggerEventManager.getTriggerEventCaptureState();
   }

   /**
    * Only 0 and 1 are accepted here; the native layer receives them unchanged.
    */
   public void setImagerScanningState( final int state ) throws RuntimeException, IllegalArgumentException
   {
      // ...check for an invalid object
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...check for a valid state...
      if( ( BARCODE_SCANNING_DISABLED != state ) && ( BARCODE_SCANNING_ENABLED != state ) )
         throw new IllegalArgumentException( INVALID_STATE_MESSAGE );

      // ...make the native call to control scanning...
      setImagerScanningStateNative( state );
   }

   /**
    * This value is not cached, so it always reflects the native layer.
    */
   public int getImagerScanningState() throws RuntimeException
   {
      // ...check for an invalid object
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return the native value...
      return getImagerScanningStateNative();
   }

   /**
    * Unlike the constructor, these re-reads are not wrapped. One failed query throws, leaving the
    * fields before it refreshed and the ones after it stale.
    */
   public void defaultSettings() throws RuntimeException
   {
      // ...check for an invalid object
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...pass off the call to the native layer...
      // ...this effectively sets all imager values to their defaults...
      defaultSettingsNative();

      // ...reset all of the cached values to the device defaults...
      myHorizontalSize = getHorizontalImageSizeNative();
      // The cache must be refreshed after defaultSettingsNative, because the getters below return
      // cached fields and never query the device.
      myVerticalSize = getVerticalImageSizeNative();
      myAutoExposure = getAutoExposureNative();
      myContrast = getContrastNative();
      myBrightness = getBrightnessNative();
      myExposureTime = getExposureTimeNative();
      mySubSamplingFactor = getSubSamplingFactorNative();
   }

   /**
    * Only values of zero or below are rejected here; limits beyond that are left to the native
    * call. The cache is updated only after the native call returns, so a rejected size leaves the
    * cached value unchanged.
    */
   public void setHorizontalImageSize( final int imageSize ) throws RuntimeException, IllegalArgumentException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...cannot be a zero or negative size...
      if( imageSize <= 0 )
         throw new IllegalArgumentException( INVALID_IMAGE_SIZE_MESSAGE );

      // ...set image size...
      setHorizontalImageSizeNative( imageSize );
      // ...update cache...
      myHorizontalSize = imageSize;
   }


   /**
    * This returns the cached value, not the native one, so changes made outside this object are
    * not seen.
    */
   public int getHorizontalImageSize() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return the cached value...
      return myHorizontalSize;
   }

   /**
    * This value is not cached and is queried on every call.
    */
   public int getMaximumHorizontalImageSize() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );
      // ...return the native value...
      return getMaximumHorizontalImageSizeNative();
   }

   /**
    * This value is not cached and is queried on every call.
    */
   public int getMinimumHorizontalImageSize() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );
      // ...return the native value...
      return getMinimumHorizontalImageSizeNative();
   }

   /**
    * This follows the same order as the horizontal setter: validate, then set natively, then
    * cache.
    */
   public void setVerticalImageSize( final int imageSize ) throws RuntimeException, IllegalArgumentException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...cannot be a zero or negative size...
      if( imageSize <= 0 )
         throw new IllegalArgumentException( INVALID_IMAGE_SIZE_MESSAGE );

      // ...set image size...
      setVerticalImageSizeNative( imageSize );
      // The cache is written only after the native call succeeds.
      myVerticalSize = imageSize;
   }

   /**
    * This returns the cached value; it stays 0 if the constructor query failed.
    */
   public int getVerticalImageSize() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return cached value...
      return myVerticalSize;
   }

   /**
    * This value is queried from the native layer on every call.
    */
   public int getMaximumVerticalImageSize() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return the native value...
      return getMaximumVerticalImageSizeNative();
   }

   /**
    * This value is queried from the native layer on every call.
    */
   public int getMinimumVerticalImageSize() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return the native value...
      return getMinimumVerticalImageSizeNative();
   }

   /**
    * The boolean is mapped to 1 or 0 for the native call and for the cache alike.
    */
   public void setAutoExposure( final boolean autoExposure ) throws RuntimeException, IllegalArgumentException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...set the value...
      setAutoExposureNative( autoExposure ? 1 : 0 );
      // ...update cache...
      myAutoExposure = autoExposure ? 1 : 0;
   }

   /**
    * This reads the cache, so a native value of 2 also reads as true.
    */
   public boolean getAutoExposure() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return cached value...
      return ( myAutoExposure != 0 );
   }

   /**
    * The accepted range is 0 to 100 inclusive; for example, 100 is allowed and 101 is rejected.
    */
   public void setContrast( final int contrastValue ) throws RuntimeException, IllegalArgumentException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...check contrast range...
      if( ( contrastValue < 0 ) || ( contrastValue > 100 ) )
         throw new IllegalArgumentException( "Contrast values must be between [0-100]." );

      // ...set contrast...
      setContrastNative( contrastValue );
      // ...update cache...
      myContrast = contrastValue;
   }

   /**
    * This returns the cached value.
    */
   public int getContrast() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return cached value...
      return myContrast;
   }

   /**
    * The accepted range is 0 to 100 inclusive.
    */
   public void setBrightness( final int brightnessValue ) throws RuntimeException, IllegalArgumentException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...check brightness range...
      if( ( brightnessValue < 0 ) || ( brightnessValue > 100 ) )
         throw new IllegalArgumentException( "Brightness values must be between [0-100]." );

      // ...set brightness...
      setBrightnessNative( brightnessValue );
      // ...update cache...
      myBrightness = brightnessValue;
   }

   /**
    * This returns the cached value.
    */
   public int getBrightness() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return cached value...
      return myBrightness;
   }

   /**
    * The same 0 to 100 inclusive bound is applied here as for contrast and brightness.
    */
   public void setExposureTime( final int exposureTime ) throws RuntimeException, IllegalArgumentException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...check exposure time range...
      if( ( exposureTime < 0 ) || ( exposureTime > 100 ) )
         throw new IllegalArgumentException( "Exposure time values must be between [0-100]." );

      // ...set exposure time...
      setExposureTimeNative( exposureTime );
      // ...update cache...
      myExposureTime = exposureTime;
   }

   /**
    * This returns the cached value.
    */
   public int getExposureTime() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return cached value...
      return myExposureTime;
   }

   /**
    * Zero is accepted. There is no upper bound here, even though getMaximumSubSamplingFactor
    * exists; larger values are left to the native layer.
    */
   public void setSubSamplingFactor( final int subSamplingFactor ) throws RuntimeException, IllegalArgumentException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...check sub samplingFactor range...
      if( subSamplingFactor < 0 )
         throw new IllegalArgumentException( "The sub-sampling factor must be >= 0." );

      // ...set sub-sampling factor...
      setSubSamplingFactorNative( subSamplingFactor );
      // ...update cache...
      mySubSamplingFactor = subSamplingFactor;
   }

   /**
    * This returns the cached value.
    */
   public int getSubSamplingFactor() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return cached value...
      return mySubSamplingFactor;
   }

   /**
    * This value is queried natively on every call.
    */
   public int getMaximumSubSamplingFactor() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return the native value
      return getMaximumSubSamplingFactorNative();
   }

   /**
    * This is the maximum size in bytes per image, queried natively on every call.
    */
   public int getMaximumFileSize() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return the native value...
      return getMaximumFileSizeNative();
   }

   /**
    * The shared static array is returned itself, so a caller that writes into it changes what the
    * other methods treat as the supported type.
    */
   public String[] enumerateSupportedImageTypes()
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return the list of supported image types...
      return SymageryImager.SUPPORTED_IMAGE_TYPES;
   }

   /**
    * Only the first entry is compared, so a type placed later in the array would still be
    * rejected. A valid type changes nothing, and a null type throws NullPointerException.
    */
   public void setImageFileType( final String fileType ) throws IllegalArgumentException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...ensure that the type is supported...
      if( fileType.equals( SUPPORTED_IMAGE_TYPES[0] ) == false )
         throw new IllegalArgumentException( "The specified image type is not supported." );
   }

   /**
    * The first entry of the list is always returned.
    */
   public String getImageFileType()
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return the current file type...
      return SymageryImager.SUPPORTED_IMAGE_TYPES[0];
   }

   /**
    * This value is queried natively on every call.
    */
   public boolean getPowerState() throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...return the native value...
      return getPowerStateNative();
   }

   /**
    * This setting is not cached and goes straight to the native layer.
    */
   public void setPowerState( final boolean powerState ) throws RuntimeException
   {
      // ...check for an invalid object...
      if( myDeviceHandle == 0 )
         throw new RuntimeException( DISPOSED_MESSAGE );

      // ...pass off the call to the native layer...
      setPowerStateNative( powerState );
   }

   // ...native interface definitions...

   /**
    * Creates a new Symagery object.
    * 
    * @param deviceName
    *            The device to connect to.
    * @return The newly created object handle.
    * @throws RuntimeException
    *             Driver exception.
    * @throws IllegalArgumentException
    *             The specified device name is invalid.
    */
   private native int constructorNative( final String deviceName ) throws RuntimeException, IllegalArgumentException;

   /**
    * Disposes of the specified Symagery object.
    * 
    * @param handle
    *            The object handle.
    */
   private native void disposeNative( final int handle );

   /**
    * Sets the imager values to their defaults.
    * 
    * @throws RuntimeException
    *             The imager settings couldn't be set.
    */
   public native void defaultSettingsNative() throws RuntimeException;

   /**
    * Captures a new image.
    * 
    * @param fileSpecification
    *            The file that the image will be stored into.
    * @return An interface used to describe details about the captured image.
    * @throws RuntimeException
    *             Thrown if the image cannot be created.
    */
   private native ImageCaptureEvent captureImageNative( final File fileSpecification ) throws RuntimeException;

   /**
    * Captures the last valid image.
    * 
    * @param fileSpecification
    *            The file specification to use for the output image.
    * @return The file that the image was saved to.
    * @throws RuntimeException
    *             Thrown if the image cannot be created.
    */
   public native File captureLastValidImageNative( final File fileSpecification ) throws RuntimeException;

   /**
    * Sets the Symagery trigger event capture state.
    * 
    * @param window
    *            The window that will receive trigger events.
    * @param triggerState
    *            The new capture state.
    * @throws RuntimeException
    *             Thrown if the image trigger state cannot be defined.
    * @throws IllegalArgumentException
    *             Thrown if the trigger state isn't valid.
    */
   public native void setTriggerEventCaptureStateNative( final NativeWindow window, final int triggerState ) throws RuntimeException, IllegalArgumentException;

   /**
    * Sets the image scanning state.
    * 
    * @param scanState
    *            The new scanning state.
    * @throws RuntimeException
    *             The scan state could not be altered.
    * @throws IllegalArgumentException
    *             The specified state isn't valid.
    */
   public native void setImagerScanningStateNative( final int scanState ) throws RuntimeException, IllegalArgumentException;

   /**
    * Returns the current imager scanning state.
    * 
    * @return The current scanning state.
    * @throws RuntimeException
    *             Unable to return a valid scanning state.
    */
   public native int getImagerScanningStateNative() throws RuntimeException;

   /**
    * Sets the horizontal image size.
    * 
    * @param imageSize
    *            The new image size that is used by the Symagery device when
    *            scanning images.
    * @throws RuntimeException
    *             Thrown if the image size cannot be set.
    * @throws IllegalArgumentException
    *             Thrown if the image size is either zero or negative.
    */
   public native void setHorizontalImageSizeNative( final int imageSize ) throws RuntimeException, IllegalArgumentException;

   /**
    * Returns the horizontal image size.
    * 
    * @return The horizontal image size that is used by the Symagery device.
    * @throws RuntimeException
    *             Thrown if the horizontal image size cannot be queried.
    */
   public native int getHorizontalImageSizeNative() throws RuntimeException;

   /**
    * Returns the maximum horizontal image size.
    * 
    * @return The largest horizontal image size that may be used by the Symagery
    *         device.
    * @throws RuntimeException
    *             Thrown if the maximum horizontal image size cannot be
    *             returned.
    */
   public native int getMaximumHorizontalImageSizeNative() throws RuntimeException;

   /**
    * Returns the minimum horizontal image size.
    * 
    * @return The smallest horizontal image size that may be used by the
    *         Symagery device.
    * @throws RuntimeException
    *             Thrown if the minimum horizontal image size cannot be
    *             returned.
    */
   public native int getMinimumHorizontalImageSizeNative() throws RuntimeException;

   /**
    * Sets the vertical image size.
    * 
    * @param imageSize
    *            The new image size that is used by the Symagery device when
    *            scanning images.
    * @throws RuntimeException
    *             Thrown if the vertical image size cannot be set.
    * @throws IllegalArgumentException
    *             Thrown if the vertical image size is either zero or negative.
    */
   public native void setVerticalImageSizeNative( final int imageSize ) throws RuntimeException, IllegalArgumentException;

   /**
    * Returns the vertical image size.
    * 
    * @return The vertical image size that is used by the Symagery device.
    * @throws RuntimeException
    *             Thrown if the vertical image size cannot be queried.
    */
   public native int getVerticalImageSizeNative() throws RuntimeException;

   /**
    * Returns the maximum vertical image size.
    * 
    * @return The largest vertical image size that may be used by the Symagery
    *         device.
    * @throws RuntimeException
    *             Thrown if the maximum vertical image size cannot be returned.
    */
   public native int getMaximumVerticalImageSizeNative() throws RuntimeException;

   /**
    * Returns the minimum vertical image size.
    * 
    * @return The smallest vertical image size that may be used by the Symagery
    *         device.
    * @throws RuntimeException
    *             Thrown if the minimum vertical image size cannot be returned.
    */
   public native int getMinimumVerticalImageSizeNative() throws RuntimeException;

   /**
    * Sets the auto-exposure state.
    * 
    * @param autoExposure
    *            If non-zero then auto-exposure is activated. If zero then
    *            auto-exposure is disabled.
    * @throws RuntimeException
    *             The auto-exposure value couldn't be set.
    * @throws IllegalArgumentException
    *             The specified value is invalid.
    */
   public native void setAutoExposureNative( final int autoExposure ) throws RuntimeException, IllegalArgumentException;

   /**
    * Returns the current auto-exposure setting.
    * 
    * @return The current auto-exposure setting.
    * @throws RuntimeException
    *             The current setting couldn't be returned.
    */
   public native int getAutoExposureNative() throws RuntimeException;


   /**
    * Sets the imagers contrast level.
    * 
    * @param contrast
    *            The desired contrast level. Values may be between [0-100].
    * @throws RuntimeException
    *             The contrast level could not be set.
    * @throws IllegalArgumentException
    *             The specified contrast value isn't valid.
    */
   public native void setContrastNative( final int contrast ) throws RuntimeException, IllegalArgumentException;

   /**
    * Returns the current contrast level.
    * 
    * @return The current contrast level.
    * @throws RuntimeException
    *             The contrast level could not be determined.
    */
   public native int getContrastNative() throws RuntimeException;

   /**
    * Sets the imagers brightness level.
    * 
    * @param brightness
    *            The desired brightness level. Values may be between [0-100].
    * @throws RuntimeException
    *             The brightness level could not be set.
    * @throws IllegalArgumentException
    *             The specified brightness value isn't valid.
    */
   public native void setBrightnessNative( final int brightness ) throws RuntimeException, IllegalArgumentException;

   /**
    * Returns the current brightness level.
    * 
    * @return The current brightness level.
    * @throws RuntimeException
    *             The brightness level could not be determined.
    */
   public native int getBrightnessNative() throws RuntimeException;

   /**
    * Sets the imagers exposure time.
    * 
    * @param exposureTime
    *            The desired exposure time.
    * @throws RuntimeException
    *             The exposure time could not be set.
    * @throws IllegalArgumentException
    *             The specified value isn't valid.
    */
   public native void setExposureTimeNative( final int exposureTime ) throws RuntimeException, IllegalArgumentException;

   /**
    * Returns the current exposure time.
    * 
    * @return The current exposure time.
    * @throws RuntimeException
    *             The exposure time could not be determined.
    */
   public native int getExposureTimeNative() throws RuntimeException;

   /**
    * Sets the imager sub-sampling factor.
    * 
    * @param subSamplingFactor
    *            The sub-sampling factor.
    * @throws RuntimeException
    *             The sub-sampling factor could not be applied to the imager.
    * @throws IllegalArgumentException
    *             The specified factor was invalid.
    */
   public native void setSubSamplingFactorNative( final int subSamplingFactor ) throws RuntimeException, IllegalArgumentException;

   /**
    * Returns the current sub-sampling factor.
    * 
    * @return The current sub-sampling factor.
    * @throws RuntimeException
    *             The sub-sampling factor could not be determined.
    */
   public native int getSubSamplingFactorNative() throws RuntimeException;

   /**
    * Returns the maximum sub-sampling factor.
    * 
    * @return The maximum sub-sampling factor supported by the imager.
    * @throws RuntimeException
    *             The maximum sub-sampling factor could not be determined.
    */
   public native int getMaximumSubSamplingFactorNative() throws RuntimeException;

   /**
    * Returns the maximum file size supported by the imager (in bytes).
    * 
    * @return The maximum file size supported by the imager device
    *         (bytes-per-image).
    * @throws RuntimeException
    *             If the maximum size cannot be determined.
    */
   public native int getMaximumFileSizeNative() throws RuntimeException;

   /**
    * Returns a flag that specifies if the imager has power.
    * 
    * @return This method returns a flag that indicates if the imager device has
    *         power.
    * @throws RuntimeException
    *             If the power state cannot be determined.
    */
   public native boolean getPowerStateNative() throws RuntimeException;

   /**
    * Sets the new power state for the imager.
    * 
    * @param powerState
    *            If true, then the imager is powered on, if not then the imager
    *            is powered off.
    * @throws RuntimeException
    *             If the power state cannot be set.
    */
   public native void setPowerStateNative( final boolean powerState ) throws RuntimeException;
}
