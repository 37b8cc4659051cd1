package com.ti.debug.engine.genericproperties.impl;

import com.ti.debug.genericproperties.IProperties;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations.PropertyException;

/**
 * A node of an activity property tree; a node without a value groups its sub-properties.
 */
public class ActivityProperty implements IProperty
{
    private final String name;
    private final String description;
    private final IProperty parent;
    private final boolean disabled;
    /**
     * This is the only mutable field: setEditable changes it after construction, and checkEditable
     * reads it on every set.
     */
    private boolean editable;
    /**
     * Every node gets its own list, so a leaf simply has a count of 0 and never null.
     */
    private final ActivityProperties subProperties = new ActivityProperties();

    /**
     * Does not add the property to its parent: the caller adds it with {@link #addProperty}.
     * @param name the name of the property
     * @param description the description shown to the user
     * @param parent the property this one will be added to, or null at the top level
     * @param disabled true if the property is shown disabled (e.g. while profiling)
     * @param editable true if the value may be changed
     */
    public ActivityProperty(String name, String description, IProperty parent, boolean disabled, boolean editable)
    {
        this.name = name;
        this.description = description;
        this.parent = parent;
        this.disabled = disabled;
        this.editable = editable;
    }

    /**
     * Appends a sub-property.
     * @throws PropertyException if the property is null, named like a present one, or made for
     * another parent
     */
    public void addProperty(IProperty property) throws PropertyException
    {
        // Only ActivityProperty children are checked against this parent, and the check is by
        // identity. Other IProperty implementations are accepted whatever their parent.
        if (property instanceof ActivityProperty && ((ActivityProperty) property).parent != this)
        {
            throw new PropertyException("Property " + property.getName() + " does not belong to " + name);
        }
        // ActivityProperties rejects null and duplicate names.
        subProperties.addProperty(property);
    }

    /** @return the parent given at construction, or null */
    public IProperty getParent()
    {
        return parent;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public IProperties getSubProperties()
    {
        return subProperties;
    }

    @Override
    public boolean disabled()
    {
        return disabled;
    }

    @Override
    public boolean editable()
    {
        return editable;
    }

    /**
     * @throws PropertyException if the property is not editable
     */
    protected void checkEditable() throws PropertyException
    {
        // Subclasses call this before they check the new value itself.
        if (!editable)
        {
            throw new PropertyException("Property " + name + " is not editable");
        }
    }

    /** @return the exception for a value the property does not allow */
    protected PropertyException notAllowed(Object value)
    {
        // The exception is returned, not thrown, so the caller writes throw and the compiler sees
        // that the branch ends.
        return new PropertyException("Value " + value + " is not allowed for property " + name);
    }
}
