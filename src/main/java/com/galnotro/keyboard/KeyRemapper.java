package com.galnotro.keyboard;

//--------------------------------------------------------------------------------------
/**
* This class provides application-specific key remapping for hardware that supports
* the keyboard remapping technology.
*/
//--------------------------------------------------------------------------------------
public class KeyRemapper {

    /**
     * The <code>KeyRemapping</code> is a structure representing the key remapping.
     * <p>
     * It indicates what functionality a key supports.
     */
    public class KeyRemapping {
    	/**
    	 * These public fields start at zero and are plain value slots; nothing in this class
    	 * validates them.
    	 */
    	public int scanCode = 0;
    	public int modifier = 0;
    	public int function = 0;
    	public int data = 0;
    }
    
    /**
     * The handle comes from the native layer at construction, and add, restore and finalize all
     * pass it back.
     */
    private int objectIndex = 0;
    
    //--------------------------------------------------------------------------------------
    /**
    * Constructs a Key Remapper structure.
    */
    //--------------------------------------------------------------------------------------
    public KeyRemapper() {
    	// Each remapper takes its own native index here, and finalize hands it back through
    	// removeObjectIndex.
    	objectIndex = getObjectIndex();
    }
    
    //--------------------------------------------------------------------------------------
    /**
    * Loads the PtxSdkCommon DLL.
    */
    //--------------------------------------------------------------------------------------
    static
    {
        try
        {
            System.loadLibrary("PtxSdkCommon");
        }
        catch (Exception | UnsatisfiedLinkError e)
        {
            System.out.println("Error while loading PtxSdkCommon.dll: file not found.");
            e.printStackTrace();
        }

    }
    
    //--------------------------------------------------------------------------------------
    /**
    * This function is called to add a command to the application-specific key table.
    *
    * @param scanCode The scan code you wish to assign a function to.
    * @param modifier Defines a keyboard modifier state (SK_MOD_ALL and SK_MOD_MAIN are not valid modifier values).
    *
    * @param function The function to use
    *
    * @param data The function data for the function.
    */
    //--------------------------------------------------------------------------------------
    public void add(int scanCode, int modifier, int function, int data)
    {
    	// The public order is scan code then modifier, but the native call takes the modifier
    	// before the scan code, so keep this swap if the signature changes.
    	addByTable(objectIndex, modifier, scanCode, function, data);
    }

    //--------------------------------------------------------------------------------------
    /**
    * This function is called to remove a command from the application-specific key table.
    *
    * @param scanCode The scan code you wish to remove the function from.
    * @param modifier Defines a keyboard modifier state (SK_MOD_ALL and SK_MOD_MAIN are not valid modifier values).
    */
    //--------------------------------------------------------------------------------------
    public void remove(int scanCode, int modifier){
    	// The object index is not passed, so removal is not tied to this remapper's table the way
    	// add is; the modifier again comes first.
    	removeByTable(modifier, scanCode);
    }
    
    //--------------------------------------------------------------------------------------
    /**
    * This function is called to revert to the default remapping.
    */
    //--------------------------------------------------------------------------------------
    public static native void removeAll();
    /**
     * Restoring uses this instance's index, unlike the static removeAll, which takes no index.
     */
    public void restore() { restoreByIndex(objectIndex); }
    
    //--------------------------------------------------------------------------------------
    /**
    * Releases the native object index held by this remapper.
    */
    //--------------------------------------------------------------------------------------
    protected void finalize() {
    	// The index is only released when the collector finalizes this object, so its timing is
    	// not predictable.
    	removeObjectIndex(objectIndex);       
    }
    
    //--------------------------------------------------------------------------------------
    /**
    * This function is called to get all remappings.
    */
    //--------------------------------------------------------------------------------------
    public static native KeyRemapping[] getAllKeyRemappings();
    
    //--------------------------------------------------------------------------------------
    /**
    * Native SDK functions.
    */
    //--------------------------------------------------------------------------------------
    private static native int	getObjectIndex();
    private static native void addByTable(int objectIndex, int modifier, int scanCode, int function, int data);
    private static native void	removeByTable(int modifier, int scanCode);
    private static native void  restoreByIndex(int objectIndex);
    private static native void	removeObjectIndex(int objectIndex);
}
