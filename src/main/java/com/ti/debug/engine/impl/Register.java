/*
 * Adapts a host register description to IRegister, forwarding bit length, page and address reads
 * to the wrapped object on every call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIRegister;

/** Wraps a register description of the host. */
public class Register extends AComparableDisposable<dsIRegister> implements IRegister
{
    Register(dsIRegister object)
    {
        super(object);
    }

    /**
     * Returns the host's int unchanged; no unit conversion happens here.
     */
    @Override
    public int getBitLength()
    {
        return wrappedObject.getBitLength();
    }

    @Override
    public int getPage()
    {
        return wrappedObject.getPage();
    }

    @Override
    public int getAddress()
    {
        return wrappedObject.getAddress();
    }
}
