package com.ti.debug.engine;

/**
 * A profile data type whose data can be streamed.
 */
public interface IProfStreamableData extends IProfDataType
{
}
