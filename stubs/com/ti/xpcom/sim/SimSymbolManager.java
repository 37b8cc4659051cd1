/*
 * Stand-in for the native debug server (simulated): the symbol manager and program loader of
 * one CPU. Loading is always possible; each program load that the evaluator runs (GEL_Load,
 * GEL_LoadProgramOnly, GEL_LoadBin) marks a program loaded and adds its file as a user context.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIProgramLoader;
import com.ti.xpcom.interfaces.dsISymbolManager;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimSymbolManager extends SimObject implements dsISymbolManager, dsIProgramLoader
{
    private static final Pattern PROGRAM_LOAD
            = Pattern.compile( "\\s*GEL_(Load|LoadProgramOnly|LoadBin)\\s*\\(\\s*\"([^\"]*)\"" );

    private final List<String> contexts = new CopyOnWriteArrayList<String>();
    private final SimHandle symbolPackage = new SimHandle();

    /** @param cpu the CPU whose symbols these are */
    public SimSymbolManager( SimTarget cpu )
    {
    }

    /** Follows a GEL call the evaluator ran successfully. */
    void evaluated( String gel )
    {
        Matcher m = PROGRAM_LOAD.matcher( gel );
        if( m.lookingAt() )
        {
            contexts.remove( m.group( 2 ) );
            contexts.add( m.group( 2 ) );
        }
    }

    @Override
    public nsISupports createOfflineSymbolPackage()
    {
        return new SimHandle();
    }

    @Override
    public nsISupports getSymbolPackage()
    {
        return symbolPackage;
    }

    @Override
    public boolean getCapableLoad()
    {
        return true;
    }

    @Override
    public boolean getIsProgramLoaded()
    {
        return !contexts.isEmpty();
    }

    /** @param count receives the number of contexts in its first element */
    @Override
    public String[] getUserContexts( long[] count )
    {
        String[] names = contexts.toArray( new String[0] );
        count[0] = names.length;
        return names;
    }
}
