/*
 * Holds a long value for an activity property, either free, limited to a set of allowed values or
 * limited to a range. The three public constructors all pass through one private constructor,
 * which stores the limit and checks the first value; setValue applies the same check after
 * checkEditable, so no value that fails a check is ever stored.
 */
package com.ti.debug.engine.genericproperties.impl;

import com.ti.debug.genericproperties.IIntegerProperty;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations.PropertyException;

/**
 * An activity property holding an integer: free, within a range, or chosen from a set.
 */
public class ActivityIntegerProperty extends ActivityProperty implements IIntegerProperty
{
    private long value;
    /**
     * Null means there is no set limit; otherwise this is a private copy, and getAllowedValues
     * hands out a further copy.
     */
    private final long[] allowedValues;
    /**
     * Null means there is no range limit; each public constructor sets at most one of this field
     * and allowedValues.
     */
    private final IntegerValueRange allowedRange;

    /**
     * An unrestricted integer.
     * @see ActivityProperty#ActivityProperty(String, String, IProperty, boolean, boolean)
     */
    public ActivityIntegerProperty(String name, String description, IProperty parent, boolean disabled, boolean editable,
        long value) throws PropertyException
    {
        this(name, description, parent, disabled, editable, value, null, null);
    }

    /**
     * An integer within the inclusive range minValue..maxValue.
     * @throws PropertyException if value is outside the range
     */
    public ActivityIntegerProperty(String name, String description, IProperty parent, boolean disabled, boolean editable,
        long minValue, long maxValue, long value) throws PropertyException
    {
        this(name, description, parent, disabled, editable, value, null, new IntegerValueRange(minValue, maxValue));
    }

    /**
     * An integer chosen from a set; the value is allowedValues[index].
     * @throws PropertyException if index is not an index of allowedValues
     */
    public ActivityIntegerProperty(String name, String description, IProperty parent, boolean disabled, boolean editable,
        long[] allowedValues, int index) throws PropertyException
    {
        // Arguments are evaluated left to right, so selection rejects a null array with a
        // PropertyException before clone is reached; for {2, 4, 8} and index 1 the value is 4.
        this(name, description, parent, disabled, editable, selection(allowedValues, index), allowedValues.clone(), null);
    }

    private ActivityIntegerProperty(String name, String description, IProperty parent, boolean disabled, boolean editable,
        long value, long[] allowedValues, IntegerValueRange allowedRange) throws PropertyException
    {
        super(name, description, parent, disabled, editable);
        this.allowedValues = allowedValues;
        this.allowedRange = allowedRange;
        // Both fields are assigned before this check because checkAllowed reads them.
        checkAllowed(value);
        this.value = value;
    }

    private static long selection(long[] allowedValues, int index) throws PropertyException
    {
        if (allowedValues == null || index < 0 || index >= allowedValues.length)
        {
            throw new PropertyException("Selection " + index + " is not one of the allowed values");
        }
        return allowedValues[index];
    }

    private void checkAllowed(long value) throws PropertyException
    {
        // With no set every value passes this part; otherwise the loop stops at the first match,
        // so with {2, 4, 8} the value 5 leaves inSet false.
        boolean inSet = allowedValues == null;
        for (int i = 0; !inSet && i < allowedValues.length; i++)
        {
            inSet = allowedValues[i] == value;
        }
        // The range is checked only when one is present; with the range 0..10 the value 11 fails
        // here.
        if (!inSet || (allowedRange != null && !allowedRange.contains(value)))
        {
            throw notAllowed(value);
        }
    }

    @Override
    public long getValue()
    {
        return value;
    }

    @Override
    public long[] getAllowedValues()
    {
        return allowedValues == null ? null : allowedValues.clone();
    }

    @Override
    public IntegerValueRange getAllowedRange()
    {
        return allowedRange;
    }

    @Override
    public void setValue(long value) throws PropertyException
    {
        checkEditable();
        checkAllowed(value);
        this.value = value;
    }
}
