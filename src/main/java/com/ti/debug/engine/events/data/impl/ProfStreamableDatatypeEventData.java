/*
 * Forwards the old and new status of a streamable datatype profiling event to the wrapped data
 * object held by the base class; nothing is cached, so each call reads the wrapped object again.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IProfStreamableDatatypeEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProfStreamableDatatypeEventsData;

public class ProfStreamableDatatypeEventData extends
        AComparableDisposable<dsIProfStreamableDatatypeEventsData> implements
        IProfStreamableDatatypeEventData
{
    public ProfStreamableDatatypeEventData( dsIProfStreamableDatatypeEventsData data )
    {
        super(data);
    }
    @Override
    public int getNewStatus()
    {
        return this.wrappedObject.getNewStatus();
    }
    @Override
    public int getOldStatus()
    {
        return this.wrappedObject.getOldStatus();
    }
}
