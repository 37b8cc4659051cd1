package com.ti.debug.genericproperties;

/**
 * A property holding a boolean.
 */
public interface IBooleanProperty extends IProperty
{
    /** @return the value */
    public boolean getValue();

    /** Sets the value; throws if the property is not editable. */
    public void setValue(boolean value) throws IPropertyOperations.PropertyException;
}
