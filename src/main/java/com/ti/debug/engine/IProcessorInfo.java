package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

/** Identifies the processor of a task. */
public interface IProcessorInfo extends IDisposable
{
    /** @return the family id */
    public int getTargetFamilyID();

    /** @return the sub-family id */
    public int getTargetSubFamilyID();

    /** @return the processor type id */
    public int getTargetType();

    /** @return the silicon revision */
    public int getTargetRev();
}
