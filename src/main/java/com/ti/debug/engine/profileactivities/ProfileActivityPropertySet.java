package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.IProfCollector;
import com.ti.debug.engine.IProfCollectorServer;
import com.ti.debug.engine.IProfProperties;
import com.ti.debug.engine.genericproperties.impl.ActivityBooleanProperty;
import com.ti.debug.engine.genericproperties.impl.ActivityProperties;
import com.ti.debug.engine.genericproperties.impl.ActivityProperty;
import com.ti.debug.genericproperties.IBooleanProperty;
import com.ti.debug.genericproperties.IIntegerProperty;
import com.ti.debug.genericproperties.IProperties;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations;
import com.ti.debug.genericproperties.IStringProperty;
import com.ti.xpcom.interfaces.dsIProfCollector;
import com.ti.xpcom.interfaces.dsIProfProperties;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

public class ProfileActivityPropertySet {

	private class PropertyPOD {
		
		/**
		 * The collector property held by this entry
		 */
		private ProfileCollectorProperty currentProp = null;
		
		/**
		 * The name of the property that this property "depends" on if specified
		 */
		private String dependent = null;
		
		PropertyPOD(ProfileCollectorProperty associatedProp) {
			this.currentProp = associatedProp;
		}
		
		ProfileCollectorProperty getProfileCollectorProperty() {
			return currentProp;
		}
		public void setDependent(String dependent) {
			this.dependent = dependent;
		}
		public String getDependent() {
			return this.dependent;
		}
	}
	
	private static final String DATACLASS_NODE = "dataclass";
	private static final String EVENTS_NODE = "events";
	
    /**
     * A Map of the currently known collector attributes, keyed by property name
     */
    private Map<String, PropertyPOD> activityAttribs = null;
    
    private boolean bAmInitialized = false;
	
	/**
	 * Pointer to the collector instance that drives this collector interfaces
	 */
	private IProfCollector myCollectorInstance = null;

	/**
	 * pointer to the properties that belong to the current collector instance.
	 * Obtained from the Collector instance on construction
	 */
	private IProfProperties myCollectorProps = null;
	
	/**
	 * The list of events to enable or disable for this collector.  
	 * This list is ultimately translated into the events that are configured to run
	 * on the target.
	 *  
	 * @see getConfiguredEvents
	 */
	private AbstractList<String> configuredEvents = null;
	
	/** Currently available events for this data class*/
	private AbstractList<String> availableEvents = null;
	
	/**
	 * Events that can never be disabled
	 */
	private AbstractList<String> requiredEvents = null;
	
	/** The name value used for the overall "Events" root property in this collector */
	private final String eventPropertyRoot = "Events";
	
	/** The name value used for the overall "Attributes" root property in this collector */
	private final String attributePropertyRoot = "Collection Options";
	
	/**
	 * This is the eventClass used for collecting this properties set
	 */
	private final String myEventClass;
	
	ProfileActivityPropertySet(IProfCollector collectorInstance, String strEventClass, AbstractList<String> requiredEvents)
	{
		bAmInitialized = false;
		
		this.myCollectorInstance = collectorInstance;

		myEventClass = strEventClass;
		// Both lists start as copies, so later changes to the caller's list do not affect this
		// set. configuredEvents always begins with every required event.
		this.requiredEvents = new Vector<String>(requiredEvents.size());
		this.requiredEvents.addAll(requiredEvents);
		this.configuredEvents = new Vector<String>(requiredEvents.size());
		this.configuredEvents.addAll(this.requiredEvents);
		
		// On failure the collector properties are left null
		try 
		{
			// If getProperties() fails, myCollectorProps stays null, and event or attribute
			// reading and writing through it is skipped.
			this.myCollectorProps = myCollectorInstance.getProperties();
		} 
		catch (IProfCollectorServer.CollectorServerException e) 
		{	
		}
	}
	
	/**
	 * Clears out all references to the connected debugger
	 */
	public void detachFromDebugger() 
	{
		// null out our connection to the collector
		this.myCollectorInstance = null;
	}
	
	/**
	 * Reports whether this property set has been initialized
	 * @return boolean if initialized
	 */
	public boolean initialized() {
		// Detaching the collector makes the set report uninitialized without clearing its state.
		return this.bAmInitialized && (myCollectorInstance != null);
	}
	
	/**
	 * Initializes this Properties set with the activity attributes provided in the argument list
	 * @param activityProperties initialization list of properties from an Activity
	 * @param requiredEvents events that cannot be disabled
	 */
    public void initialize(AbstractList<ActivityOptionSet.PropertyInfo> activityProperties, AbstractList<String> requiredEvents) {
    	
    	// Returns early only while the set is still attached. After detachFromDebugger() the set
    	// is rebuilt, even though the collector reference is now null.
    	if (this.initialized()) {
    		return;
    	}
    	
    	this.requiredEvents = new Vector<String>(requiredEvents.size());
		this.requiredEvents.addAll(requiredEvents);
		// Both lists are binary-searched, so they are kept sorted.
		Collections.sort(this.requiredEvents);
		this.configuredEvents = new Vector<String>(requiredEvents.size());
		this.configuredEvents.addAll(this.requiredEvents);
		
    	// This overload propagates no read failure; it sorts the result, as the binary searches on
    	// availableEvents require.
    	this.availableEvents = (this.myCollectorProps == null) ? new Vector<String>()
    			: ProfileActivityHelper.generateCollectorEvents(this.myCollectorProps, this.myEventClass);
    	this.activityAttribs = new HashMap<String, PropertyPOD>();
    	
    	AbstractList<ProfileCollectorProperty> allAttributes = this.generateCollectorAttributesProps(this.myCollectorProps);
    	
    	for(ActivityOptionSet.PropertyInfo curActivityAttrib : activityProperties) {
    		
    		// The activity property doesn't identify itself through name, it uses it's "full path", so
    		// match it against the full path of the collector property
    		for(ProfileCollectorProperty holdProperty : allAttributes) {
    			// Only the first collector attribute whose full path matches is used. Activity
    			// properties with no match are dropped.
    			if (holdProperty.getFullPropertyPath().contentEquals(curActivityAttrib.getName())) {
    				if (curActivityAttrib.hasValue()) {
    					holdProperty.setValue(curActivityAttrib.getValue());
    				}
    				holdProperty.setReadOnly(!curActivityAttrib.canModifyValue());
    				// Attributes are keyed by short name, so attributes with the same name in two
    				// data classes overwrite each other.
    				activityAttribs.put(holdProperty.getName(), new PropertyPOD(holdProperty));
    				break;
    			}
    		}
    	}
    	
    	// Attempt to resolve dependent properties
    	// Since, by this point in code execution, we know all of the various 
    	// collector properties available to this data class for this interface, this is possible
       	for(ActivityOptionSet.PropertyInfo curAttribute : activityProperties) {
    		String strDependent = curAttribute.getDependent();
    		
    		// Properties without a dependent are skipped
    		if (strDependent != null)
    		{	
    			// Resolve the two pointers to the activity properties.  One is the current property 
    			// under examination, and one pointing to the property it depends on
    			Collection<PropertyPOD> activityAttributes = this.activityAttribs.values();
    			
    			// Search for the current property in our global list of properties
    			PropertyPOD dependee = null;
    			PropertyPOD curActivityAttribute = null;
       			Iterator<PropertyPOD> it = activityAttributes.iterator();
    			while (it.hasNext())
    			{
    				curActivityAttribute = it.next();
    				// The dependency is recorded on the property named by curAttribute, and it
    				// points to the short name of the property at strDependent.
    				if (curActivityAttribute.getProfileCollectorProperty().getFullPropertyPath().contentEquals(curAttribute.getName())) {
    					dependee = curActivityAttribute;
    					break;
    				}	
    			}
    			
    			// If we found the dependee property, find the property matching the dependent's "full property path"
    			// and store that property's "name" as it's dependent
    			if (dependee != null)
    			{	
    				// Now look for the parent property
    				it = activityAttributes.iterator();
    				while (it.hasNext())
    				{
    					curActivityAttribute = it.next();
    					if (curActivityAttribute.getProfileCollectorProperty().getFullPropertyPath().contentEquals(strDependent)) {
    						dependee.setDependent(curActivityAttribute.getProfileCollectorProperty().getName() );
    						break;
    					}	
    				}
    			}
    		}
    	}
    	
    	this.bAmInitialized = true;
    }
    
    /**
	 * Property setter.  Main entry point for setting new values for properties.
	 * This method should trigger an appropriate call to the collector instance
	 * 
	 * @param properties top-level properties to apply
	 * @param bIsActivityEnabled If the activity hosting this property set is enabled or disabled
	 */
	public void setProperties(IProperties properties, boolean bIsActivityEnabled) throws IPropertyOperations.PropertyException {
		
		// Before initialize() runs, or after detachFromDebugger(), all changes are silently
		// ignored.
		if (!this.initialized() || (properties == null))
		{
			return;
		}
		
		IProperty curProp = null;
		
		// The top-level properties are either the Events root or the Attributes root
		for(int i=0; i < properties.getCount(); i++)
		{
			try
			{
				curProp = properties.getItem(i);
				
				// Only the two named root nodes are handled; other top-level properties are
				// ignored.
				if (curProp.getName().contentEquals(eventPropertyRoot)) {
					applyProfileEvents(curProp, bIsActivityEnabled);
				}
				else if (curProp.getName().contentEquals(attributePropertyRoot)) {
					applyAttributes(curProp);
				}
			}
			catch (IPropertyOperations.PropertyException e)
			{
				// Do nothing, we never expect this exception
			}
		}
	}
	
	public IProperties getProperties()
	{	
		ActivityProperties rootNode = new ActivityProperties();
		
		if (!initialized()) {
			return rootNode;
		}
		
		ActivityProperty eventRootNode = new ActivityProperty(this.eventPropertyRoot, 
															  "Target events for which data can be collected", 
															  null,
															  false,
															  false);
		
		generateEventProperties(eventRootNode, DATACLASS_NODE + "." + myEventClass + "." + EVENTS_NODE);
		
		if (eventRootNode.getSubProperties().getCount() != 0)
		{	
			try 
			{
				rootNode.addProperty(eventRootNode);
			} catch (IPropertyOperations.PropertyException e) {
				// We SHOULDN't be seeing property exceptions
				assert(false);
			}
		}
		
		ActivityProperty attributeRootNode =  new ActivityProperty(this.attributePropertyRoot, 
				  "Options available for customizing data collection for the Profiling Activity", 
				  null,
				  false,
				  false);
		
		// activityAttribs is non-null here because initialized() being true implies that
		// initialize() has run.
		if (this.activityAttribs.size() != 0)
		{
			// Status bit 1 marks collection in progress; the converter receives this flag for
			// every attribute.
			boolean bIsCollecting  = getCollectorStatus((short) 1);
			Iterator<Entry<String, PropertyPOD>> iterator = this.activityAttribs.entrySet().iterator();
			Entry<String, PropertyPOD> curActivityAttrib;
			while (iterator.hasNext()) {
				try {
					curActivityAttrib = iterator.next();
					
					PropertyPOD curProperty = curActivityAttrib.getValue();
					String strDependentProp = curProperty.getDependent();
					
					// If this property depends on another property that is NOT enabled,
					// don't add this property
					if (strDependentProp != null)
					{	
						PropertyPOD dependentProp = this.activityAttribs.get(strDependentProp);
						if (dependentProp != null)
						{
							// A dependent property is hidden while the property it depends on has
							// the value "0". If the dependency was not found, the property is
							// shown.
							if (dependentProp.getProfileCollectorProperty().getValue().contentEquals("0")) {
								continue;
							}
						}
					}	
						
					attributeRootNode.addProperty(CollectorPropertyConverter.collectorPropToActivityProp(bIsCollecting, 
										curActivityAttrib.getValue().getProfileCollectorProperty(), 
										attributeRootNode));
				} catch (IPropertyOperations.PropertyException e) {
					// Do nothing, just continue on.  
				}				
			}
			if (attributeRootNode.getSubProperties().getCount() != 0)
			{
				try 
				{
					rootNode.addProperty(attributeRootNode);
				} catch (IPropertyOperations.PropertyException e) {
					// We SHOULDN't be seeing property exceptions
					assert(false);
				}
			}
		}
	
		return rootNode;
	}

	/**
	 * applies the values of this ProfileActivityPropertySet's attributes to the connected collector
	 * @return false if this set isn't initialized, true otherwise
	 */
	public boolean applyPropertiesToCollector() {
		// If we aren't initialized, then we can do nothing
		if (!this.initialized()) {
			return false;
		}
		
		ProfileCollectorProperty curProp = null;
		Iterator<Entry<String, PropertyPOD>> iterator = activityAttribs.entrySet().iterator(); 
		while (iterator.hasNext()) {
			curProp = iterator.next().getValue().getProfileCollectorProperty();
			setCollectorPropertyValue(curProp, curProp.getValue());
		}
		
		return true;
	}
	
	/**
	 * Applies any changes made to the currently configured events (configuredEvents AbstractList) to the connected collector 
	 * instance.  
	 * @param bAddEvents if true, will add events to the collector, otherwise, will delete them
	 * @return if the collector was configured as requested
	 */
	public boolean applyCollectorEvents(boolean bAddEvents)
	{
		return applyCollectorEvents(bAddEvents, this.configuredEvents);
	}
	
	/**
	 * UI change property handler.  Takes the root property passed into this call, collects the enabled
	 * and disabled events found in the tree below it, and then updates our configured events list.
	 * 
	 * @param eventPropertyRoot root node from which properties are collected
	 * @param bIsActivityEnabled If the activity hosting this property set is enabled or disabled
	 */
	private void applyProfileEvents(IProperty eventPropertyRoot, boolean bIsActivityEnabled)
	{
		// Status bit 1 means collecting. While it is set, event changes from the UI are ignored.
		if (getCollectorStatus((short) 1))
		{
			return;
		}
		
		AbstractList<String> enabledEvents = new Vector<String>();
		AbstractList<String> disabledEvents = new Vector<String>();
		

		// Generate Events lists from the our currently available properties
		this.extractProfileEvents(eventPropertyRoot, enabledEvents, disabledEvents);
		
		try
		{	
			// If we DON'T have a valid configured event set, we don't want to apply it
			if (bIsActivityEnabled)
			{	
				// Disabled events are removed before enabled ones are added, so that room is freed
				// for the additions. configuredEvents changes only if both steps succeed; else the
				// collector gets the configured events back.
				if (applyCollectorEvents(false, disabledEvents) && 
					applyCollectorEvents(true, enabledEvents))
				{	
					this.configuredEvents.clear();
					this.configuredEvents.addAll(enabledEvents);
					Collections.sort(this.configuredEvents);
				}
				else
				{
					// Puts back any configured event the removal step took off the collector
					applyCollectorEvents(true, this.configuredEvents);
				}
			}
			else 
			{
				// When the activity is disabled, the set is only validated and recorded; nothing
				// is sent to the collector.
				if (myCollectorInstance.isProfileEventSetValid(generateProfileEventsFromStrings(enabledEvents)))
				{
					// This successfully validated the Event Set passed in. This means we're good to just
					// clear out the currently configured list, and add the enabled events.
					this.configuredEvents.clear();
					this.configuredEvents.addAll(enabledEvents);
					Collections.sort(this.configuredEvents);

				}
				// An invalid event set leaves our current configuredEvents list unchanged
			}
		}
		catch (IProfCollectorServer.CollectorServerException e)
		{
			// Leave the configured events unchanged
		}	
	}
	
	
	/**
	 * Extracts ProfileEvent's from the passed in UI property root node.  
	 * @param eventPropertyRoot Root UI property node to scan for ProfileEvent's
	 * @param enabledEvents AbstractList to hold all of the "enabled" ProfileEvent's found
	 * @param disabledEvents AbstractList to hold all of the "disabled" ProfileEvent's found
	 */
	private void extractProfileEvents(IProperty eventPropertyRoot, AbstractList<String> enabledEvents, AbstractList<String> disabledEvents)
	{
		IProperties subProps = eventPropertyRoot.getSubProperties();
		IProperty curSubProp = null;
		
		for(int i=0; i < subProps.getCount(); i++ )
		{	
			try
			{	
				curSubProp = subProps.getItem(i);
				extractEventsFromTree(curSubProp, DATACLASS_NODE + "." + myEventClass + "." + EVENTS_NODE,  enabledEvents, disabledEvents);
			}
			catch (IPropertyOperations.PropertyException e)
			{	
			}
		}
		
		// After collecting all the events, sort the list, to make searching for required events easier
		Collections.sort(enabledEvents);
		
		Vector<String> requiredEventsToAdd = new Vector<String>();
		for (String strRequiredEvent : this.requiredEvents) {
			// enabledEvents was sorted just before, so the search is valid. The missing required
			// events are appended afterwards, so the list is not sorted on return.
			if (Collections.binarySearch(enabledEvents, strRequiredEvent) < 0)
				requiredEventsToAdd.add(strRequiredEvent);
		}
		
		enabledEvents.addAll(requiredEventsToAdd);
	}
	
	/**
	 * Recurse down filling up event lists for every child event or group found
	 * @param curEventProp The event property to look at
	 * @param strParentRoot The node to be appended to the curEventProp to determine the full root of the event (needed for calling ProfileEvent c'tor)
	 * @param enabledEvents List of enabled events to which any found are added
	 * @param disabledEvents List of disabled events to which any found are added
	 */
	private void extractEventsFromTree(IProperty curEventProp, String strParentRoot, AbstractList<String> enabledEvents, AbstractList<String> disabledEvents)
	{
		IProperties subProps = curEventProp.getSubProperties();
		
		if (subProps.getCount() != 0) {
			IProperty curSubProp = null;
			
			// If we have a sub-count, then we have subProps and can just recurse down
			for(int i=0; i < subProps.getCount(); i++ )
			{	
				try
				{	
					curSubProp = subProps.getItem(i);
					// The path is built from the names of the intermediate UI nodes, so they must
					// match the collector node names used to build the tree.
					extractEventsFromTree(curSubProp, strParentRoot + "." + curEventProp.getName(), enabledEvents, disabledEvents);
				}
				catch (IPropertyOperations.PropertyException e)
				{	
				}
			}
		}
		// The node has no sub-property nodes, so need to actually fill lists
		else if (curEventProp instanceof IBooleanProperty)
		{
			IBooleanProperty eventNode = (IBooleanProperty)curEventProp;
			String strFullEventString = strParentRoot + "." + eventNode.getName();
			
			// Make sure that the event is in our current list of available events.
			// Just drop it silently if it isn't found by our binary search
			int holdSearchResult = Collections.binarySearch(this.availableEvents, strFullEventString);
			
			if (holdSearchResult >= 0)
			{	
				if(eventNode.getValue())
				{	
					enabledEvents.add(strFullEventString);	
				}
				else 
				{
					disabledEvents.add(strFullEventString);
				}
			}

		}
	}
	
	/**
	 * Applies the current set ProfileEvent's to the collector instance for this property set
	 * 
	 * @param bAddEvents flag to tell collector if it should be adding or removing the events to target collection
	 * @param eventsToApply AbstractList of events to configure with the collector instance
	 * @return whether or not the currently configured ProfileEvent's were applied to the current collector instance
	 */
	private boolean applyCollectorEvents(boolean bAddEvents, AbstractList<String> eventsToApply)
	{	
		if (!initialized())
		{
			return false;
		}

		try
		{
			// Merging adds the events, deleting removes them
			short desiredAction = bAddEvents ? dsIProfCollector.MODIFY_MERGE : dsIProfCollector.MODIFY_DELETE;
			IProfCollector.ProfileEvent[] propertyEventArray = generateProfileEventsFromStrings(eventsToApply);
			
			
			// If we're adding events, determine if they are valid
			if (bAddEvents && (!myCollectorInstance.isProfileEventSetValid(propertyEventArray)))
			{
				return false;
			}
			
			myCollectorInstance.modifyProfileEvents(desiredAction, propertyEventArray);
			return true;
		}
		catch (IProfCollectorServer.CollectorServerException e)
		{
			return false;
		}
	}
	
	/**
	 * Applies any changes found in the given attribute root tree to the collector
	 * @param attributeProperty
	 */
	private void applyAttributes(IProperty attributeProperty) {
		PropertyPOD knownPropertyPOD= this.activityAttribs.get(attributeProperty.getName());
		ProfileCollectorProperty knownProperty = (knownPropertyPOD == null) ? null : knownPropertyPOD.getProfileCollectorProperty();
		
		if (knownProperty != null && !knownProperty.isReadOnly()) {
			// The first character of the valid value string identifies the value type
			String knownValidValue = knownProperty.getValidValue();
			// An empty valid-value string throws StringIndexOutOfBoundsException here. The cached
			// value is updated only after the collector accepts the new value.
			if (knownValidValue.charAt(0) == 'i' && attributeProperty instanceof IIntegerProperty) {
				IIntegerProperty castProp = (IIntegerProperty) attributeProperty;
				String strValueToSet = Long.toString(castProp.getValue());
				if (setCollectorPropertyValue(knownProperty, strValueToSet)) {
					knownProperty.setValue(strValueToSet);
				}
			}
			else if (knownValidValue.charAt(0) == 'b' && attributeProperty instanceof IBooleanProperty) {
				IBooleanProperty castProp = (IBooleanProperty) attributeProperty;
				String strValueToSet = castProp.getValue() ? "1" : "0";
				if (setCollectorPropertyValue(knownProperty, strValueToSet)) {
					knownProperty.setValue(strValueToSet);
				}
			}
			else if (knownValidValue.charAt(0) == 's' && attributeProperty instanceof IStringProperty) {
				IStringProperty castProp = (IStringProperty) attributeProperty;
				String strValueToSet = castProp.getValue();
				if (setCollectorPropertyValue(knownProperty, strValueToSet)) {
					knownProperty.setValue(strValueToSet);
				}
			}

		}
		
		// The recursion visits every node in the tree. Nodes are matched by name only, so any node
		// whose name equals an attribute name is applied.
		IProperties subProps = attributeProperty.getSubProperties();
		for(int i=0; i < subProps.getCount(); i++ ) {
			try {	
				applyAttributes(subProps.getItem(i));
			}
			catch (IPropertyOperations.PropertyException e) {	
			}
		}

	}
	
	private boolean setCollectorPropertyValue(ProfileCollectorProperty propToSet, String strNewValue) {					

		if (this.myCollectorProps == null)
			return false;
		
		// Cannot set properties while the collector is collecting
		if (getCollectorStatus((short) 1))
		{
			return false;
		}
		
		IProfProperties.PropertyKeyValuePair[] toSet = new IProfProperties.PropertyKeyValuePair[1];
		toSet[0] = new IProfProperties.PropertyKeyValuePair(propToSet.getName(), 
				 							strNewValue);
		
		try {
			// The value is written as a value under the parent node recorded for the property, as a
			// single key/value pair.
			this.myCollectorProps.setProperty(propToSet.getParent(), 
											  dsIProfProperties.enumPropInfoValue, 
											  toSet);
		} catch (IProfProperties.ProfPropertiesException e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Distills the unweidly integer value of the collector status to a boolean value of 
	 * if it is in the state passed in as a parameter
	 * @param statusToCheck Status bit mask to check for (true if all of its bits are set in the collector status)
	 * @return if the collector is in the state formerly passed in
	 */
	private boolean getCollectorStatus(short statusToCheck) {
	
		int collectorStatus = 0;
		try{
			if (myCollectorInstance != null)
				collectorStatus = this.myCollectorInstance.getCollectorStatus();
		}catch(IProfCollectorServer.CollectorServerException e){
			// just use default value
		}
		// With no collector, or when reading the status fails, the status is 0. Any nonzero mask
		// then reads as false, so the collector is treated as not collecting.
		return ((collectorStatus & statusToCheck) == statusToCheck);
	}
	
	/**
	 * Recursively walks the IProfProperties tree looking for events, and then populates a tree structure with them
	 * 
	 * @param parentProperty Property to recurse down, originally root for "dataclass.*"
	 * @param currentNode node to recurse from
	 */
	private void generateEventProperties(ActivityProperty parentProperty, String currentNode)
	{
		if (this.myCollectorProps == null)
			return;
		
		IProfProperties.PropertyKeyValuePair[] children = null;

		
		// First work our way down the nodes, we want to pull out all of our Collector Properties
		// layered under node, so we need to identify and iterate through them.  
		try
		{
			children = this.myCollectorProps.readProperty(currentNode, dsIProfProperties.enumPropInfoChildNodes);
			
			String curChildNodePath;
			// A null array from readProperty would throw NullPointerException here, because it is
			// not caught.
			for(IProfProperties.PropertyKeyValuePair curPair : children)
			{
				// Reconstruct the full path to child
				curChildNodePath = currentNode + "." +  curPair.getPropertyKeyName();
				
				ActivityProperty newProperty = new ActivityProperty(curPair.getPropertyKeyName(), 
													  "Expand the property subtree to see the full list of Profile Events available under this node", 
													  parentProperty,
													  false,
													  false);
				// Recurse down into the next node
				this.generateEventProperties(newProperty, curChildNodePath);
				// A node without any sub-properties becomes editable
				if (newProperty.getSubProperties().getCount() == 0)
				{
					newProperty.setEditable(true);
				}
				try
				{
					parentProperty.addProperty(newProperty);
				}
				catch (IPropertyOperations.PropertyException e1)
				{	
					// Skip a property that could not be added
				}
			}
		}
		catch (IProfProperties.ProfPropertiesException e)
		{
			// We're fine with this exception, it will just end the recursion down this child node
		}
		
		// Now add the events directly under the current node
		try
		{
			IProfProperties.PropertyKeyValuePair[] endNodes = myCollectorProps.readProperty(currentNode, dsIProfProperties.enumPropInfoValue);
			String curChildNodePath;
			
			for(IProfProperties.PropertyKeyValuePair curPropPair : endNodes)
			{
				curChildNodePath = currentNode + "." +  curPropPair.getPropertyKeyName();
				IProperty newProperty = null;
				
				try
				{
					// The description will be used in tool tips that appear if the user
					// hovers the mouse over this property.  We need to remove the first 3 nodes
					// from the current node, construct the message, and then stick it 
					// into the description
					String propDescription = currentNode + "." +  curPropPair.getPropertyKeyName();
					// Each of the three cuts drops one leading node. Example:
					// "dataclass.cpu.events.grp.ev" becomes "grp.ev".
					propDescription = propDescription.substring(propDescription.indexOf('.') + 1, propDescription.length());
					propDescription = propDescription.substring(propDescription.indexOf('.') + 1, propDescription.length());
					propDescription = propDescription.substring(propDescription.indexOf('.') + 1, propDescription.length());
					
					
					propDescription = "Profile the target for the " + propDescription + " event.  ";

					boolean bModifiable = true;
					// Binary search requires requiredEvents and configuredEvents to be sorted;
					// initialize() sorts both and configuredEvents is sorted after each update.
					boolean bIsRequiredEvent = Collections.binarySearch(this.requiredEvents, curChildNodePath) >= 0;
					boolean bEventSelected = Collections.binarySearch(this.configuredEvents, curChildNodePath) >= 0;
					
					// If the collector is currently collecting, it isn't possible to change a property, so be sure to
					// disable the property
					if (getCollectorStatus((short) 1)) {
						bModifiable = false;
						
						String cannotModifyWhileCollecting = "\nActivity properties cannot be modified while profiling is occuring: disable this activity if you wish to modify the property.";
						propDescription += cannotModifyWhileCollecting;
					}
					else if (bIsRequiredEvent) {
						bModifiable = false;
						propDescription += "\nThis event is required for profiling and cannot be modified.";
					}
					else if (areMaximumEventsSelected() && !bEventSelected) {
						bModifiable = false;
						propDescription += "\nThe maximum number of events that can be profiled at one time has been reached.  Please disable another selected event if you wish to enable this event.";
					}


					// Required events always show as selected, even when configuredEvents does not
					// hold them.
					boolean bValue = bIsRequiredEvent || bEventSelected;
					newProperty = new ActivityBooleanProperty(curPropPair.getPropertyKeyName(), 
													propDescription, 
													parentProperty,
													!bModifiable,
													bModifiable,
													bValue);
				}
				catch (IPropertyOperations.PropertyException e)
				{	
					// Skip adding this property
					continue;
				}
			
				
				try
				{	
					parentProperty.addProperty(newProperty);
				}
				catch (IPropertyOperations.PropertyException e1)
				{	
					// Skip a property that could not be added
				}
			}
		}
		catch (IProfProperties.ProfPropertiesException e)
		{
			// Same as above case, we just truncate recursion down this node and continue on
		}
	}
	
	/**
	 * Reports whether the number of configured events has reached the "Maximum Events" attribute
	 * 
	 * @return true if the maximum is known and has been reached
	 */
	boolean areMaximumEventsSelected()
	{
		PropertyPOD maxEvent = activityAttribs.get("Maximum Events");
		if (maxEvent == null)
			return false;
		
		// Throws NumberFormatException if the "Maximum Events" value is not a decimal integer.
		// Example: a value of "4" with 4 configured events returns true.
		return this.configuredEvents.size() >= Integer.parseInt(maxEvent.getProfileCollectorProperty().getValue());
	}

	/**
	 * Builds the collector attribute properties of all data classes
	 * 
	 * @param propAttributes IProfProperties instance to generate properties from
	 * @return AbstractList of ProfileCollectorProperty, empty if there are no collector properties
	 *         or the attributes could not be read
	 */
	public AbstractList<ProfileCollectorProperty> generateCollectorAttributesProps(IProfProperties propAttributes)
	{
		IProfProperties.PropertyKeyValuePair[] datatypes = null;
		Vector<ProfileCollectorProperty> attributes = new Vector<ProfileCollectorProperty>(200, 20);
		
		// Get all the nodes under the root "dataclass" 
		try
		{
			datatypes = (propAttributes == null) ? null : propAttributes.readProperty("dataclass", dsIProfProperties.enumPropInfoChildNodes);
			IProfProperties.PropertyKeyValuePair[] nodeValues;
			IProfProperties.PropertyKeyValuePair[] nodeDescriptions;
			IProfProperties.PropertyKeyValuePair[] nodeValidValues;
			
			// The three reads are assumed to be index-aligned and of equal length; shorter
			// description or valid-value arrays would throw ArrayIndexOutOfBoundsException.
			for(int i = 0; (datatypes != null) && (i < datatypes.length); i++)
			{
				// Get the names and values, descriptions and valid values of the collector properties of this data class
				nodeValues = propAttributes.readProperty("dataclass." + datatypes[i].getPropertyKeyName(), dsIProfProperties.enumPropInfoValue);
				nodeDescriptions = propAttributes.readProperty("dataclass." + datatypes[i].getPropertyKeyName(), dsIProfProperties.enumPropInfoDesc);
				nodeValidValues = propAttributes.readProperty("dataclass." + datatypes[i].getPropertyKeyName(), dsIProfProperties.enumPropInfoValid);
				
				for(int j = 0; (nodeValues != null) && (j < nodeValues.length); j++)
				{
					attributes.add(new ProfileCollectorProperty(nodeValues[j].getPropertyKeyName(), 
																"dataclass." + datatypes[i].getPropertyKeyName(), 
																nodeDescriptions[j].getPropertyValue(),
																nodeValues[j].getPropertyValue(),
																nodeValidValues[j].getPropertyValue(), 
																false));
				}
			}
			
		}
		catch (IProfProperties.ProfPropertiesException e)
		{
			// A failure in any data class discards every attribute gathered so far.
			attributes.clear();
		}
		
		// Resize the vector to match the actual number of attributes
		attributes.trimToSize();
		
		return attributes;
	}
	
	/**
	 * Returns the currently configured events for this set
	 * 
	 * @return configuredEvents
	 */
	public AbstractList<String> getConfiguredEvents()
	{
		// Returns the live list; changes made by the caller alter this set's state.
		return this.configuredEvents;
	}
	
	/**
	 * Converts the non-standard form of a ProfileEvent into a legit IProfCollector.ProfileEvent 
	 * @param stringEvents
	 * @return ProfileEvent[]
	 */
	public IProfCollector.ProfileEvent[] generateProfileEventsFromStrings(AbstractList<String> stringEvents)
	{
		IProfCollector.ProfileEvent[] profEvents = 
						new IProfCollector.ProfileEvent[stringEvents.size()];
		
		for(int i=0; i < stringEvents.size(); i++)
		{
			String strEvent = stringEvents.get(i);
			
			// For each event, remove the leading "dataclass."
			strEvent = strEvent.substring(strEvent.indexOf('.') + 1, strEvent.length());
			
			// Get the position of the first '.' in the line, this is the delimiter between data
			// class and ALL remaining levels of property until
			// we hit the magic string of "events."
			int nextPeriod = strEvent.indexOf('.');
			// 7 is the length of "events.". The group is "cpu" and the event is "grp.ev". If
			// "events." is absent, indexOf gives -1 and the event becomes the string from index 6.
			int eventPosition = strEvent.indexOf("events.") + 7;
			
			// Add an event with a group type equal to everything left of the first 
			// period, and the event string is everything after the first occurrence
			// of the string "events."
			profEvents[i] = new IProfCollector.ProfileEvent(strEvent.substring(0, nextPeriod),
										strEvent.substring(eventPosition, strEvent.length()));
		}

		return profEvents;
	}
}
