/*
 * Stand-in for the native debug server (simulated): one register of a CPU as the host hands it
 * out: its name, size, page and address, and a value buffer holding what the last read brought
 * or what the next write stores.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIRegister;

public class SimRegister extends SimObject implements dsIRegister
{
    public final String name;
    final int address;
    final int page;
    final int bitLength;
    long value;

    SimRegister( String name, int address, int page, int bitLength )
    {
        this.name = name;
        this.address = address;
        this.page = page;
        this.bitLength = bitLength;
    }

    @Override public int getBitLength() { return bitLength; }
    @Override public int getPage() { return page; }
    @Override public int getAddress() { return address; }
    @Override public long getValue() { return value; }
    @Override public void setValue( long value ) { this.value = value; }
}
