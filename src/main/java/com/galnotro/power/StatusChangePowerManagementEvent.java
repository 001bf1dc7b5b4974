package com.galnotro.power;

//--------------------------------------------------------------------------------------
/**
 * This class represents a <code>StatusChangePowerManagementEvent</code>.
 * It is thrown when the power status of the device changes such as when the power
 * source changes because the power cable is unplugged or plugged in.
 * <p>
 */
//--------------------------------------------------------------------------------------
public
class StatusChangePowerManagementEvent extends PowerManagementEvent
{
  /**
   * The usingAC variable holds the power source which will be true for AC power and false when
   * the power source is not AC, usually it is battery power.
   */
  private final boolean usingAC;

  public
  StatusChangePowerManagementEvent(Object source, String description, boolean usingAC)
  {
    super(source, description);
    // True means AC power; false usually means battery.
    this.usingAC = usingAC;
  }

  /**
   * Returns value representing whether or not power source is AC.
   *
   * @return true if power source is AC which will mean the power cable is plugged and false otherwise, usually it's battery.
   */
  public
  boolean isUsingACPower()
  {
    return usingAC;
  }
}
