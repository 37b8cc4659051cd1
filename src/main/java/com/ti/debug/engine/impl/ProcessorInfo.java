/*
 * Exposes the four processor identification values of a wrapped host object by passing each getter
 * straight to it, with no caching or conversion.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProcessorInfo;

/** Forwards the processor identification of the host. */
public class ProcessorInfo extends AComparableDisposable<dsIProcessorInfo> implements IProcessorInfo
{
    ProcessorInfo(dsIProcessorInfo object)
    {
        super(object);
    }

    /**
     * Each getter queries the host on every call, so the values reflect the host at call time
     * rather than at construction.
     */
    @Override
    public int getTargetFamilyID()
    {
        return wrappedObject.getTargetFamilyID();
    }

    @Override
    public int getTargetSubFamilyID()
    {
        return wrappedObject.getTargetSubFamilyID();
    }

    @Override
    public int getTargetType()
    {
        return wrappedObject.getTargetType();
    }

    @Override
    public int getTargetRev()
    {
        return wrappedObject.getTargetRev();
    }
}
