/*
 * Stand-in for the native debug server (simulated): the ports of one CPU connected to files,
 * each an address, page, access direction and length; listed in the order connected.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIPortConnect;
import com.ti.xpcom.interfaces.dsITargetData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimPortConnect extends SimObject implements dsIPortConnect
{
    private final List<Port> ports = new CopyOnWriteArrayList<Port>();

    /** @param cpu the CPU whose ports these are */
    public SimPortConnect( SimTarget cpu )
    {
    }

    @Override
    public boolean isSupported()
    {
        return true;
    }

    @Override
    public int getNumPortsConnected()
    {
        return ports.size();
    }

    @Override
    public String getFileName( int sN )
    {
        return ports.get( sN ).file;
    }

    @Override
    public void getAddress( int sN, dsITargetData address )
    {
        ( (SimTargetData) address ).value = ports.get( sN ).address;
    }

    @Override
    public short getPageNumber( int sN )
    {
        return ports.get( sN ).page;
    }

    @Override
    public int getLength( int sN )
    {
        return ports.get( sN ).length;
    }

    @Override
    public int getAccessType( int sN )
    {
        return ports.get( sN ).access;
    }

    @Override
    public synchronized boolean connect( dsITargetData address, short page, int access, int length, String fileName )
    {
        long a = ( (SimTargetData) address ).value;
        if( length <= 0 || null == fileName || fileName.isEmpty() || null != find( a, page, access, length ) )
        {
            return false;
        }
        ports.add( new Port( a, page, access, length, fileName ) );
        return true;
    }

    @Override
    public synchronized boolean disConnect( dsITargetData address, short page, int access, int length )
    {
        return ports.remove( find( ( (SimTargetData) address ).value, page, access, length ) );
    }

    private Port find( long address, short page, int access, int length )
    {
        for( Port p : ports )
        {
            if( p.address == address && p.page == page && p.access == access && p.length == length )
            {
                return p;
            }
        }
        return null;
    }

    private static class Port
    {
        final long address;
        final short page;
        final int access;
        final int length;
        final String file;

        Port( long address, short page, int access, int length, String file )
        {
            this.address = address;
            this.page = page;
            this.access = access;
            this.length = length;
            this.file = file;
        }
    }
}
