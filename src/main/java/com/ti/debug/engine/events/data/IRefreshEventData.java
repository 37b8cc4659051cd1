package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Data of a refresh event: why the views must refresh and how.
 */
public interface IRefreshEventData extends IDisposable
{
    /**
     * Why a refresh was requested.
     */
    enum RefreshReason
    {
        /**
         * Ordinals follow declaration order, so inserting a constant shifts the ordinal of every
         * constant after it.
         */
        TargetHalt, ProgramLoad, Restart, TargetConnected, MemMapChanged, SimModeChanged,
        UserRequested, NonDebugChange, ProbePointHit, TargetWrite, SymbolsChanged
    }

    /**
     * How much to refresh.
     */
    enum RefreshType
    {
        /**
         * RetainHighlights and FullRefresh are the only two refresh types.
         */
        RetainHighlights, FullRefresh
    }

    /**
     * Returns why the refresh was requested.
     */
    RefreshReason getReasonForRefresh();

    /**
     * Returns how much to refresh.
     */
    RefreshType getRefreshType();
}
