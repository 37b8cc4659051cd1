package com.ti.debug.engine.impl;

import com.ti.debug.engine.IActivityProviderServer;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.IDspBoards;
import com.ti.debug.engine.IProfDataServer;
import com.ti.debug.engine.profileactivities.ActivityProviderServer;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.debug.engine.xpcom.Runtime;
import com.ti.xpcom.interfaces.dsIDebugger;

/**
 * The root of the library: gets the debugger component, wraps its devices as boards and tasks,
 * and starts the profile activity providers of every task.
 */
public class Application implements IApplication
{
    /** Contract ID of the debugger component */
    public static final String DEBUGGER_CONTRACTID = "@ti.com/Debugger;1";

    public Application()
    {
        // The debugger component must exist before the boards are built from its devices.
        debugger = (dsIDebugger) Runtime.getInstance().createComponent( DEBUGGER_CONTRACTID, dsIDebugger.DSIDEBUGGER_IID );
        boards = new DspBoards( debugger.getDevices() );
        // this is handed to the factory before the constructor returns, so debugger and boards are
        // assigned first. profileDataServer is still null at this point.
        ProfileActivityProviderFactory.getFactory().generateActivityProviders( this );
    }

    @Override
    public IDspBoards getDspBoards()
    {
        return boards;
    }

    @Override
    public IActivityProviderServer getActivityProviderServer()
    {
        return ActivityProviderServer.getActivityProviderServer();
    }

    /** @return the profile data server of the debugger, created on first use */
    public synchronized IProfDataServer getProfileDataServer()
    {
        // Synchronized, so concurrent first calls create only one ProfileDataServer.
        if( null == profileDataServer )
        {
            profileDataServer = new ProfileDataServer( debugger.getProfileDataServer() );
        }
        return profileDataServer;
    }

    private final dsIDebugger debugger;
    private final DspBoards boards;
    private IProfDataServer profileDataServer = null;
}
