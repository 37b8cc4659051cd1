/*
 * Wraps a native properties object. It converts between PropertyKeyValuePair arrays and the flat
 * key, value, key, value string arrays the native side uses. Reads and writes first check the
 * information type with PropertyInfoType and then turn a nonzero native result code into a
 * ProfPropertiesException. The constructor queries the property-event interface from the wrapped
 * object and wraps its change event. finalDispose releases that interface, with its listeners, and
 * then the properties object inside one multi-interface dispose bracket.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IProfProperties;
import com.ti.debug.engine.events.data.IProfPropertiesEventData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.ProfPropertiesEventDataTranslator;
import com.ti.xpcom.interfaces.dsIProfProperties;
import com.ti.xpcom.interfaces.dsIProfPropertiesEvent;

public class ProfProperties extends AComparableDisposable<dsIProfProperties> implements IProfProperties
{
    //////////////////////////////////////////////////////////////////////////
    /// Wrapped XPCOM Objects
    ////
    private dsIProfPropertiesEvent wrappedProfPropertiesEvent;

    //////////////////////////////////////////////////////////////////////////
    /// Event Handlers
    ///
    private ManagedObjectEvent<IProfPropertiesEventData> managedOnPropertyChange;

    ProfProperties(dsIProfProperties _properties)
    {
        super(_properties);

        // The change event is built from this queried interface, so the query has to come first;
        // finalDispose later releases the same reference.
        wrappedProfPropertiesEvent =
            (dsIProfPropertiesEvent)wrappedObject.queryInterface(dsIProfPropertiesEvent.DSIPROFPROPERTIESEVENT_IID);

        managedOnPropertyChange =
            new ManagedObjectEvent<IProfPropertiesEventData>(
                wrappedProfPropertiesEvent.onPropertyChange(),
                new ProfPropertiesEventDataTranslator());
    }

    @Override
    public void finalDispose()
    {
        // Releases the queried event interface, with its listeners, and then the properties.
        beginMultiWrappedInterfaceDispose();
        disposeWithEventListeners(wrappedProfPropertiesEvent);
        disposeOneOfMulti(wrappedObject);
        endMultiWrappedInterfaceDispose();
    }

    /**
     * Falls back to a fixed message when the lookup returns a nonzero code or leaves an empty
     * message.
     */
    private ProfPropertiesException generatePropertiesException(int _error)
    {
        String strErrorMessage[] = new String[1];
        if(wrappedObject.getErrorString(_error,strErrorMessage) != 0 ||
            strErrorMessage[0].length() == 0)
        {
            strErrorMessage[0] = "Exception during Properties operation but unable to extract specific reason";
        }
        return new ProfPropertiesException(strErrorMessage[0]);
    }

    /**
     * Even indexes are keys and odd indexes are values: ["a","1","b","2"] gives (a,1) and (b,2).
     * Because length / 2 truncates, a five-element array gives two pairs and its last string is
     * ignored. A null or empty array gives an empty result.
     */
    private PropertyKeyValuePair[] StringsToKeyValuePairs(String[] toConvert)
    {
        if (toConvert == null || toConvert.length == 0)
        {
            return new PropertyKeyValuePair[0];
        }

        PropertyKeyValuePair[] toReturn = new PropertyKeyValuePair[toConvert.length / 2];
        for (int i = 0; i < toConvert.length / 2; ++i)
        {
            toReturn[i] = new PropertyKeyValuePair(toConvert[i * 2], toConvert[(i * 2) + 1]);
        }

        return toReturn;
    }

    /**
     * Inverse of StringsToKeyValuePairs: n pairs give 2n strings in key, value order.
     */
    private String[] KeyValuePairsToStrings(PropertyKeyValuePair[] toConvert)
    {
        if (toConvert == null || toConvert.length == 0)
        {
            return new String[0];
        }

        String[] toReturn = new String[toConvert.length * 2];
        for (int i = 0; i < toConvert.length; ++i)
        {
            toReturn[i * 2] = toConvert[i].getPropertyKeyName();
            toReturn[(i * 2) + 1] = toConvert[i].getPropertyValue();
        }

        return toReturn;
    }

    public PropertyKeyValuePair[] readProperty(String nodeQuery, short queryRequest)
    throws ProfPropertiesException
    {
        if (!PropertyInfoType.IsValidType(queryRequest))
        {
            throw new ProfPropertiesException("Invalid Property information type request");
        }

        // Again, an odd expression due to the string array handling of xpcom
        long[] arrayCount = new long[1];
        String[][] resultList = new String[1][];
        resultList[0] = new String[0];
        // Here the native call returns its result code directly instead of through an array, and
        // it fills resultList[0] with the flat key and value strings.
        int callStatus = wrappedObject.readProperty(nodeQuery, queryRequest, arrayCount, resultList);
        if (callStatus != 0)
        {
            throw generatePropertiesException(callStatus);
        }

        return StringsToKeyValuePairs(resultList[0]);
    }

    public void setProperty(String nodeToSet, short changeType, PropertyKeyValuePair[] propList)
    throws ProfPropertiesException
    {
        if (!PropertyInfoType.IsValidType(changeType))
        {
            throw new ProfPropertiesException("Invalid Property information type request");
        }

        String[] strProps = KeyValuePairsToStrings(propList);
        // The count passed is the flattened length, twice the number of pairs.
        int callStatus = wrappedObject.setProperty(nodeToSet, changeType, strProps.length, strProps);
        if (callStatus != 0)
        {
            throw generatePropertiesException(callStatus);
        }
    }

    public int propertyActionCount(String sParentNodeName, int nAction)
    {
        throw new UnsupportedOperationException();
    }

    public String readPropertyAction(String sParentNodeName, int nAction, int nIndex)
    {
        throw new UnsupportedOperationException();
    }

    public IObjectEvent<IProfPropertiesEventData> onPropertyChange()
    {
        return managedOnPropertyChange;
    }
}
