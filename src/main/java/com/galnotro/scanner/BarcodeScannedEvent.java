package com.galnotro.scanner;

/**
 * Class: BarcodeScannedEvent
 * <br>
 * This class is used in conjunction with the ScannerListener class to
 * provide an event driven interface to the users.
 *  
 * <pre class="example">
 * <code class="java">
 * Scanner.registerScannerListener(
 * 		new ScannerListener() {
 * 			public void onScannerEvent (ScannerEvent evt) {
 * 				if (evt instanceof BarcodeScannedEvent) {
 * 					BarcodeScannedEvent bse = (BarcodeScannedEvent) evt;
 * 					System.out.println("Barcode scanned 
 * 						(" + bse.getBarcode().barcode + ")");
 * 				}
 * 			}
 * 		}
 * );
 * </code>
 * </pre>
 *
 * @see ScannerEvent
 * @see ScannerListener
 */
public class BarcodeScannedEvent
	extends ScannerEvent
{
   /** 
    * 
    * @hide
    */
   public BarcodeScannedEvent(Barcode barcode)
   {
	  /* Use the Barcode object as the source (primary piece of data). */
	  super(barcode);    
   }

   /** 
    * Returns the barcode scanned as part of this event.
    *
    * @return Barcode
    * @see Barcode
    */
   public Barcode getBarcode()
   {
	  // The cast holds because the only constructor stores a Barcode as the source.
	  return (Barcode)getSource();
   }

   /** 
    * Returns a String representing this event.
    *
    * @return String
    */
   public String toString()
   {
	  // This builds the text from the source's own toString, which for a Barcode is just the
	  // barcode value.
	  return ("Barcode Scanned Event (" + getSource().toString() + ")");
   }
	
}
