/*
 * Holds the integer codes that a remote-access connection reports for its progress states and its
 * errors, and turns either kind of code into a fixed upper-case English label for display or
 * logging. The two label methods are static lookups with no shared state, so they can be called in
 * any order and never change the constants. States and errors are separate number spaces that
 * overlap at small values, so a caller must pick the method that matches where the number came
 * from: 0 reads as OPEN PORT from getStateDescription but NO ERROR from getErrorDescription. Any
 * code without its own case gets the label UNKNOWN.
 */
package com.galnotro.ras;

/**
 * Declares only static members, and nothing here creates an instance; the class acts as a
 * namespace for the constants and the two lookup methods, which callers use without an object.
 */
public class RasStatus
{
	// Connection states.
	
	public static final int OPEN_PORT                = 0;
	/**
	 * The state values run without gaps from OPEN_PORT at 0 to PROJECTED at 18, and
	 * getStateDescription has one case for each of them, so a new state placed in this run needs a
	 * matching case there or it will be labelled UNKNOWN.
	 */
	public static final int PORT_OPENED              = 1;                 
	public static final int CONNECT_DEVICE           = 2;                
	public static final int DEVICE_CONNECTED         = 3;              
	public static final int ALL_DEVICES_CONNECTED    = 4;         
	/**
	 * AUTHENTICATE at 5 and the AUTH_ values 6 to 12 sit side by side, but only the AUTH_ ones
	 * share the AUTHENTICATION prefix in their labels; AUTHENTICATE, REAUTHENTICATE and
	 * AUTHENTICATED keep single-phrase labels.
	 */
	public static final int AUTHENTICATE             = 5;             
	public static final int AUTH_NOTIFY              = 6;       
	public static final int AUTH_RETRY               = 7;          
	public static final int AUTH_CALLBACK            = 8;        
	public static final int AUTH_CHANGE_PASSWORD     = 9; 
	/**
	 * AUTH_PROJECT at 10 and PROJECTED at 18 are separate states with separate labels, so matching
	 * on the word PROJECT in the label text would catch both.
	 */
	public static final int AUTH_PROJECT             = 10;
	public static final int AUTH_LINK_SPEED          = 11;
	public static final int AUTH_ACK                 = 12;               
	public static final int REAUTHENTICATE           = 13;         
	public static final int AUTHENTICATED            = 14;          
	public static final int PREPARE_FOR_CALLBACK     = 15; 
	public static final int WAIT_FOR_MODEM_RESET     = 16; 
	public static final int WAIT_FOR_CALLBACK        = 17;    
	public static final int PROJECTED                = 18;            
	/**
	 * INTERACTIVE opens a second block at 0x1000, which is 4096, and the next three states count
	 * up from it to 0x1003, that is 4099; the first run stops at 18, so no value between 19 and
	 * 4095 is a known state.
	 */
	public static final int INTERACTIVE              = 0x1000;          
	public static final int RETRY_AUTHENTICATION     = 0x1001;   
	public static final int CALLBACK_SET_BY_CALLER   = 0x1002;
	/**
	 * This state, 0x1003, and the error ERROR_PASSWD_EXPIRED, 648, both produce the label PASSWORD
	 * EXPIRED, so the label alone does not show which lookup produced it.
	 */
	public static final int PASSWORD_EXPIRED         = 0x1003;
	/**
	 * CONNECTED and DISCONNECTED form a third block at 0x2000 and 0x2001, that is 8192 and 8193,
	 * above the 0x1000 block; values from 4100 to 8191 match no state.
	 */
	public static final int CONNECTED                = 0x2000;               
	public static final int DISCONNECTED             = 0x2001;            


	// Error codes.
	
	private static final int RASBASE                                    = 600;
    /**
     * ERROR_NONE and ERROR_OUT_OF_MEMORY are the only error codes below the private base of 600;
     * every other error is that base plus an offset, so ERROR_PENDING is 600 and
     * ERROR_UNABLE_TO_AUTHENTICATE_SERVER is 600 + 178 = 778.
     */
    public static final int ERROR_NONE                                 = 0;
    /**
     * At 8 this code equals the state AUTH_CALLBACK, just as ERROR_NONE at 0 equals OPEN_PORT, so
     * an int by itself does not say whether it is a state or an error.
     */
    public static final int ERROR_OUT_OF_MEMORY                        = 8;
	/**
	 * Offsets run without gaps from 0 at ERROR_PENDING to 158 at ERROR_RASAUTO_CANNOT_INITIALIZE,
	 * giving codes 600 to 758; because the base is private, callers only ever see the summed
	 * values, which are still compile-time constants usable as case labels.
	 */
	public static final int ERROR_PENDING                              = (RASBASE+0);
	public static final int ERROR_INVALID_PORT_HANDLE                  = (RASBASE+1);
	public static final int ERROR_PORT_ALREADY_OPEN                    = (RASBASE+2);
	public static final int ERROR_BUFFER_TOO_SMALL                     = (RASBASE+3);
	public static final int ERROR_WRONG_INFO_SPECIFIED                 = (RASBASE+4);
	public static final int ERROR_CANNOT_SET_PORT_INFO                 = (RASBASE+5);
	public static final int ERROR_PORT_NOT_CONNECTED                   = (RASBASE+6);
	public static final int ERROR_EVENT_INVALID                        = (RASBASE+7);
	public static final int ERROR_DEVICE_DOES_NOT_EXIST                = (RASBASE+8);
	public static final int ERROR_DEVICETYPE_DOES_NOT_EXIST            = (RASBASE+9);
	public static final int ERROR_BUFFER_INVALID                       = (RASBASE+10);
	public static final int ERROR_ROUTE_NOT_AVAILABLE                  = (RASBASE+11);
	public static final int ERROR_ROUTE_NOT_ALLOCATED                  = (RASBASE+12);
	public static final int ERROR_INVALID_COMPRESSION_SPECIFIED        = (RASBASE+13);
	public static final int ERROR_OUT_OF_BUFFERS                       = (RASBASE+14);
	public static final int ERROR_PORT_NOT_FOUND                       = (RASBASE+15);
	/**
	 * ERROR_ASYNC_REQUEST_PENDING is 616 and is a different code from ERROR_PENDING at 600; each
	 * has its own label, ASYNC REQUEST PENDING and PENDING.
	 */
	public static final int ERROR_ASYNC_REQUEST_PENDING                = (RASBASE+16);
	public static final int ERROR_ALREADY_DISCONNECTING                = (RASBASE+17);
	public static final int ERROR_PORT_NOT_OPEN                        = (RASBASE+18);
	public static final int ERROR_PORT_DISCONNECTED                    = (RASBASE+19);
	public static final int ERROR_NO_ENDPOINTS                         = (RASBASE+20);
	public static final int ERROR_CANNOT_OPEN_PHONEBOOK                = (RASBASE+21);
	public static final int ERROR_CANNOT_LOAD_PHONEBOOK                = (RASBASE+22);
	public static final int ERROR_CANNOT_FIND_PHONEBOOK_ENTRY          = (RASBASE+23);
	public static final int ERROR_CANNOT_WRITE_PHONEBOOK               = (RASBASE+24);
	public static final int ERROR_CORRUPT_PHONEBOOK                    = (RASBASE+25);
	public static final int ERROR_CANNOT_LOAD_STRING                   = (RASBASE+26);
	public static final int ERROR_KEY_NOT_FOUND                        = (RASBASE+27);
	public static final int ERROR_DISCONNECTION                        = (RASBASE+28);
	public static final int ERROR_REMOTE_DISCONNECTION                 = (RASBASE+29);
	public static final int ERROR_HARDWARE_FAILURE                     = (RASBASE+30);
	public static final int ERROR_USER_DISCONNECTION                   = (RASBASE+31);
	public static final int ERROR_INVALID_SIZE                         = (RASBASE+32);
	public static final int ERROR_PORT_NOT_AVAILABLE                   = (RASBASE+33);
	public static final int ERROR_CANNOT_PROJECT_CLIENT                = (RASBASE+34);
	/**
	 * ERROR_UNKNOWN is 635 and is a real code in the table, but its label UNKNOWN is the same
	 * string the default branches return, so the text cannot tell a reported 635 from a code that
	 * has no case at all.
	 */
	public static final int ERROR_UNKNOWN                              = (RASBASE+35);
	public static final int ERROR_WRONG_DEVICE_ATTACHED                = (RASBASE+36);
	public static final int ERROR_BAD_STRING                           = (RASBASE+37);
	public static final int ERROR_REQUEST_TIMEOUT                      = (RASBASE+38);
	public static final int ERROR_CANNOT_GET_LANA                      = (RASBASE+39);
	public static final int ERROR_NETBIOS_ERROR                        = (RASBASE+40);
	public static final int ERROR_SERVER_OUT_OF_RESOURCES              = (RASBASE+41);
	public static final int ERROR_NAME_EXISTS_ON_NET                   = (RASBASE+42);
	public static final int ERROR_SERVER_GENERAL_NET_FAILURE           = (RASBASE+43);
	/**
	 * This 644 code is named as a warning, not an error, yet it sits in the same numbered run and
	 * is looked up the same way; its label starts with WARNING MESSAGE.
	 */
	public static final int WARNING_MSG_ALIAS_NOT_ADDED                = (RASBASE+44);
	public static final int ERROR_AUTH_INTERNAL                        = (RASBASE+45);
	public static final int ERROR_RESTRICTED_LOGON_HOURS               = (RASBASE+46);
	public static final int ERROR_ACCT_DISABLED                        = (RASBASE+47);
	/**
	 * At 648 this error carries the same label, PASSWORD EXPIRED, as the state PASSWORD_EXPIRED at
	 * 0x1003.
	 */
	public static final int ERROR_PASSWD_EXPIRED                       = (RASBASE+48);
	public static final int ERROR_NO_DIALIN_PERMISSION                 = (RASBASE+49);
	public static final int ERROR_SERVER_NOT_RESPONDING                = (RASBASE+50);
	public static final int ERROR_FROM_DEVICE                          = (RASBASE+51);
	public static final int ERROR_UNRECOGNIZED_RESPONSE                = (RASBASE+52);
	public static final int ERROR_MACRO_NOT_FOUND                      = (RASBASE+53);
	public static final int ERROR_MACRO_NOT_DEFINED                    = (RASBASE+54);
	public static final int ERROR_MESSAGE_MACRO_NOT_FOUND              = (RASBASE+55);
	public static final int ERROR_DEFAULTOFF_MACRO_NOT_FOUND           = (RASBASE+56);
	public static final int ERROR_FILE_COULD_NOT_BE_OPENED             = (RASBASE+57);
	public static final int ERROR_DEVICENAME_TOO_LONG                  = (RASBASE+58);
	public static final int ERROR_DEVICENAME_NOT_FOUND                 = (RASBASE+59);
	public static final int ERROR_NO_RESPONSES                         = (RASBASE+60);
	public static final int ERROR_NO_COMMAND_FOUND                     = (RASBASE+61);
	public static final int ERROR_WRONG_KEY_SPECIFIED                  = (RASBASE+62);
	public static final int ERROR_UNKNOWN_DEVICE_TYPE                  = (RASBASE+63);
	public static final int ERROR_ALLOCATING_MEMORY                    = (RASBASE+64);
	public static final int ERROR_PORT_NOT_CONFIGURED                  = (RASBASE+65);
	public static final int ERROR_DEVICE_NOT_READY                     = (RASBASE+66);
	public static final int ERROR_READING_INI_FILE                     = (RASBASE+67);
	public static final int ERROR_NO_CONNECTION                        = (RASBASE+68);
	public static final int ERROR_BAD_USAGE_IN_INI_FILE                = (RASBASE+69);
	public static final int ERROR_READING_SECTIONNAME                  = (RASBASE+70);
	public static final int ERROR_READING_DEVICETYPE                   = (RASBASE+71);
	public static final int ERROR_READING_DEVICENAME                   = (RASBASE+72);
	public static final int ERROR_READING_USAGE                        = (RASBASE+73);
	public static final int ERROR_READING_MAXCONNECTBPS                = (RASBASE+74);
	public static final int ERROR_READING_MAXCARRIERBPS                = (RASBASE+75);
	/**
	 * ERROR_LINE_BUSY through ERROR_NO_DIALTONE are the consecutive codes 676 to 680, so a range
	 * test over those numbers picks out exactly these five.
	 */
	public static final int ERROR_LINE_BUSY                            = (RASBASE+76);
	public static final int ERROR_VOICE_ANSWER                         = (RASBASE+77);
	public static final int ERROR_NO_ANSWER                            = (RASBASE+78);
	public static final int ERROR_NO_CARRIER                           = (RASBASE+79);
	public static final int ERROR_NO_DIALTONE                          = (RASBASE+80);
	public static final int ERROR_IN_COMMAND                           = (RASBASE+81);
	public static final int ERROR_WRITING_SECTIONNAME                  = (RASBASE+82);
	public static final int ERROR_WRITING_DEVICETYPE                   = (RASBASE+83);
	public static final int ERROR_WRITING_DEVICENAME                   = (RASBASE+84);
	public static final int ERROR_WRITING_MAXCONNECTBPS                = (RASBASE+85);
	public static final int ERROR_WRITING_MAXCARRIERBPS                = (RASBASE+86);
	public static final int ERROR_WRITING_USAGE                        = (RASBASE+87);
	public static final int ERROR_WRITING_DEFAULTOFF                   = (RASBASE+88);
	public static final int ERROR_READING_DEFAULTOFF                   = (RASBASE+89);
	public static final int ERROR_EMPTY_INI_FILE                       = (RASBASE+90);
	public static final int ERROR_AUTHENTICATION_FAILURE               = (RASBASE+91);
	public static final int ERROR_PORT_OR_DEVICE                       = (RASBASE+92);
	public static final int ERROR_NOT_BINARY_MACRO                     = (RASBASE+93);
	public static final int ERROR_DCB_NOT_FOUND                        = (RASBASE+94);
	public static final int ERROR_STATE_MACHINES_NOT_STARTED           = (RASBASE+95);
	public static final int ERROR_STATE_MACHINES_ALREADY_STARTED       = (RASBASE+96);
	public static final int ERROR_PARTIAL_RESPONSE_LOOPING             = (RASBASE+97);
	public static final int ERROR_UNKNOWN_RESPONSE_KEY                 = (RASBASE+98);
	public static final int ERROR_RECV_BUF_FULL                        = (RASBASE+99);
	public static final int ERROR_CMD_TOO_LONG                         = (RASBASE+100);
	public static final int ERROR_UNSUPPORTED_BPS                      = (RASBASE+101);
	public static final int ERROR_UNEXPECTED_RESPONSE                  = (RASBASE+102);
	public static final int ERROR_INTERACTIVE_MODE                     = (RASBASE+103);
	public static final int ERROR_BAD_CALLBACK_NUMBER                  = (RASBASE+104);
	public static final int ERROR_INVALID_AUTH_STATE                   = (RASBASE+105);
	public static final int ERROR_WRITING_INITBPS                      = (RASBASE+106);
	public static final int ERROR_X25_DIAGNOSTIC                       = (RASBASE+107);
	public static final int ERROR_ACCT_EXPIRED                         = (RASBASE+108);
	public static final int ERROR_CHANGING_PASSWORD                    = (RASBASE+109);
	public static final int ERROR_OVERRUN                              = (RASBASE+110);
	public static final int ERROR_RASMAN_CANNOT_INITIALIZE             = (RASBASE+111);
	public static final int ERROR_BIPLEX_PORT_NOT_AVAILABLE            = (RASBASE+112);
	public static final int ERROR_NO_ACTIVE_ISDN_LINES                 = (RASBASE+113);
	public static final int ERROR_NO_ISDN_CHANNELS_AVAILABLE           = (RASBASE+114);
	public static final int ERROR_TOO_MANY_LINE_ERRORS                 = (RASBASE+115);
	public static final int ERROR_IP_CONFIGURATION                     = (RASBASE+116);
	public static final int ERROR_NO_IP_ADDRESSES                      = (RASBASE+117);
	public static final int ERROR_PPP_TIMEOUT                          = (RASBASE+118);
	public static final int ERROR_PPP_REMOTE_TERMINATED                = (RASBASE+119);
	public static final int ERROR_PPP_NO_PROTOCOLS_CONFIGURED          = (RASBASE+120);
	public static final int ERROR_PPP_NO_RESPONSE                      = (RASBASE+121);
	public static final int ERROR_PPP_INVALID_PACKET                   = (RASBASE+122);
	public static final int ERROR_PHONE_NUMBER_TOO_LONG                = (RASBASE+123);
	/**
	 * The IPXCP codes are 724, 725 and 726, with one more, ERROR_IPXCP_NET_NUMBER_CONFLICT,
	 * further on at 744.
	 */
	public static final int ERROR_IPXCP_NO_DIALOUT_CONFIGURED          = (RASBASE+124);
	public static final int ERROR_IPXCP_NO_DIALIN_CONFIGURED           = (RASBASE+125);
	public static final int ERROR_IPXCP_DIALOUT_ALREADY_ACTIVE         = (RASBASE+126);
	public static final int ERROR_ACCESSING_TCPCFGDLL                  = (RASBASE+127);
	public static final int ERROR_NO_IP_RAS_ADAPTER                    = (RASBASE+128);
	public static final int ERROR_SLIP_REQUIRES_IP                     = (RASBASE+129);
	public static final int ERROR_PROJECTION_NOT_COMPLETE              = (RASBASE+130);
	public static final int ERROR_PROTOCOL_NOT_CONFIGURED              = (RASBASE+131);
	public static final int ERROR_PPP_NOT_CONVERGING                   = (RASBASE+132);
	public static final int ERROR_PPP_CP_REJECTED                      = (RASBASE+133);
	public static final int ERROR_PPP_LCP_TERMINATED                   = (RASBASE+134);
	public static final int ERROR_PPP_REQUIRED_ADDRESS_REJECTED        = (RASBASE+135);
	public static final int ERROR_PPP_NCP_TERMINATED                   = (RASBASE+136);
	public static final int ERROR_PPP_LOOPBACK_DETECTED                = (RASBASE+137);
	public static final int ERROR_PPP_NO_ADDRESS_ASSIGNED              = (RASBASE+138);
	public static final int ERROR_CANNOT_USE_LOGON_CREDENTIALS         = (RASBASE+139);
	public static final int ERROR_TAPI_CONFIGURATION                   = (RASBASE+140);
	public static final int ERROR_NO_LOCAL_ENCRYPTION                  = (RASBASE+141);
	public static final int ERROR_NO_REMOTE_ENCRYPTION                 = (RASBASE+142);
	public static final int ERROR_REMOTE_REQUIRES_ENCRYPTION           = (RASBASE+143);
	public static final int ERROR_IPXCP_NET_NUMBER_CONFLICT            = (RASBASE+144);
	public static final int ERROR_INVALID_SMM                          = (RASBASE+145);
	public static final int ERROR_SMM_UNINITIALIZED                    = (RASBASE+146);
	public static final int ERROR_NO_MAC_FOR_PORT                      = (RASBASE+147);
	public static final int ERROR_SMM_TIMEOUT                          = (RASBASE+148);
	public static final int ERROR_BAD_PHONE_NUMBER                     = (RASBASE+149);
	public static final int ERROR_WRONG_MODULE                         = (RASBASE+150);
	public static final int ERROR_PPP_MAC                              = (RASBASE+151);
	public static final int ERROR_PPP_LCP                              = (RASBASE+152);
	public static final int ERROR_PPP_AUTH                             = (RASBASE+153);
	public static final int ERROR_PPP_NCP                              = (RASBASE+154);
	public static final int ERROR_POWER_OFF                            = (RASBASE+155);
	public static final int ERROR_POWER_OFF_CD                         = (RASBASE+156);
	public static final int ERROR_DIAL_ALREADY_IN_PROGRESS             = (RASBASE+157);
	public static final int ERROR_RASAUTO_CANNOT_INITIALIZE            = (RASBASE+158);
	/**
	 * Here the offset jumps from 158 to 178, so the codes 759 to 777 have no constant, and
	 * getErrorDescription returns UNKNOWN for each of them.
	 */
	public static final int ERROR_UNABLE_TO_AUTHENTICATE_SERVER        = (RASBASE+178);
	
	/**
	 * Maps a state code to a fixed label with one switch: every state constant above has its own
	 * case, and any other int, including negatives and gaps such as 19 or 4100, returns UNKNOWN.
	 * For example 0x1001, which is 4097, returns RETRY AUTHENTICATION. The argument is a
	 * primitive, so no null check is needed and nothing is thrown.
	 */
	public static String getStateDescription(int state)
	{
		// Case labels must be distinct compile-time constants, which these static final ints are;
		// if two states ever shared a value while both stay in this switch, the class would no
		// longer compile.
		switch(state)
		{
			// Most labels are the constant name with underscores turned into spaces, which keeps
			// the text and the constant easy to match by eye.
			case OPEN_PORT: return "OPEN PORT";
			case PORT_OPENED: return "PORT OPENED";
			case CONNECT_DEVICE: return "CONNECT DEVICE";
			case DEVICE_CONNECTED: return "DEVICE CONNECTED";
			case ALL_DEVICES_CONNECTED: return "ALL DEVICES CONNECTED";
			case AUTHENTICATE: return "AUTHENTICATE";
			// The seven AUTH_ states share the prefix AUTHENTICATION followed by a colon and a
			// space, so text that starts with that prefix comes only from codes 6 to 12; NOTIFY
			// and ACK are written out as NOTIFICATION and ACKNOWLEDGMENT.
			case AUTH_NOTIFY: return "AUTHENTICATION: NOTIFICATION";
			case AUTH_RETRY: return "AUTHENTICATION: RETRY";
			case AUTH_CALLBACK: return "AUTHENTICATION: CALLBACK";
			case AUTH_CHANGE_PASSWORD: return "AUTHENTICATION: CHANGE PASSWORD";
			case AUTH_PROJECT: return "AUTHENTICATION: PROJECT";
			case AUTH_LINK_SPEED: return "AUTHENTICATION: LINK SPEED";
			case AUTH_ACK: return "AUTHENTICATION: ACKNOWLEDGMENT";
			case REAUTHENTICATE: return "REAUTHENTICATE";
			case AUTHENTICATED: return "AUTHENTICATED";
			case PREPARE_FOR_CALLBACK: return "PREPARE FOR CALLBACK";
			case WAIT_FOR_MODEM_RESET: return "WAIT FOR MODEM RESET";
			case WAIT_FOR_CALLBACK: return "WAIT FOR CALLBACK";
			case PROJECTED: return "PROJECTED";
			// The 0x1000 block, codes 4096 to 4099, is matched by these four cases; nothing in the
			// switch relies on the values being consecutive.
			case INTERACTIVE: return "INTERACTIVE";
			case RETRY_AUTHENTICATION: return "RETRY AUTHENTICATION";
			case CALLBACK_SET_BY_CALLER: return "CALLBACK SET BY CALLER";
			case PASSWORD_EXPIRED: return "PASSWORD EXPIRED";
			// CONNECTED and DISCONNECTED, 8192 and 8193, are the highest values with a case;
			// anything above them returns UNKNOWN.
			case CONNECTED: return "CONNECTED";
			case DISCONNECTED: return "DISCONNECTED";
			// Any int not listed lands here, so the method returns a string for every input
			// instead of failing.
			default: return "UNKNOWN";
		}
	}
	
	/**
	 * Takes a long but narrows it to an int first, which keeps only the low 32 bits: 4294967896,
	 * which is 2 to the 32nd plus 600, becomes 600 and returns PENDING, while -1 stays -1 and
	 * returns UNKNOWN. Only the listed codes get a specific label; every other value, including
	 * 759 to 777 and anything above 778, returns UNKNOWN.
	 */
	public static String getErrorDescription(long error)
	{
		// The cast is needed because Java cannot switch on a long; the case labels are the int
		// constants above, and a duplicate value among them would be a compile error as long as
		// both stay in this switch.
		switch((int)error)
		{
			// Labels mostly repeat the constant name without the ERROR_ prefix and with spaces for
			// underscores, with some abbreviations written out, such as ACCT as ACCOUNT;
			// ERROR_FROM_DEVICE keeps the word and reads ERROR FROM DEVICE.
			case ERROR_NONE: return "NO ERROR";
			case ERROR_OUT_OF_MEMORY: return "OUT OF MEMORY";
			case ERROR_PENDING: return "PENDING";
			case ERROR_INVALID_PORT_HANDLE: return "INVALID PORT HANDLE";
			case ERROR_PORT_ALREADY_OPEN: return "PORT ALREADY OPEN";
			case ERROR_BUFFER_TOO_SMALL: return "BUFFER TOO SMALL";
			case ERROR_WRONG_INFO_SPECIFIED: return "WRONG INFORMATION SPECIFIED";
			case ERROR_CANNOT_SET_PORT_INFO: return "CANNOT SET PORT INFORMATION";
			case ERROR_PORT_NOT_CONNECTED: return "PORT NOT CONNECTED";
			case ERROR_EVENT_INVALID: return "EVENT INVALID";
			case ERROR_DEVICE_DOES_NOT_EXIST: return "DEVICE DOES NOT EXIST";
			case ERROR_DEVICETYPE_DOES_NOT_EXIST: return "DEVICE TYPE DOES NOT EXIST";
			case ERROR_BUFFER_INVALID: return "BUFFER INVALID";
			case ERROR_ROUTE_NOT_AVAILABLE: return "ROUTE NOT AVAILABLE";
			case ERROR_ROUTE_NOT_ALLOCATED: return "ROUTE NOT ALLOCATED";
			case ERROR_INVALID_COMPRESSION_SPECIFIED: return "INVALID COMPRESSION SPECIFIED";
			case ERROR_OUT_OF_BUFFERS: return "OUT OF BUFFERS";
			case ERROR_PORT_NOT_FOUND: return "PORT NOT FOUND";
			case ERROR_ASYNC_REQUEST_PENDING: return "ASYNC REQUEST PENDING";
			case ERROR_ALREADY_DISCONNECTING: return "ALREADY DISCONNECTING";
			case ERROR_PORT_NOT_OPEN: return "PORT NOT OPEN";
			case ERROR_PORT_DISCONNECTED: return "PORT DISCONNECTED";
			case ERROR_NO_ENDPOINTS: return "NO ENDPOINTS";
			case ERROR_CANNOT_OPEN_PHONEBOOK: return "CANNOT OPEN PHONEBOOK";
			case ERROR_CANNOT_LOAD_PHONEBOOK: return "CANNOT LOAD PHONEBOOK";
			case ERROR_CANNOT_FIND_PHONEBOOK_ENTRY: return "CANNOT FIND PHONEBOOK ENTRY";
			case ERROR_CANNOT_WRITE_PHONEBOOK: return "CANNOT WRITE PHONEBOOK";
			case ERROR_CORRUPT_PHONEBOOK: return "CORRUPT PHONEBOOK";
			case ERROR_CANNOT_LOAD_STRING: return "CANNOT LOAD STRING";
			case ERROR_KEY_NOT_FOUND: return "KEY NOT FOUND";
			case ERROR_DISCONNECTION: return "DISCONNECTION";
			case ERROR_REMOTE_DISCONNECTION: return "REMOTE DISCONNECTION";
			case ERROR_HARDWARE_FAILURE: return "HARDWARE FAILURE";
			case ERROR_USER_DISCONNECTION: return "USER DISCONNECTION";
			case ERROR_INVALID_SIZE: return "INVALID SIZE";
			case ERROR_PORT_NOT_AVAILABLE: return "PORT NOT AVAILABLE";
			case ERROR_CANNOT_PROJECT_CLIENT: return "CANNOT PROJECT CLIENT";
			// Returns the same text as the default branch at the end, so a caller that needs to
			// tell 635 from an unmapped code must compare the number, not the label.
			case ERROR_UNKNOWN: return "UNKNOWN";
			case ERROR_WRONG_DEVICE_ATTACHED: return "WRONG DEVICE ATTACHED";
			case ERROR_BAD_STRING: return "BAD STRING";
			case ERROR_REQUEST_TIMEOUT: return "REQUEST TIMEOUT";
			case ERROR_CANNOT_GET_LANA: return "CANNOT GET LAN-A";
			case ERROR_NETBIOS_ERROR: return "NETBIOS ERROR";
			case ERROR_SERVER_OUT_OF_RESOURCES: return "SERVER OUT OF RESOURCES";
			case ERROR_NAME_EXISTS_ON_NET: return "NAME EXISTS ON NET";
			case ERROR_SERVER_GENERAL_NET_FAILURE: return "SERVER GENERAL NET FAILURE";
			// The only label here that does not describe an error is this one, which begins
			// WARNING MESSAGE.
			case WARNING_MSG_ALIAS_NOT_ADDED: return "WARNING MESSAGE: ALIAS NOT ADDED";
			case ERROR_AUTH_INTERNAL: return "INTERNAL AUTHENTICATION ERROR";
			case ERROR_RESTRICTED_LOGON_HOURS: return "RESTRICTED LOGON HOURS";
			case ERROR_ACCT_DISABLED: return "ACCOUNT_DISABLED";
			case ERROR_PASSWD_EXPIRED: return "PASSWORD EXPIRED";
			case ERROR_NO_DIALIN_PERMISSION: return "NO DIAL-IN PERMISSION";
			case ERROR_SERVER_NOT_RESPONDING: return "SERVER NOT RESPONDING";
			case ERROR_FROM_DEVICE: return "ERROR FROM DEVICE";
			case ERROR_UNRECOGNIZED_RESPONSE: return "UNRECOGNIZED RESPONSE";
			case ERROR_MACRO_NOT_FOUND: return "MACRO NOT FOUND";
			case ERROR_MACRO_NOT_DEFINED: return "MACRO NOT DEFINED";
			case ERROR_MESSAGE_MACRO_NOT_FOUND: return "MESSAGE MACRO NOT FOUND";
			case ERROR_DEFAULTOFF_MACRO_NOT_FOUND: return "DEFAULT OFF MACRO NOT FOUND";
			case ERROR_FILE_COULD_NOT_BE_OPENED: return "FILE COULD NOT BE OPENED";
			case ERROR_DEVICENAME_TOO_LONG: return "DEVICE NAME TOO LONG";
			case ERROR_DEVICENAME_NOT_FOUND: return "DEVICE NAME NOT FOUND";
			case ERROR_NO_RESPONSES: return "NO RESPONSES";
			case ERROR_NO_COMMAND_FOUND: return "NO COMMAND FOUND";
			case ERROR_WRONG_KEY_SPECIFIED: return "WRONG KEY SPECIFIED";
			case ERROR_UNKNOWN_DEVICE_TYPE: return "UNKNOWN DEVICE TYPE";
			case ERROR_ALLOCATING_MEMORY: return "ALLOCATING MEMORY";
			case ERROR_PORT_NOT_CONFIGURED: return "PORT NOT CONFIGURED";
			case ERROR_DEVICE_NOT_READY: return "DEVICE NOT READY";
			// Several codes from 667 to 689, and 706, are named READING_ or WRITING_, and with the
			// ERROR prefix dropped their labels name only the step that failed, such as READING
			// INI FILE.
			case ERROR_READING_INI_FILE: return "READING INI FILE";
			case ERROR_NO_CONNECTION: return "NO CONNECTION";
			case ERROR_BAD_USAGE_IN_INI_FILE: return "BAD USAGE IN INI FILE";
			case ERROR_READING_SECTIONNAME: return "READING SECTION NAME";
			case ERROR_READING_DEVICETYPE: return "READING DEVICE TYPE";
			case ERROR_READING_DEVICENAME: return "READING DEVICE NAME";
			case ERROR_READING_USAGE: return "READING USAGE";
			case ERROR_READING_MAXCONNECTBPS: return "READING MAX CONNECT BPS";
			case ERROR_READING_MAXCARRIERBPS: return "READING MAX CARRIER BPS";
			case ERROR_LINE_BUSY: return "LINE BUSY";
			case ERROR_VOICE_ANSWER: return "VOICE ANSWER";
			case ERROR_NO_ANSWER: return "NO ANSWER";
			case ERROR_NO_CARRIER: return "NO CARRIER";
			case ERROR_NO_DIALTONE: return "NO DIALTONE";
			case ERROR_IN_COMMAND: return "IN COMMAND";
			case ERROR_WRITING_SECTIONNAME: return "WRITING SECTION NAME";
			case ERROR_WRITING_DEVICETYPE: return "WRITING DEVICE TYPE";
			case ERROR_WRITING_DEVICENAME: return "WRITING DEVICE NAME";
			case ERROR_WRITING_MAXCONNECTBPS: return "WRITING MAX CONNECT BPS";
			case ERROR_WRITING_MAXCARRIERBPS: return "WRITING MAX CARRIER BPS";
			case ERROR_WRITING_USAGE: return "WRITING USAGE";
			case ERROR_WRITING_DEFAULTOFF: return "WRITING DEFAULT OFF";
			case ERROR_READING_DEFAULTOFF: return "READING DEFAULT OFF";
			case ERROR_EMPTY_INI_FILE: return "EMPTY INI FILE";
			case ERROR_AUTHENTICATION_FAILURE: return "AUTHENTICATION FAILURE";
			case ERROR_PORT_OR_DEVICE: return "PORT OR DEVICE";
			case ERROR_NOT_BINARY_MACRO: return "NOT BINARY MACRO";
			case ERROR_DCB_NOT_FOUND: return "DCB NOT FOUND";
			case ERROR_STATE_MACHINES_NOT_STARTED: return "STATE MACHINES NOT STARTED";
			case ERROR_STATE_MACHINES_ALREADY_STARTED: return "STATE MACHINES ALREADY STARTED";
			case ERROR_PARTIAL_RESPONSE_LOOPING: return "PARTIAL RESPONSE LOOPING";
			case ERROR_UNKNOWN_RESPONSE_KEY: return "UNKNOWN RESPONSE KEY";
			case ERROR_RECV_BUF_FULL: return "RECEIVE BUFFER FULL";
			case ERROR_CMD_TOO_LONG: return "COMMAND TOO LONG";
			case ERROR_UNSUPPORTED_BPS: return "UNSUPPORTED BPS";
			case ERROR_UNEXPECTED_RESPONSE: return "UNEXPECTED RESPONSE";
			case ERROR_INTERACTIVE_MODE: return "INTERACTIVE MODE";
			case ERROR_BAD_CALLBACK_NUMBER: return "BAD CALLBACK NUMBER";
			case ERROR_INVALID_AUTH_STATE: return "INVALID AUTHENTICATION STATE";
			case ERROR_WRITING_INITBPS: return "WRITING INIT BPS";
			case ERROR_X25_DIAGNOSTIC: return "X25 DIAGNOSTIC";
			case ERROR_ACCT_EXPIRED: return "ACCOUNT EXPIRED";
			case ERROR_CHANGING_PASSWORD: return "CHANGING PASSWORD";
			case ERROR_OVERRUN: return "OVERRUN";
			case ERROR_RASMAN_CANNOT_INITIALIZE: return "RASMAN CANNOT INITIALIZE";
			case ERROR_BIPLEX_PORT_NOT_AVAILABLE: return "BIPLEX PORT NOT AVAILABLE";
			case ERROR_NO_ACTIVE_ISDN_LINES: return "NO ACTIVE ISDN LINES";
			case ERROR_NO_ISDN_CHANNELS_AVAILABLE: return "NO ISDN CHANNELS AVAILABLE";
			case ERROR_TOO_MANY_LINE_ERRORS: return "TOO MANY LINE ERRORS";
			case ERROR_IP_CONFIGURATION: return "IP CONFIGURATION";
			case ERROR_NO_IP_ADDRESSES: return "NO IP ADDRESSES";
			// PPP codes are not one block: 718 to 722, then 732 to 738, then 751 to 754, so
			// grouping PPP errors by number needs three ranges or a test of each code.
			case ERROR_PPP_TIMEOUT: return "PPP TIMEOUT";
			case ERROR_PPP_REMOTE_TERMINATED: return "PPP REMOTE TERMINATED";
			case ERROR_PPP_NO_PROTOCOLS_CONFIGURED: return "PPP NO PROTOCOLS CONFIGURED";
			case ERROR_PPP_NO_RESPONSE: return "PPP NO RESPONSE";
			case ERROR_PPP_INVALID_PACKET: return "PPP INVALID PACKET";
			case ERROR_PHONE_NUMBER_TOO_LONG: return "PHONE NUMBER TOO LONG";
			case ERROR_IPXCP_NO_DIALOUT_CONFIGURED: return "IPXCP NO DIAL-OUT CONFIGURED";
			case ERROR_IPXCP_NO_DIALIN_CONFIGURED: return "IPXCP NO DIAL-IN CONFIGURED";
			case ERROR_IPXCP_DIALOUT_ALREADY_ACTIVE: return "IPXCP DIAL-OUT ALREADY ACTIVE";
			case ERROR_ACCESSING_TCPCFGDLL: return "ACCESSING TCP CFG DLL";
			case ERROR_NO_IP_RAS_ADAPTER: return "NO IP RAS ADAPTER";
			case ERROR_SLIP_REQUIRES_IP: return "SLIP REQUIRES IP";
			case ERROR_PROJECTION_NOT_COMPLETE: return "PROJECTION NOT COMPLETE";
			case ERROR_PROTOCOL_NOT_CONFIGURED: return "PROTOCOL NOT CONFIGURED";
			case ERROR_PPP_NOT_CONVERGING: return "PPP NOT CONVERGING";
			case ERROR_PPP_CP_REJECTED: return "PPP CP REJECTED";
			case ERROR_PPP_LCP_TERMINATED: return "PPP LCP TERMINATED";
			case ERROR_PPP_REQUIRED_ADDRESS_REJECTED: return "PPP REQUIRED ADDRESS REJECTED";
			case ERROR_PPP_NCP_TERMINATED: return "PPP NCP TERMINATED";
			case ERROR_PPP_LOOPBACK_DETECTED: return "PPP LOOPBACK DETECTED";
			case ERROR_PPP_NO_ADDRESS_ASSIGNED: return "PPP NO ADDRESS ASSIGNED";
			case ERROR_CANNOT_USE_LOGON_CREDENTIALS: return "CANNOT USE LOGON CREDENTIALS";
			case ERROR_TAPI_CONFIGURATION: return "TAPI CONFIGURATION";
			case ERROR_NO_LOCAL_ENCRYPTION: return "NO LOCAL ENCRYPTION";
			case ERROR_NO_REMOTE_ENCRYPTION: return "NO REMOTE ENCRYPTION";
			case ERROR_REMOTE_REQUIRES_ENCRYPTION: return "REMOTE REQUIRES ENCRYPTION";
			case ERROR_IPXCP_NET_NUMBER_CONFLICT: return "IPXCP NET NUMBER CONFLICT";
			// The SMM codes are not adjacent: ERROR_INVALID_SMM is 745, ERROR_SMM_UNINITIALIZED is
			// 746, and ERROR_SMM_TIMEOUT is 748, with ERROR_NO_MAC_FOR_PORT at 747 between them.
			case ERROR_INVALID_SMM: return "INVALID SMM";
			case ERROR_SMM_UNINITIALIZED: return "SMM UNINITIALIZED";
			case ERROR_NO_MAC_FOR_PORT: return "NO MAC FOR PORT";
			case ERROR_SMM_TIMEOUT: return "SMM TIMEOUT";
			case ERROR_BAD_PHONE_NUMBER: return "BAD PHONE NUMBER";
			case ERROR_WRONG_MODULE: return "WRONG MODULE";
			case ERROR_PPP_MAC: return "PPP MAC";
			case ERROR_PPP_LCP: return "PPP LCP";
			case ERROR_PPP_AUTH: return "PPP AUTH";
			case ERROR_PPP_NCP: return "PPP NCP";
			case ERROR_POWER_OFF: return "POWER OFF";
			case ERROR_POWER_OFF_CD: return "POWER OFF CD";
			// ERROR_DIAL_ALREADY_IN_PROGRESS is 757 and ERROR_RASAUTO_CANNOT_INITIALIZE at 758
			// ends the run with no gaps that begins at 600.
			case ERROR_DIAL_ALREADY_IN_PROGRESS: return "DIAL ALREADY IN PROGRESS";
			case ERROR_RASAUTO_CANNOT_INITIALIZE: return "RASAUTO CANNOT INITIALIZE";
			// The last specific case, 778, stands alone after the gap, because no constants cover
			// 759 to 777.
			case ERROR_UNABLE_TO_AUTHENTICATE_SERVER: return "UNABLE TO AUTHENTICATE SERVER";
			// Reached for every int without a case, including truncated values from large longs,
			// so the method always returns a non-null label and never throws.
			default: return "UNKNOWN";
		}
	}
}
