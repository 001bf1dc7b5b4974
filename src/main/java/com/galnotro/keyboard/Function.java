package com.galnotro.keyboard;

//--------------------------------------------------------------------------------------
/**
* This class represents the key object's function.
* <p>
* <h3>Key Object Functions</h3>
* <ul>
* <li><b>VOLUME_UP</b>: increases the speaker volume when this key is pressed
* <li><b>VOLUME_DOWN</b>: decreases the speaker volume when this key is pressed
* <li><b>SCANNER_ON</b>: turns the scanner on if it is turned off.  If it is turned on, the scanner
* will be turned off if it is cycled using this key.
* </ul>
*/
//--------------------------------------------------------------------------------------
public abstract class Function
{
    /**
    * Indicates that this key should do nothing.
    */
    public static final int SKIP = 0;

    /**
    * Indicates that this key should act as a BLUE - shifted key.
    */
    public static final int BLUE = 1;

    /**
    * Indicates that this key should act as an ORANGE - shifted key.
    */
    public static final int ORANGE = 2;

    /**
    * Indicates that this key should act as the macro command key.
    */
    public static final int MACRO = 21;

    /**
    * Indicates that this key should act as a shift - shifted key.
    */
    public static final int SHIFT = 4;

    /**
    * Indicates that this key should act as a control - shifted key.
    */
    public static final int CONTROL = 5;

    /**
    * Indicates that this key should act as a alt - shifted key.
    */
    public static final int ALT = 6;

    /**
    * This key should resemble a keyboard key - that is it causes no remapping and causes a lower - case
    * character to be sent to the current application.
    */
    public static final int SEND_UNSHIFTED_CODE = 7;

    /**
    * This key should resemble a shifted keyboard key - that is it causes no remapping and causes a
    * upper-case character to be sent to the current application.
    */
    public static final int SEND_SHIFTED_CODE = 8;

    /**
    * This key should resemble a keyboard key.  The alternate method of sending keys is to call
    * SendUnicode()
    */
    public static final int SEND_CODE = 9;

    /**
    * Increases the contrast.  You must specify flag CommandFlags.SYNCHRONOUS for this function to
    * work correctly.
    */
    public static final int CONTRAST_UP = 12;

    /**
    * Decreases the contrast.  You must specify flag CommandFlags.SYNCHRONOUS for this function to
    * work correctly.
    */
    public static final int CONTRAST_DOWN = 13;

    /**
    * Increases the speaker volume when this key is pressed.
    */
    public static final int VOLUME_UP = 14;

    /**
    * Decreases the speaker volume when this key is pressed.
    */
    public static final int VOLUME_DOWN = 15;

    /**
    * Turns the scanner on if it is turned off.  If it is turned on, the scanner will be turned off if it
    * is cycled using this key.
    */
    public static final int SCANNER_ON = 16;

    /**
    * REQUIRED-TO-USE-UNICODE: Used when it is necessary to append new characters that are not recognized
    * by standard key codes. When using this function, the extended character must be read off the label
    * on the key, converted to Unicode, and added using 0xF1, 0xF2 or 0xF3, combined with the
    * 0x1000 offset:
    * 
    * F1: Standard offset (0x1000) + Fx
    * F2: Alt shift offset (0x2000) + Fx
    * F3: Control shift offset (0x3000) +Fx
    * 
    * For example, to add the dollar sign, $, use F1: 0xF124, F2: 0x90F0, or F3: 036F (All examples
    * represent the hex value of the DataValue.)
    * 
    * To add the degree sign use F1: 0xF186, F2:0x9BEE, or F3: 0x00B0 (Examples are shown in hex.)
    * 
    * Once the function has been added using a function data as described above, it is necessary to add
    * the scan code using a function data value of 0x03 (decimal 3).
    * 
    * Example: Assign the British Pound sign keyboard function to ctrl-shift 4 combination on your
    * keyboard by issuing the following commands:
    * 
    * Add $ for ctrl-shift - 4 +00000A34 +0000000A +00000010 +0000000F
    * 
    * Add F3 to ctrl-shift - 4 +00000F34 +00000024 +00000004 +0000001B
    * 
    * Add keypad 3 (3) to ctrl-shift - 4 +00000033 +00000023 +00000003 +00000131
    */
    public static final int SEND_UNICODE = 23;

    /**
     * The backlight function codes are not in numeric order: cycle up is 20, while brighter,
     * dimmer and cycle down are 24, 25 and 26.
     */
    public static final int BACKLIGHT_BRIGHTER = 24;

    public static final int BACKLIGHT_DIMMER = 25;

    /**
     * BACKLIGHT_CYCLE_UP sits below MACRO's 21, so a new code can't be chosen by simply taking the
     * next free number; check every constant first.
     */
    public static final int BACKLIGHT_CYCLE_UP = 20;

    public static final int BACKLIGHT_CYCLE_DOWN = 26;

    /**
    * Indicates that you are issuing a command to the Remapping Table.  You must specify either
    * FunctionData.SystemPowerState.Suspend, FunctionData.SystemPowerState.ColdReset, or
    * FunctionData.SystemPowerState.ResetToBootLoader (ResetToBootLoader is only readily available for
    * Windows CE systems).
    */
    public static final int SYSTEM_POWER_STATE = 27;

    /**
    * When issuing SendDPadCode, the data field of the function data for the entry for a particular key
    * should contain the address of the key, with the first (leftmost byte) indicating the group, and the
    * second byte indicating the sub-address.  When outputting any of the 4 pad keys - Left, Right, Up,
    * or Down - addresses from 0-7 in the sub address indicate a one-click cursor move.  The addresses as
    * follows:
    * <ul>
    * <li><b>Left</b>: 06
    * <li><b>Right</b>: 07
    * <li><b>Up</b>: 04 for up cursor; or 02 for explorer panel flip up
    * <li><b>Down</b>: 05 for down cursor; or 03 for explorer panel flip down
    * </ul>
    * Issuing a SendDPadCode command where the group address is a value greater than 7 indicates that the
    * DPad group address and the button address should be added and split again.  This indicates that a
    * release should occur.  For example, WindowsCE will "Click" on objects/icons when the pad's center
    * is pressed and released.  Likewise, flipping the panel up or down will execute the CE command for
    * this action.  To define a key that does this on the Vista platform, the following functions should
    * be implemented:
    * 
    * OnKeyDown:
    * <ul>
    * <li><b>GroupAddress</b>: 01
    * <li><b>SubAddress</b>: 25
    * <li><b>Return</b>: 0xEA3E0000 (which is the 2nd byte of GroupAddress added to the 2nd byte of
    * SubAddress, in hexadecimal plus 0xEA3E0000)
    * </ul>
    * OnKeyUp
    * <ul>
    * <li><b>GroupAddress</b>: 11
    * <li><b>SubAddress</b>: 29
    * <li><b>Return</b>: 0xEA3E0000
    * </ul>
    */
    public static final int SEND_DPAD_CODE = 28;

    /**
    * This business logic function allows allows you to convert your keyboard trigger into a scanner
    * trigger by mapping a non-virtual key to the "trigger" function.  The grouping ID and item ID are
    * listed in the keyboard control panel under the left-most drop down list.
    * <ul>
    * <li><b>OnKeyDown</b>: Dataaddress 0, rc 0x8020abcd
    * <li><b>OnKeyUp</b>: Dataaddress 0, rc 0x8000abcd
    * </ul>
    */
    public static final int TRIGGER = 29;

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private Function()
    {
    }
}
