package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterServer;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.dsIRegisterServer;

/** Looks up the registers of a task by name on the host. */
public class RegisterServer extends AComparableDisposable<dsIRegisterServer> implements IRegisterServer
{
    /** @param task the owning task (the host server is already bound to it) */
    RegisterServer(dsIRegisterServer object, DspTask task)
    {
        // task is not kept. Only the host server is stored.
        super(object);
    }

    @Override
    public IRegister findRegisterByName(String name)
    {
        dsIRegister register = wrappedObject.findRegisterByName(name);
        // A name the host does not know yields null, which is passed on rather than being wrapped.
        return (null == register) ? null : new Register(register);
    }
}
