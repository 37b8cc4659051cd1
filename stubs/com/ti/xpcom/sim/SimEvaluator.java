/*
 * Stand-in for the native debug server (simulated): the GEL expression evaluator of one CPU.
 * It records every GEL text it is given; a text that is not one call "Name( ... )" is a syntax
 * error, and a call needs a connected target. A successful call is shown to the symbol manager
 * (which follows program loads). The callback gets null on success, else the error.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIExpressionEvaluation;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimEvaluator extends SimObject implements dsIExpressionEvaluation
{
    private final SimTarget cpu;
    /** every GEL text given, in order */
    public final List<String> calls = new CopyOnWriteArrayList<String>();

    public SimEvaluator( SimTarget cpu )
    {
        this.cpu = cpu;
    }

    @Override
    public nsISupports evaluateGEL( String gel, dsIStringEventCallback callback )
    {
        calls.add( gel );
        String error = null;
        if( !gel.matches( "\\s*\\w+\\s*\\(.*\\)\\s*" ) )
        {
            error = "Syntax error: " + gel;
        }
        else if( !cpu.isConnected() )
        {
            error = "Target not connected";
        }
        else
        {
            cpu.symbols.evaluated( gel );
        }
        if( null != callback )
        {
            callback.onEvent( error );
        }
        return new SimHandle();
    }
}
