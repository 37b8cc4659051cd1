/*
 * Stand-in for the native debug server (simulated): the stack analysis of one CPU. An analysis
 * needs a connected target (else analyze throws); it completes at once, firing
 * onAnalysisComplete on the calling thread with the request's start, length and page.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIStackAnalysis;
import com.ti.xpcom.interfaces.dsIStackAnalysisEventData;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

import java.math.BigInteger;

public class SimStackAnalysis extends SimObject implements dsIStackAnalysis
{
    private final SimTarget cpu;
    public final SimEvent.Obj onAnalysisComplete = new SimEvent.Obj();

    public SimStackAnalysis( SimTarget cpu )
    {
        this.cpu = cpu;
    }

    @Override
    public dsIObjectEvent onAnalysisComplete()
    {
        return onAnalysisComplete;
    }

    @Override
    public nsISupports analyze( dsITargetData start, BigInteger length, short page, boolean printDiagnosticInfo )
    {
        if( !cpu.isConnected() )
        {
            throw new IllegalStateException( "Target not connected" );
        }
        onAnalysisComplete.fire( new Result( start, length, page ) );
        return new SimHandle();
    }

    /** The parameters of a completed analysis. */
    public static class Result extends SimObject implements dsIStackAnalysisEventData
    {
        private final dsITargetData start;
        private final BigInteger length;
        private final short page;

        public Result( dsITargetData start, BigInteger length, short page )
        {
            this.start = start;
            this.length = length;
            this.page = page;
        }

        @Override
        public dsITargetData getStartAddress()
        {
            return start;
        }

        @Override
        public BigInteger getLength()
        {
            return length;
        }

        @Override
        public short getPageNumber()
        {
            return page;
        }
    }
}
