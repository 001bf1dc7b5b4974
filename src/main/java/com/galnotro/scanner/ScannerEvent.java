package com.galnotro.scanner;

import java.util.EventObject;

/**
 * Class: ScannerEvent
 * <br>
 * This class provides support for scanner events.  The user can
 * derive from this class if it so desired.
 *
 * @see ScannerListener
 */
public abstract class ScannerEvent
   extends EventObject
{
   /**
    * Constructs the ScannerEvent
    * @param source the event source
    */
	public ScannerEvent(Object source){
		// EventObject throws IllegalArgumentException on a null source, so subclasses must always
		// pass an object.
		super(source);
	}

	/**
	 * Returns a String representation of this event
	 * @return String
	 */
	public String toString(){
		// Subclasses override this to describe their own data.
		return "Scanner Event";
	}
	
}
