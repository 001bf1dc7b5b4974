package com.galnotro.ras;

/**
 * Mutable credentials passed to the native dial call; every field defaults to an empty string,
 * never null.
 */
class RasDialParams {

	/**
	 * Name of entry to be dialed.
	 */
	public String entryName    = "";

	/**
	 * Username of account to be used for dialing.
	 */
	public String userName     = "";

	/**
	 * Password associated with account to be used for dialing.
	 */
	public String password     = "";

	/**
	 * Dial domain to be used for dialing.
	 */
	public String domain       = "";
}
