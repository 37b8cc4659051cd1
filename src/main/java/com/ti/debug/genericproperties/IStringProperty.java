package com.ti.debug.genericproperties;

/**
 * A property holding a string, optionally restricted to a set of values.
 */
public interface IStringProperty extends IProperty
{
    /** @return the value */
    public String getValue();

    /** @return the allowed values, or null if any string is allowed */
    public String[] getAllowedValues();

    /** Sets the value; throws if the property is not editable or the value is not allowed. */
    public void setValue(String value) throws IPropertyOperations.PropertyException;
}
