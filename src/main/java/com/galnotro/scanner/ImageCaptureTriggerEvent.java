/*
 * Image capture event reporting whether the trigger went down or up.
 */
package com.galnotro.scanner;

public class ImageCaptureTriggerEvent
	extends ImageCaptureEvent
{
   public static final int TRIGGER_DOWN = 0;
   public static final int TRIGGER_UP = 1;

   private final int triggerState;

   public ImageCaptureTriggerEvent(ImageCaptureDevice device, int trigState)
	  throws IllegalArgumentException
   {
	   super(device);
	   // Only the two constants are accepted; any other value, such as 2, throws, so a constructed
	   // event always holds 0 or 1.
	   if (trigState == TRIGGER_DOWN || trigState == TRIGGER_UP)
	   {
          triggerState = trigState;
	   }
	   else
	   {
          throw new IllegalArgumentException("Invalid trigger state value.");
	   }
   }

   public int getTriggerState() { return triggerState; }

   public String toString()
   {
	  // TRIGGER_DOWN (0) prints "down."; any other stored value, which can only be TRIGGER_UP,
	  // prints "up.".
	  return new StringBuffer("Trigger is ").
	         append((getTriggerState() == ImageCaptureTriggerEvent.TRIGGER_DOWN)?
			 "down.":"up.").toString();
   }
}
