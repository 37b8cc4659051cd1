package com.ti.debug.engine;

import com.ti.xpcom.interfaces.dsIProfProperties;

/**
 * A profile property tree, read and written by node path and information type.
 */
public interface IProfProperties
{
    /**
     * Raised when a property read or write fails.
     */
    public static class ProfPropertiesException extends Exception
    {
        public ProfPropertiesException(String message)
        {
            super(message);
        }
    }

    /**
     * The information types of a property node: child nodes 0, value 8, type 9, description 10,
     * valid values 11.
     */
    public static final class PropertyInfoType
    {
        /**
         * Holds only static members; no instances.
         */
        private PropertyInfoType()
        {
        }

        /** @return true if the given short is one of the information types */
        public static boolean IsValidType(short type)
        {
            // Accepts child nodes plus every type from value through valid values, so with the
            // numbers above 0 and 8 to 11 pass while 1 to 7 and 12 fail.
            return type == dsIProfProperties.enumPropInfoChildNodes
                || (type >= dsIProfProperties.enumPropInfoValue && type <= dsIProfProperties.enumPropInfoValid);
        }
    }

    /**
     * A property key with its value.
     */
    public static class PropertyKeyValuePair
    {
        private final String keyName;
        private final String value;

        /**
         * Both fields are final, so a pair cannot change after construction.
         */
        public PropertyKeyValuePair(String keyName, String value)
        {
            this.keyName = keyName;
            this.value = value;
        }

        public String getPropertyKeyName()
        {
            return keyName;
        }

        public String getPropertyValue()
        {
            return value;
        }
    }

    /** @return the key/value pairs of the given information type under a node */
    public PropertyKeyValuePair[] readProperty(String node, short infoType) throws ProfPropertiesException;

    /** Writes key/value pairs of the given information type under a node. */
    public void setProperty(String node, short infoType, PropertyKeyValuePair[] values) throws ProfPropertiesException;
}
