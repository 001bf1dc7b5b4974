package com.galnotro.scanner;

/**
 * Class: Barcode
 * <br>    
 * This class holds information about a scanned barcode.
 * <pre class="example">
 * Barcode bc = new Barcode();
 *         - OR -
 * Barcode bc = myBarcodeScannedEvent.getBarcode();
 * 
 * String   mybarcode	   = bc.barcode;
 * String   mysymbology    = bc.symbology;
 * </pre>
 */
public class Barcode
{
	
   /** 
    * Holds the actual value of the barcode.
    */
   public String barcode;

   /**
    * Holds the symbology (i.e. bar code type) of the barcode.
    */
   public String symbology;
   
   /**
    * 
    * @hide
    */
   public Barcode(){
	   // Both fields start empty rather than null, so toString and string concatenation in event
	   // text never print "null" for an unset barcode.
	   barcode = "";
	   symbology = "";
   }
   
   /** 
    * Tells the user what this class represents in a string.
    * @return String.
    */
   public String toString()
   {
	  // Only the barcode value is returned; the symbology is left out of the text form.
	  return barcode;
   }
   
}
