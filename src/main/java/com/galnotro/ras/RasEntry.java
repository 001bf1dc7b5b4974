package com.galnotro.ras;

import com.galnotro.util.nativeWindows.NativeWindow;
import com.galnotro.util.nativeWindows.NativeWindowEvent;
import com.galnotro.util.nativeWindows.NativeWindowListener;
import com.galnotro.util.nativeWindows.RasDialNativeWindowEvent;

import java.awt.Frame;

/**
 * One named RAS phonebook entry; the name is the only identity and every native call is keyed by
 * it.
 */
public class RasEntry
{

    /**
     * Turns native dial window events into RasEvents for the current listener; other event types
     * are ignored.
     */
    private class RasEntryWindowListener implements NativeWindowListener {

        public void onNativeWindowEvent(NativeWindowEvent evt) {
            if (evt instanceof RasDialNativeWindowEvent) {
                RasDialNativeWindowEvent e = (RasDialNativeWindowEvent) evt;
                RasEvent event = new RasEvent(RasEntry.this, e.getConnectionStatus(), e.getError());

                // The listener is read at event time, so a later dial with a different listener
                // redirects events.
                if (  myListener != null ) myListener.onRasEvent(event);
            }
        }

    }

	/**
	 * NativeWindow instance used to receive dial events.
	 */
	private NativeWindow myWindow   = null;

	/**
	 * Listener object that will be notified of NativeWindow events.
	 */
	private RasListener  myListener = null;

	/**
	 * Name of the phonebook entry.
	 */
	private String       myName;
	/**
	 * RAS username associated with the phonebook entry.
	 */
	private String       myUserName = "";

	/**
	 * RAS password associated with the phonebook entry.
	 */
	private String       myPassword = "";

	/**
	 * Domain of the RAS username associated with the phonebook entry.
	 */
	private String       myDomain   = "";

	/**
	 * Creates a new RasEntry.
	 */
	protected RasEntry(String name)
	{
		myName = name;
	}

	/**
	 * Releases the NativeWindow for this RAS entry.  This method should be called
	 * if the developer is no longer listening for events from this RasEntry.
	 */
	public void dispose()
	{
        // Exceptions from the native window are swallowed so dispose can always be called,
        // including repeatedly.
        try {
            if (myWindow != null) {
	            myWindow.dispose();
	            myWindow=null;
            }
        }
        catch (Exception ignored){
        }
		
	}

	/**
	 * Dials the entry without a listener.  If doPrompt is true, the
	 * RasLoginDialog is displayed first; if the prompt is cancelled,
	 * the dial attempt is silently aborted.
	 * @param doPrompt Indicates whether the RasLoginDialog should be displayed
	 * prior to performing the actual dial.
	 * @return True if the entry is connected after dialing, or False otherwise.
	 */
	public boolean dial(boolean doPrompt){
		return dial(doPrompt, null);
	}

	/**
	 * Dials the entry.  If doPrompt is true, the RasLoginDialog is displayed
	 * first; if the prompt is cancelled, the dial attempt is silently aborted.
	 * If a RasListener is supplied, all RasEvents for this entry are
	 * propagated to it.
	 * @param doPrompt Indicates whether the RasLoginDialog should be displayed
	 * prior to performing the actual dial.
	 * @param listener Listener to receive RasEvents, or null.
	 * @return With a listener, True if the native dial call returned 0; without one,
	 * True if the entry is connected after dialing.  False otherwise.
	 */
	public boolean dial(boolean doPrompt, RasListener listener){

		// The dialog edits this copy only; the entry's stored credentials are never changed by a
		// prompt.
		RasDialParams params = new RasDialParams();
		params.entryName = myName;

		params.userName  = myUserName;
		params.password  = myPassword;
		params.domain    = myDomain;

		// check if the user clicked cancel on the login dialog - if so, quietly ignore the dial attempt...
		if ( doPrompt ) {
			// The dialog is modal and shown from its constructor, so this call blocks until OK or
			// Cancel.
			Frame owner = new Frame();
			RasLoginDialog loginDialog = new RasLoginDialog(owner, params);
			// The owner frame is only needed while the dialog is shown.
			owner.dispose();
			if ( loginDialog.isCancelled() ) return false;
		}

        if( listener != null) {
            myListener = listener;
            // The native window is created once and reused across dials until dispose clears it.
            if (myWindow == null) {
                myWindow = NativeWindow.create(myName);
                myWindow.registerWindowEvent(new RasDialNativeWindowEvent());
                myWindow.registerWindowListener(new RasEntryWindowListener());
            }
            try {
                // With a window, the dial is expected to report progress by events; 0 only means
                // the call was accepted.
                return RasNativeImpl.dial(params, myWindow) == 0;
            }
            catch (Exception e1){
                System.out.println(e1);
                return false;
            }
        }
        else {
            try {
                // Without a window the return code is ignored; success is judged by the state read
                // afterwards.
                RasNativeImpl.dial(params, null);
            }
            catch (Exception e1){
                System.out.println(e1);
                return false;
            }
            if ( getConnectionState() !=  RasStatus.CONNECTED) {
                return false;
            }
            else {
                return true;
            }
        }
	}

	/**
	 * Disconnects this RasEntry from the network.
	 * @throws IllegalArgumentException If the native layer rejects this entry.
	 */
	public void hangUp() throws IllegalArgumentException
	{
		RasNativeImpl.hangUp(myName);
	}

	/**
	 * Retrieves the most recent error code for this RasEntry.
	 * @return A value indicating the most recent error the entry
	 * has encountered.
	 * @throws IllegalArgumentException If the native layer rejects this entry.
	 */
	public long getError() throws IllegalArgumentException
	{
		return RasNativeImpl.getErrorState(myName);
	}

	/**
	 * Returns the connection state of a RasEntry.
	 * @return A value indicating the current connection state of the RAS entry.
	 * @throws IllegalArgumentException If the native layer rejects this entry.
	 */
	public int getConnectionState() throws IllegalArgumentException
	{
		return RasNativeImpl.getConnectionState( myName );
	}

	/**
	 * Fetches the properties of this RasEntry.
	 * @return A RasEntryProperties object containing the
	 * properties of the entry.
	 * @throws IllegalArgumentException If the native layer rejects this entry.
	 */
	public RasEntryProperties getEntryProperties() throws IllegalArgumentException
	{
		return RasNativeImpl.getEntryProperties(myName);
	}

	/**
	 * Changes the properties of this RasEntry object.
	 * @param properties RasEntryProperties object containing the
	 * desired properties of the entry.
	 * @throws IllegalArgumentException If the native layer rejects this entry or the properties.
	 */
	public void setEntryProperties(RasEntryProperties properties) throws IllegalArgumentException
	{
		RasNativeImpl.setEntryProperties(myName, properties);
	}

	/**
	 * TRUE if the string is equal to the RasEntry name.  TRUE if another
	 * RasEntry has the same name.  False otherwise.
	 * @param object Either a String or another RasEntry instance.
	 */
	public boolean equals(Object object)
	{
		// A String with the entry's name compares equal, so equals is not symmetric with
		// String.equals; hashCode is the name's, so it matches both.
		if      ( object instanceof String ){
			return ((String)object).equals(getName());
		}
		else if ( object instanceof RasEntry ){
			return ((RasEntry)object).getName().equals(getName());
		}
		else{
			return false;
		}
	}

	/**
	 * The hash code of the entry's name, so that entries that are equal hash alike.
	 */
	public int hashCode()
	{
		return getName().hashCode();
	}

	/**
	 * Returns the name of this RasEntry.
	 * @return A string containing the name of the RasEntry.
	 */
	public String getName()
	{
		return myName;
	}
	
	/**
	 * Gets the user name for this RasEntry.
	 * @return A string containing the user name for this RasEntry.
	 */
	public String getUserName()
	{
		return myUserName;
	}

	/**
	 * Sets a user name for this RasEntry.
	 * @param username New user name.
	 */
	public void   setUserName(String username)
	{
		myUserName = username;
	}

	/**
	 * Gets the password for this RasEntry.
	 * @return A string containing the password for this RasEntry.
	 */
	public String getPassword()
	{
		return myPassword;
	}

	/**
	 * Sets a password for this RasEntry.
	 * @param password New password.
	 */
	public void   setPassword(String password)
	{
		myPassword = password;
	}
	
	/**
	 * Gets the domain for this RasEntry.
	 * @return A string containing the domain for this RasEntry.
	 */
	public String getDomain()
	{
		return myDomain;
	}

	/**
	 * Sets a domain for this RasEntry.
	 * @param domain New domain.
	 */
	public void   setDomain(String domain)
	{
		myDomain = domain;
	}
	
	/**
	 * Converts a RasEntry to a String.
	 */
	public String toString()
	{
		return "RasEntry " + myName;
	}

}
