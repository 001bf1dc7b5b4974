package com.galnotro.configuration;

import com.galnotro.util.ByteArrayObject;
import com.galnotro.util.MultiString;

/**
 * Provides access to a leaf in the Microsoft Windows CE and Mobile operating system registry tree.
 */
public class RegistryKey implements Cloneable {
	/**
	 * The predefined root handles have the high bit set, so as Java ints they are negative. For
	 * example, 0x80000000 is -2147483648. None of them equals INVALID_REGISTRY_KEY (-1), so isOpen
	 * and close can tell a root from an unset key.
	 */
	private static final int		HKEY_CLASSES_ROOT		= 0x80000000;
	private static final int		HKEY_CURRENT_USER		= 0x80000001;
	private static final int		HKEY_LOCAL_MACHINE		= 0x80000002;
	private static final int		HKEY_USERS				= 0x80000003;
	/**
	 * -1 marks "no handle". close resets to it, and a new RegistryKey starts with it until create
	 * or open succeeds.
	 */
	private static final int		INVALID_REGISTRY_KEY	= -1;

	/**
	 * The class that encapsulates values in the registry.
	 */
	public static class RegistryValue {
		/**
		 * The name of the value.
		 */
		public String	name;
		/**
		 * The contents of the value.
		 */
		public Object	value;

		/**
		 * Initializes an instance of this class and sets the name and value parameters.
		 * 
		 * @param name
		 *            The name of the registry value.
		 * @param value
		 *            The contents of the registry value.
		 */
		public RegistryValue(String name, Object value) {
			this.name = name;
			this.value = value;
		}

		/**
		 * Returns a string representation of the name and value of a RegistryValue instance.
		 * 
		 * @return The name and value of the RegistryValue as a string.
		 */
		public String toString() {
			// A null name or value appears as the text "null", since StringBuffer.append accepts
			// null.
			return new StringBuffer().append("Name = ").append(name).append(" Value = ").append(value).toString();
		}
	}

	/**
	 * The getXxx(valueName, default) overloads compare exception messages to this exact text to
	 * detect a missing value. The native layer must throw an IllegalArgumentException with this
	 * identical message, or defaults will never be used.
	 */
	private final String	ValueDoesNotExistMsg	= "The specified registry value does not exist.";

	/**
	 * This holds the native handle owned by this instance. It is replaced by create and open, and
	 * reset by close.
	 */
	private int				myKeyHandle				= INVALID_REGISTRY_KEY;

	/*********************************************************************************************************************************************************************************************************************************************
	 * Predefined root of the registry tree, HKEY_CLASSES_ROOT.
	 ********************************************************************************************************************************************************************************************************************************************/
	public static final RegistryKey	CLASSES_ROOT			= new RegistryKey(HKEY_CLASSES_ROOT);

	/********************************************************************************************************************************************************************************************************************
	 * Predefined root of the registry tree, HKEY_CURRENT_USER.
	 *******************************************************************************************************************************************************************************************************************/
	public static final RegistryKey	CURRENT_USER			= new RegistryKey(HKEY_CURRENT_USER);

	/******************************************************************************************************************************************************************************************************************************
	 * Predefined root of the registry tree, HKEY_LOCAL_MACHINE.
	 *****************************************************************************************************************************************************************************************************************************/
	public static final RegistryKey	LOCAL_MACHINE			= new RegistryKey(HKEY_LOCAL_MACHINE);

	/******************************************************************************************************************************************************************************************************************
	 * Predefined root of the registry tree, HKEY_USERS.
	 *****************************************************************************************************************************************************************************************************************/
	public static final RegistryKey	USERS					= new RegistryKey(HKEY_USERS);

	/**
	 * The key separator character used internally by the class. This character should be used any time a key hierarchy must be built from within a program.
	 */
	public static final String		KEY_SEPARATOR			= "\\";

	/**
	 * Loads the native libraries required to run this class.
	 */
	static {
		// The native library is loaded when the class initializes. The four predefined roots above
		// are built before this block runs, but their constructor makes no native call.
		System.loadLibrary("PtxSdkCommon");
	}

	/**
	 * A true value marks one of the four shared roots. Those handles are never closed by this
	 * class, so CLASSES_ROOT and the others stay usable for every caller.
	 */
	private final boolean			isPredefinedHandle;

	/**
	 * Creates a new, empty RegistryKey object. A call to the create or open method to specify a location in the tree is required before any operations can be performed on the resulting object.
	 */
	public RegistryKey() {
		// A key made here owns whatever handle create or open later gives it, and close will
		// release that handle.
		isPredefinedHandle = false;
	}

	/**
	 * Initializes an instance of this class, and sets the "keyHandle" to the predefined handle passed to the constructor.
	 */
	private RegistryKey(int keyHandle) throws RuntimeException {
		// Predefined handles are plain constants, so no native open is needed and nothing needs
		// releasing later.
		myKeyHandle = keyHandle;
		isPredefinedHandle = true;
	}

	/************************************************************************************************************************************************************************************
	 * Closes the current registry key.
	 * 
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 ***********************************************************************************************************************************************************************************/
	public void close() throws IllegalStateException {
		// Roots and keys with no handle are skipped, so close may be called any number of times
		// and on the shared roots without effect.
		if (isPredefinedHandle == false && (myKeyHandle != INVALID_REGISTRY_KEY)) {
			closeKey(myKeyHandle);
			// The handle is reset so a second close, or finalize after an explicit close, does not
			// release the same handle twice.
			myKeyHandle = INVALID_REGISTRY_KEY;
		}
	}

	/**
	 * Ensures that the registry key is closed before this RegistryKey instance is destroyed.
	 */
	protected void finalize() throws Throwable {
		// This acts as a fallback only, because finalization timing is not guaranteed. Callers
		// should close keys explicitly.
		close();
		super.finalize();
	}

	/**
	 * Creates or opens a sub-key underneath the specified RegistryKey and closes the current RegistryKey.
	 * 
	 * @param rootKey
	 *            The RegistryKey under which the new key is to be created. The "this" object can be used here.
	 * @param subKeyName
	 *            The name of the sub-key to open under the specified rootKey.
	 * @throws RuntimeException
	 *             The specified child key could not be created for an unknown reason.
	 * @throws IllegalArgumentException
	 *             An empty (non-null), otherwise invalid, or non-existent rootKey reference was specified.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public void create(RegistryKey rootKey, String subKeyName) throws RuntimeException, IllegalArgumentException, IllegalStateException {
		if (rootKey == null) {
			// A null subKeyName is not checked here and is passed on to createKey.
			throw new IllegalArgumentException("The sub-key name and root key cannot be null.");
		}

		RegistryKey parentKey;
		// When the parent is this object, its handle would be released by close() on the next
		// lines before createKey could use it. A cloned handle to the same key is opened first to
		// keep the parent alive.
		if (rootKey == this) {
			parentKey = (RegistryKey) this.clone();
		} else {
			parentKey = rootKey;
		}

		// The old handle is released before the new one is stored, so one instance never owns two
		// handles.
		close();
		try {
			myKeyHandle = createKey(parentKey.getKeyHandle(), subKeyName);
		} finally {
			// Only the temporary clone is closed, also where createKey throws. A caller-supplied
			// rootKey stays open and remains the caller's to close.
			if (parentKey != rootKey) {
				parentKey.close();
			}
		}
	}

	/**
	 * Deletes the specified key from beneath the specified rootKey. Two or more keys can be in the same tree by separating consecutive keys with KEY_SEPARATOR. Note that delete will work only if the key to be deleted has no sub-keys.
	 * 
	 * @param rootKey
	 *            The RegistryKey object under which the specified key (or key tree) is to be deleted.
	 * @param subKeyName
	 *            The name of the key (or key tree) to be deleted.
	 * @throws RuntimeException
	 *             The specified key could not be deleted for an unknown reason.
	 * @throws IllegalArgumentException
	 *             An empty (non-null), otherwise invalid, or non-existent rootKey reference was specified.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public static void delete(RegistryKey rootKey, String subKeyName) throws RuntimeException, IllegalArgumentException, IllegalStateException {
		// Both arguments are checked here, unlike create, exists and open, which only check
		// rootKey.
		if ((rootKey != null) && (subKeyName != null)) {
			deleteKey(rootKey.getKeyHandle(), subKeyName);
		} else {
			throw new IllegalArgumentException("The sub-key name and root key cannot be null.");
		}
	}

	/**
	 * Determines if the specified registry key exists.
	 * 
	 * @param rootKey
	 *            The RegistryKey under which the sub-key is to be searched for.
	 * @param subKeyName
	 *            The name of the sub-key to search for underneath the specified rootKey.
	 * @return true if the key exists under the key associated with rootKey, otherwise false.
	 * @throws IllegalArgumentException
	 *             An empty (non-null), otherwise invalid, or non-existent rootKey reference was specified.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public static boolean exists(RegistryKey rootKey, String subKeyName) throws IllegalArgumentException, IllegalStateException {
		if (rootKey == null) {
			throw new IllegalArgumentException("The sub-key name and root key cannot be null.");
		}

		// The rootKey handle must be valid. An unopened key passes -1 to the native layer.
		return existsKey(rootKey.getKeyHandle(), subKeyName);
	}

	/**
	 * Opens a sub-key underneath the specified RegistryKey passed to the method and closes the current RegistryKey. Two or more keys can be in the same tree by separating consecutive keys with KEY_SEPARATOR.
	 * 
	 * @param rootKey
	 *            The RegistryKey under which the key is to be opened. The "this" object can be used here.
	 * @param subKeyName
	 *            The name of the key to open under the specified rootKey.
	 * @throws RuntimeException
	 *             The specified key (or child key) could not be opened for an unknown reason.
	 * @throws IllegalArgumentException
	 *             An empty (non-null), otherwise invalid, or non-existent rootKey reference was specified.
	 */
	public void open(RegistryKey rootKey, String subKeyName) throws RuntimeException, IllegalArgumentException, IllegalStateException {
		if (rootKey == null) {
			throw new IllegalArgumentException("The sub-key name and root key cannot be null.");
		}

		RegistryKey parentKey;
		// This follows the same reason as create: with this as the parent, a clone keeps a valid
		// parent handle past the close() below.
		if (rootKey == this) {
			parentKey = (RegistryKey) this.clone();
		} else {
			parentKey = rootKey;
		}

		// The previous handle is released first. If openKey then throws, this instance is left
		// with no handle (-1).
		close();
		try {
			myKeyHandle = openKey(parentKey.getKeyHandle(), subKeyName);
		} finally {
			// Only the clone made above is closed, also where openKey throws, never the caller's
			// rootKey.
			if (parentKey != rootKey) {
				parentKey.close();
			}
		}
	}

	/**
	 * Close the handle to the registry key.
	 * 
	 * @param keyHandle
	 *            A valid handle to an open registry key.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	private native void closeKey(int keyHandle);

	/**
	 * Creates a child key under the specified RegistryKey. Two or more keys can be in the same tree by separating consecutive keys with KEY_SEPARATOR.
	 * 
	 * @param rootKeyHandle
	 *            A valid handle to an open registry key.
	 * @param subKeyName
	 *            The name of the sub-key to create under rootKeyHandle.
	 * @return The handle of the newly created sub-key in the registry, which will be forced open by this operation.
	 * @throws RuntimeException
	 *             The specified child key could not be created for an unknown reason.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	private native int createKey(int rootKeyHandle, String subKeyName) throws RuntimeException, IllegalArgumentException, IllegalStateException;

	/**
	 * Deletes the specified key from beneath the specified rootKey. Two or more keys can be in the same tree by separating consecutive keys with KEY_SEPARATOR. Note that delete will work only if the key to be deleted has no sub-keys.
	 * 
	 * @param rootKeyHandle
	 *            A valid handle to an open registry key.
	 * @param subKeyName
	 *            The name of the key (or key tree) to be deleted.
	 * @throws RuntimeException
	 *             The specified key could not be deleted for an unknown reason.
	 * @throws IllegalArgumentException
	 *             A null string was specified as the sub-key name.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	private static native void deleteKey(int rootKeyHandle, String subKeyName) throws RuntimeException, IllegalArgumentException, IllegalStateException;

	/**
	 * Checks to see if the specified sub-key exists in the registry.
	 * 
	 * @param rootKeyHandle
	 *            A valid handle to an open registry key.
	 * @param subKeyName
	 *            The name of the sub-key to search for under rootKeyHandle.
	 * @return true if the specified key exists under the rootKeyHandle RegistryKey, otherwise false.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	private static native boolean existsKey(int rootKeyHandle, String subKeyName) throws IllegalStateException;

	/******************************************************************************************************************************************************************************
	 * Deletes the value named by valueName from the associated register key.
	 * 
	 * @param valueName
	 *            The name of the value to be deleted.
	 * @throws RuntimeException
	 *             The specified registry value could not be deleted for an unknown reason.
	 * @throws IllegalArgumentException
	 *             The specified valueName is null or the top level of a key cannot be deleted.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 *****************************************************************************************************************************************************************************/
	public native void deleteValue(String valueName) throws RuntimeException, IllegalArgumentException, IllegalStateException;

	/**
	 * Enumerates and returns an array that contains the sub-keys for this registry key.
	 * 
	 * @return The array of sub-keys for this RegistryKey.
	 * @throws RuntimeException
	 *             The array containing the sub-key names for this key could not be retrieved for an unknown reason.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public native String[] enumerateSubKeys() throws RuntimeException, IllegalStateException;

	/**
	 * Retrieves an array of RegistryValue objects for this RegistryKey.
	 * 
	 * @return The array of RegistryValue objects for this RegistryKey.
	 * @throws RuntimeException
	 *             The array containing the value names for this key could not be retrieved for an unknown reason.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public native RegistryValue[] enumerateValues() throws RuntimeException, IllegalStateException;

	/**
	 * Checks to see if the given registry value exists in the current RegistryKey.
	 * 
	 * @param valueName
	 *            The name of the registry value to search for.
	 * @return true if the value exists, otherwise false.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public native boolean existsValue(String valueName) throws IllegalStateException;

	/**
	 * Enumerates and returns the number of sub-keys directly descending from this key.
	 * 
	 * @return The integer containing the number of sub-keys for this RegistryKey.
	 * @throws RuntimeException
	 *             The number of sub-keys for the current RegistryKey could not be retrieved for some unknown reason.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public native int getNumberOfSubKeys() throws RuntimeException, IllegalStateException;

	/**
	 * Enumerates and returns the number of named values directly descending from this key.
	 * 
	 * @return An integer representing the number of named values for this RegistryKey.
	 * @throws RuntimeException
	 *             The number of named values for the RegistryKey could not be retrieved for an unknown reason.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public native int getNumberOfValues() throws RuntimeException, IllegalStateException;

	/**
	 * Retrieves a value from the current RegistryKey as a ByteArrayObject instance.
	 * 
	 * @param valueName
	 *            The name of the registry value to retrieve.
	 * @return The ByteArrayObject contained in the specified registry value.
	 * @throws RuntimeException
	 *             The contents of the value could not be retrieved for an unknown reason.
	 * @throws IllegalArgumentException
	 *             The supplied valueName is invalid.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public native ByteArrayObject getBinaryValue(String valueName) throws RuntimeException, IllegalArgumentException, IllegalStateException;

	/**
	 * Retrieves a value from the current RegistryKey as a ByteArrayObject instance. If the registry value does not exist, the specified default value will be used instead.
	 * 
	 * @param valueName
	 *            The name of the registry value to retrieve.
	 * @param defaultValue
	 *            The default value to return if valueName does not exist.
	 * @return The ByteArrayObject contained in the specified registry value, or defaultValue if valueName does not exist.
	 * @throws RuntimeException
	 *             The contents of the value could not be retrieved for an unknown reason.
	 * @throws IllegalArgumentException
	 *             The supplied valueName is invalid.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public ByteArrayObject getBinaryValue(String valueName, ByteArrayObject defaultValue) throws RuntimeException, IllegalArgumentException, IllegalStateException {
		// The default is kept unless the read succeeds.
		ByteArrayObject valueContents = defaultValue;

		try {
			valueContents = getBinaryValue(valueName);
		} catch (IllegalArgumentException iae) {
			// Only the exact "does not exist" message is swallowed. Any other invalid-argument
			// failure, and every RuntimeException or IllegalStateException, still propagates.
			if (iae.getMessage().equals(ValueDoesNotExistMsg) == false) {
				throw iae;
			}
		}

		return valueContents;
	}

	/**
	 * Retrieves a value from the current RegistryKey as an integer.
	 * 
	 * @param valueName
	 *            The name of the registry value to retrieve.
	 * @return The integer contained in the specified registry value.
	 * @throws RuntimeException
	 *             The contents of the value could not be retrieved for an unknown reason.
	 * @throws IllegalArgumentException
	 *             The supplied valueName is invalid.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public native int getIntegerValue(String valueName) throws RuntimeException, IllegalArgumentException, IllegalStateException;

	/**
	 * Retrieves a value from the current RegistryKey as an integer.
	 * 
	 * @param valueName
	 *            The name of the registry value to retrieve.
	 * @param defaultValue
	 *            The default value to use if valueName does not exist.
	 * @return The integer contained in the specified registry value, or defaultValue if valueName does not exist.
	 * @throws RuntimeException
	 *             The contents of the value could not be retrieved for an unknown reason.
	 * @throws IllegalArgumentException
	 *             The supplied valueName is invalid.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public int getIntegerValue(String valueName, int defaultValue) throws RuntimeException, IllegalArgumentException, IllegalStateException {
		// The int default is returned only when the value is missing, not when it has another type
		// or the key is unopened.
		int valueContents = defaultValue;

		try {
			valueContents = getIntegerValue(valueName);
		} catch (IllegalArgumentException iae) {
			// The match is by message text, so it relies on the native message staying identical
			// to ValueDoesNotExistMsg.
			if (iae.getMessage().equals(ValueDoesNotExistMsg) == false) {
				throw iae;
			}
		}

		return valueContents;
	}

	/**
	 * Retrieves a value from the current RegistryKey as a MultiString instance.
	 * 
	 * @param valueName
	 *            The name of the registry value to retrieve.
	 * @return The MultiString contained in the specified registry value.
	 * @throws RuntimeException
	 *             The contents of the value could not be retrieved for an unknown reason.
	 * @throws IllegalArgumentException
	 *             The supplied valueName is invalid.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public native MultiString getMultiStringValue(String valueName) throws RuntimeException, IllegalArgumentException, IllegalStateException;

	/**
	 * Retrieves a value from the current RegistryKey as a MultiString instance.
	 * 
	 * @param valueName
	 *            The name of the registry value to retrieve.
	 * @param defaultValue
	 *            The default value to use if valueName does not exist.
	 * @return The MultiString contained in the specified registry value, or defaultValue if valueName does not exist.
	 * @throws RuntimeException
	 *             The contents of the value could not be retrieved for an unknown reason.
	 * @throws IllegalArgumentException
	 *             The supplied valueName is invalid.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public MultiString getMultiStringValue(String valueName, MultiString defaultValue) throws RuntimeException, IllegalArgumentException, IllegalStateException {
		// The caller's default object itself is returned, not a copy.
		MultiString valueContents = defaultValue;

		try {
			valueContents = getMultiStringValue(valueName);
		} catch (IllegalArgumentException iae) {
			// Other IllegalArgumentExceptions are rethrown unchanged.
			if (iae.getMessage().equals(ValueDoesNotExistMsg) == false) {
				throw iae;
			}
		}

		return valueContents;
	}

	/**
	 * Retrieves a value from the current RegistryKey. The type of the returned object depends on the registry type of the value.
	 * 
	 * @param valueName
	 *            The name of the registry value to retrieve.
	 * @return A reference to an object that represents the contents of the value.
	 * @throws RuntimeException
	 *             The contents of the value could not be retrieved for an unknown reason.
	 * @throws IllegalArgumentException
	 *             The supplied valueName is invalid.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public native Object getObjectValue(String valueName) throws RuntimeException, IllegalArgumentException, IllegalStateException;

	/**
	 * Retrieves a value from the current RegistryKey. The type of the returned object depends on the registry type of the value to read.
	 * 
	 * @param valueName
	 *            The name of the registry value to retrieve.
	 * @param defaultValue
	 *            The default value to use (and return) if valueName does not exist.
	 * @return The contents of the specified registry value, or defaultValue if valueName does not exist.
	 * @throws RuntimeException
	 *             The contents of the value could not be retrieved for an unknown reason.
	 * @throws IllegalArgumentException
	 *             The supplied valueName is null or invalid.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public Object getObjectValue(String valueName, Object defaultValue) throws RuntimeException, IllegalArgumentException, IllegalStateException {
		// A null default is allowed and is returned as-is when the value is missing.
		Object valueContents = defaultValue;

		try {
			valueContents = getObjectValue(valueName);
		} catch (IllegalArgumentException iae) {
			// This uses the same missing-value test as the typed overloads.
			if (iae.getMessage().equals(ValueDoesNotExistMsg) == false) {
				throw iae;
			}
		}

		return valueContents;
	}

	/**
	 * Retrieves a value from the current RegistryKey as a String instance.
	 * 
	 * @param valueName
	 *            The specified registry value.
	 * @return A string containing the specified registry value's contents.
	 * @throws RuntimeException
	 *             The contents of the value could not be retrieved for an unknown reason.
	 * @throws IllegalArgumentException
	 *             The supplied valueName is null or invalid.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public native String getStringValue(String valueName) throws RuntimeException, IllegalArgumentException, IllegalStateException;

	/**
	 * Retrieves a value from the current RegistryKey as a String instance.
	 * 
	 * @param valueName
	 *            The name of the registry value to retrieve.
	 * @param defaultValue
	 *            The default value to return if valueName does not exist.
	 * @return A string containing the specified registry value's contents, or defaultValue if valueName does not exist.
	 * @throws RuntimeException
	 *             The contents of the value could not be retrieved for an unknown reason.
	 * @throws IllegalArgumentException
	 *             The supplied valueName is null or invalid.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public String getStringValue(String valueName, String defaultValue) throws RuntimeException, IllegalArgumentException, IllegalStateException {
		// Null is returned only if the default is null and the value is missing.
		String valueContents = defaultValue;

		try {
			valueContents = getStringValue(valueName);
		} catch (IllegalArgumentException iae) {
			// Only the exact missing-value message falls back to the default.
			if (iae.getMessage().equals(ValueDoesNotExistMsg) == false) {
				throw iae;
			}
		}

		return valueContents;
	}

	/**
	 * Retrieves a value that indicates whether a handle to the registry key exists.
	 * 
	 * @return true if a non-predefined handle to the current RegistryKey is open, otherwise false.
	 */
	public boolean isOpen() {
		// This is false for the predefined roots even though they are usable. It reports only
		// handles this instance owns and will release.
		return ((myKeyHandle != INVALID_REGISTRY_KEY) && (isPredefinedHandle == false));
	}

	/**
	 * Stores a value in the current RegistryKey.
	 * 
	 * @param valueName
	 *            The user-provided name of the registry value to store or create.
	 * @param value
	 *            A ByteArrayObject instance containing the contents to store.
	 * @throws RuntimeException
	 *             A problem occurred while trying to save the registry contents.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 * @throws IllegalArgumentException
	 *             One of the supplied parameters is invalid.
	 */
	public native void setBinaryValue(String valueName, ByteArrayObject value) throws RuntimeException, IllegalStateException, IllegalArgumentException;

	/**
	 * Stores a value in the current RegistryKey.
	 * 
	 * @param valueName
	 *            The user-provided name of the registry value to store or create.
	 * @param value
	 *            An integer containing the value to store.
	 * @throws RuntimeException
	 *             A problem occurred while trying to save the registry contents.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 * @throws IllegalArgumentException
	 *             One of the supplied parameters is invalid.
	 */
	public native void setIntegerValue(String valueName, int value) throws RuntimeException, IllegalStateException, IllegalArgumentException;

	/**
	 * Stores a value in the current RegistryKey.
	 * 
	 * @param valueName
	 *            The user-provided name of the registry value to store or create.
	 * @param value
	 *            A MultiString instance containing the list of strings to write.
	 * @throws RuntimeException
	 *             A problem occurred while trying to save the registry contents.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 * @throws IllegalArgumentException
	 *             One of the supplied parameters is invalid.
	 */
	public native void setMultiStringValue(String valueName, MultiString value) throws RuntimeException, IllegalStateException, IllegalArgumentException;

	/**
	 * Stores a value in the current RegistryKey. The object must be of type String, Integer, MultiString or ByteArrayObject.
	 * 
	 * @param valueName
	 *            The name of the registry value.
	 * @param value
	 *            The contents of the registry value, which will be either an Integer, String, MultiString or ByteArrayObject.
	 * @throws RuntimeException
	 *             A problem occurred while trying to save the registry contents.
	 * @throws IllegalArgumentException
	 *             One of the supplied parameters is invalid.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public void setObjectValue(String valueName, Object value) throws RuntimeException, IllegalArgumentException, IllegalStateException {
		// A null value is rejected here because it has no type to dispatch on.
		if (value == null) {
			throw new IllegalArgumentException("The value parameter cannot be null.");
		}

		// The runtime type picks the native setter. Any type other than these four is rejected
		// rather than converted, for example a Long or a Boolean.
		if (value instanceof ByteArrayObject) {
			setBinaryValue(valueName, (ByteArrayObject) value);
		} else if (value instanceof Integer) {
			setIntegerValue(valueName, ((Integer) value).intValue());
		} else if (value instanceof MultiString) {
			setMultiStringValue(valueName, (MultiString) value);
		} else if (value instanceof String) {
			setStringValue(valueName, (String) value);
		} else {
			// The message names the rejected class so the caller can see which type was passed.
			throw new IllegalArgumentException(new StringBuffer("The supplied object type (").append(value.getClass()).append(") is not supported.").toString());
		}
	}

	/**
	 * Stores a string value in the current RegistryKey.
	 * 
	 * @param valueName
	 *            The name of the registry value to create or save.
	 * @param value
	 *            A string containing the value to store.
	 * @throws RuntimeException
	 *             A problem occurred while trying to save the registry contents.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 * @throws IllegalArgumentException
	 *             One of the supplied parameters is invalid.
	 */
	public native void setStringValue(String valueName, String value) throws RuntimeException, IllegalStateException, IllegalArgumentException;

	/**
	 * Clones this RegistryKey instance by opening a new handle to the same registry key.
	 * 
	 * @return A new RegistryKey object referring to the same registry key.
	 * @throws RuntimeException
	 *             The key could not be opened for an unknown reason.
	 * @throws IllegalArgumentException
	 *             The current key handle is invalid.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	public Object clone() throws RuntimeException, IllegalArgumentException, IllegalStateException {
		RegistryKey newKey = new RegistryKey();
		// Opening the empty sub-key path yields a second, independent handle to the same key. The
		// clone is never marked predefined, even when cloning a root, so its handle can be closed
		// safely by its owner.
		newKey.myKeyHandle = newKey.openKey(this.getKeyHandle(), "");
		return newKey;
	}

	/**
	 * Used to retrieve the registry key handle for the current RegistryKey instance.
	 */
	protected int getKeyHandle() {
		// This returns -1 when no key is open. Native calls receiving it are expected to reject
		// it.
		return myKeyHandle;
	}

	/**
	 * Helper method to open the requested registry key and return its handle.
	 * 
	 * @param rootKeyHandle
	 *            A valid handle to an open registry key.
	 * @param subKeyName
	 *            A key or sub-key to open under rootKeyHandle.
	 * @return The handle of the requested registry key, which will be forced open by this method call.
	 * @throws RuntimeException
	 *             A RegistryKey instance could not be opened because of an unspecified error.
	 * @throws IllegalArgumentException
	 *             A null rootKey or subKeyName was specified, or an invalid rootKey was specified.
	 * @throws IllegalStateException
	 *             The registry has not been opened via a previous call to create or open.
	 */
	private native int openKey(int rootKeyHandle, String subKeyName) throws RuntimeException, IllegalArgumentException, IllegalStateException;
}
