package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.genericproperties.impl.ActivityBooleanProperty;
import com.ti.debug.engine.genericproperties.impl.ActivityIntegerProperty;
import com.ti.debug.engine.genericproperties.impl.ActivityStringProperty;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

/**
 * Static helpers that turn a collector property into an activity property of type boolean, integer
 * or string. The type comes from the first character of its valid-value string.
 */
class CollectorPropertyConverter
{

	private static final String cannotModifyWhileCollecting = "\nActivity properties cannot be modified while profiling is occuring: disable this activity if you wish to modify the property.";
	
	/**
	 * POD to hold basic information about a collector property
	 */
	private static class PropertyPOD
	{
		public String strDescription;
		public String strValidValues;
		public IProperty parentProp;
		public boolean bIsEditable;
	}
	
	/**
	 * Convenience function to take a collector property and convert it to an activity property
	 */
	public static IProperty collectorPropToActivityProp(boolean bCollectorCollecting, ProfileCollectorProperty toConvert, IProperty parentProp)
	{
		// Stays null if the type character is unknown and assertions are off, or if the chosen
		// constructor throws. Callers must allow for a null result.
		IProperty toReturn = null;
		PropertyPOD propertyInfo = new PropertyPOD();
		//initialize the valid values of this property
		propertyInfo.strValidValues = toConvert.getValidValue();
		//initialize the description of this property
		propertyInfo.strDescription = toConvert.getDescription();
		// The note is appended only while collecting, so the description explains why the property
		// cannot be edited at that time.
		if(bCollectorCollecting)
		{
			propertyInfo.strDescription = propertyInfo.strDescription + cannotModifyWhileCollecting;
		}
		propertyInfo.parentProp = parentProp;
		// Editable only when the collector is idle and the property is not read-only.
		// Non-short-circuit | gives the same result here because both operands are plain booleans.
		propertyInfo.bIsEditable = !(bCollectorCollecting | toConvert.isReadOnly());

		// An empty valid-value string throws StringIndexOutOfBoundsException here. The first
		// character picks the converter.
		switch(propertyInfo.strValidValues.charAt(0))
		{
			case BOOLPROPCHAR:
				toReturn = convertBooleanProperty(bCollectorCollecting, toConvert, propertyInfo);
				break;

			case INTPROPCHAR:
				toReturn = extractIntegerProperty(bCollectorCollecting, toConvert, propertyInfo);
				break;

			case STRINGPROPCHAR:
				toReturn = convertStringProperty(bCollectorCollecting, toConvert, propertyInfo);
				break;

			default:
				assert(false);
		}
		
		return toReturn;
	}

	private static final char INTPROPCHAR = 'i';
	private static final char BOOLPROPCHAR = 'b';
	private static final char STRINGPROPCHAR = 's';
	private static final char VALUESETSEPARATORCHAR = '|';
	/**
	 * Regex character class, so split() treats '|' literally; a bare "|" would be alternation and
	 * split between every character.
	 */
	private static final String VALUESETSEPARATORSTR = "[" + VALUESETSEPARATORCHAR + "]";

	/**
	 * Integer valid-value strings take three forms: exactly "i:" for an unrestricted value, a
	 * '|'-separated set, or a min-max range. The current value must parse as a long, or
	 * NumberFormatException propagates.
	 */
	private static IProperty extractIntegerProperty(boolean bCollectorCollecting, ProfileCollectorProperty toConvert, PropertyPOD propertyInfo)
	{
		IProperty toReturn = null;
		//Integers can be represented many ways: in ranges, from a set of valid values, or as a simple integer

		//Extract the current property value
		long lValue = Long.parseLong(toConvert.getValue());

		//Any special property types will still start with "i:".
		if(propertyInfo.strValidValues.contentEquals(INTPROPCHAR + ":"))
		{
			//simple integer property
			try
			{
				toReturn = new ActivityIntegerProperty(toConvert.getName(), // strName
						propertyInfo.strDescription, //strDescription
						propertyInfo.parentProp, // IParentProperty
						bCollectorCollecting, //bIsStatic
						propertyInfo.bIsEditable, //bIsEditable
						lValue // lValue
				);
			}
			catch(IPropertyOperations.PropertyException e)
			{
			}
		}
		else if(propertyInfo.strValidValues.indexOf(VALUESETSEPARATORCHAR) != -1)
		{
			// Set detection runs before the range check. A range string containing '|' would be
			// treated as a set.
			toReturn = extractIntegerValueSetProperty(bCollectorCollecting, toConvert, propertyInfo, lValue);
		}
		else
		{
			// Everything else that starts with 'i' falls through to range parsing, so a malformed
			// string fails inside extractIntegerRangeProperty.
			toReturn = extractIntegerRangeProperty(bCollectorCollecting, toConvert, propertyInfo, lValue);
		}
		return toReturn;
	}
	
	/**
	 * Extract an integer property whose value is a range
	 */
	private static IProperty extractIntegerRangeProperty(boolean bCollectorCollecting, ProfileCollectorProperty toConvert, PropertyPOD propertyInfo, long lValue )
	{
		IProperty toReturn = null;
		
		// The first '-' after the minimum's first character splits min from max, so a negative
		// minimum keeps its sign. For example, "i:[-5-10]" gives min -5 and max 10.
		int holdSeparatorIndex = propertyInfo.strValidValues.indexOf('-', 4);
		// Skips the three-character prefix and drops one trailing character. Assuming a form like
		// "i:[0-100]", this gives min 0 and max 100.
		String holdValue = propertyInfo.strValidValues.substring(3, holdSeparatorIndex);
		long lMinValue = Long.parseLong(holdValue);
		holdValue = propertyInfo.strValidValues.substring(holdSeparatorIndex + 1, propertyInfo.strValidValues.length() - 1);
		long lMaxValue = Long.parseLong(holdValue);
		try
		{
			toReturn = new ActivityIntegerProperty(toConvert.getName(), // strName
			propertyInfo.strDescription, //strDescription
			propertyInfo.parentProp, // IParentProperty
			bCollectorCollecting, //bIsStatic
			propertyInfo.bIsEditable, //bIsEditable
			lMinValue, // lMinValue,
			lMaxValue, // lMaxValue
			lValue // lValue
			);
		}
		catch(IPropertyOperations.PropertyException e)
		{
		}
		return toReturn;
	}
	
	/**
	* Extract an integer property whose value is restricted to a set of possible values
	*/
	private static IProperty extractIntegerValueSetProperty(boolean bCollectorCollecting, ProfileCollectorProperty toConvert, PropertyPOD propertyInfo, long lValue )
	{
		IProperty toReturn = null;
		// Same prefix and suffix trimming as the range form. Assuming "i:[1|4|16]", this yields
		// "1|4|16".
		String holdValidValue = toConvert.getValidValue().substring(3, toConvert.getValidValue().length() - 1);
		Vector<String> validValueList = new Vector<String>(Arrays.asList(holdValidValue.split(VALUESETSEPARATORSTR)));
		// This string sort has no effect on the result, because the values are sorted numerically
		// after parsing.
		Collections.sort(validValueList);
		long[] lValidValues = new long[validValueList.size()];
		for(int i = 0; i < validValueList.size(); i++)
		{
			lValidValues[i] = Long.parseLong(validValueList.get(i));
		}
		//Numeric order is required for the binary search below
		Arrays.sort(lValidValues);

		//Use a binary search to determine the index of the current selection
		try
		{
			// If lValue is not in the set, binarySearch returns a negative insertion point, and
			// that is passed on as the selection index.
			toReturn = new ActivityIntegerProperty(toConvert.getName(), // strName
			propertyInfo.strDescription, //strDescription
			propertyInfo.parentProp, // IParentProperty
			bCollectorCollecting, //bIsStatic
			propertyInfo.bIsEditable, //bIsEditable
			lValidValues, // lValidValues
			Arrays.binarySearch(lValidValues, lValue) // indexOfCurSelection
			);
		}
		catch(IPropertyOperations.PropertyException e)
		{
		}
		return toReturn;
	}

	/**
	 * Convert a collector boolean property into an activity boolean property
	 */
	private static IProperty convertBooleanProperty(boolean bCollectorCollecting, ProfileCollectorProperty toConvert, PropertyPOD propertyInfo)
	{
		IProperty toReturn = null;
		// Only the exact value "1" means true. Any other value, including "true", gives false.
		boolean bValue = toConvert.getValue().contentEquals("1");
		try
		{
			toReturn = new ActivityBooleanProperty(toConvert.getName(),	//strName
			propertyInfo.strDescription,
			propertyInfo.parentProp,
			bCollectorCollecting,		//bIsStatic
			propertyInfo.bIsEditable,	//bIsEditable
			bValue );
		}
		catch(IPropertyOperations.PropertyException e)
		{
		}
		return toReturn;
	}
	
	/**
	 * Convert a collector string property into an activity string property
	 */
	private static IProperty convertStringProperty(boolean bCollectorCollecting, ProfileCollectorProperty toConvert, PropertyPOD propertyInfo)
	{
		IProperty toReturn = null;
		// No '|' means a free-form string. Otherwise the value is one choice from a fixed list.
		if(toConvert.getValidValue().indexOf(VALUESETSEPARATORCHAR) == -1)
		{
			try
			{
				toReturn = new ActivityStringProperty(toConvert.getName(), //strName
				propertyInfo.strDescription,
				propertyInfo.parentProp, // IParentProperty
				bCollectorCollecting, //bIsStatic
				propertyInfo.bIsEditable, // bIsEditable
				toConvert.getValue());
			}
			catch(IPropertyOperations.PropertyException e)
			{
			}
		}
		else
		{
			//String properties with a value set are much like integer properties with a value set
			String holdValidValue = toConvert.getValidValue().substring(3, toConvert.getValidValue().length() - 1);
			Vector<String> validValueList = new Vector<String>(Arrays.asList(holdValidValue.split(VALUESETSEPARATORSTR)));
			// The sorted list is both the binary-search input and the order of choices shown. The
			// index refers to this sorted order, not the collector's order.
			Collections.sort(validValueList);
			// Negative when the current value is not one of the choices.
			int index = Collections.binarySearch(validValueList, toConvert.getValue());
			try
			{
				toReturn = new ActivityStringProperty(toConvert.getName(), //strName
				propertyInfo.strDescription,
				propertyInfo.parentProp, // IParentProperty
				bCollectorCollecting, //bIsStatic
				propertyInfo.bIsEditable, // bIsEditable
				validValueList, //possible values
				index // index of current selection
				);
			}
			catch(IPropertyOperations.PropertyException e)
			{
			}
		}
		return toReturn;
	}
}
