/*
 * Scanner event carrying the raw trigger state; Scanner passes it on only while trigger capture is
 * enabled.
 */
package com.galnotro.scanner;

public class ScanTriggerEvent
	extends ScannerEvent
{
   private int triggerState;

   public ScanTriggerEvent(int triggerState)
   {
      super(new String("barcode scanner"));
      this.triggerState = triggerState;
   }

   public int getTriggerState() { return triggerState; }

   public String toString()
   {
      // Only Scanner.TRIGGER_STATE_UP (0) reads as up, the opposite numbering to
      // ImageCaptureTriggerEvent; any other value prints "Down Event".
      return new StringBuffer("Trigger ").append((triggerState == Scanner.TRIGGER_STATE_UP)?
                            "Up Event":"Down Event").toString();
   }
}
