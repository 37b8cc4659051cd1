/*
 * Holds a string value that is either free (allowedValues null) or one entry of a fixed list. Both
 * public constructors end in the private one, which stores the list before checking the initial
 * value against it. setValue runs the same check, after first requiring the property to be
 * editable. The list is copied into an array at construction and cloned on each read, so callers
 * never get the internal array.
 */
package com.ti.debug.engine.genericproperties.impl;

import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations.PropertyException;
import com.ti.debug.genericproperties.IStringProperty;

import java.util.Arrays;
import java.util.List;

/**
 * An activity property holding a string: free, or chosen from a list.
 */
public class ActivityStringProperty extends ActivityProperty implements IStringProperty
{
    private String value;
    /**
     * Null means any non-null string is accepted; otherwise the value must equal one of these
     * entries.
     */
    private final String[] allowedValues;

    /**
     * A free string.
     * @see ActivityProperty#ActivityProperty(String, String, IProperty, boolean, boolean)
     * @throws PropertyException if value is null
     */
    public ActivityStringProperty(String name, String description, IProperty parent, boolean disabled, boolean editable,
        String value) throws PropertyException
    {
        this(name, description, parent, disabled, editable, value, null);
    }

    /**
     * A string chosen from a list; the value is allowedValues.get(index).
     * @throws PropertyException if index is not an index of allowedValues
     */
    public ActivityStringProperty(String name, String description, IProperty parent, boolean disabled, boolean editable,
        List<String> allowedValues, int index) throws PropertyException
    {
        // Java evaluates arguments left to right, so selection runs before toArray. A null list
        // therefore throws PropertyException rather than NullPointerException. For example, the
        // list ["a", "b"] with index 1 gives the value "b".
        this(name, description, parent, disabled, editable, selection(allowedValues, index),
            allowedValues.toArray(new String[0]));
    }

    private ActivityStringProperty(String name, String description, IProperty parent, boolean disabled, boolean editable,
        String value, String[] allowedValues) throws PropertyException
    {
        super(name, description, parent, disabled, editable);
        // This must be set before checkAllowed, which reads the field to decide between the free
        // and the listed case.
        this.allowedValues = allowedValues;
        checkAllowed(value);
        this.value = value;
    }

    private static String selection(List<String> allowedValues, int index) throws PropertyException
    {
        // The bounds are checked by hand so that every bad selection gives the same
        // PropertyException; for a list of size 2, the indexes -1 and 2 both fail.
        if (allowedValues == null || index < 0 || index >= allowedValues.size())
        {
            throw new PropertyException("Selection " + index + " is not one of the allowed values");
        }
        return allowedValues.get(index);
    }

    private void checkAllowed(String value) throws PropertyException
    {
        // Null is rejected even for a free string. Membership is a linear equals search, so
        // matching is case-sensitive.
        if (value == null || (allowedValues != null && !Arrays.asList(allowedValues).contains(value)))
        {
            throw notAllowed(value);
        }
    }

    @Override
    public String getValue()
    {
        return value;
    }

    @Override
    public String[] getAllowedValues()
    {
        return allowedValues == null ? null : allowedValues.clone();
    }

    @Override
    public void setValue(String value) throws PropertyException
    {
        // Editability is checked first, so a property that is not editable reports that error even
        // when the value would also be disallowed.
        checkEditable();
        checkAllowed(value);
        this.value = value;
    }
}
