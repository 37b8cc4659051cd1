/*
 * Keeps one shared registry of activity providers keyed by provider name, and publishes events
 * when a provider is added or removed or when an activity is enabled. The single instance comes
 * from the synchronized static getter. Add and remove check and change the map while holding this
 * instance's lock, then fire the provider-name event after that lock is released. Lookup by index
 * walks the map's values in HashMap iteration order, not insertion order.
 */
package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.IActivityProvider;
import com.ti.debug.engine.IActivityProviderServer;
import com.ti.debug.engine.events.data.IActivityEnabledEventData;
import com.ti.debug.engine.events.impl.StringEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IStringEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivityProviderServer implements IActivityProviderServer 
{

	/**
	 * The synchronized map guards single calls. The check-then-put, check-then-remove and
	 * iteration steps below also hold this instance's lock, so each of those sequences runs as one
	 * unit.
	 */
	private Map<String, IActivityProvider> currentProviders = Collections.synchronizedMap(new HashMap<String, IActivityProvider>());
	
	private static ActivityProviderServer INSTANCE;

	// ensure this is instantiated by a static method.
	private ActivityProviderServer()
	{
	}
	
	/**
	 * Access the singleton instance of this class
	 * @return the Activity Provider Server object for the current session
	 */
	// access this method to get the actual instantiation of the singleton
	public static synchronized ActivityProviderServer getActivityProviderServer()
	{
		// The static synchronized method locks the class, so two first callers cannot each create
		// an instance.
		if (INSTANCE == null) INSTANCE = new ActivityProviderServer();
		return INSTANCE;
	}

	public int getNumActivityProviders() {
		return currentProviders.size();
	}

	public void addActivityProvider(IActivityProvider newProvider)
	throws ActivityProviderServerException 
	{
		if (newProvider == null)
		{
			throw new ActivityProviderServerException("Null providers need not apply");
		}
		synchronized(this)
		{
			// Names must be unique: a second provider with a name already in the map is rejected,
			// not swapped in.
			if (currentProviders.containsKey(newProvider.getName()))
			{
				throw new ActivityProviderServerException(
						"Specified provider could not be added: Provider with the same name already resides within the system");
			}
			currentProviders.put(newProvider.getName(), newProvider);
		}
		// Listeners run after the lock above is released, so they never hold it while handling the
		// event.
		this.onActivityProviderAdded(newProvider.getName());
	}

	public IActivityProvider getActivityProvider(int index)
	throws ActivityProviderServerException 
	{
		IActivityProvider provider;
		synchronized(this)
		{
			if (index < 0 || index >= currentProviders.size())
			{
				throw new ActivityProviderServerException("Invalid index specified");
			}
			Iterator<IActivityProvider> iter = currentProviders.values().iterator();
			while (iter.hasNext() && index > 0)
			{
				index--;
				iter.next();
			}
			provider = iter.next();
		}
		return provider;
	}
	
	public void removeActivityProvider(IActivityProvider oldProvider)
	throws ActivityProviderServerException 
	{
		if (oldProvider == null)
		{
			throw new ActivityProviderServerException("Null providers need not apply");
		}
		synchronized(this)
		{
			if (!currentProviders.containsKey(oldProvider.getName()))
			{
				throw new ActivityProviderServerException(
						"Specified provider could not be removed: it does not exist");
			}
			// Compares references, so another object that reports the same name cannot remove the
			// registered provider.
			if (currentProviders.get(oldProvider.getName()) != oldProvider)
			{
				throw new ActivityProviderServerException(
						"Specified provider name found, but associated with different "
						+ "provider instance: provider not removed");
			}
			currentProviders.remove(oldProvider.getName());
		}
		this.onActivityProviderRemoved(oldProvider.getName());
	}
	
	
	//
	// Events
	//
	
	public void onActivityProviderAdded(String providerName)
	{
		managedOnActivityProviderAdded.fireEvent(providerName);
	}
	
	public void onActivityProviderRemoved(String providerName)
	{
		managedOnActivityProviderRemoved.fireEvent(providerName);
	}
	
	
	public void notifyListenersOfEnabledActivity(IActivityEnabledEventData activityInfo)
	{
		// Listeners run synchronously on the caller's thread while the event object's lock is
		// held.
		managedOnActivityEnabled.onEvent(activityInfo);
	}
	
	
	/** These members handle event firing, separating trigger and fire
	 *  calls behind a generic interface.
	 */
	
	private StringEvent managedOnActivityProviderAdded = new StringEvent();
	private StringEvent managedOnActivityProviderRemoved = new StringEvent();
	private ActivityManagedObjectEvent<IActivityEnabledEventData> managedOnActivityEnabled 
		= new ActivityManagedObjectEvent<IActivityEnabledEventData>();
	
	/**
	 * Returns the event object that the add path fires, so callers can register listeners on it.
	 */
	public IStringEvent onActivityProviderAdded() {
		return managedOnActivityProviderAdded;
	}
	
	public IStringEvent onActivityProviderRemoved()
	{
		return managedOnActivityProviderRemoved;
	}
	
	public IObjectEvent<IActivityEnabledEventData> onActivityEnabled()
	{
		return managedOnActivityEnabled;
	}
}
