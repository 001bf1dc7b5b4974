/*
 * Scanner event carrying an integer error code for a failed scan; for example code 5 prints as
 * "Scan Failed Event (Error Code=5)".
 */
package com.galnotro.scanner;

public class ScanFailedEvent
	extends ScannerEvent
{
   private int errorCode;

   public ScanFailedEvent(int errorCode)
   {
      super(new String("barcode scanner"));
      this.errorCode = errorCode;
   }

   public int getErrorCode() { return errorCode; }

   public String toString()
   {
      return new StringBuffer("Scan Failed Event (Error Code=").
                            append(errorCode).append(")").toString();
   }
}
