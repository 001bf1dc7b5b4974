package com.galnotro.system;

/**
 * SecurityEvent is the base class for any security event.  SecurityEvents will be 
 * passed to SecurityListeners when a security event occurs.
 * 
 * @see SecurityListener
 * @see ShellSecurityLevelChangeEvent
 */
public class SecurityEvent
{
    //currently just a base class

}
