/*
 * Keeps properties in the order they were added, with no two sharing a name. addProperty scans the
 * whole list and compares names with Objects.equals, so two null names also clash. getCount and
 * getItem then expose the list by position.
 */
package com.ti.debug.engine.genericproperties.impl;

import com.ti.debug.genericproperties.IProperties;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations.PropertyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An ordered list of properties with unique names.
 */
public class ActivityProperties implements IProperties
{
    private final List<IProperty> properties = new ArrayList<IProperty>();

    /**
     * Appends a property.
     * @throws PropertyException if the property is null or its name is already present
     */
    public void addProperty(IProperty property) throws PropertyException
    {
        if (property == null)
        {
            throw new PropertyException("No property given");
        }
        for (IProperty present : properties)
        {
            // This is a linear scan, so adding n properties costs on the order of n² name
            // comparisons.
            if (Objects.equals(present.getName(), property.getName()))
            {
                throw new PropertyException("A property named " + property.getName() + " is already present");
            }
        }
        properties.add(property);
    }

    @Override
    public int getCount()
    {
        return properties.size();
    }

    @Override
    public IProperty getItem(int index) throws PropertyException
    {
        // A bad index becomes a PropertyException instead of an IndexOutOfBoundsException from the
        // list. With 3 properties, indexes 0 to 2 are valid and 3 fails.
        if (index < 0 || index >= properties.size())
        {
            throw new PropertyException("No property at index " + index);
        }
        return properties.get(index);
    }
}
