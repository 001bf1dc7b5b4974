/*
 * Base image capture event whose EventObject source is the raising device, cast back by
 * getImageCaptureDevice.
 */
package com.galnotro.scanner;

import java.util.EventObject;

public class ImageCaptureEvent extends EventObject
{
   public ImageCaptureEvent(ImageCaptureDevice source)
   {
	  super(source);
   }
   
   public ImageCaptureDevice getImageCaptureDevice()
   {
	  return (ImageCaptureDevice)getSource();
   }
}
