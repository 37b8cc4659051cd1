/*
 * Turns a numeric refresh reason into a RefreshReason once at construction and derives the refresh
 * type from it; it holds no wrapped resource, so its lifecycle methods do nothing.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IRefreshEventData;

public class RefreshEventData implements IRefreshEventData
{
    private final RefreshReason reason;
    /**
     * Translation happens eagerly, so an unknown code fails here at construction rather than on a
     * later getter call.
     */
    public RefreshEventData( int numberEventData )
    {
        this.reason = translateReason(numberEventData);
    }
	
	private RefreshReason translateReason(int numberEventData) 
	{
	    // Codes 0 through 11 map to reasons except 5, which has no case; for example 10 gives
	    // TargetWrite.
	    switch (numberEventData) {
	        case 0:
	            return RefreshReason.TargetHalt;
	        case 1:
	            return RefreshReason.ProgramLoad;
	        case 2:
                return RefreshReason.Restart;
	        case 3:
	            return RefreshReason.TargetConnected;
	        case 4:
	            return RefreshReason.MemMapChanged;
	        case 6:
	            return RefreshReason.SimModeChanged;
	        case 7:
	            return RefreshReason.UserRequested;
	        case 8:
	            return RefreshReason.NonDebugChange;
	        case 9:
	            return RefreshReason.ProbePointHit;
	        case 10:
	            return RefreshReason.TargetWrite;
            case 11:
                return RefreshReason.SymbolsChanged;
	    }
	    // Reached for 5, for negative values and for anything above 11.
	    throw new RuntimeException("Invalid refresh reason type");
	}

    
    @Override
    public RefreshReason getReasonForRefresh()
    {
        return this.reason;
    }

    @Override
    public RefreshType getRefreshType()
    {
        // Only a target write keeps highlights; every other reason, such as ProgramLoad from code
        // 1, leads to a full refresh.
        if(RefreshReason.TargetWrite == this.reason)
        {
            return RefreshType.RetainHighlights;
        }
        
        return RefreshType.FullRefresh;
    }

    @Override
    public void acquire()
    {
        // Do nothing
    }

    @Override
    public void dispose()
    {
        // Do nothing
    }

    @Override
    public boolean isDisposed()
    {
        // Never disposed
        return false;
    }

}
