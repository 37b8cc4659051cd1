/*
 * Wraps a profiling properties event data object and forwards the parent node, child node, change
 * type and field queries to it with no conversion, so values keep the wrapped object's encoding.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IProfPropertiesEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProfPropertiesEventData;

public class ProfPropertiesEventData extends
        AComparableDisposable<dsIProfPropertiesEventData> implements IProfPropertiesEventData
{
    public ProfPropertiesEventData( dsIProfPropertiesEventData data )
    {
        super(data);
    }

    @Override
    public String getParentNode()
    {
        return this.wrappedObject.getParentNode();
    }

    @Override
    public String getChildNode()
    {
        return this.wrappedObject.getChildNode();
    }

    /**
     * Returned as a raw int code; no mapping to an enum happens here.
     */
    @Override
    public int getEChangeType()
    {
        return this.wrappedObject.getEChangeType();
    }

    @Override
    public int getEField()
    {
        return this.wrappedObject.getEField();
    }
}
