/*
 * Stand-in for the native debug server (simulated): the base of every simulated host object.
 * It answers queryInterface(iid) with itself for each dsI* interface it implements (matched
 * through the interface's *_IID constant) and with null otherwise.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.nsISupports;

import java.lang.reflect.Field;

public class SimObject implements nsISupports
{
    @Override
    public nsISupports queryInterface( String iid )
    {
        return implementsIID( getClass(), iid ) ? this : null;
    }

    static boolean implementsIID( Class<?> type, String iid )
    {
        if( null == type )
        {
            return false;
        }
        for( Class<?> itf : type.getInterfaces() )
        {
            for( Field f : itf.getDeclaredFields() )
            {
                try
                {
                    if( f.getName().endsWith( "_IID" ) && iid.equals( f.get( null ) ) )
                    {
                        return true;
                    }
                }
                catch( IllegalAccessException e )
                {
                    // interface constants are public
                }
            }
            if( implementsIID( itf, iid ) )
            {
                return true;
            }
        }
        return implementsIID( type.getSuperclass(), iid );
    }
}
