/*
 * Callback that ImageCaptureDevice invokes with each event it delivers to registered listeners.
 */
package com.galnotro.scanner;

import java.util.EventListener;

public interface ImageCaptureListener extends EventListener
{
   public void onImageCaptureEvent(ImageCaptureEvent evt);
}
