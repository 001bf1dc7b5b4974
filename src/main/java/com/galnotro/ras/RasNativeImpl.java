/*
 * Declares the native methods behind the RAS classes, each keyed by a phonebook entry name or an
 * entry's properties. The static initializer loads the PtxSdkCommon library once, when the class
 * is first initialized. If loading fails, no call in this class can be used.
 */
package com.galnotro.ras;

import com.galnotro.util.nativeWindows.NativeWindow;

class RasNativeImpl{

    static {
    	System.loadLibrary("PtxSdkCommon");
	}
	
    // Native implementations used by the RAS classes.
    public native static int dial(RasDialParams dialParams, NativeWindow window) throws IllegalArgumentException;
    public native static void hangUp(String entryName) throws IllegalArgumentException;
    public native static long getErrorState(String entryName) throws IllegalArgumentException;
    public native static int getConnectionState(String entryName) throws IllegalArgumentException;
	/**
	 * RasPhonebook calls this from enumerateDevices, and calls enumerateEntries from refresh to
	 * build its RasEntry list.
	 */
	public native static RasDevice[] enumerateDevices();
	public native static String[] enumerateEntries();
    public native static RasEntryProperties getEntryProperties(String entryName) throws IllegalArgumentException;
    public native static void setEntryProperties(String entryName, RasEntryProperties properties) throws IllegalArgumentException;
    public native static void addEntry(String entryName, RasEntryProperties properties) throws IllegalArgumentException;
	public native static void removeEntry(String entryName) throws IllegalArgumentException;


}
