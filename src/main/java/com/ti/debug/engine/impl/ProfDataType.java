/*
 * Wraps a native profile datatype and passes status and error-string lookups straight through.
 * Each properties request builds a new ProfProperties around the native properties. resolve
 * returns the wrapper itself, and disposal releases the one wrapped interface.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IProfDataType;
import com.ti.debug.engine.IProfProperties;
import com.ti.debug.engine.IServerObject;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProfDatatype;

/**
 * Interface to allow access to profile engine's data types.
 */
public class ProfDataType extends AComparableDisposable<dsIProfDatatype> implements IProfDataType
{

    ProfDataType(dsIProfDatatype _profileDataType)
    {
        super(_profileDataType);
    }

    public IProfProperties getDataTypeProperties()
    {
        return new ProfProperties(wrappedObject.getDatatypeProperties());
    }

    public short getDataTypeStatus()
    {
        return wrappedObject.getDatatypeStatus();
    }

    public int getErrorString(int error, String[] errorString)
    {
        // Returns the native result code, and the caller supplies the one-element array that the
        // native call fills with text.
        return wrappedObject.getErrorString(error, errorString);
    }

    public IServerObject resolve()
    {
        return this;
    }

    @Override
    public void finalDispose()
    {
        disposeSingleWrappedInterface(wrappedObject);
    }

}
