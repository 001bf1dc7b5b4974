package com.galnotro.system;

/**
 * ShellSecurityLevelChangeEvent occurs when the security level for the
 * user of the shell changes.
 */
public class ShellSecurityLevelChangeEvent extends SecurityEvent
{
    public String toString()
    {
        // The same fixed text for every change, with no old or new level given.
        return "The Psion Galnotro shell security level was changed.";
    }

}
