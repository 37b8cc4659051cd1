/*
 * Holds a boolean value for an activity property. The name, description, parent and the disabled
 * and editable flags go to ActivityProperty; only the value is stored here, with no restriction on
 * it.
 */
package com.ti.debug.engine.genericproperties.impl;

import com.ti.debug.genericproperties.IBooleanProperty;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations.PropertyException;

/**
 * An activity property holding a boolean.
 */
public class ActivityBooleanProperty extends ActivityProperty implements IBooleanProperty
{
    private boolean value;

    /**
     * @see ActivityProperty#ActivityProperty(String, String, IProperty, boolean, boolean)
     * @param value the initial value
     */
    public ActivityBooleanProperty(String name, String description, IProperty parent, boolean disabled, boolean editable,
        boolean value) throws PropertyException
    {
        super(name, description, parent, disabled, editable);
        this.value = value;
    }

    @Override
    public boolean getValue()
    {
        return value;
    }

    @Override
    public void setValue(boolean value) throws PropertyException
    {
        // The editability check runs before the assignment, so if it throws, the stored value
        // stays as it was.
        checkEditable();
        this.value = value;
    }
}
