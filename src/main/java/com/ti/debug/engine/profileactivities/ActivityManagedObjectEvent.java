package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventCallback;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener list for one event type; duplicates and nulls are never registered, and firing happens
 * under the object lock.
 */
public class ActivityManagedObjectEvent<DataType> implements IObjectEvent<DataType>
{

	/** This container holds any registered listeners to this event */
	List<IObjectEventListener<DataType>> registeredListeners = new CopyOnWriteArrayList<IObjectEventListener<DataType>>();

	public synchronized void addIObjectEventListener(IObjectEventListener<DataType> l)
	{

		if (l != null && !registeredListeners.contains(l))
		{
			registeredListeners.add(l);
		}
	}

	/**
	 * Public function to disassociate a listener as registered for
	 * this event.
	 * @param l A reference valid IObjectEventListener which will not be
	 * notified of future occurrences of this event.
	 */
	
	public synchronized void removeIObjectEventListener(IObjectEventListener<DataType> l)
	{
		if (l != null && registeredListeners.contains(l))
		{
			registeredListeners.remove(l);
		}
	}


	/**
	 * Listeners run while this object is locked, so a listener that adds or removes itself from
	 * another thread blocks until firing ends. A firing walks a snapshot of the list, so a listener
	 * may add or remove listeners (itself included) on the firing thread.
	 */
	public synchronized void onEvent(DataType data)
	{
		for (IObjectEventListener<DataType> l : registeredListeners)
		{
			l.onEvent(data);
		}
	}

	/**
	 * The cast is unchecked; a callback that is not an IObjectEventListener fails with
	 * ClassCastException here.
	 */
	public void addListener(IObjectEventCallback l)
	{
		this.addIObjectEventListener((IObjectEventListener<DataType>)l);
	}

	public void removeListener(IObjectEventCallback l)
	{
		this.removeIObjectEventListener((IObjectEventListener<DataType>)l);
	}
}
