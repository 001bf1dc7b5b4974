package com.galnotro.keyboard;

//--------------------------------------------------------------------------------------
/**
* This class contains synchronousCommand flags that can be included into the data value when calling
* the <code>addByTable</code> function.
*/
//--------------------------------------------------------------------------------------
public abstract class CommandFlags
{
    /**
    * The <code>SynchronousCommand</code> is passed in addition to the function data when calling
    * <code>KeyRemapper.add</code>
    * <p>
    * It indicates that the function should execute synchronously: in other words, that the gui must
    * wait for the command to finish before it continues to process commands in the queue.
    */
    public static final int SYNCHRONOUS = 0x00000001;

    /**
     * The private constructor keeps this constants holder from being instantiated, and the class
     * is also abstract.
     */
    private CommandFlags()
    {
    }
}
