package com.galnotro.util.nativeWindows;

/**
 * The <code>PtxSecurityNativeWindowEvent</code> class is a NativeWindowEvent object to
 * monitor Psion Galnotro security state changes.
 * 
 *
 */

public class PtxSecurityNativeWindowEvent extends NativeWindowEvent {

	/**
	 * Psion Galnotro security state change event
	 */
	public static final int PTX_SECURITY_EVENT = 0xCCCC;
	
	/**
	 * Default Constructor
	 * 
	 */
	public PtxSecurityNativeWindowEvent () {
		
		// Registration template only: it carries no source window, so toString, which calls
		// getWindow, fails on it.
		super(PTX_SECURITY_EVENT);
	}
	
	/**
     * This constructor is used by <code>NativeWindow</code> to construct 
     * the <code>NativeWindowEvent</code> object when a specific window message
     * is received.
     * 
     * @param source the message originator.
     * @param intParam1 an integer defined by the corresponding window message.
     * @param longParam a long defined by the corresponding window message.
     */
	public PtxSecurityNativeWindowEvent (final NativeWindow source, 
										 final int intParam1, 
										 final long longParam) {
		
		// Must stay public with these parameter types so NativeWindowImpl can find it by
		// reflection.
		super(source, PTX_SECURITY_EVENT, intParam1, longParam);
	}
	
	/**
     * Returns the <code>String</code> representation of the object.
     * 
     * @return a <code>String</code> representation of the object.
     */
    public String toString () {

       // Only the window is printed; intParam1 and longParam are not included.
       return  (new StringBuffer("Psion Galnotro Security Event (")).append(getWindow()).append(")").toString(); 
    }
}
