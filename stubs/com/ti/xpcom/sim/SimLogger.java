/*
 * Stand-in for the native debug server's logger (dsILogger): while enabled it writes one line
 * per message to the file named by redirect(path) ("stdout" = standard output, "" = no output),
 * or into a memory buffer of at most maxSize bytes (bufferInMemory) that writeBufferedOutput
 * writes out. Changing the enabled flag fires onEnabledChanged.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsILogger;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsITarget;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

public class SimLogger extends SimObject implements dsILogger
{
    private final SimEvent.Simple onEnabledChanged = new SimEvent.Simple();
    private final Deque<String> buffer = new ArrayDeque<String>();
    private boolean enabled;
    private String path = "";
    private long maxSize;
    private long size;

    @Override
    public synchronized void log( dsITarget target, long component, long level, long type, String message )
    {
        if( !enabled )
        {
            return;
        }
        String line = "[" + ( null == target ? "" : target.getPathName() + ":" ) + component + ":" + level + ":"
                + type + "] " + message + System.lineSeparator();
        if( maxSize <= 0 )
        {
            write( line );
            return;
        }
        buffer.add( line );
        size += line.length();
        while( size > maxSize )
        {
            size -= buffer.remove().length();
        }
    }

    @Override
    public synchronized boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public void enable( boolean enable )
    {
        synchronized( this )
        {
            if( enabled == enable )
            {
                return;
            }
            enabled = enable;
        }
        onEnabledChanged.fire();
    }

    @Override
    public synchronized void redirect( String filepath )
    {
        path = null == filepath ? "" : filepath;
    }

    @Override
    public synchronized String getLogFile()
    {
        return "stdout".equals( path ) ? "" : path;
    }

    @Override
    public dsISimpleEvent onEnabledChanged()
    {
        return onEnabledChanged;
    }

    @Override
    public synchronized void bufferInMemory( long maxSize )
    {
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void writeBufferedOutput()
    {
        while( !buffer.isEmpty() )
        {
            write( buffer.remove() );
        }
        size = 0;
    }

    private void write( String line )
    {
        if( "stdout".equals( path ) )
        {
            System.out.print( line );
        }
        else if( !path.isEmpty() )
        {
            try( FileWriter out = new FileWriter( path, true ) )
            {
                out.write( line );
            }
            catch( IOException e )
            {
                System.err.print( "log file " + path + ": " + e.getMessage() + ": " + line );
            }
        }
    }
}
