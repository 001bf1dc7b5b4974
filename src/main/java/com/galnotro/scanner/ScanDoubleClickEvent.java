/*
 * Scanner event carrying the data of a double click; Scanner may turn it into a
 * BarcodeScannedEvent with this data as the barcode value.
 */
package com.galnotro.scanner;

public class ScanDoubleClickEvent
	extends ScannerEvent
{
   private String doubleClickData;

   public ScanDoubleClickEvent(String doubleClickData)
   {
      // The source is a fixed label string, not a device object.
      super(new String("barcode scanner"));
      this.doubleClickData = doubleClickData;
   }

   public String getDoubleClickData() { return doubleClickData;}

   public String toString()
   {
      return new StringBuffer("Double-Click Event (Data=").
                            append(doubleClickData).append(")").toString();
   }
}
