/*
 * Holds the outcome of an activity enable request: the constructor stores whether it ended
 * enabled, the reason text and the originating activity, and the getters return them unchanged.
 */
package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.IActivity;
import com.ti.debug.engine.events.data.IActivityEnableCompleteData;

public class ActivityEnableCompleteEventData implements IActivityEnableCompleteData
{

	public ActivityEnableCompleteEventData(boolean enabled, String reason, IActivity source)
	{
		mySource = source;
		myEnabledStatus = enabled;
		myReason = reason;
	}
	
	public boolean getEnabled()
	{
		return myEnabledStatus;
	}

	public String getReason()
	{
		return myReason;
	}

	/**
	 * Returns the constructor's IActivity, typed as Object.
	 */
	public Object getSource()
	{
		return mySource;
	}

	private IActivity mySource;
	private boolean myEnabledStatus;
	private String myReason;

}
