/*
 * Stand-in for the native debug server (simulated): one host event of each kind. Listeners
 * are called on the firing thread.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIBooleanEvent;
import com.ti.xpcom.interfaces.dsIBooleanEventCallback;
import com.ti.xpcom.interfaces.dsINumberEvent;
import com.ti.xpcom.interfaces.dsINumberEventCallback;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsISimpleEventCallback;
import com.ti.xpcom.interfaces.dsIStringEvent;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimEvent<L> extends SimObject
{
    final List<L> listeners = new CopyOnWriteArrayList<L>();

    public void addListener( L l )
    {
        listeners.add( l );
    }

    public void removeListener( L l )
    {
        listeners.remove( l );
    }

    public static class Simple extends SimEvent<dsISimpleEventCallback> implements dsISimpleEvent
    {
        public void fire()
        {
            for( dsISimpleEventCallback l : listeners ) l.onEvent();
        }
    }

    public static class Number extends SimEvent<dsINumberEventCallback> implements dsINumberEvent
    {
        public void fire( long value )
        {
            for( dsINumberEventCallback l : listeners ) l.onEvent( value );
        }
    }

    public static class Bool extends SimEvent<dsIBooleanEventCallback> implements dsIBooleanEvent
    {
        public void fire( boolean value )
        {
            for( dsIBooleanEventCallback l : listeners ) l.onEvent( value );
        }
    }

    public static class Str extends SimEvent<dsIStringEventCallback> implements dsIStringEvent
    {
        public void fire( String value )
        {
            for( dsIStringEventCallback l : listeners ) l.onEvent( value );
        }
    }

    public static class Obj extends SimEvent<dsIObjectEventCallback> implements dsIObjectEvent
    {
        public void fire( nsISupports data )
        {
            for( dsIObjectEventCallback l : listeners ) l.onEvent( data );
        }
    }
}
