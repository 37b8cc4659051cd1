/*
 * Adapts a profiling collection event's data object to IProfCollectionEventData by handing it to
 * the AComparableDisposable base and forwarding each getter to it unchanged.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IProfCollectionEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProfCollectionEventData;

public class ProfCollectionEventData extends
        AComparableDisposable<dsIProfCollectionEventData> implements IProfCollectionEventData
{
    public ProfCollectionEventData( dsIProfCollectionEventData data )
    {
        super(data);
    }

    @Override
    public short getChangeType()
    {
        return this.wrappedObject.getChangeType();
    }

    @Override
    public String getDataclass()
    {
        return this.wrappedObject.getDataclass();
    }

    /**
     * Both arrays go straight to the wrapped object, so results come back through them rather than
     * through a return value; changedlist is marked inout.
     */
    @Override
    public void getChangedList( long[] arrayCount, /* inout */String[][] changedlist )
    {
        this.wrappedObject.getChangedList(arrayCount, changedlist);
    }
}
