/*
 * Carries one RAS status change from a RasEntry to its listener: the entry as event source, a
 * connection state and an error code, which toString turns into RasStatus descriptions.
 */
package com.galnotro.ras;

import java.util.EventObject;

public class RasEvent
extends EventObject
{
	private int myConnectionState;
	private long myError;


	protected RasEvent(RasEntry entry, int connectionStatus, long error)
	{super(entry);
     myConnectionState = connectionStatus;
     myError = error;
	}

	public RasEntry getRasEntry(){
		// The cast holds because the only constructor takes a RasEntry as the source.
		return (RasEntry)source;
	}

	public int getConnectionState(){
		return myConnectionState;
	}
	
	public long getError(){
		return myError;
	}
	
	public String toString(){
		return "RAS Event [" + RasStatus.getStateDescription(getConnectionState()) + ", " + RasStatus.getErrorDescription(getError()) + "]";
	}
}
