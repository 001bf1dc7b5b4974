package com.galnotro.scanner;

import java.util.EventListener;

/**
 * Interface: ScannerListener
 * <br>
 * This interface is used in conjunction with the <code>ScannerEvent</code> class to
 * provide an event driven interface to the user.
 * <br>
 * <br>
 * Snippet for using the <code>ScannerListener</code> class:<br>
 * 				<pre class="example">
 * <code class="java">
 *	Scanner.registerScannerListener(this);
 *	...
 * </code>
 * </pre>
 * @see ScannerEvent
 */
public interface ScannerListener
	extends EventListener
{
   /**
    * A method that will be called by the scanner to notify the user that there
    * has been a scanner event.
    * <br>
    * <br>
    * Snippet for using the <code>onScannerEvent</code> method:<br>
    * 				<pre class="example">
    * <code class="java">
    * public void onScannerEvent (ScannerEvent evt) {
    *          if (evt instanceof ScanTriggerEvent)
    *          {
    * 			    System.out.println("Trigger event");
    *          }
    *	...
    * </code>
    * </pre>
    * @param evt
    * @see ScannerEvent
    * @see ScanTriggerEvent
    */

   void onScannerEvent(ScannerEvent evt);
}
