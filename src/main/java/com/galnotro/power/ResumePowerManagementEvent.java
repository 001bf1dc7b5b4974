/*
 * Power event that adds no fields: listeners recognise it by its type, and it has only the
 * inherited description.
 */
package com.galnotro.power;

//--------------------------------------------------------------------------------------
/**
 * This class represents a <code>ResumePowerManagementEvent</code>.
 * <p>
 */
//--------------------------------------------------------------------------------------
public
class ResumePowerManagementEvent extends PowerManagementEvent
{
  public
  ResumePowerManagementEvent(Object source, String description)
  {
    super(source, description);
  }
}
