package com.galnotro.scanner;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Class: Scanner
 * <br>
 * This class is used to provide an event driven interface to the barcode
 * scanner.
 */
public abstract class Scanner
{
   /**
    * These codes are the values a ScanFailedEvent may carry.
    */
   public static final int ERROR_FAILED = 1;
   public static final int ERROR_TIMED_OUT = 5;
   public static final int ERROR_CANCELLED = 26;

   /**
    * The trigger state of <code>UP</code> of the scanner device.
    */
   public static final int TRIGGER_STATE_UP = 0;

   /**
    * The trigger state of <code>DOWN</code> of the scanner device.
    */
   public static final int TRIGGER_STATE_DOWN = 1;

   private static Vector  listeners = new Vector();
   private static Thread  myThread = null;
   private static boolean shuttingDown = false;

   /**
    * A failure here is only logged.
    */
   static
   {
	  try
	  {     
         System.loadLibrary("PtxSdkCommon");
      }
	  catch (Exception | UnsatisfiedLinkError e)
	  { 
		 System.out.println("Exception while loading the .DLL file."); 
		 e.printStackTrace();
      }
   }
   private static final int ShutdownCount = 5;
   private static final int ShutdownDelay = 1000;

   private static boolean enableTriggerEvents = false; // By default we don't fire them.
   private static boolean enableSingleClickEvents = false; // By default we don't enable them.
   private static boolean enableDoubleClickEvents = true; // By default we enable them.
   private static boolean sendDoubleClicksAsBarcodes = true; // By default we do this if double-click events are enabled.

   /**
    * The private constructor stops instantiation, and as the only constructor it also stops
    * subclassing, so everything is used through static members.
    */
   private Scanner() {}

   /**
    * Does nothing; monitoring starts when the first listener is registered.
    * @return Always true.
    * @see #stopMonitoring
    * @see #registerScannerListener
    */
   public static boolean startMonitoring()
   {
      return true;
   }

   /**
    * Called when the first listener is registered; a failed native initialize becomes a
    * RuntimeException.
    */
   private static void startMonitoringInternal() throws RuntimeException
   {
      if (!initialize())
      {
      	throw new RuntimeException("Initialization failed.");
      }
   }

   /**
    * Does nothing; monitoring stops when the last listener is deregistered.
    * @see #startMonitoring
    * @see #deregisterScannerListener
    */
   public static void stopMonitoring() throws RuntimeException
   {
   }

   /**
    * Called only when the last listener is removed.
    */
   private static void stopMonitoringInternal() throws RuntimeException
   {
      cleanup();
   }

   /**
    * Registers a handler for receipt of ScannerEvent objects.
    * @param listener The listener to register.
    * @see ScannerListener
    * @see ScannerEvent
    * @see #deregisterScannerListener
    * @exception RuntimeException
    * @exception IllegalArgumentException
    */
   public static void registerScannerListener(ScannerListener listener) throws RuntimeException
   {
      if (!isSupported())
      {
         throw new RuntimeException("This operation is not supported on this device.");
      }

      if (listener == null)
      {
         throw new IllegalArgumentException("An invalid listener was specified (null).");
      }

      // The check, the change and the native setup that it starts are one step under the list's
      // lock, so two registrations at once cannot both miss the change from zero to one.
      synchronized (listeners)
      {
         if (listeners.contains(listener))
         {
            throw new IllegalArgumentException("This listener is already registered.");
         }

         // The listener is added before startMonitoringInternal; if initialize fails it is taken
         // out again before the exception propagates, so the next registration retries.
         listeners.addElement(listener);

         // Native setup happens only on the change from zero to one listener; later registrations
         // reuse it.
         if (listeners.size() == 1)
         {
            try
            {
               startMonitoringInternal();
            }
            catch (RuntimeException e)
            {
               listeners.removeElement(listener);
               throw e;
            }
         }
      }
   }

   /**
    * Deregisters a handler for receipt of ScannerEvent objects.
    * @param listener The listener to deregister.
    * @see ScannerListener
    * @see ScannerEvent
    * @see #registerScannerListener
    * @exception IllegalArgumentException if the specified ScannerListener is not registered.
    */
   public static void deregisterScannerListener(ScannerListener listener) throws RuntimeException
   {
      if (!isSupported())
      {
         throw new RuntimeException("This operation is not supported on this device.");
      }

      if (listener == null)
      {
         throw new IllegalArgumentException("An invalid listener was specified (null).");
      }

      synchronized (listeners)
      {
         if (!listeners.contains(listener))
         {
            throw new IllegalArgumentException("This listener is not registered.");
         }

         listeners.removeElement(listener);

         // Native cleanup happens only on the change from one to zero listeners.
         if (listeners.size() == 0)
         {
            stopMonitoringInternal();
         }
      }
   }

   /**
    * Allows or disallows <code>ScanTriggerEvent</code> class events to be
    * fired. Normally, this would be turned off.
    * <br>
    * <br>
    * <pre class="example">
    * <code class="java">
    * Scanner.setTriggerCaptureState(false);
    *
    *         - OR -
    *
    * Scanner.setTriggerCaptureState(true);
    * </code>
    * </pre>
    * @param enabled Parameter to allow or disallow from firing trigger events.
    * @see #getTriggerCaptureState
    * @see ScanTriggerEvent
    */
   public static void setTriggerCaptureState(boolean enabled)
   {
      enableTriggerEvents = enabled;
   }

   /**
    * Returns true if the scanner has trigger capture enabled.
    * @return boolean
    * @see #setTriggerCaptureState
    * @see ScanTriggerEvent
    */
   public static boolean getTriggerCaptureState()
   {
      return enableTriggerEvents;
   }

   /**
    * Enables or disables single click event notification to the scanner
    * events.
    * @param enabled value that if true the single click events are
    * send to the scanner events.
    * @see #getEnableSingleClickEvents
    * @see ScanSingleClickEvent
    */
   public static void setEnableSingleClickEvents(boolean enabled)
   {
      enableSingleClickEvents = enabled;
   }

   /**
    * Returns if single click events are enabled to be reported
    * from the scanner.
    * @return boolean the state of the single click events
    * @see #setEnableSingleClickEvents
    * @see ScanSingleClickEvent
    */
   public static boolean getEnableSingleClickEvents()
   {
      return enableSingleClickEvents;
   }

   /**
    * Enables or disables double click event notification to the scanner
    * events.
    * @param enabled value that if true the double click events are
    * send to the scanner events.
    * @see #getEnableDoubleClickEvents
    * @see ScanDoubleClickEvent
    */
   public static void setEnableDoubleClickEvents(boolean enabled)
   {
      enableDoubleClickEvents = enabled;
   }

   /**
    * Returns if double click events are enabled to be reported
    * from the scanner.
    * @return boolean the state of the double click events
    * @see #setEnableDoubleClickEvents
    * @see ScanDoubleClickEvent
    */
   public static boolean getEnableDoubleClickEvents()
   {
      return enableDoubleClickEvents;
   }

   /**
    * Enables or disables the double clicks to be sent as barcode events.
    * @param enabled value - if this is true then upon receipt of a double
    * click, it will be sent as a BarcodeScannedEvent instead of the usual
    * ScanDoubleClickEvent notification.
    * @see #getSendDoubleClicksAsBarcodes
    * @see BarcodeScannedEvent
    * @see ScanDoubleClickEvent
    */
   public static void setSendDoubleClicksAsBarcodes(boolean enabled)
   {
      sendDoubleClicksAsBarcodes = enabled;
   }

   /**
    * Gets the mode in which double clicks are reported.  See
    * setSendDoubleClicksAsBarcodes for what the modes mean.
    * @return boolean mode - true if double clicks are being sent as barcodes
    * to listeners, false, if they are being sent as ScanDoubleClickEvents
    * only.
    * @see #setSendDoubleClicksAsBarcodes
    * @see BarcodeScannedEvent
    * @see ScanDoubleClickEvent
    */
   public static boolean getSendDoubleClicksAsBarcodes()
   {
      return sendDoubleClicksAsBarcodes;
   }

   /**
    * Filters an event by the static flags and, if it passes, delivers it to every registered
    * listener.
    */
   private static void onScannerEvent(final ScannerEvent evt)
   {
      // First we filter the event if:
      // (1) It is a trigger event and we have disabled trigger events.
      // (2) Or, if it is a single-click event and we have disabled single-click events.
      // (3) Or, if it is a double-click event and we have disabled double-click events
      
      if (evt instanceof ScanTriggerEvent)
      {
    	 // Trigger events are off by default and reach listeners only once
    	 // setTriggerCaptureState(true) is called.
    	 if (getTriggerCaptureState() == false)
    		return;
      }
      
      else if (evt instanceof ScanSingleClickEvent)
      {
    	 if (getEnableSingleClickEvents() == false)
    		return;
      }
      
      else if (evt instanceof ScanDoubleClickEvent)
      {
    	 // The enable check comes before the conversion, so disabled double clicks are dropped
    	 // even when sendDoubleClicksAsBarcodes is set.
    	 if (getEnableDoubleClickEvents() == false)
            return;
    	
    	 else if (getSendDoubleClicksAsBarcodes() == true)
         {
            // Create a new BarcodeScannedEvent object from the contents of this
        	// ScanDoubleClickEvent object and deliver that instead.
            ScanDoubleClickEvent sdce = (ScanDoubleClickEvent)evt;
            // The symbology stays empty because a double click carries only data.
            Barcode barcode = new Barcode();
            barcode.barcode = sdce.getDoubleClickData();
            BarcodeScannedEvent bse = new BarcodeScannedEvent(barcode);
            // The recursive call stops after one level, since a BarcodeScannedEvent matches none
            // of the filter branches.
            onScannerEvent(bse);
            return;
         }
      }

      // This emptiness check runs outside the lock, so a listener added at the same moment may
      // miss this event.
      if (!listeners.isEmpty())
      {
         // Vector's own monitor is held while iterating, so additions and removals through the
         // Vector, which lock the same monitor, wait until delivery ends.
         synchronized (listeners)
         {
            // Process any listeners - passing them the event object
        	
        	// A copy is walked, so a listener that deregisters itself does not make the next one
        	// miss the event.
        	for (Enumeration e = ((Vector) listeners.clone()).elements(); e.hasMoreElements(); )
            {
               // A listener that throws is skipped silently, so the remaining listeners still get
               // the event.
               try
               {
            	   ScannerListener
                  l = (ScannerListener)e.nextElement();
                  l.onScannerEvent(evt);
               }
               catch (Exception ex){}
            }
         } 
      }
   }
   
   /**
    * Returns false on failure, which startMonitoringInternal turns into a RuntimeException.
    */
   private static native boolean initialize();
   private static native void cleanup();
   public static native boolean isScannerPresent() throws RuntimeException;
   public static native String getInternalScannerType() throws RuntimeException;
   public static native String getExternalScannerType() throws RuntimeException;
   public static native boolean isScannerEnabled() throws RuntimeException;
   public static native boolean isSupported();
   
   /**
    * Commits any changes which may have been made previously in this session.
    * @exception RuntimeException
    */
   public static native void applySettingChanges() throws RuntimeException;
   
   /**
    * Dynamically enables or disables a scanner.
    * @param enabled
    * @exception RuntimeException
    */
   public static native void setScannerEnabled(boolean enabled)
         throws RuntimeException;

   /**
    * Actuates a scan operation.
    * @exception RuntimeException
    */
   public static native void scan() throws RuntimeException;

   /**
    * Enumerates all possible user-configurable settings on a scanner.
    * @return String[] (array of strings naming the settings)
    * @exception RuntimeException
    */
   public static native String[] enumerateScannerSettings()
         throws RuntimeException;

   /**
    * Sets the value of an integer setting on the scanner.
    * @param settingName
    * @param value
    * @exception RuntimeException
    */
   public static native void setIntegerSetting(String settingName, int value)
         throws RuntimeException;

   /**
    * Gets the value of an integer value for the specified setting.
    * @param  settingName
    * @return int value
    * @exception RuntimeException
    */
   public static native int getIntegerSetting(String settingName)
         throws RuntimeException;

}
