/*
 * Wraps a host object as an IResetManager, adding no methods beyond those inherited from
 * AComparableDisposable.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IResetManager;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/** Wraps the reset manager of the host. */
public class ResetManager extends AComparableDisposable<nsISupports> implements IResetManager
{
    ResetManager(nsISupports object)
    {
        super(object);
    }
}
