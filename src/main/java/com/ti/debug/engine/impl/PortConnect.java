/*
 * Wraps a native dsIPortConnect and forwards each query about connected ports to it by port index;
 * finalDispose releases the wrapped native interface.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IPortConnect;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIPortConnect;

public class PortConnect
	extends AComparableDisposable<dsIPortConnect>
	implements IPortConnect
{

    //=================================================================================
    // Constructors
    //
	PortConnect(dsIPortConnect portConnect)
	{
		super(portConnect);
	}

	@Override
	public void finalDispose()
	{
        disposeSingleWrappedInterface(wrappedObject);
	}

	public boolean isSupported() {
		return wrappedObject.isSupported();
	}


	public int getNumPortsConnected() {
		return wrappedObject.getNumPortsConnected();
	}

	public String getFileName(int id) {
		return wrappedObject.getFileName(id);
	}


	public void getAddress(int id, IDspValue addr) {
		// The address is written into the caller's value instead of being returned, so addr must
		// be an existing DspValue; any other IDspValue implementation throws ClassCastException.
		wrappedObject.getAddress(id, ((DspValue)addr).getWrappedTargetData());
	}


	public short getPageNumber(int id) {
		return wrappedObject.getPageNumber(id);
	}


	public int getLength(int id) {
		return wrappedObject.getLength(id);
	}


	public int getAccessType(int id) {
		return wrappedObject.getAccessType(id);
	}

}
