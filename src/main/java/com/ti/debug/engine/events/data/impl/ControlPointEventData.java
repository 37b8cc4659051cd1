/*
 * Turns the control point code of a host event data object into the ControlPointType enum, reading
 * the host object again on each call instead of caching the result.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IControlPointEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIControlPointEventData;

/**
 * A thin wrapper that maps the host control point code to ControlPointType.
 */
public class ControlPointEventData extends AComparableDisposable<dsIControlPointEventData>
        implements IControlPointEventData
{
    public ControlPointEventData( dsIControlPointEventData data )
    {
        super(data);
    }

    @Override
    public ControlPointType getControlPointType()
    {
        // The three host codes map one to one onto enum values of the same name, so EXIT gives
        // CONTROL_POINT_TYPE_EXIT; any other code skips every case and reaches the exception.
        switch (this.wrappedObject.getControlPointType())
        {
            case dsIControlPointEventData.CONTROL_POINT_TYPE_HALT:
                return ControlPointType.CONTROL_POINT_TYPE_HALT;
            case dsIControlPointEventData.CONTROL_POINT_TYPE_EXIT:
                return ControlPointType.CONTROL_POINT_TYPE_EXIT;
            case dsIControlPointEventData.CONTROL_POINT_TYPE_RESUME:
                return ControlPointType.CONTROL_POINT_TYPE_RESUME;
        }
        throw new RuntimeException("Invalid control point type");
    }
}
