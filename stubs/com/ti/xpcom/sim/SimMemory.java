/*
 * Stand-in for the native debug server (simulated): a block of target memory (start address,
 * length in addressable units, page) with the values of its last read, or those to write next.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIMemory;

public class SimMemory extends SimObject implements dsIMemory
{
    public final long address;
    public final short page;
    /** one value per addressable unit */
    public final long[] data;

    public SimMemory( long address, int length, short page )
    {
        this.address = address;
        this.page = page;
        this.data = new long[length];
    }

    @Override
    public long[] getValues()
    {
        return data.clone();
    }

    @Override
    public void setValues( long[] values )
    {
        System.arraycopy( values, 0, data, 0, data.length );
    }
}
