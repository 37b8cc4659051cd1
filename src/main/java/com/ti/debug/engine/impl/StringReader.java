package com.ti.debug.engine.impl;

import com.ti.debug.engine.IStringReader;
import com.ti.debug.engine.ITargetLocationFactory;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/** Wraps the string reader of the host. */
public class StringReader extends AComparableDisposable<nsISupports> implements IStringReader
{
    /** @param locations the location factory of the task (the host object resolves locations itself) */
    StringReader(nsISupports object, ITargetLocationFactory locations)
    {
        // locations is not stored. The wrapper keeps only the host object.
        super(object);
    }
}
