package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICallStack;

/** Wraps the call stack of the host. */
public class CallStack extends AComparableDisposable<dsICallStack> implements ICallStack
{
    /**
     * Package-private, so only this package creates these wrappers.
     */
    CallStack(dsICallStack object)
    {
        super(object);
    }
}
