package com.galnotro.keyboard.nochording;

import com.galnotro.keyboard.Function;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents a specific scan code remapping table.  The remappings in this table can
 * be modified, retrieved, and added to freely.
 * <p>
 * To add, remove, or set remappings in this table, you use the revelant methods.  For example, to
 * add an entry to the normal table, you use the following:
 * <pre>
 * ScanCodeRemapping.NormalTable.add(someScanCodeValue, new RemappingTable.Remapping(myVirtualKeyOption, myFunctionMapping));
 * </pre>
 * <p>
 *
 * @see com.galnotro.keyboard.nochording.ScanCodeRemapping ScanCodeRemapping for a description of scan codes
 */
public class RemappingTable
{
    //
    //
    // Table types
    //
    //
    
    /**
     * This static field identifies the application's scan code remapping table.
     */
    protected static final int TABLETYPE_NORMAL = 0;
    
    /**
     * This static field identifies the orange-shifted scan code remapping table.
     */
    protected static final int TABLETYPE_ORANGE = 1;
    
    /**
     * This static field identifies the blue-shifted scan code remapping table.
     */
    protected static final int TABLETYPE_BLUE   = 2;
    

    //
    //
    // Data members
    //
    //
    
    /**
     * This field holds the type - one of the TABLETYPE_* constants.
     */
    private int tableType;


    //
    //
    // Construction
    //
    //
    
    /**
     * Creates an instance of RemappingTable that represents a table of type <code>whichTable</code>.
     * The only valid values for <code>whichTable</code> are <code>TABLETYPE_NORMAL</code>, <code>TABLETYPE_ORANGE</code>,
     * or <code>TABLETYPE_BLUE</code>.
     * <p>
     *
     * @param whichTable    The table represented by this remapping table - one of the TABLETYPE_* constants.
     */
    protected
    RemappingTable(int whichTable)
    {
        // The value is stored without a range check, and every native call uses it; only the
        // TABLETYPE_* values are meaningful.
        tableType = whichTable;
    }
    

    //
    //
    // Nested classes
    //
    //
 
    /**
     * Represents a single remapping: a function implemented by some "virtual key".
     *
     * @see com.galnotro.keyboard.nochording.RemappingTable.TableEntry
     */
    public static
    class Remapping
    {
        /**
         * Data member encapsulating virtual key.
         */
        private int virtualKey;


        /**
         * Data member encapsulating the function mapping.
         */
        private int function;
        

        /**
         * Creates a new instance of Remapping (virtual key mapped to function.)
         * A remapping to the macro function specifies a virtual key value of "1".
         */
        public
        Remapping(int function)
        {
            // This single-argument form picks the virtual key from the function: MACRO gets 1 and
            // everything else gets 0.
            this.function = function;

            if ( function == Function.MACRO )
            {
                virtualKey = 1;
            }
            else
            {
                virtualKey = 0;
            }
        }
        
        /**
         * Creates a new instance of Remapping (virtual key mapped to function.)
         */
        public
        Remapping(int virtualKey, int function)
        {
            // The values are stored without checks; the caller is responsible for keeping the pair
            // consistent.
            this.virtualKey = virtualKey;
            this.function = function;
        }
        

        /**
         * Gets the <code>virtualKey</code> value of this remapping.
         */
        public
        int getVirtualKey()
        {
            return virtualKey;
        }
        

        /**
         * Gets the function mapping value of this remapping.
         * The value will be one of the Function-class field values.
         */
        public
        int getFunction()
        {
            return function;
        }
        
        /**
         * Compares this remapping to another remapping.
         */
        public
        boolean equals(Object ob)
        {
            if ( ob == null )
            {
                return false;
            }
            
            // This uses exact class equality, so a subclass instance never equals a base Remapping
            // even with the same fields.
            if ( this.getClass().equals(ob.getClass()) )
            {
                // Equal means the same function and the same virtual key. hashCode is not
                // overridden, so these should not be used as hash keys.
                Remapping r = (Remapping)ob;
                
                if ( r.getFunction() == this.function )
                {
                    if ( r.getVirtualKey() == this.virtualKey )
                    {
                        return true;
                    }
                }
            }
            
            return false;
        }
        
        /**
         * Returns a string representation of the entry.
         */
        public
        String toString()
        {
        	// The format is "(virtualKey, function)", for example "(1, 21)" for a MACRO remapping.
        	return new StringBuffer().append("(").append(virtualKey).append(", ").append(function).append(")").toString();
        }
    }


    /**
     * Represents a single entry in a scan code remapping table.
     * A scan code remapping entry is just that: a remapping of a single scan code to
     * some specific virtual-key and function combination.
     *
     * @see com.galnotro.keyboard.nochording.RemappingTable.Remapping
     * @see com.galnotro.keyboard.nochording.RemappingTable
     */
    public static
    class TableEntry
    {
        /**
         * Data member holding scan code.
         */
        private int scanCode;


        /**
         * Data member holding remapping.
         */
        private Remapping remapping;
        

        /**
         * Creates a new scan code remapping for the specified scan code to the specified remapping.
         * This constructor throws an <code>IllegalArgumentException</code> if the remapping is <code>null</code>.
         *
         * @param scanCode  The scan code value of this remapping.
         * @param remapping The virtual key and function mapping.
         */
        public
        TableEntry(int scanCode, Remapping remapping)
        {
            // The null check means equals and toString can call the remapping without guarding.
            if ( remapping == null )
            {
                throw new IllegalArgumentException("The scan code remapping cannot be null.");
            }

            this.scanCode = scanCode;
            this.remapping = remapping;
        }
        

        /**
         * Gets the scan code of this entry.
         */
        public
        int getScanCode()
        {
            return scanCode;
        }
        
        /**
         * Gets the remapping of this entry.
         */
        public
        Remapping getRemapping()
        {
            return remapping;
        }
        

        /**
         * Compares two scan code entries for equality.
         */
        public
        boolean equals(Object ob)
        {
            if ( ob == null )
            {
                return false;
            }
            
            if ( this.getClass().equals(ob.getClass()) )
            {
                TableEntry e = (TableEntry)ob;
            
                if ( e.getScanCode() == this.scanCode )
                {
                    // This delegates to Remapping.equals, so two entries are equal only when the
                    // scan code and both remapping fields match.
                    return this.remapping.equals(((TableEntry)ob).getRemapping());
                }
            }
            
            return false;
        }
        
        /**
         * Returns a string representation of the entry.
         */
        public
        String toString()
        {
            // The format is "scanCode -> (virtualKey, function)", for example "30 -> (0, 7)".
            return new StringBuffer().append(scanCode).append(" -> ").append(remapping.toString()).toString();
        }
    }    

    //
    //
    // Public methods
    //
    //
    
    /**
     * Returns the number of scan code remapping entries in this table.
     */
    public
    int size()
    {
            try
            {
                 // Each call fetches a fresh copy of the whole table from the native layer.
                 return getEntries().size();
            }
            catch (Exception e)
            {
                // Any failure is rethrown as a RuntimeException carrying only the message text, so
                // the original cause and stack trace are lost.
                throw new RuntimeException(e.toString());
            }
    }

    /**
     * Gets the list of entries (as <code>TableEntry</code> objects) in this table.
     * <p>
     * This method returns a list rather than an array because this list can be
     * readily modified and manipulated before passing back to the <code>setEntries</code>
     * method.
     *
     *
     * @return  A list of scan code remapping entry objects.
     *
     * @see com.galnotro.keyboard.nochording.RemappingTable#setEntries(Vector) setEntries
     */
    public
    Vector getEntries()
    {
        // A new Vector is built on every call, so changing it has no effect on the table until it
        // is passed to setEntries.
        Vector entries = new Vector();
        
        try
        {
            // If the native side returns null, kbe.length throws, and that surfaces as a
            // RuntimeException.
            TableEntry[] kbe = getKeyboardRemappings(tableType);

            for (int t = 0; t < kbe.length; t++)
            {
                entries.addElement(kbe[t]);
            }

            return entries;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.toString());
        }

        
    }

    /**
     * Sets the scan code remapping entry table for this object.
     * Any remandings already in this table will be discarded.
     * If a remapping for the same scan code is specified twice in
     * the specified list, the last scan code specified in this
     * list takes priority.
     *
     * @param entries   The list of scancode <code>TableEntry</code> objects to be placed in this table.
     *
     * @see com.galnotro.keyboard.nochording.RemappingTable#getEntries() getEntries
     * @see com.galnotro.keyboard.nochording.RemappingTable.TableEntry TableEntry
     */
    public
    void setEntries(Vector entries) throws Exception
    {
        // The null check comes before sizing the array; an empty Vector is allowed and is passed
        // through as a zero-length array.
        if ( entries == null )
        {
            throw new IllegalArgumentException("A valid list of entries must be supplied.");
        }

        TableEntry[] kbe = new TableEntry[entries.size()];
        
        // copyInto throws ArrayStoreException if any element is not a TableEntry, and that happens
        // before anything reaches the native side.
        entries.copyInto(kbe);
        
        // Unlike the other methods, exceptions here are not wrapped and propagate as declared.
        setKeyboardRemappings(tableType, kbe);
    }
    
    /**
     * Gets the remapping for the specified scan code.
     * If the specified scan code is not found in this table,
     * null is returned.
     *
     * @param scanCode  The scan code whose function is to be retrieved.
     *
     * @return  A <code>Remapping</code> object representing the remapping for the specified scan code, or null if the scan code is not found.
     */
    public
    Remapping getRemapping(int scanCode)
    {
        Enumeration entries;

        try
        {
            // This is a linear search over a fresh snapshot and returns the first entry with a
            // matching scan code.
            entries = getEntries().elements();

            while (entries.hasMoreElements())
            {
                TableEntry e = (TableEntry)entries.nextElement();
                
                if ( e.getScanCode() == scanCode )
                {
                    return e.getRemapping();
                }
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.toString());
        }
                  
            
        // Null is returned for a scan code that is not present, including when the table is empty.
        return null;
    }
    
    /**
     * Adds a scan code remapping to this table. Adding a remapping for the
     * same scan code twice results in the second addition overwriting the
     * first.
     */
    public
    void add(int scanCode, Remapping remapping)
    {
        // A null remapping throws IllegalArgumentException here, before any native call is made.
        TableEntry te = new TableEntry(scanCode, remapping);
        TableEntry[] kbe = new TableEntry[1];
        
        kbe[0] = te;

        try
        {
            // The new entry is sent as a one-element array; overwriting an existing scan code is
            // left to the native side.
            addKeyboardRemappings(tableType, kbe);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Removes the remapping for the specified scan code.
     */
    public
    void remove(int scanCode)
    {
        try
        {
            removeKeyboardRemapping(tableType, scanCode);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Determines if there exists a scan code remapping entry for the specified scan code
     * in this table.
     */
    public
    boolean contains(int scanCode)
    {
        Enumeration entries;

        try
        {
            // This walks a full snapshot of the table on every call.
            entries = getEntries().elements();
            
            while (entries.hasMoreElements())
            {
                if ( ((TableEntry)entries.nextElement()).getScanCode() == scanCode )
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.toString());
        }

        return false;
    }
    
    /**
     * Removes all current scan code remappings from this
     * table.
     */
    public
    void removeAll()
    {
        try
        {
            removeAllKeyboardRemappings(tableType);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.toString());
        }

    }

    /**
     * Returns a string representation of the remapping table.
     */
    public
    String toString()
    {
        StringBuffer buffer = new StringBuffer();
        Enumeration entries;

        try
        {
            // Each entry is written on its own line; an empty table gives an empty string.
            entries = getEntries().elements();

            while (entries.hasMoreElements())
            {
                TableEntry e = (TableEntry)entries.nextElement();

                buffer.append(e.toString());
                buffer.append('\n');
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.toString());
        }

        return buffer.toString();
    }

    //
    //
    // Private methods
    //
    //
    
    static
    {
        // There is no try here, so a failed load fails class initialization.
        System.loadLibrary("PtxSdkCommon");
    }

    private static native void addKeyboardRemappings(int tableType, TableEntry[] entries);
    private static native void setKeyboardRemappings(int tableType, TableEntry[] entries);
    private static native TableEntry[] getKeyboardRemappings(int tableType);
    private static native void removeAllKeyboardRemappings(int tableType);
    private static native void removeKeyboardRemapping(int tableType, int scanCode);
}
