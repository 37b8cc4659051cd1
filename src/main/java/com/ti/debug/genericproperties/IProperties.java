package com.ti.debug.genericproperties;

/**
 * An indexed list of properties.
 */
public interface IProperties
{
    /** @return the number of properties */
    public int getCount();

    /** @return the property at the given index; throws if the index is out of range */
    public IProperty getItem(int index) throws IPropertyOperations.PropertyException;
}
