package com.ti.debug.engine;

/**
 * Gives access to stored profile data sets; failures give null or an error code.
 */
public interface IProfDataServer
{
    /** Copies a data type from one data set to another; returns a status code. */
    public int dataTypeCopy(String projectName, String sourceDataSetName, String targetDataSetName, String datatypeName);

    /** Puts the message of an error code in errorString[0]; returns a status code. */
    public int getErrorString(int errorCode, String[] errorString);

    /** @return the message of an error code, or "" */
    public String getErrorString(int errorCode);

    /** @return the properties of a data set, or null */
    public IProfProperties getProperties(String dataSetName);

    /** @return a connection to a data set, or null */
    public IProfStreamableData openConnection(String projectName, String dataSetName, short mode);

    /** @return a new streamable data type, or null */
    public IProfStreamableData openStreambleDataType();

    /** @return a new streamable data set, or null */
    public IProfStreamableData createStreamableData(String projectName, String dataSetName, int dataSetId, boolean isProfile);
}
