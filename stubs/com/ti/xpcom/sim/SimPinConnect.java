/*
 * Stand-in for the native debug server (simulated): the pins of one CPU that can be connected
 * to files (the file drives the pin in simulation). An unconnected pin has the file name "".
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIPinConnect;

import java.util.Arrays;

public class SimPinConnect extends SimObject implements dsIPinConnect
{
    private final String[] names = { "INT0", "INT1", "NMI", "RESET" };
    private final String[] files = new String[names.length];

    /** @param cpu the CPU whose pins these are */
    public SimPinConnect( SimTarget cpu )
    {
        Arrays.fill( files, "" );
    }

    @Override
    public boolean isSupported()
    {
        return true;
    }

    @Override
    public int getNumPins()
    {
        return names.length;
    }

    @Override
    public String getPinName( int pinNum )
    {
        return names[pinNum];
    }

    @Override
    public synchronized String getPinFileName( int pinNum )
    {
        return files[pinNum];
    }

    @Override
    public synchronized boolean connectByNum( int pinNum, String fileName )
    {
        if( pinNum < 0 || pinNum >= names.length || null == fileName || fileName.isEmpty() )
        {
            return false;
        }
        files[pinNum] = fileName;
        return true;
    }

    @Override
    public boolean connectByName( String pinName, String fileName )
    {
        return connectByNum( Arrays.asList( names ).indexOf( pinName ), fileName );
    }

    @Override
    public synchronized boolean disConnectByNum( int pinNum )
    {
        if( pinNum < 0 || pinNum >= names.length || files[pinNum].isEmpty() )
        {
            return false;
        }
        files[pinNum] = "";
        return true;
    }

    @Override
    public boolean disConnectByName( String pinName )
    {
        return disConnectByNum( Arrays.asList( names ).indexOf( pinName ) );
    }
}
