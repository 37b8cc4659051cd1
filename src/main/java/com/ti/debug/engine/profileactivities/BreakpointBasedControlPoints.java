package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.IControlPointClient;
import com.ti.debug.engine.IControlPointServer;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IProfCollector;
import com.ti.debug.engine.IProfCollectorServer;
import com.ti.debug.engine.events.data.IControlPointEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.xpcom.interfaces.dsIProfCollectorServer;

import java.util.AbstractList;
import java.util.Vector;

/**
 * Technique responsible for establishing breakpoint triggered control points
 * for a given session.
 */
public class BreakpointBasedControlPoints implements IControlPointServer
{
	private AbstractList<IControlPointClient> controlPointClients;
	private InternalCtrlPointListener myInternalCPListener;
	private IDspUser myDspUser;
	
	/**
	 * Translates debugger control point hits into collector triggers, unknown types aside, and
	 * passes every hit on to the registered clients.
	 */
	private class InternalCtrlPointListener implements IObjectEventListener<IControlPointEventData>
	{
		public void onEvent(IControlPointEventData eventData)
		{
			IControlPointEventData.ControlPointType holdCPType = eventData.getControlPointType();
			if(holdCPType == IControlPointEventData.ControlPointType.CONTROL_POINT_TYPE_HALT)
				BreakpointBasedControlPoints.this.dispatchHaltPointHit();
			else if(holdCPType == IControlPointEventData.ControlPointType.CONTROL_POINT_TYPE_EXIT)
				BreakpointBasedControlPoints.this.dispatchExitPointHit();
			else if(holdCPType == IControlPointEventData.ControlPointType.CONTROL_POINT_TYPE_RESUME)
				BreakpointBasedControlPoints.this.dispatchResumePointHit();
			for(IControlPointClient client : controlPointClients.toArray(new IControlPointClient[0]))
				client.onControlPointHit(eventData);
		}
	}
	
	private IProfCollector myProfCollector = null;

	/**
	 * Registers for control point hits before opening the collector, so a hit arriving early is
	 * dropped while the collector is still null.
	 */
	public BreakpointBasedControlPoints(IDspTask associatedTask)
	{
		super();
		controlPointClients = new Vector<IControlPointClient>();
		myDspUser = associatedTask.createDspUser();
		myInternalCPListener = this.new InternalCtrlPointListener();
		myDspUser.onControlPointHit().addIObjectEventListener(myInternalCPListener);
		IProfCollectorServer collectorServer = associatedTask.getCollectorServer();
		try
		{
			// On failure the error is printed, the collector stays null and every later collector
			// trigger becomes a no-op.
			myProfCollector = collectorServer.openConnection(dsIProfCollectorServer.CONFIG_SHARED);
		}
		catch (IProfCollectorServer.CollectorServerException e)
		{
			e.printStackTrace();
			// ERROR: Likely getting here indicates that we'll have a seriously hard time getting anything
			// through the communication servers, but for now we aren't going to assume this isn't intended.
			// TODO: Update this to something a little safer and more intuitive in the future.
		}
		// Only the server handle is released; the opened collector connection is kept until
		// detach.
		collectorServer.dispose();
	}
	
	/**
	 * Must be called once; a second call dereferences the nulled dsp user and throws
	 * NullPointerException.
	 */
	public void detachFromDebugger()
	{
		// Stop listening for dsp user events and dispose of our associated dsp user
		myDspUser.onControlPointHit().removeIObjectEventListener(myInternalCPListener);
		myDspUser.dispose();
		myDspUser = null;
		if(myProfCollector != null)
			myProfCollector.dispose();
		myProfCollector = null;
	}
	
	/**
	 * Duplicate registrations are ignored, so one unregister call fully removes a client.
	 */
	public void registerControlPointClient(IControlPointClient toRegister)
	{
		if(!controlPointClients.contains(toRegister))
			controlPointClients.add(toRegister);
	}
	
	public boolean unregisterControlPointClient(IControlPointClient toUnregister)
	{
		return controlPointClients.remove(toUnregister);
	}
	
	/**
	 * Collector errors are swallowed, so a failed trigger leaves no trace for callers.
	 */
	private void dispatchExitPointHit()
	{
		if(myProfCollector != null)
		{
			try
			{
				myProfCollector.triggerControlPoint(IProfCollector.ProfileControlPointType.EXIT_POINT); 
			}
			catch (IProfCollectorServer.CollectorServerException e)
			{
				// TODO: If I can't dispatch the message, the only thing we can do about this is record it
				// though the likely reason it is still failing is because it is a class that doesn't need
				// to be triggered.
			}
			
		}
	}
	
	private void dispatchHaltPointHit()
	{
		if(myProfCollector != null)
		{
			try
			{
				myProfCollector.triggerControlPoint(IProfCollector.ProfileControlPointType.HALT_POINT);
			}
			catch (IProfCollectorServer.CollectorServerException e)
			{
				// TODO: If I can't dispatch the message, the only thing we can do about this is record it
				// though the likely reason it is still failing is because it is a class that doesn't need
				// to be triggered.
			}
		}
	}
	
	private void dispatchResumePointHit()
	{
		if(myProfCollector != null)
		{
			try 
			{
				myProfCollector.triggerControlPoint(IProfCollector.ProfileControlPointType.RESUME_POINT);
			} 
			catch (IProfCollectorServer.CollectorServerException e) 
			{
				// TODO: If I can't dispatch the message, the only thing we can do about this is record it
				// though the likely reason it is still failing is because it is a class that doesn't need
				// to be triggered.
			}
		}
	}

}
