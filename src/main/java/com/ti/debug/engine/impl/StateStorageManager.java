package com.ti.debug.engine.impl;

import com.ti.debug.engine.IStateStorageManager;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/** Wraps the state storage manager of the host. */
public class StateStorageManager extends AComparableDisposable<nsISupports> implements IStateStorageManager
{
    /**
     * Keeps the untyped host object as given. No interface query is made on it here.
     */
    StateStorageManager(nsISupports object)
    {
        super(object);
    }
}
