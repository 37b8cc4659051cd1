/*
 * Exposes the host's flash programmer to Java callers. The constructor narrows a generic host
 * object to the flash-programmer interface, and each method then forwards to that object. Java
 * listeners are wrapped in host callback objects, so the host reports string results and numeric
 * data back through them unchanged.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IFlashProgrammerManager;
import com.ti.debug.engine.events.types.INumberEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIFlashProgrammer;
import com.ti.xpcom.interfaces.dsINumberEventCallback;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Wrapper over dsIFlashProgrammer; host callbacks are relayed unchanged to the Java listeners.
 */
public class FlashProgrammerManager
    extends AComparableDisposable<dsIFlashProgrammer>
    implements IFlashProgrammerManager
{
    FlashProgrammerManager(nsISupports flashProgrammer)
    {
        // queryInterface asks the host object for the flash-programmer interface by its IID, and
        // the cast assumes the object supports it.
        super((dsIFlashProgrammer) flashProgrammer.queryInterface(dsIFlashProgrammer.DSIFLASHPROGRAMMER_IID));
    }

    @Override
    public boolean getTargetSupported()
    {
        return wrappedObject.getTargetSupported();
    }

    @Override
    public void performOperation(String opCode, IStringEventListener done)
    {
        wrappedObject.performOperation(opCode, toHost(done));
    }

    @Override
    public void getData(String key, final INumberEventListener data, IStringEventListener error)
    {
        // data must not be null: the callback calls it directly when the host reports the value.
        wrappedObject.getData(key, new dsINumberEventCallback()
        {
            public void onEvent(long value)
            {
                data.onEvent(value);
            }

            public nsISupports queryInterface(String iid)
            {
                // The constant comes first in each equals, so a null iid gives false and the
                // result is null, the same as for any IID other than these two.
                return (dsINumberEventCallback.DSINUMBEREVENTCALLBACK_IID.equals(iid)
                        || NSISUPPORTS_IID.equals(iid)) ? this : null;
            }
        }, toHost(error));
    }

    @Override
    public String listSupportedOperation()
    {
        return wrappedObject.listSupportedOperation();
    }

    @Override
    public void multiLoadMode(boolean enable)
    {
        wrappedObject.multiLoadMode(enable);
    }

    /**
     * Builds a new host callback on each call. l must not be null, because onEvent calls it
     * directly.
     */
    private static dsIStringEventCallback toHost(final IStringEventListener l)
    {
        return new dsIStringEventCallback()
        {
            public void onEvent(String value)
            {
                l.onEvent(value);
            }

            public nsISupports queryInterface(String iid)
            {
                return (dsIStringEventCallback.DSISTRINGEVENTCALLBACK_IID.equals(iid)
                        || NSISUPPORTS_IID.equals(iid)) ? this : null;
            }
        };
    }
}
