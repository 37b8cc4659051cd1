package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITargetData;

import java.util.ArrayList;
import java.util.List;

/** A value over the host's target data; types travel to the host as their type code. */
public class DspValue extends AComparableDisposable<dsITargetData> implements IDspValue
{
    /** @param object the host value */
    public DspValue(dsITargetData object)
    {
        super(object);
    }

    /** @return the host's type code of type */
    static int translateFromDspValueTypeEnum(IDspValue.Type type)
    {
        // Type's declaration order must match the host's code numbering, since the ordinal is sent
        // as is; reordering or inserting constants shifts every code both ways.
        return type.ordinal();
    }

    /** @return the wrapped host value */
    dsITargetData getWrappedTargetData()
    {
        return wrappedObject;
    }

    @Override
    public String toStringCStyleHex()
    {
        return wrappedObject.toStringCStyleHex();
    }

    @Override
    public Type getType()
    {
        // A host code outside Type's range throws ArrayIndexOutOfBoundsException.
        return Type.values()[wrappedObject.getType()];
    }

    @Override
    public List<SupportedType> getSupportedTypes(short page)
    {
        // A new list on each call, empty when the host lists no types for page.
        List<SupportedType> types = new ArrayList<SupportedType>();
        for(int code : wrappedObject.getSupportedTypes(page))
        {
            types.add(new SupportedType(Type.values()[code]));
        }
        return types;
    }

    @Override
    public Type bestMatchedUDataTypeType(int bits, short page)
    {
        return Type.values()[wrappedObject.bestMatchedUDataTypeType(bits, page)];
    }

    @Override
    public void typeCast(Type type, int page)
    {
        wrappedObject.typeCast(translateFromDspValueTypeEnum(type), page);
    }
}
