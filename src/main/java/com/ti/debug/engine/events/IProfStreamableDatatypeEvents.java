package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.IProfStreamableDatatypeEventData;
import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.IObjectEvent;

/**
 * The events of a streamable profiling data type.
 */
public interface IProfStreamableDatatypeEvents
{
    /**
     * Fires with a number each time data is appended.
     */
    INumberEvent onDataAppended();

    /**
     * Fires before the status changes.
     */
    IObjectEvent<IProfStreamableDatatypeEventData> onStatusChanging();

    /**
     * Fires after the status has changed.
     */
    IObjectEvent<IProfStreamableDatatypeEventData> onStatusChanged();
}
