package com.galnotro.util.nativeWindows;

/**
 * The <code>ImagerTriggerNativeWindowEvent</code> class is a NativeWindowEvent object to  
 * capture events sent when the imager is triggered.
 *
 */

public class ImagerTriggerNativeWindowEvent extends NativeWindowEvent {

	/**
	 * Imager window Event Id
	 */
	public static final int IMAGER_EVENT_ID = 0xFEED;
	
	/**
	 * Imager Trigger Up Value
	 */
	public static final int TRIGGER_UP = 0;
	
	/**
	 * Imager Trigger Down Value
	 */
	public static final int TRIGGER_DOWN = 1;
	
	/**
	 * This constructor should only be used by classes registering for the 
	 * <code>NativeWindowEvents</code>
	 */
	public ImagerTriggerNativeWindowEvent() {
		
		// Registration template only: no source window and both parameters zero, so
		// getTriggerState on it returns TRIGGER_UP; only its event ID and class are used when
		// registering.
		super(IMAGER_EVENT_ID);
	}
	
	/**
	 * This constructor is used by <code>NativeWindow</code> to construct 
	 * the <code>NativeWindowEvent</code> object when a specific window message
	 * is received.
	 * 
	 * @param source the message originator.
	 * @param intParam an integer defined by the corresponding window message.
	 * @param longParam a long defined by the corresponding window message.
	 */
	public ImagerTriggerNativeWindowEvent(final NativeWindow source, final int intParam, 
										  final long longParam) {
	
		// Must stay public with exactly (NativeWindow, int, long) parameters, since
		// NativeWindowImpl finds this constructor by reflection to build events.
		super(source, IMAGER_EVENT_ID, intParam, longParam);
	}
	
	/**
	 * Returns the state of the imager trigger.
	 * 
	 * @return the state of the imager trigger; specifically, TRIGGER_UP or 
	 * TRIGGER_DOWN.
	 */
	public int getTriggerState() {
	
		// The raw intParam is returned unchecked, so values other than TRIGGER_UP or TRIGGER_DOWN
		// pass through.
		return getIntParam();
	}
	
	/**
	 * Returns a string representation of the trigger state.
	 * 
	 * Useful for debugging.
	 * 
	 * @return  a string representation of the trigger state.
	 */
	public String toString() {
		
		// Any value other than TRIGGER_DOWN prints as "Up".
		return (new StringBuffer("Imager Trigger ")).append(
				(getTriggerState() == TRIGGER_DOWN) ? "Down" : "Up").toString();
	}
}
