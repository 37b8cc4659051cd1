package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IProfCollector;
import com.ti.debug.engine.IProfCollectorServer;
import com.ti.debug.engine.IProfProperties;
import com.ti.xpcom.interfaces.dsIProfProperties;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Vector;

/**
 *  Static helper methods for working with profile collectors and their event trees
 *
 */
public class ProfileActivityHelper {
	
	/**
	 * Gets a collector instance of the type/capabilities defined by the configuration mode
	 * 
	 * @param dspTask task providing the collector server
	 * @param configMode configuration mode to open the collector connection with
	 * @return the opened collector
	 */
	static public IProfCollector getProfCollector(IDspTask dspTask, short configMode) throws IProfCollectorServer.CollectorServerException
	{
		IProfCollectorServer profCollectorServer = null; 
		IProfCollector holdCollector = null;
		
		profCollectorServer = dspTask.getCollectorServer();
		
		// Try and open a collector connection of the type/capabilities specified
		try
		{
			holdCollector = profCollectorServer.openConnection(configMode);
		}
		catch  (IProfCollectorServer.CollectorServerException e)
		{
			profCollectorServer.dispose();
			throw e;
		}
		
		// The server is disposed on both paths, while the opened collector is returned to the
		// caller.
		profCollectorServer.dispose();
		
		return holdCollector;
	}
	
	/**
	 * Returns a sorted list of the full event paths of all data classes
	 * 
	 * @param propEvents IProfProperties instance to generate properties from
	 * @return sorted AbstractList<String> of event paths, empty if the data classes could not be read
	 */
	public static AbstractList<String> generateCollectorEvents(IProfProperties propEvents)
	{
		// Start with room for 200 events and grow by 20 at a time
		Vector<String> events = new Vector<String>(200, 20);
		IProfProperties.PropertyKeyValuePair[] datatypes = null;
		
		// Get all the nodes under the root "dataclass" 
		try
		{
			datatypes = propEvents.readProperty("dataclass", dsIProfProperties.enumPropInfoChildNodes);
			
			for(int i = 0; (datatypes != null) && (i < datatypes.length); i++)
			{
				// Each data class contributes the events found under its "events" subtree, so a
				// data class with no such node adds nothing.
				events.addAll(extractAllChildren("dataclass." + datatypes[i].getPropertyKeyName() + ".events", propEvents));	
			}
		}
		catch (IProfProperties.ProfPropertiesException e)
		{
			// Any read failure discards events already gathered from earlier data classes, so
			// callers get either the full list or an empty one.
			events.clear();
		}
		
		// Resize the vector to match the actual number of events
		events.trimToSize();
		
		// The list is sorted so callers can look events up with Collections.binarySearch.
		Collections.sort(events);
		
		return events;
	}
	
	/**
	 * Returns a sorted list of the full event paths of the given data class
	 * 
	 * @param propEvents IProfProperties instance to generate properties from
	 * @param dataclass data class whose events are listed
	 * @return sorted AbstractList<String> of event paths
	 */
	public static AbstractList<String> generateCollectorEvents(IProfProperties propEvents, String dataclass)
	{
		// Start with room for 200 events and grow by 20 at a time
		Vector<String> events = new Vector<String>(200, 20);
		
		events.addAll(extractAllChildren("dataclass." + dataclass + ".events", propEvents));
		
		// Resize the vector to match the actual number of events
		events.trimToSize();
		
		// Sorting here is required because the property set binary-searches availableEvents; an
		// unsorted list would make valid events be dropped.
		Collections.sort(events);
		
		return events;
	}
	
	/**
	 * Extracts the full paths of all events found under the provided node in the passed Collector property tree.  
	 * 
	 * @param currentNode String representation of the node to extract children for.  
	 * @param props Property tree to extract children from
	 * @return AbstractList with the events of this node and of all of its descendant nodes
	 */
	static private AbstractList<String> extractAllChildren(String currentNode, IProfProperties props)
	{
		IProfProperties.PropertyKeyValuePair[] children = null;
		Vector<String> events = new Vector<String>(10, 10);
		
		// First recurse through all of the child nodes of this node
		try
		{
			// Mode 0 reads child node names. A failure means the node has no children and is not
			// an error.
			children = props.readProperty(currentNode, dsIProfProperties.enumPropInfoChildNodes);
			for(int i = 0; (children != null) && (i < children.length); i++)
			{
				// This call triggers a recursive call
				events.addAll(extractAllChildren(currentNode + "." +  children[i].getPropertyKeyName(), props));	
			}
		}
		catch (IProfProperties.ProfPropertiesException e)
		{
			// This is a normal case, just means that we don't have any children
		}
		
		try
		{
			// Mode 8 reads the key/value entries of the node itself, which are taken as event
			// names. A failure means the node holds no events.
			IProfProperties.PropertyKeyValuePair[] nodeEvents = props.readProperty(currentNode, dsIProfProperties.enumPropInfoValue);
			for(int i = 0; (nodeEvents != null) && (i < nodeEvents.length); i++)
			{	
				// Events of descendant nodes are added before those of this node, so the result is
				// not sorted; the callers sort it.
				events.add(currentNode + "." +  nodeEvents[i].getPropertyKeyName());
			}

		}
		catch (IProfProperties.ProfPropertiesException e)
		{
			// This is a normal case, just means that we don't have any events
		}
		
		
		
		events.trimToSize();
		
		return events;
	}
	
}
