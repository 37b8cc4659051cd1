package com.ti.debug.genericproperties;

/**
 * Holds the exception of property operations.
 */
public interface IPropertyOperations
{
    /**
     * Raised when a property operation is not allowed, such as a value outside the allowed values.
     */
    public static class PropertyException extends Exception
    {
        /**
         * message becomes the text returned by getMessage() of this exception.
         */
        public PropertyException(String message)
        {
            super(message);
        }
    }
}
