package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDisAsmManager;
import com.ti.debug.engine.ITargetLocationFactory;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDisAsmManager;

/** Wraps the disassembly manager of the host. */
public class DisAsmManager extends AComparableDisposable<dsIDisAsmManager> implements IDisAsmManager
{
    /** @param locations the location factory of the task (the host object resolves locations itself) */
    DisAsmManager(dsIDisAsmManager object, ITargetLocationFactory locations)
    {
        // The location factory is not kept; only the host disassembly manager is wrapped.
        super(object);
    }
}
