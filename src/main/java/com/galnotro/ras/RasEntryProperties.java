package com.galnotro.ras;

import java.net.InetAddress;

public class RasEntryProperties
{
	/**
	 * Option bits are combined into one int with bitwise OR; each constant holds a single distinct
	 * bit.
	 */
	public static final int OPT_USE_COUNTRY_AND_AREA_CODES    = 1;
	/**< Use country and area codes. */

	public static final int OPT_SPECIFIC_IPADDR               =  2;
	/**< Use a specific IP address.    */

	public static final int OPT_SPECIFIC_NAME_SERVERS         =  4;
	/**< Use specific name servers.    */

	public static final int OPT_IPHEADER_COMPRESSION          =  8;
	/**< Use IP header compression.    */

	public static final int OPT_REMOTE_DEFAULT_GATEWAY        =  16;
	/**< Enable default gateway.       */

	public static final int OPT_DISABLE_LCP_EXTENSIONS        =  0x00000020;
	/**< Disable LCP extensions.       */

	public static final int OPT_SW_COMPRESSION                =  0x00000200; 
	/**< Use software compression.     */

	public static final int OPT_REQUIRE_ENCRYPTED_PW          =  0x00000400;
	/**< Use only encrypted password.  */

	public static final int OPT_REQUIRE_MS_ENCRYPTED_PW       =  0x00000800;
	/**< Use only MS encrypted password.*/

	public static final int OPT_REQUIRE_DATA_ENCRYPTION       =  0x00001000;
	/**< Use data encryption.          */

	public static final int OPT_NETWORK_LOGON                 =  0x00002000;
	/**< Perform network logon.        */

	public static final int OPT_USE_LOGON_CREDENTIALS         =  0x00004000;
	/**<  Use Windows logon credentials*/

	public static final int OPT_DIAL_AS_LOCAL_CALL            =  0x00020000;
	/**< Dial as a local call.         */

	public static final int OPT_PROHIBIT_PAP                  =  0x00040000;
	/**< Prohibit PAP                  */

	public static final int OPT_PROHIBIT_CHAP                 =  0x00080000;
	/**<Prohibit CHAP                  */

	public static final int OPT_PROHIBIT_MSCHAP               =  0x00100000;
	/**<Prohibit MSCHAP                */

	public static final int OPT_PROHIBIT_MSCHAP2              =  0x00200000;
	/**<Prohibit MSCHAP version 2      */

	public static final int OPT_PROHIBIT_EAP                  =  0x00400000;
	/**<Prohibit EAP                   */

	public static final int OPT_PREVIEW_USERPW                =  0x01000000;
	/**< Preview username and password */

	public static final int OPT_CUSTOM_SCRIPT                =  0x80000000;	
	/**< Enable host script */

	public static final int OPT_TERMINAL_BEFORE_DIAL         =  0x00000040;
	/**< Pop up a terminal window before EstablishConnection */

	public static final int OPT_TERMINAL_AFTER_DIAL          =  0x00000080;
	/**< Pop up a terminal window after EstablishConnection */

	public static final int OPT_MODEM_LIGHTS  			     =  256;
	/**< Display modem lights */

	public static final int OPT_PROMOTE_ALTERNATES         =  0x00008000;
	/**< Promote alternates*/

	public static final int OPT_SECURE_LOCAL_FILES          =  0x00010000;
	/**< Secure local files*/

	
	/**
	 * This protocol is the defacto standard for dial-up Internet connectivity.
	 */
	public static final int PROTO_PPP = 1;

	/**
	 * Legacy protocol for UNIX.
	 */
	public static final int PROTO_SLIP = 2;

	/**
	 * Frame size of 1006 bytes.
	 */
	public static final int FRAME_SIZE_1006 = 1006;

	/**
	 * The default frame size is 1500 bytes.
	 */
	public static final int FRAME_SIZE_1500 = 1500;

	/**
	 * This RAS device is a direct-connected 9-pin or 25-pin plug.
	 */
	public static final String DEVTYPE_DIRECT = "direct";

	/**
	 * This RAS device type is for modems that connect over an internal, PC Card,
	 * COM, or USB port.
	 */
	public static final String DEVTYPE_MODEM = "modem";

	/**
	 * Used for Integrated Services Digital Network connections.
	 */
	public static final String DEVTYPE_ISDN = "isdn";

	/**
	 * Used for X.25 network connections.
	 */
	public static final String DEVTYPE_X25 = "x25";

	/**
	 * Used for Virtual Private Network connections/tunnels.
	 */
	public static final String DEVTYPE_VPN = "vpn";

	/**
	 * Used for PPPoE connections.
	 */
	public static final String DEVTYPE_PPPOE = "PPPoE";




	/**
	 * Entry options to use for this entry.  Options can be
	 * inspected and set by binary OR'ing the desired option
	 * value with the options field.
	 */
	public int options = OPT_IPHEADER_COMPRESSION | OPT_SW_COMPRESSION | OPT_PROHIBIT_EAP;

	/**
	 * Country code for this entry.  Default value is 0.
	 */
	public int countryCode = 0;

	/**
	 * Area code for this entry.
	 */
	public String areaCode = "";

	/**
	 * Local phone number for this entry; usually a single number.
	 */
	public String localPhoneNumber = "";

	/**
	 * Optional specific IP address assigned to this entry.
	 */
	public InetAddress ipAddress = null;

	/**
	 * Optional primary DNS server to use for this entry.
	 */
	public InetAddress ipAddressDns = null;

	/**
	 * Optional alternate DNS server to use for this entry.
	 */
	public InetAddress ipAddressDnsAlt = null;

	/**
	 * Optional WINS server.
	 */
	public InetAddress ipAddressWins = null;

	/**
	 * Optional WINS alternate server.
	 */
	public InetAddress ipAddressWinsAlt = null;

	/**
	 * Indicates whether a PPP framing protocol or SLIP
	 * is to be used.
	 */
	public int framingProtocol = PROTO_PPP;
	/**
	* Indicates the desired packet size for RAS requests.
	*/
	public int frameSize;

	/**
	* Name of the dialing script to use.
	*/
	public String script;
	
	/**
	 * Empty by default, set in the constructor.
	 */
	public String autoDialDll;
	public String autoDialFunc;

	/**
	 * This string indicates the type of the RAS device used for this entry.
	 * The name of the individual device that will actually be used for this
	 * entry is indicated by deviceName.
	 */
	public String deviceType;

	/**
	 * Name of the RAS Device that will be used for this entry.
	 */
	public String deviceName;

	// the following fields are applicable only when using an X.25-based RAS
	// network...
	public String x25PadType;
	/**
	 * Only meaningful for X.25 entries; empty strings otherwise.
	 */
	public String x25Address;
	public String x25Facilities;
	public String x25UserData;

	/**
	 * Defaults to 1.
	 */
	public int channels;


	/**
	 * Reapplies the field defaults and sets the remaining fields to empty strings so none start
	 * null except the optional addresses, e.g. options = 8 | 0x200 | 0x400000 = 0x400208.
	 */
	public RasEntryProperties()
	{
		options         = OPT_IPHEADER_COMPRESSION | OPT_SW_COMPRESSION | OPT_PROHIBIT_EAP ;
		countryCode     = 0;
		areaCode        = "";
		localPhoneNumber = "";
	    ipAddress = null;
	    ipAddressDns = null;
	    ipAddressDnsAlt = null;
	    ipAddressWins = null;
	    ipAddressWinsAlt = null;
		framingProtocol = PROTO_PPP;
		// 1500 is the default; FRAME_SIZE_1006 is the other named value.
		frameSize       = FRAME_SIZE_1500;
		script          = "";
		autoDialDll     = "";
		autoDialFunc    = "";
		deviceType      = "";
		deviceName      = "";
		x25PadType      = "";
		x25Address      = "";
		x25Facilities   = "";
		x25UserData     = "";
		channels        = 1;

	}

}
