/*
 * Wraps a native collector server that opens collector connections, reports its own status and
 * turns error codes into text. A nonzero call status becomes a CollectorServerException whose
 * message is looked up on the server, with a fixed fallback. Disposal releases the single wrapped
 * server interface.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IProfCollector;
import com.ti.debug.engine.IProfCollectorServer;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProfCollector;
import com.ti.xpcom.interfaces.dsIProfCollectorServer;

/**
 * This class is responsible for providing access to the IProfCollector
 * associated with this server.
 */
public class ProfCollectorServer extends AComparableDisposable<dsIProfCollectorServer> implements IProfCollectorServer
{
    ProfCollectorServer(dsIProfCollectorServer _profileDataServer)
    {
        super(_profileDataServer);
    }

    /**
     * Builds the exception for a nonzero call status, with a fixed message when the error text
     * cannot be fetched.
     */
    private CollectorServerException generateCollectorException(int _error)
    {
        int[] lookupStatus = {0};
        String strErrorMessage = wrappedObject.errorStringFromError(_error, lookupStatus);
        if (lookupStatus[0] != 0)
        {
            strErrorMessage = "Exception in CollectorServer but unable to extract specific reason";
        }
        return new CollectorServerException(strErrorMessage);
    }

    public IProfCollector openConnection(short mode)
    throws CollectorServerException
    {
        int callStatus[] = new int[1];
        // The mode is passed to the native server unchanged, and each successful call returns a
        // new ProfCollector wrapping the collector it opened.
        dsIProfCollector holdCollector = wrappedObject.openConnection(mode, callStatus);
        if (callStatus[0] != 0)
        {
            throw generateCollectorException(callStatus[0]);
        }

        return new ProfCollector(holdCollector);
    }

    public short getCollectorServerStatus() throws CollectorServerException
    {
        int callStatus[] = new int[1];
        int collectorStatus = wrappedObject.status(callStatus);
        if (callStatus[0]!= 0)
        {
            throw generateCollectorException(callStatus[0]);
        }
        // The int status is narrowed to short, so only its low 16 bits survive.
        return (short)collectorStatus;
    }

    public String errorStringFromError(int error,int[] Status)
    {
        // Unlike the other methods, this one throws nothing: the lookup result goes into the
        // caller's own status array.
        return wrappedObject.errorStringFromError(error, Status);
    }

    @Override
    public void finalDispose()
    {
        disposeSingleWrappedInterface(wrappedObject);
    }
}
