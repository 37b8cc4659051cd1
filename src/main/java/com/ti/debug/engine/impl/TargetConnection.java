/*
 * Reports whether a task's target is connected by mapping the host's numeric connection status
 * onto the two-value ConnectionStatus enum.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIConnectDisconnect;

/**
 * The connection of a task to its target, over the host connect/disconnect interface.
 */
public class TargetConnection extends AComparableDisposable<dsIConnectDisconnect>
    implements ITargetConnection
{
    TargetConnection(dsIConnectDisconnect connection)
    {
        super(connection);
    }

    @Override
    public ConnectionStatus getConnectionStatus2()
    {
        // Only STATUS_CONNECTED maps to CONNECTED; every other host status value is reported as
        // DISCONNECTED.
        return (dsIConnectDisconnect.STATUS_CONNECTED == wrappedObject.getConnectionStatus())
                ? ConnectionStatus.CONNECTED
                : ConnectionStatus.DISCONNECTED;
    }
}
