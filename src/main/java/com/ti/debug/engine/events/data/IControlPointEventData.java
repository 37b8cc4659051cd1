package com.ti.debug.engine.events.data;

/**
 * Data of the event fired when a profiling control point is hit.
 */
public interface IControlPointEventData
{
    /**
     * The kinds of control point.
     */
    enum ControlPointType
    {
        /**
         * ControlPointEventData maps each host code to one of these three; any other host code
         * throws.
         */
        CONTROL_POINT_TYPE_HALT, CONTROL_POINT_TYPE_EXIT, CONTROL_POINT_TYPE_RESUME
    }

    /**
     * Returns the kind of control point that was hit.
     */
    ControlPointType getControlPointType();
}
