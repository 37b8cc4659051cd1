package com.ti.debug.engine.datastream.impl;

import com.ti.debug.engine.datastream.IStreamFactory;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIGetStream;

/** Wraps the data stream access of the host. */
public class StreamFactory extends AComparableDisposable<dsIGetStream> implements IStreamFactory
{
    /** @param object the host's stream access of the task */
    public StreamFactory(dsIGetStream object)
    {
        // Equality and hash come from the wrapped host object, so two factories around one host
        // object compare equal.
        super(object);
    }
}
