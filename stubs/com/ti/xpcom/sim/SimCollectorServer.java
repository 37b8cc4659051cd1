/*
 * Stand-in for the native debug server (simulated): the profile collector server of one target
 * (dsIProfCollectorServer). Connections in mode CONFIG_SHARED or CONFIG_EXCLUSIVE all reach the
 * target's one SimCollector; any other mode is refused with an error.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIProfCollector;
import com.ti.xpcom.interfaces.dsIProfCollectorServer;

public class SimCollectorServer extends SimObject implements dsIProfCollectorServer
{
    final SimCollector collector;

    public SimCollectorServer( SimTarget cpu )
    {
        collector = new SimCollector( cpu );
    }

    @Override
    public dsIProfCollector openConnection( short mode, int[] errorId )
    {
        boolean known = CONFIG_SHARED == mode || CONFIG_EXCLUSIVE == mode;
        errorId[0] = known ? 0 : collector.error( "Unknown connection mode " + mode );
        return known ? collector : null;
    }

    @Override
    public int status( int[] errorId )
    {
        return collector.status( errorId );
    }

    @Override
    public String errorStringFromError( int errorId, int[] newError )
    {
        return collector.errorStringFromError( errorId, newError );
    }
}
