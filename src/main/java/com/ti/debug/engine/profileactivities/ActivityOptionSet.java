package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.IProfCollector;
import com.ti.debug.engine.IProfCollectorServer;
import com.ti.debug.engine.IProfProperties;
import com.ti.xpcom.interfaces.dsIProfProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Vector;

/*
 * Activity options associated have to be connected to a particular profiling collector.
 * This part of the activity provides the options specific to this part of the activity
 * and determine what kind of collector is necessary.
 */
class ActivityOptionSet
{

	/**
	 * Definition of an individual property to be
	 * set when accessing the server.
	 */
	public static class PropertyInfo
	{
		/**
		 * Values are read positionally: index 0 is the name, 1 the value, 2 the dependent option.
		 * Missing entries stay null, so "Foo" alone yields a null value.
		 */
		public PropertyInfo(AbstractList<String> initValues, boolean canModify)
		{
			this.canModify = canModify;
			
			if (initValues.size() > 0)
			{
				setName(initValues.get(0));
			}
			
			if (initValues.size() > 1)
			{
				setValue(initValues.get(1));
			}
			
			if (initValues.size() > 2)
			{
				setDependent(initValues.get(2));
			}
		}
		
		
		
		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getValue()
		{
			return value;
		}

		/**
		 * Once a value is set on a non-modifiable property, later calls are ignored; the first
		 * value set in the constructor therefore sticks.
		 */
		public void setValue(String value)
		{
			if (hasValue && !canModifyValue())
			{
				return;
			}
			
			this.value = value;
			hasValue = true;
		}
		
		public String getDependent()
		{
			return dependent;
		}
		
		/**
		 * Guarded by the same rule as the value, so a locked property also keeps its first
		 * dependent.
		 */
		public void setDependent(String dependent)
		{
			if (hasValue && !canModifyValue())
			{
				return;
			}
			
			this.dependent = dependent;
		}
		
		public boolean hasValue()
		{
			return hasValue;
		}
		
		public boolean canModifyValue()
		{
			return canModify;
		}
		
		private String name;
		private String value;
		private String dependent;
		private boolean hasValue = false;
		private boolean canModify;
	}

	
	/**
	 * Name and description start empty so a missing or unreadable file still leaves non-null
	 * strings.
	 */
	public ActivityOptionSet(File inFile)
	{
		// Initialize all our members that we'll reference
		setName("");
		setDescription("");
		// Now initialize our settings based on the activity file
		ParseFile(inFile);
	}
	
	private void Reset()
	{
		propertyList.clear();
		eventList.clear();
		isaList.clear();
		
		setName("");
		setDescription("");
	}
	
	private enum FileParseModes
	{
		FILEPARSE_UNKNOWN_MODE,
		FILEPARSE_EVENT_MODE,
		FILEPARSE_ISA_MODE,
		FILEPARSE_ATTRIB_MODE,
		FILEPARSE_NAME_MODE,
		FILEPARSE_DESCRIPTION_MODE,
		FILEPARSE_EVENT_CLASS_MODE,
		FILEPARSE_METADATA_MODE
	}		
	
	private static final String FILEPARSE_EVENT_ID = "[Events]";
	private static final String FILEPARSE_EVENT_CLASS = "[EventClasses]";
	private static final String FILEPARSE_ATTRIB_ID = "[Attributes]";
	private static final String FILEPARSE_ISA_ID = "[ISA]";
	private static final String FILEPARSE_NAME_ID = "[Name]";
	private static final String FILEPARSE_DESCRIPTION_ID = "[Description]";
	private static final String FILE_PARSE_METADATA_ID = "[MetaData]";
	
	// Read and if successful parse the provided file information.
	private void ParseFile(File activityFile)
	{
		// Returning here keeps whatever the fields already hold; with no file the required event
		// list stays empty.
		if (activityFile == null || !activityFile.exists() || !activityFile.canRead())
		{
			// There's nothing anyone can do with this here
			return;
		}
		// We now have a valid file to read
		Reset(); // Clear out the contents of our fields
		FileParseModes curParseMode = FileParseModes.FILEPARSE_UNKNOWN_MODE;
		try (BufferedReader reader = new BufferedReader(new FileReader(activityFile)))
		{
			String curLine = null;
			while ((curLine = reader.readLine()) != null)
			{
				// A blank line ends the current section; the next line must be a section header
				// such as "[Events]" or it is skipped.
				if (curLine.length() == 0)
				{
					curParseMode = FileParseModes.FILEPARSE_UNKNOWN_MODE;
					continue;
				}
				// If we are in unknown mode check for keywords, otherwise parse appropriately
				switch (curParseMode)
				{
				// Headers must match exactly, including brackets and without surrounding spaces,
				// because contentEquals does no trimming.
				case FILEPARSE_UNKNOWN_MODE:
					if (curLine.contentEquals(FILEPARSE_EVENT_ID))
					{
						curParseMode = FileParseModes.FILEPARSE_EVENT_MODE;
					}
					else if (curLine.contentEquals(FILEPARSE_EVENT_CLASS))
					{
						curParseMode = FileParseModes.FILEPARSE_EVENT_CLASS_MODE;
					}
					else if (curLine.contentEquals(FILEPARSE_ATTRIB_ID))
					{
						curParseMode = FileParseModes.FILEPARSE_ATTRIB_MODE;
					}
					else if (curLine.contentEquals(FILEPARSE_ISA_ID))
					{
						curParseMode = FileParseModes.FILEPARSE_ISA_MODE;
					}
					else if (curLine.contentEquals(FILEPARSE_NAME_ID))
					{
						curParseMode = FileParseModes.FILEPARSE_NAME_MODE;
					}
					else if (curLine.contentEquals(FILEPARSE_DESCRIPTION_ID))
					{
						curParseMode = FileParseModes.FILEPARSE_DESCRIPTION_MODE;
					}
					else if (curLine.contentEquals(FILE_PARSE_METADATA_ID))
					{
						curParseMode = FileParseModes.FILEPARSE_METADATA_MODE;
					}
					break;
				case FILEPARSE_EVENT_MODE:
					addEvent(curLine.trim()); // All we have to do is add the event
					break;
					
				case FILEPARSE_EVENT_CLASS_MODE:
					setEventClass(curLine.trim());
					break;
					
				case FILEPARSE_ISA_MODE:
					addISA(curLine.trim());
					break;
				// Each line in this section replaces the previous one, so only the last name line
				// is kept.
				case FILEPARSE_NAME_MODE:
					setName(curLine.trim());
					break;
				case FILEPARSE_DESCRIPTION_MODE:
					// Description lines are joined with the platform line separator and kept
					// untrimmed.
					if (getDescription().length() != 0)
					{
						setDescription(getDescription() + System.getProperty("line.separator"));
					}
					setDescription(getDescription() + curLine);
					break;
				// Line format is "name=value[,userCanModify=false|,dependsOn=option]". For example
				// "a.b=5,dependsOn=c" gives name "a.b", value "5", dependent "c".
				case FILEPARSE_ATTRIB_MODE:
					{
						// We have to parse a property and its value
						AbstractList<String> propValues = new Vector<String>();
						boolean bCanModify = true; // Default unless we specify otherwise
						String[] firstSplit = curLine.split(",");
						propValues.addAll(Arrays.asList(firstSplit[0].split("=")));
						// An optional second specifier either marks the value as not user modifiable
						// or names the option this property depends on
						if (firstSplit.length >= 2)
						{
							String[] extraSpecifier = firstSplit[1].split("=");
							// Only an exact two-part "key=value" specifier is honoured; anything
							// else is silently ignored.
							if (extraSpecifier.length == 2)
							{
								if (extraSpecifier[0].contentEquals("userCanModify") &&
										extraSpecifier[1].contentEquals("false"))
								{
									// We can create a default by specifying that we can't modify this value
									bCanModify = false;
								}
								else if (extraSpecifier[0].contentEquals("dependsOn"))
								{
									// Currently we keep our dependency as set where it is in the option string
									propValues.add(extraSpecifier[1]);
								}
							}
						}
							
						PropertyInfo curPair = new PropertyInfo(propValues, bCanModify);

						// We treat rather than add certain properties as special cases.
						if (curPair.getName().contentEquals("HardwareOnly"))
						{
							// A property without "=value" has a null value, which reads as false.
							hardwareSpecific = "true".equals(curPair.getValue());
						}
						else if (curPair.getName().contentEquals("SimulationOnly"))
						{
							simulationSpecific = "true".equals(curPair.getValue());
						}
						else if (curPair.getName().contentEquals("PartialEvents"))
						{
							partialEventSupport = "true".equals(curPair.getValue());
						}
						else
						{
							addProperty(curPair);
						}
						break;
					}
				case FILEPARSE_METADATA_MODE:
				{
					AbstractList<String> propValue = new Vector<String>();
					propValue.addAll(Arrays.asList(curLine.split("=")));
					addMetaData(new PropertyInfo(propValue, true));
					break;
				}
				}				
			}

		}
		catch (Exception e) // TODO: Improve the error handling on this
		{
			e.printStackTrace();
			// A file that could not be read whole leaves the set empty, so no activity is built
			// from part of it.
			Reset();
		}
		// Until restrictOptionsToCurrentCollector runs, every listed event counts as required.
		requiredEventList.addAll(getEvents());
	}
	
	
	/**
	 * Add properties to the list associated with this
	 */
	public void addProperty(PropertyInfo property)
	{
		propertyList.add(property);
	}
	
	public AbstractList<PropertyInfo> getProperties()
	{
		return propertyList;
	}
	
	private void setProperties(AbstractList<PropertyInfo> propertyList)
	{
		this.propertyList = propertyList;
	}

	/**
	 * Add MetaData to the list, for now MEtaData is treated exactly
	 * the same as regular properties.  In the future we may need to 
	 * differentiate these further.
	 * TODO: See if we should differentiate these.
	 * @param metaData NameValue pair representing the MetaData piece
	 */
	public void addMetaData(PropertyInfo metaData)
	{
		metadataList.add(metaData);
	}

	public AbstractList<PropertyInfo> getMetaData()
	{
		return metadataList;
	}

	/**
	 * Add ISA that is associated
	 * @param strISA name of an ISA supported by this option set
	 */
	public void addISA(String strISA)
	{
		isaList.add(strISA);
	}
	
	public AbstractList<String> getISAs()
	{
		return isaList;
	}

	/**
	 * Add an event to the list of events to be counted by this activity
	 * @param strEvent properly formatted string associated with the event
	 */
	public void addEvent(String strEvent)
	{
		eventList.add(strEvent);
	}
	
	// Accessor method
	public AbstractList<String> getEvents()
	{
		return eventList;
	}
	
	public void setEventClass(String strEventClass)
	{
		eventClass = strEventClass;
	}
	
	public String getEventClass()
	{
		return eventClass;
	}
	
	public boolean supportsPartialEvents()
	{
		return partialEventSupport;
	}
	
	public boolean isHardwareSpecific()
	{
		return hardwareSpecific;
	}
	
	public boolean isSimulationSpecific()
	{
		return simulationSpecific;
	}
	/**
	 * @return false if this option set has useful information
	 */
	boolean isEmpty()
	{
		return ((propertyList.size() == 0) && (eventList.size() == 0)
			  && (isaList.size() == 0));
	}	

	private void setDescription(String description)
	{
		this.description = description;
	}
	
	public String getDescription()
	{
		return description;
	}

	private void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Builds names of the form "dataclass.<type>.<attribute>" to match property names from the
	 * file. Any property read error empties the list, which then drops every property.
	 */
	private Vector<String> generateAttributes(IProfProperties propAttributes)
	{
		Vector<String> attributes = new Vector<String>(200, 20);
		
		try
		{
			IProfProperties.PropertyKeyValuePair[] datatypes = propAttributes.readProperty("dataclass", dsIProfProperties.enumPropInfoChildNodes);
			
			// Loop through and grab all our options while filtering out the ones we do not support
			for (int i = 0; datatypes != null && i < datatypes.length; i++)
			{
				IProfProperties.PropertyKeyValuePair[] nodeValues = propAttributes.readProperty("dataclass." + datatypes[i].getPropertyKeyName(), dsIProfProperties.enumPropInfoValue);

				for (int j = 0; nodeValues != null && j < nodeValues.length; j++)
				{	
					attributes.add("dataclass." + datatypes[i].getPropertyKeyName() + "." + nodeValues[j].getPropertyKeyName());
				}
			}
		}
		catch (IProfProperties.ProfPropertiesException e)
		{
			attributes.clear();
		}
		
		attributes.trimToSize();

		return attributes;
	}
	
	public void restrictOptionsToCurrentCollector(IProfCollector curCollector)
	{
		IProfProperties propsToUse = null;
		try 
		{
			propsToUse = curCollector.getProperties();
		} 
		catch (IProfCollectorServer.CollectorServerException e)
		{
			// When the collector cannot supply properties, nothing is restricted and the set keeps
			// reporting itself valid.
			return;
		}
		// Properties are reduced before events; both must finish before the compared flag is set.
		restrictProperties(propsToUse);
		reduceEvents(propsToUse);
		bHaveComparedOptions = true;
	}	
	
	private void reduceEvents(IProfProperties propsToUse)
	{
		AbstractList<String> collectorEvents = ProfileActivityHelper.generateCollectorEvents(propsToUse);
		AbstractList<String> events = getEvents();
		requiredEventList.clear();
		for (int i = 0; i < events.size(); i++)
		{
			if (collectorEvents.contains(events.get(i)))
			{
				requiredEventList.add(events.get(i));
			}
		}		
	}
	
	private void restrictProperties(IProfProperties propsToUse)
	{
		// Verify the events we are valid against this collector/target
		AbstractList<String> collectorAttributes = generateAttributes(propsToUse);
		// Now adjust all our properties we possess
		AbstractList<PropertyInfo> activityProps = getProperties();
		// Properties whose names the collector does not report are discarded for good; calling
		// again can only narrow the list further.
		AbstractList<PropertyInfo> validProps = new Vector<PropertyInfo>(activityProps.size());
		for (int i = 0; i < activityProps.size(); i++)
		{
			if (collectorAttributes.contains(activityProps.get(i).getName()))
			{
				// If found, add to the current property list
				validProps.add(activityProps.get(i));
			}
		}
		// Now overwrite our properties with our discovered valid properties
		setProperties(validProps);
	}
	
	public AbstractList<String> getRequiredEvents()
	{
		return requiredEventList;
	}
	
	/**
	 * Valid when at least one event is supported and either all events are supported or partial
	 * support is declared. With no events listed in the file it is invalid once compared.
	 */
	public boolean isActivityOptionSetValid()
	{
		if (!bHaveComparedOptions)
		{
			// We haven't done a comparison on these option so we are never incompatible
			return true;
		}
		
		if ((getRequiredEvents().size() != 0) && 
				((getRequiredEvents().size() == getEvents().size()) ||
				supportsPartialEvents()))
		{
			return true;
		}
		
		return false;
	}
	
	public boolean supportsISA(IDspTask dspTask)
	{
		IProcessorInfo processorInfo = dspTask.getProcessorInfo();
		int family = processorInfo.getTargetFamilyID();
		int subFamily = processorInfo.getTargetSubFamilyID();
		int targetType = processorInfo.getTargetType();
		// The processor info is released here, so only the three copied ints are used below.
		processorInfo.dispose();
		processorInfo = null;
		
		// Family 320 with subfamily 0x55 gives "TMS320C55"; other families use "R", e.g. 470 with
		// 0x1 gives "TMS470R1". The subfamily is printed in hex.
		String curISA;
		if (family == 320)
		{
		    curISA = String.format("TMS%dC%x", family, subFamily);
		}
		else
		{
		    curISA = String.format("TMS%dR%x", family, subFamily);
		}
		// Now loop through our isas
		AbstractList<String> isas = getISAs();
		// An empty ISA list matches every target; "*" does the same explicitly. Listed ISAs match
		// by prefix, so "TMS320C55x" accepts "TMS320C55".
		boolean matchFound = isas.size() == 0; // Initialize us to match if no isas are listed
		for (int i = 0; !matchFound && (i < isas.size()); i++)
		{
			if (isas.get(i).startsWith(curISA))
			{
				matchFound = true;
			}
			else if (isas.get(i).contentEquals("*"))
			{
				matchFound = true;
			}
		}
		if (matchFound)
		{
			// Once we've determined the ISA is supported we can determine
			// if the simulation mode is valid.
			if (isSimulationSpecific() && (targetType != 1))
			{
				return false;
			}
			if (isHardwareSpecific() && (targetType != 0))
			{
				return false;
			}
		}
		else
		{
			// Once we've determined that the ISA isn't supported We can get out of here
			return false;
		}
		
		return true;
	}
	
	private AbstractList<PropertyInfo> propertyList = new Vector<PropertyInfo>(10, 10);
	private AbstractList<PropertyInfo> metadataList = new Vector<PropertyInfo>(10, 10);
	private AbstractList<String> eventList = new Vector<String>(10, 10);
	private AbstractList<String> requiredEventList = new Vector<String>(10, 10);
	private String eventClass = "";
	private AbstractList<String> isaList = new Vector<String>(10, 10);
	private String name;
	private String description;
	boolean hardwareSpecific = false;
	boolean simulationSpecific = false;
	boolean partialEventSupport = false;
	boolean bHaveComparedOptions = false;

}
