/*
 * Wraps a native dsIPinConnect so pin connection queries pass straight to it by pin index, and
 * finalDispose releases the wrapped native interface.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IPinConnect;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIPinConnect;

public class PinConnect
	extends AComparableDisposable<dsIPinConnect>
    implements IPinConnect
{

    //=================================================================================
    // Constructors
    //
	PinConnect(dsIPinConnect pinConnect)
	{
		super(pinConnect);
	}


    //=================================================================================
    // IDisposable API
    //
    @Override
    public void finalDispose()
    {
        // Releases the single native interface this wrapper holds.
        disposeSingleWrappedInterface(wrappedObject);
    }

	public boolean isSupported() {
		return wrappedObject.isSupported();
	}


	public int getNumPins() {
		return wrappedObject.getNumPins();
	}

	public String getPinName(int id) {
		return wrappedObject.getPinName(id);
	}


	public String getPinFileName(int id) {
		return wrappedObject.getPinFileName(id);
	}

}
