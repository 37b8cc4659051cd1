/*
 * Presents the range of a finished host stack analysis as an IStackAnalysisEventData; nothing is
 * cached, so each getter shows the host object as it is at the time of the call.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.DspValue;
import com.ti.xpcom.interfaces.dsIStackAnalysisEventData;

import java.math.BigInteger;

/**
 * A thin wrapper: each getter reads the wrapped object on each call.
 */
public class StackAnalysisEventData extends AComparableDisposable<dsIStackAnalysisEventData>
        implements IStackAnalysisEventData
{
    public StackAnalysisEventData( dsIStackAnalysisEventData data )
    {
        super(data);
    }

    @Override
    public IDspValue getStartAddress()
    {
        // Two calls return two distinct DspValue objects over the same host address.
        return new DspValue(this.wrappedObject.getStartAddress());
    }

    @Override
    public BigInteger getLength()
    {
        return this.wrappedObject.getLength();
    }

    @Override
    public short getPageNumber()
    {
        return this.wrappedObject.getPageNumber();
    }
}
