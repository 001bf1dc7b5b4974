/*
 * Scanner event with no data marking a single click; Scanner drops it unless single-click events
 * are enabled.
 */
package com.galnotro.scanner;

public class ScanSingleClickEvent
	extends ScannerEvent
{
   public ScanSingleClickEvent()
   {
      super(new String("barcode scanner"));
   }

   public String toString()
   {
      return "Single-Click Event";
   }
}
