/*
 * Exposes a profiling status event's old status, new status and error id by forwarding each call
 * to the wrapped data object given to the constructor; the codes pass through as raw ints.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IProfStatusEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProfStatusEventData;

public class ProfStatusEventData extends AComparableDisposable<dsIProfStatusEventData> implements
        IProfStatusEventData
{
    public ProfStatusEventData( dsIProfStatusEventData data )
    {
        super(data);
    }

    @Override
    public int getOldStatus()
    {
        return this.wrappedObject.getOldStatus();
    }

    @Override
    public int getNewStatus()
    {
        return this.wrappedObject.getNewStatus();
    }

    @Override
    public int getErrorId()
    {
        return this.wrappedObject.getErrorId();
    }
}
