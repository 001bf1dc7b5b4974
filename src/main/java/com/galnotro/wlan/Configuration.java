package com.galnotro.wlan;

/**
 * WLAN configuration. 
 * 
 * Aggregates required properties to configure or re-configure any WLAN on the
 * Windows Mobile CE computer.
 * 
 */
public class Configuration {
	/**
	 * Public WEP key indexes are 1 to 4 and map to array slots 0 to 3.
	 */
	private static final int NUMBER_OF_WEPKEYS = 4;

	/**
	 * SSID byte array.
	 */
	private byte[] ssid;
	
	/**
	 * Encryption mode.
	 */
	private int encryption;
	
	/**
	 * Authentication mode.
	 */
	private int authentication;
	
	/**
	 * EAP mode.
	 */
	private int eap;
	
	/**
	 * Infrastructure mode.
	 */
	private int infrastructure;
	
	/**
	 * WPA PSK key.
	 */
	private String psk;
	
	/**
	 * WEP key array.
	 */
	private String[] wepKeys = new String[NUMBER_OF_WEPKEYS];
	
	/**
	 * Index of a WEP key.
	 */
	private int keyIndex;
	
	/**
	 * WEP Key length array.
	 */
	private int[] keyLengths = new int[NUMBER_OF_WEPKEYS];
	
	/**
	 * User name byte array.
	 */
	private byte[] userName;
	
	/**
	 * User password byte array.
	 */
	private byte[] userPassword;

	static {

		try {
			System.loadLibrary("PtxSdkCommon");
		} catch (Exception | UnsatisfiedLinkError e) {
			System.out.println("Exception while loading the .DLL file.");
			e.printStackTrace();
		}
	}

	/**
	 * Creates an configuration object with system default properties.
	 */
	public Configuration() {

		// The native default may be null, leaving every field at its Java default: null arrays and
		// keys, zero modes.
		ConfigStruct configStruct = GetDefault();
		
		if(configStruct == null){

			return;
		}

		if (configStruct.ssid != null) {

			// Copied using the array's own length, unlike the struct constructor, which uses
			// ssidLength.
			ssid = new byte[configStruct.ssid.length];
			System.arraycopy(configStruct.ssid, 0, ssid, 0, ssid.length);
		}

		encryption = configStruct.encrypt;
		authentication = configStruct.auth;
		eap = configStruct.eap;
		infrastructure = configStruct.infrastructure;

		psk = configStruct.psk;

		wepKeys[0] = configStruct.wepKey1;
		wepKeys[1] = configStruct.wepKey2;
		wepKeys[2] = configStruct.wepKey3;
		wepKeys[3] = configStruct.wepKey4;

		keyLengths[0] = configStruct.keyLength1;
		keyLengths[1] = configStruct.keyLength2;
		keyLengths[2] = configStruct.keyLength3;
		keyLengths[3] = configStruct.keyLength4;

		keyIndex = configStruct.keyIndex;

		if(configStruct.userName != null) {

			userName = new byte[configStruct.userName.length];
			System.arraycopy(configStruct.userName, 0, userName, 0, userName.length);
		}
		
		if(configStruct.userPassword != null) {

			userPassword = new byte[configStruct.userPassword.length];
			System.arraycopy(configStruct.userPassword, 0, userPassword, 0, userPassword.length);
		}

	}

	/**
	 * Updates this configuration class with the
	 * network information discovered.
	 * 
	 * @param discoveredNetwork
	 *        <code>DiscoveredNetwork</code> object, which
	 *        contains information about a WLAN.
	 */
	public Configuration(final DiscoveredNetwork discoveredNetwork) {
		// Starts from system defaults, then overrides SSID, encryption and infrastructure;
		// authentication, EAP, keys and credentials keep their defaults.
		this();
		if(discoveredNetwork == null) {
			
			// A null network leaves the plain default configuration.
			return;
		}
		
		byte[] dSSID = discoveredNetwork.getSSID();

		if(dSSID != null) {

			ssid = new byte[dSSID.length];
			// getSSID is called again here; it returns the same array, so the length matches
			// dSSID.
			System.arraycopy(discoveredNetwork.getSSID(), 0, ssid, 0, ssid.length);
		}

		encryption = discoveredNetwork.getEncryption();
		infrastructure = discoveredNetwork.getInfrastructure();
	}

	/**
	 * Constructs Configuration object using
	 * <code>ConfigStruct</code> object.
	 * @param configurationStruct
	 *        <code>ConfigStruct</code> object
	 */
	/* package */Configuration(final ConfigStruct configurationStruct) {

		// A null struct leaves all fields at Java defaults without contacting native code.
		if(configurationStruct == null) {
			return;
		}
		
		if(configurationStruct.ssid != null) {
			// Sized by ssidLength rather than the array length; arraycopy throws if ssidLength
			// exceeds the array length. For example, an 8-byte array with ssidLength 5 keeps the
			// first 5 bytes.
			ssid = new byte[configurationStruct.ssidLength];
			System.arraycopy(configurationStruct.ssid, 0, ssid, 0, ssid.length);
		}
		
		encryption = configurationStruct.encrypt;
		authentication = configurationStruct.auth;
		eap = configurationStruct.eap;
		infrastructure = configurationStruct.infrastructure;
		
		psk = configurationStruct.psk;
		
		wepKeys[0] = configurationStruct.wepKey1;
		wepKeys[1] = configurationStruct.wepKey2;
		wepKeys[2] = configurationStruct.wepKey3;
		wepKeys[3] = configurationStruct.wepKey4;
		
		keyLengths[0] = configurationStruct.keyLength1;
		keyLengths[1] = configurationStruct.keyLength2;
		keyLengths[2] = configurationStruct.keyLength3;
		keyLengths[3] = configurationStruct.keyLength4;
		
		keyIndex = configurationStruct.keyIndex;
		
		if(configurationStruct.userName != null) {
			// Same ssidLength rule: userNameLength decides how many bytes are kept.
			userName = new byte[configurationStruct.userNameLength];
			System.arraycopy(configurationStruct.userName, 0, userName, 0, userName.length);
		}
		
		if(configurationStruct.userPassword != null) {
			userPassword = new byte[configurationStruct.userPasswordLength];
			System.arraycopy(configurationStruct.userPassword, 0, userPassword, 0, userPassword.length);
		}
	}

	/**
	 * This method returns <code>ConfigStruct</code> object,
	 * which is used by the Configuration class to communicate
	 * with the JNI layer.
	 * @return <code>configurationStruct</code> object
	 * An object containing WLAN information
	 */
	/* package */ConfigStruct ToStruct() {
		
		// Arrays are copied so native code cannot alter this object's buffers; Strings are shared
		// as they are immutable.
		ConfigStruct configurationStruct = new ConfigStruct();
		
		if (ssid != null){
			configurationStruct.ssid = new byte[ssid.length];
			
			System.arraycopy(ssid, 0, configurationStruct.ssid, 0, ssid.length);
		}

		configurationStruct.encrypt = encryption;
		configurationStruct.auth = authentication;
		configurationStruct.eap = eap;
		configurationStruct.infrastructure = infrastructure;
		
		configurationStruct.psk = psk;
		
		configurationStruct.wepKey1 = wepKeys[0];
		configurationStruct.wepKey2 = wepKeys[1];
		configurationStruct.wepKey3 = wepKeys[2];
		configurationStruct.wepKey4 = wepKeys[3];
		
		configurationStruct.keyLength1 = keyLengths[0];
		configurationStruct.keyLength2 = keyLengths[1];
		configurationStruct.keyLength3 = keyLengths[2];
		configurationStruct.keyLength4 = keyLengths[3];
		
		configurationStruct.keyIndex = keyIndex;
		
		if(userName != null) {
			configurationStruct.userName = new byte[userName.length];
			System.arraycopy(userName, 0, configurationStruct.userName, 0, userName.length);
		}
		
		if(userPassword != null) {
			configurationStruct.userPassword = new byte[userPassword.length];
			System.arraycopy(userPassword, 0, configurationStruct.userPassword, 0, userPassword.length);
		}
		
		return configurationStruct;
	}

	/**
	 * Returns the authentication type, which is set in this configuration.
	 * @return an integer specifying the authentication type.
	 */
	public int getAuthentication() {
		return authentication;
	}

	/**
	 * Sets the specified authentication type in this configuration.
	 * @param authentication
	 *        an integer specifying the authentication type.
	 * 
	 * @throws IllegalArgumentException
	 *         if the authentication value is not valid.
	 */
	public void setAuthentication(final int authentication) {

		// Validation is native and throws before the field changes, so an invalid value leaves the
		// old one in place.
		ThrowErrorOnInvalidAuth(authentication);
		this.authentication = authentication;
	}

	/**
	 * Returns the EAP type, which is set in this configuration.
	 * @return an integer specifying the EAP type.
	 */
	public int getEAP() {
		return eap;
	}

	/**
	 * Sets the specified EAP type in this configuration.
	 * @param eap
	 *        an integer specifying the EAP type.
	 * 
	 * @throws IllegalArgumentException
	 *         if the EAP value is not valid.
	 */
	public void setEAP(final int eap) {

		ThrowErrorOnInvalidEAP(eap);
		this.eap = eap;
	}

	/**
	 * Returns the encryption type, which is set in this configuration.
	 * @return an integer specifying the encryption type.
	 */
	public int getEncryption() {
		return encryption;
	}

	/**
	 * Sets the specified encryption type in this configuration.
	 * @param encryption
	 *        an integer specifying the encryption type.
	 * 
	 * @throws IllegalArgumentException
	 *         if the encryption value is not valid.
	 */
	public void setEncryption(final int encryption) {

		ThrowErrorOnInvalidEncrypt(encryption);
		this.encryption = encryption;
	}

	/**
	 * Returns SSID as byte array.
	 * 
	 * @return SSID as byte array.
	 */
	public byte[] getSSID() {
		// The internal array is returned without copying, so callers can modify this configuration
		// through it.
		return ssid;
	}

	/**
	 * Assigns a new SSID to this configuration.
	 * @param newSsid
	 *        an array of bytes representing the SSID.
	 * 
	 * @throws IllegalArgumentException
	 *         if the SSID is not valid.
	 */
	public void setSSID(final byte[] newSsid) {

		ThrowErrorOnInvalidSSID(newSsid);
		
		// A null SSID, if the native check accepts it, becomes an empty array, not null.
		int length = newSsid == null ? 0 : newSsid.length;
		
		ssid = new byte[length];
		if(length > 0) {
			System.arraycopy(newSsid, 0, ssid, 0, ssid.length);
		}
	}

	/**
	 * Returns the infrastructure type, which is set in this configuration.
	 * @return an integer specifying the infrastructure type.
	 */
	public int getInfrastructure() {
		return infrastructure;
	}

	/**
	 * Sets the specified infrastructure type.
	 * @param infrastructure
	 *        an integer specifying the infrastructure type.
	 * 
	 * @throws IllegalArgumentException
	 *         if the infrastructure value is not valid.
	 */
	public void setInfrastructure(final int infrastructure) {

		ThrowErrorOnInvalidInfrastructure(infrastructure);
		this.infrastructure = infrastructure;
	}

	/**
	 * Assigns a new pre-shared key to this configuration.
	 * @param psk
	 *        a string representing the pre-shared key
	 * 
	 * @throws IllegalArgumentException
	 *         if the PSK value is not valid.
	 */
	public void setPSK(final String psk) {

		// Java String length in characters, not bytes, is what the native check sees; null is
		// passed as length 0.
		int length = psk == null ? 0 : psk.length();
		ThrowErrorOnInvalidPSK(psk, length);
		this.psk = psk;
	}

	/**
	 * Assigns a new key into the key list of this configuration.
	 * @param index
	 *        an integer specifying the index into the key list.
	 * 
	 * @param key
	 *        a string representing the key.
	 * 
	 * @throws IllegalArgumentException
	 *         if the key index or key length is not valid.
	 */
	public void setWEPKey(final int index, final String key) {

		// Index is checked first; if it is outside 1 to 4, the array access below would throw
		// ArrayIndexOutOfBoundsException anyway.
		ThrowErrorOnInvalidWEPIndex(index);
		// The stored length comes from native code rather than key.length(), and is computed
		// before the key is stored, so a throw here leaves both arrays unchanged.
		keyLengths[index-1] = GetWEPKeyLength(key, key == null ? 0 : key.length());
		wepKeys[index-1] = key;
	}

	/**
	 * Returns the length of a key requested by the index.
	 * @param index
	 *        an integer value specifying the index into the key
	 * list.
	 * 
	 * @return an integer key length.
	 */
	public int getWEPKeyLength(final int index) {

		ThrowErrorOnInvalidWEPIndex(index);
		return keyLengths[index-1];
	}

	/**
	 * Returns the index of the key being used.
	 * @return an integer value specifying the index.
	 */
	public int getWEPKeyIndex() {
		return keyIndex;
	}

	/**
	 * Assigns a new index to the key being used.
	 * @param index
	 *        an integer value specifying the index.
	 * 
	 * @throws IllegalArgumentException
	 *         if key index is not valid.
	 */
	public void setWEPKeyIndex(final int index) {

		ThrowErrorOnInvalidWEPIndex(index);
		// Stored as given (1 to 4), unlike the arrays, which are zero-based.
		keyIndex = index;
	}

	/**
	 * Returns <code>username</code> as byte array.
	 * 
	 * @return <code>userName</code> as byte array.
	 */
	public byte[] getUserName() {
		// Returned without a copy, like getSSID.
		return userName;
	}

	/**
	 * Assigns a new <code>username</code> to this configuration.
	 * @param newUserName
	 *        an array of bytes representing the
	 * <code>username</code>
	 * 
	 * @throws IllegalArgumentException
	 *         if the <code>username</code> is not valid.
	 */
	public void setUserName(final byte[] newUserName) {
		ThrowErrorOnInvalidUserName(newUserName);

		int length = newUserName == null ? 0 : newUserName.length;
		// A null name becomes an empty array; the password setter behaves the same.
		userName = new byte[length];
		if(length > 0) {
			System.arraycopy(newUserName, 0, userName, 0, userName.length);
		}
	}
	
	/**
	 * Assigns a new <code>userPassword</code> to this configuration.
	 * @param newUserPassword
	 *        an array of bytes representing the
	 * <code>userPassword</code>
	 * 
	 * @throws IllegalArgumentException
	 *         if the <code>userPassword</code> is not valid.
	 */
	public void setUserPassword(final byte[] newUserPassword) {
		ThrowErrorOnInvalidUserPassword(newUserPassword);

		int length = newUserPassword == null ? 0 : newUserPassword.length;
		userPassword = new byte[length];
		if(length > 0) {
			System.arraycopy(newUserPassword, 0, userPassword, 0, userPassword.length);
		}
	}
	
	private native static ConfigStruct GetDefault();

	private native static void ThrowErrorOnInvalidSSID(byte[] ssid);

	private native static int GetWEPKeyLength(String key, int length);

	private native static void ThrowErrorOnInvalidWEPIndex(int index);

	private native static void ThrowErrorOnInvalidPSK(String psk, int length);

	private native static void ThrowErrorOnInvalidInfrastructure(
			int infrastructure);

	private native static void ThrowErrorOnInvalidAuth(int authentication);

	private native static void ThrowErrorOnInvalidEncrypt(int encryption);

	private native static void ThrowErrorOnInvalidEAP(int eap);
	
	private native static void ThrowErrorOnInvalidUserName(byte[] username);
	
	private native static void ThrowErrorOnInvalidUserPassword(byte[] password);
}
