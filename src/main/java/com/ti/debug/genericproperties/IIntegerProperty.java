package com.ti.debug.genericproperties;

/**
 * A property holding an integer, optionally restricted to a set of values or to a range.
 */
public interface IIntegerProperty extends IProperty
{
    /**
     * An inclusive range of values.
     */
    public static final class IntegerValueRange
    {
        private final long minimum;
        private final long maximum;

        /**
         * Both bounds are inclusive and stored as given. If minimum exceeds maximum, contains() is
         * false for every value.
         */
        public IntegerValueRange(long minimum, long maximum)
        {
            this.minimum = minimum;
            this.maximum = maximum;
        }

        public long getMinimumValue()
        {
            return minimum;
        }

        public long getMaximumValue()
        {
            return maximum;
        }

        /** @return true if the value lies within the range */
        public boolean contains(long value)
        {
            // For example, the range 1 to 10 contains 1 and 10 but not 0 or 11.
            return value >= minimum && value <= maximum;
        }
    }

    /** @return the value */
    public long getValue();

    /** @return the allowed values, or null if not restricted to a set */
    public long[] getAllowedValues();

    /** @return the allowed range, or null if not restricted to a range */
    public IntegerValueRange getAllowedRange();

    /** Sets the value; throws if the property is not editable or the value is not allowed. */
    public void setValue(long value) throws IPropertyOperations.PropertyException;
}
