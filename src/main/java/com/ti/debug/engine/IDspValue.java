package com.ti.debug.engine;

import com.ti.debug.engine.framework.IComparableWrapper;

import java.util.List;

/** A typed value of a target: an address or data. */
public interface IDspValue extends IComparableWrapper
{
    /** Value types; the host's type code of each is its ordinal. */
    public enum Type
    {
        /**
         * The order is the host type code: DATA8 is 0, DATA32 is 4, UDATA64 is 7. Reordering or
         * inserting constants changes the codes that int-based calls receive.
         */
        DATA8, UDATA8, DATA16, UDATA16, DATA32, UDATA32, DATA64, UDATA64
    }

    /** A type a page supports. */
    public record SupportedType(Type type)
    {
    }

    /** @return the value in C hex notation, e.g. 0x1f */
    public String toStringCStyleHex();

    /** @return the type of the value */
    public Type getType();

    /** @return the types supported on page */
    public List<SupportedType> getSupportedTypes(short page);

    /** @return the smallest unsigned type of at least bits bits on page */
    public Type bestMatchedUDataTypeType(int bits, short page);

    /** Converts the value to type on page. */
    public void typeCast(Type type, int page);
}
