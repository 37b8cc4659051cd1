package com.ti.debug.engine.impl;

import com.ti.debug.engine.ITargetState;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIRunControl;

/**
 * The run state of a task, over the host run control.
 */
public class TargetState extends AComparableDisposable<dsIRunControl> implements ITargetState
{
    TargetState(dsIRunControl runControl)
    {
        // Keeps the host run control as given. The shown class adds no methods.
        super(runControl);
    }
}
