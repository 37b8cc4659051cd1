package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.DspRegister;
import com.ti.xpcom.interfaces.dsIRegisterAccessEventData;

/**
 * A thin wrapper: the register is wrapped anew on each call and returned as the memory accessed.
 */
public class RegisterAccessEventData extends AComparableDisposable<dsIRegisterAccessEventData>
        implements IRegisterAccessEventData
{
    public RegisterAccessEventData( dsIRegisterAccessEventData data )
    {
        super(data);
    }

    @Override
    public IDspMemory getMemory()
    {
        // A new DspRegister is built on each call and returned as IDspMemory, so register and
        // memory results share one getter; two calls never give the same instance.
        return new DspRegister(this.wrappedObject.getRegister());
    }

    @Override
    public String getErrorMessage()
    {
        // Null means the access succeeded.
        return this.wrappedObject.getErrorMessage();
    }
}
