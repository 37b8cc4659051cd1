/*
 * Stand-in for the native debug server (simulated): one connection to a streamable profiling
 * datatype. The datatype (its bytes, status, properties and events) is shared by all of its
 * connections; each connection has its own access bits and read position. Appends go to the
 * end; a buffered read hands out the bytes from the position, one byte per long, and
 * markBufferRead moves the position past what was consumed.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsINumberEvent;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIProfDataServer;
import com.ti.xpcom.interfaces.dsIProfProperties;
import com.ti.xpcom.interfaces.dsIProfStreamableDatatype;
import com.ti.xpcom.interfaces.dsIProfStreamableDatatypeEvents;
import com.ti.xpcom.interfaces.dsIProfStreamableDatatypeEventsData;

import java.io.ByteArrayOutputStream;

public class SimStreamableData extends SimObject implements dsIProfStreamableDatatype, dsIProfStreamableDatatypeEvents
{
    /** A datatype, shared by its connections */
    static class Data
    {
        final String datatype;
        final String className;
        final SimDataProperties properties;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final SimEvent.Number onDataAppended = new SimEvent.Number();
        final SimEvent.Obj onStatusChanging = new SimEvent.Obj();
        final SimEvent.Obj onStatusChanged = new SimEvent.Obj();
        volatile boolean blockOnBuffersFull;
        volatile short status = eDatatypeStatusComplete;

        Data( String datatype, String className, boolean blockOnBuffersFull, SimDataProperties properties )
        {
            this.datatype = datatype;
            this.className = className;
            this.blockOnBuffersFull = blockOnBuffersFull;
            this.properties = properties;
        }

        void setStatus( short newStatus )
        {
            StatusChange change = new StatusChange( status, newStatus );
            onStatusChanging.fire( change );
            status = newStatus;
            onStatusChanged.fire( change );
        }
    }

    /** The data of onStatusChanging and onStatusChanged */
    static class StatusChange extends SimObject implements dsIProfStreamableDatatypeEventsData
    {
        private final int oldStatus;
        private final int newStatus;

        StatusChange( int oldStatus, int newStatus )
        {
            this.oldStatus = oldStatus;
            this.newStatus = newStatus;
        }

        @Override public int getOldStatus() { return oldStatus; }
        @Override public int getNewStatus() { return newStatus; }
    }

    private final Data data;
    private final short access;
    private long position;

    SimStreamableData( Data data, short access )
    {
        this.data = data;
        this.access = access;
    }

    @Override public short getDatatypeStatus() { return data.status; }
    @Override public dsIProfProperties getDatatypeProperties() { return data.properties; }
    @Override public int getErrorString( int errorID, String[] externalError ) { return SimProfDataServer.errorString( errorID, externalError ); }
    @Override public boolean getCanBlockOnBuffersFull() { return true; }
    @Override public boolean getBlockOnBuffersFull() { return data.blockOnBuffersFull; }
    @Override public void setBlockOnBuffersFull( boolean blockOnBuffersFull ) { data.blockOnBuffersFull = blockOnBuffersFull; }
    @Override public dsINumberEvent onDataAppended() { return data.onDataAppended; }
    @Override public dsIObjectEvent onStatusChanging() { return data.onStatusChanging; }
    @Override public dsIObjectEvent onStatusChanged() { return data.onStatusChanged; }
    @Override public long getSize() { return data.bytes.size(); }
    @Override public synchronized long getPosition() { return position; }

    @Override
    public synchronized void markBufferRead( long numBytes )
    {
        position = Math.max( 0, Math.min( getSize(), position + numBytes ) );
    }

    /** Hands out up to maxSize bytes from the position, in buffers[0] when it is long enough */
    @Override
    public synchronized void readBuffer( long maxSize, long[] bufferSize, long[][] buffers )
    {
        byte[] all = data.bytes.toByteArray();
        int n = 0 == ( access & dsIProfDataServer.eDatatypeAccessRead ) ? 0 : (int) Math.max( 0, Math.min( maxSize, all.length - position ) );
        if( null == buffers[0] || buffers[0].length < n )
        {
            buffers[0] = new long[n];
        }
        for( int i = 0; i < n; i++ )
        {
            buffers[0][i] = all[(int) position + i] & 0xFF;
        }
        bufferSize[0] = n;
    }

    @Override
    public int append( long sizeInBytes, byte[] buffer )
    {
        if( eDatatypeStatusComplete != data.status )
        {
            return SimProfDataServer.ERR_NOT_COMPLETE;
        }
        if( 0 == ( access & dsIProfDataServer.eDatatypeAccessAppend ) )
        {
            return SimProfDataServer.ERR_ACCESS;
        }
        if( null == buffer || sizeInBytes < 0 || sizeInBytes > buffer.length )
        {
            return SimProfDataServer.ERR_SIZE;
        }
        data.bytes.write( buffer, 0, (int) sizeInBytes );
        data.onDataAppended.fire( sizeInBytes );
        return 0;
    }

    @Override
    public synchronized int seek( int offset, short whence )
    {
        long base;
        switch( whence )
        {
        case eProfileSeekSet:
            base = 0;
            break;
        case eProfileSeekCur:
            base = position;
            break;
        case eProfileSeekEnd:
            base = getSize();
            break;
        default:
            return SimProfDataServer.ERR_WHENCE;
        }
        if( base + offset < 0 || base + offset > getSize() )
        {
            return SimProfDataServer.ERR_RANGE;
        }
        position = base + offset;
        return 0;
    }
}
