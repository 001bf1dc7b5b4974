package com.galnotro.power;

//--------------------------------------------------------------------------------------
/**
 * This class represents a <code>TransitionPowerManagementEvent</code>.
 * It is thrown when the power state of the system changes.
 * <p>
 */
//--------------------------------------------------------------------------------------
public
class TransitionPowerManagementEvent extends PowerManagementEvent
{
  /**
   * The newState variable specifies the power state the system is going into.
   */
  private final String newState;

  public
  TransitionPowerManagementEvent(Object source, String description, String newState)
  {
    super(source, description);
    // The state is free text taken as given; no check is made on it.
    this.newState = newState;
  }

  /**
   * Returns the description of the state the system is going into.
   *
   * @return The description of the power state the system is going into such as suspending or resuming.
   */
  public
  String getNewPowerState()
  {
    return this.newState;
  }
}
