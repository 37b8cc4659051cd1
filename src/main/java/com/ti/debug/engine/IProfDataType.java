package com.ti.debug.engine;

/**
 * A profile data type.
 */
public interface IProfDataType
{
    /** @return the properties of the data type */
    public IProfProperties getDataTypeProperties();

    /** @return the status of the data type */
    public short getDataTypeStatus();

    /** Puts the message of an error code in errorString[0]; returns a status code. */
    public int getErrorString(int error, String[] errorString);
}
