package com.galnotro.ras;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents the RAS phonebook available to the OS.
 * It presents a global, static collection of available RasEntry entries.
 */
public class RasPhonebook
{

	/**
	 * Shared static lists guarded by synchronized static methods; entries and connections hold
	 * separate RasEntry objects for the same name.
	 */
	private static Vector entries     = new Vector();
	private static Vector connections = new Vector();

	/**
	 * Loads the phonebook on first use; native failures leave both lists empty instead of failing
	 * class loading.
	 */
	static
	{
		try {
			refresh();
		}
		catch (Exception ignored){
		}
	}

	public RasPhonebook()
	{
	}

	/**
	 * Fetches a list of all RasEntry objects representing those contained in
	 * the system RAS phonebook.
	 * @return A RasEntry array containing all entries from the system RAS phonebook.
	 */
	public synchronized static RasEntry[] getEntries()
	{
		// Returns a copy so callers cannot alter the shared list.
		RasEntry[] entryArray = new RasEntry[entries.size()];
		entries.copyInto(entryArray);
		return entryArray;
	}

	/**
	 * Fetches a list of all connected RasEntry objects in the system RAS phonebook.
	 * @return A RasEntry array containing all connected RasEntry objects.
	 */
	public synchronized static RasEntry[] getConnections()
	{
		RasEntry[] entryArray = new RasEntry[connections.size()];
		connections.copyInto(entryArray);
		return entryArray;
	}

	/**
	 * Enumerate the RAS devices available to the OS.
	 * @return An array of RasDevice objects containing information about the RAS devices.
	 */
	public static RasDevice[] enumerateDevices()
	{
		return RasNativeImpl.enumerateDevices();
	}

	/**
	 * Rebuilds the list of entries and connections from the native RAS phonebook,
	 * disposing of the previous RasEntry objects.
	 */
	public synchronized static void refresh()
	{
		// Old objects are disposed before clearing so their native windows are released; held
		// references become stale.
		RasEntry[] currentEntries = getEntries();
		for ( int x=0; x<currentEntries.length; x++ ) {
			currentEntries[x].dispose();
		}

		RasEntry[] currentConnections = getConnections();
		for ( int x=0; x<currentConnections.length; x++) {
			currentConnections[x].dispose();
		}

		
		entries.removeAllElements();
		connections.removeAllElements();

		// fetch the RAS phonebook entries...
		String[] newEntries = RasNativeImpl.enumerateEntries();
		
		// iterate through and create a RasEntry for each...
		for ( int e=0; e<newEntries.length; e++ ){
			RasEntry entry = new RasEntry( newEntries[e] );
			entries.addElement(entry);

			// A failing state query skips only the connection check, so the entry is still listed.
			try {
				if ( entry.getConnectionState() == RasStatus.CONNECTED ) {
					// A separate object is stored, so disposing one does not affect the other.
					connections.addElement(new RasEntry( newEntries[e] ));
				}
			}
            catch (Exception ignored){
            }
		}
	}

	/**
	 * Retrieves the RasEntry object for the named phonebook entry, if it exists.
	 * @param entryName Name of the entry to be located.
	 * @return A RasEntry object for the named RAS phonebook entry, if it exists.
	 * @throws IllegalArgumentException If entryName is null or no entry matching entryName can be found.
	 */
	public synchronized static RasEntry getEntry(String entryName) throws IllegalArgumentException
	{
		if ( entryName == null ) throw
				new IllegalArgumentException("The entry name must not be null.");

		Enumeration e = entries.elements();
		while (e.hasMoreElements()){
			RasEntry entry = (RasEntry)e.nextElement();
			// Names are matched exactly and case-sensitively; the first match is returned.
			if  ( entry.getName().equals( entryName)){
				return entry;
			}
		}
		throw
				new IllegalArgumentException("The specified RAS Phonebook entry was not found.");
	}

	/**
	 * Add a RasEntry to the system RAS phonebook.
	 * @param entryName Name of the entry to be added.
	 * @param entryProperties RasEntryProperties for the entry.
	 * @throws IllegalArgumentException If entryName is null, entryProperties are null, or if the entry could not be created.
	 */
	public synchronized static void addEntry(String entryName, RasEntryProperties entryProperties) throws IllegalArgumentException, RuntimeException
	{
		if ( entryName == null || entryProperties == null) throw
			new IllegalArgumentException("The entry name and properties must not be null.");

		// The native add runs first, so a native failure leaves the lists unchanged.
		RasNativeImpl.addEntry(entryName, entryProperties);

        // Errors after the native add are swallowed, so the entry may exist natively yet be
        // missing from the lists.
        try {
		    RasEntry newEntry = new RasEntry( entryName );
		    entries.addElement( newEntry );
            if ( newEntry.getConnectionState() == RasStatus.CONNECTED ) {
                connections.addElement(new RasEntry( entryName ));
            }
        }
        catch (Exception ignored){
        }
	}

	/**
	 * Remove a RasEntry from the system RAS phonebook.
	 * @param entryName Name of the entry to be removed.
	 * @throws IllegalArgumentException If entryName is null or the entry cannot be deleted.
	 */
	public synchronized static void removeEntry(String entryName) throws IllegalArgumentException, RuntimeException
	{
		if ( entryName == null ) throw
				new IllegalArgumentException("The entry name must not be null.");

		// Removal breaks after the first match, which is safe because the Enumeration is not used
		// after modifying the Vector.
		Enumeration e = connections.elements();
		while ( e.hasMoreElements() ){
			RasEntry entry = (RasEntry)e.nextElement();
			if ( entry.getName().equals(entryName) ){
				entry.dispose();
				connections.removeElement(entry);
				break;
			}
		}

		e = entries.elements();

		while ( e.hasMoreElements() ){
			RasEntry entry = (RasEntry)e.nextElement();
			if ( entry.getName().equals(entryName)){
				entry.dispose();
				entries.removeElement(entry);
				break;
			}
		}

		// Runs after the local lists are updated, so a native failure leaves the entry gone
		// locally but present in the phonebook.
		RasNativeImpl.removeEntry(entryName);
	}
}
