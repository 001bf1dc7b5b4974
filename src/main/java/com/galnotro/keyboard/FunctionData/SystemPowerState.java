package com.galnotro.keyboard.FunctionData;

//--------------------------------------------------------------------------------------
/**
 * This class represents the key object's system power state for remapping.
 * <p>
 * <h3>Possible System Power States</h3>
 * <ul>
 * <li><b>Suspend</b>: Suspend puts the system into a suspended state
 * <li><b>WarmReset</b>: Warm Reset resets the system
 * <li><b>ColdReset</b>: Cold Reset resets the system
 * <li><b>ResetToBootLoader</b>: Reset to Boot Loader (CE Only) performs a
 * cold reset and invokes the boot loader
 * </ul>
 */
//--------------------------------------------------------------------------------------
public
abstract class SystemPowerState
{
  /**
   * Put the system into a suspended state.
   */
  public static final int Suspend = 0;

  /**
   * Warm reset the system.
   */
  public static final int WarmReset = 1;

  /**
   * Cold reset the system.
   */
  public static final int ColdReset = 2;

  /**
   * Reset to the boot loader.
   */
  public static final int ResetToBootLoader = 3;

  /**
   * The private constructor keeps this constants holder from being instantiated.
   */
  private
  SystemPowerState()
  {
  }
}
