package com.ti.debug.engine.events.data;

/**
 * Data of a change in a profiling property tree.
 */
public interface IProfPropertiesEventData
{
    /**
     * Returns the parent node of the changed node.
     */
    String getParentNode();

    /**
     * Returns the changed node.
     */
    String getChildNode();

    /**
     * Returns the code of the kind of change.
     */
    int getEChangeType();

    /**
     * Returns the code of the changed field.
     */
    int getEField();
}
