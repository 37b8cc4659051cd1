/*
 * Turns register read and write requests into calls on the host register access object. Registers
 * passed in are unwrapped to their host form. Listeners are adapted into host callbacks that
 * convert each event's data into RegisterAccessEventData. The handle the host returns is wrapped
 * as a Cancelable.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IRegisterAccess;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.data.impl.RegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.dsIRegisterAccess;
import com.ti.xpcom.interfaces.dsIRegisterAccessEventData;
import com.ti.xpcom.interfaces.nsISupports;

/** Reads and writes registers on the host; each outcome reaches the listener as event data. */
public class RegisterAccess extends AComparableDisposable<dsIRegisterAccess> implements IRegisterAccess
{
    RegisterAccess(dsIRegisterAccess object)
    {
        super(object);
    }

    @Override
    public ICancelable requestRegisterRead(IDspRegister reg,
            IObjectEventListener<IRegisterAccessEventData> listener, boolean cancelOnRun)
    {
        // The host takes cancelOnRun before the callback, an argument order that differs from this
        // method's signature.
        return new Cancelable(wrappedObject.requestRegisterRead(unwrap(reg), cancelOnRun, adapt(listener)));
    }

    @Override
    public ICancelable requestRegisterWrite(IDspRegister reg,
            IObjectEventListener<IRegisterAccessEventData> listener)
    {
        return new Cancelable(wrappedObject.requestRegisterWrite(unwrap(reg), adapt(listener)));
    }

    @Override
    public IDspRegister createDspRegister(int address)
    {
        return new DspRegister(wrappedObject.createRegister(address));
    }

    /**
     * Casts to DspRegister, so the register must come from createDspRegister or be another
     * DspRegister; any other IDspRegister implementation fails with ClassCastException.
     */
    private static dsIRegister unwrap(IDspRegister reg)
    {
        return ((DspRegister) reg).getWrappedObject();
    }

    /** @return a host callback translating each outcome for listener, or null for no listener */
    private static dsIObjectEventCallback adapt(
            final IObjectEventListener<IRegisterAccessEventData> listener)
    {
        // A null listener passes null to the host rather than a callback that would fail on its
        // first event.
        return (null == listener) ? null : new dsIObjectEventCallback()
        {
            public void onEvent(nsISupports data)
            {
                listener.onEvent(new RegisterAccessEventData((dsIRegisterAccessEventData)
                        data.queryInterface(dsIRegisterAccessEventData.DSIREGISTERACCESSEVENTDATA_IID)));
            }

            public nsISupports queryInterface(String iid)
            {
                // Answers only for the callback and base interfaces, returning itself; any other
                // iid yields null.
                return (iid.equals(DSIOBJECTEVENTCALLBACK_IID)
                        || iid.equals(NSISUPPORTS_IID)) ? this : null;
            }
        };
    }
}
