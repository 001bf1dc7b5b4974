package com.galnotro.keyboard.nochording;

/**
 * A 'no-chording' keyboard remapping is useful because:
 * <ul>
 * <li>The number of possible key combinations on a device exceeds the number of scan codes it can produce
 * <li>Actually reading arbitrary key combinations can be extremely difficult to do across platforms
 * <li>Not all keys on a keyboard are general-purpose, however, using the <code>MACRO</code> shift virtual key
 * allows single scan codes to be mapped to virtual key and functions that the user can issue
 * </ul>
 * This class allows users to remap native scan codes to virtual keys and functions.
 * <p>
 * There are three such "tables" of remappings that are normally accessed: the normal or main table,
 * the blue-shifted table, and the orange-shifted table.  The <code>ScanCodeRemapping</code> class
 * provides three associated static{@link com.galnotro.keyboard.nochording.RemappingTable RemappingTable} fields to allow the user to access
 * remappings:
 * <ul>
 * <li><b><code>NormalTable</code></b>: Represents the normal or main application remapping table, where scan codes are remapped directly to virtual keys and functions.
 * <li><b><code>BlueKeyTable</code></b>: Represents the current blue-key table. This table serves as the current remapping table while the blue key is "applied" to the next keypressed.
 * <li><b><code>OrangeKeyTable</code></b>: Represents the orange-key remapping virtual key table. This table serves as the current remapping table while the orange key is "applied" to the next keypressed.
 * </ul>
 * Accessing these fields gives the user access to a table of the type indicated by the field name.
 * To add, remove, or set remappings in this table, you use the revelant methods.  For example, to
 * add an entry to the normal table, you use the following:
 * <pre>
 * ScanCodeRemapping.NormalTable.add(someScanCodeValue, new RemappingTable.Remapping(myVirtualKeyOption, myFunctionMapping));
 * </pre>
 * Only entries needing to be changed or added need be specified - all other remappings are inherently kept "as-is".
 * There is no provided facility to freeze or otherwise prevent changes to a specific remapping,
 * any remapping in the current scope can be removed, altered, or added by code that so desires.
 * <p>
 *
 *
 * @see com.galnotro.keyboard.nochording.RemappingTable RemappingTable for an overview on remapping tables
 */
public abstract
class ScanCodeRemapping
{
    //
    //
    // table selectors
    //
    //

    /**
     * This static field represents the blue key remapping table.
     */
    public static final RemappingTable BlueKeyTable;
    
    /**
     * This static field represents the primary application remapping table.
     */
    public static final RemappingTable NormalTable;

    /**
     * This static field represents the orange key remapping table.
     */
    public static final RemappingTable OrangeKeyTable;

    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private ScanCodeRemapping()
    {
    }

    /**
     * All three tables are created when the class first loads. Each is only a type selector, so
     * creating one makes no native call.
     */
    static
    {
        //
        //
        // Init tables
        //
        //
        
        BlueKeyTable = new RemappingTable(RemappingTable.TABLETYPE_BLUE);
        NormalTable = new RemappingTable(RemappingTable.TABLETYPE_NORMAL);
        OrangeKeyTable = new RemappingTable(RemappingTable.TABLETYPE_ORANGE);
    }
}
