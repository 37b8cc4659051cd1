package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IControlPointEventData;

/**
 * A party registered with an {@link IControlPointServer}.
 */
public interface IControlPointClient
{
    /**
     * Called for each control point of the server's task that is hit.
     */
    void onControlPointHit(IControlPointEventData eventData);
}
