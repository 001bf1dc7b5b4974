/*
 * Image capture event that also carries the file a captured image was saved to.
 */
package com.galnotro.scanner;

import java.io.File;

public class ImageCaptureSavedEvent
	extends ImageCaptureEvent
{
   private File myImageFile;
   public ImageCaptureSavedEvent(ImageCaptureDevice device, File imageFile)
   {
	   super(device);
	   myImageFile = imageFile;
   }

   public File getImageFile()
   {
	   return myImageFile;
   }

   public String toString()
   {
	  // A null image file makes this throw NullPointerException.
	  return new StringBuffer("Image Event: ").
	         append(myImageFile.getName()).
	         append(" captured.").toString();
   }
}
