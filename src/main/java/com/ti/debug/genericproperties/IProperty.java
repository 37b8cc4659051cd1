package com.ti.debug.genericproperties;

/**
 * A node of a property tree.
 */
public interface IProperty
{
    /** @return the name of the property */
    public String getName();

    /** @return the description of the property */
    public String getDescription();

    /** @return the child properties (empty for a leaf) */
    public IProperties getSubProperties();

    /** @return true if the property is shown disabled */
    public boolean disabled();

    /** @return true if the property value may be changed */
    public boolean editable();
}
