package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IProfPropertiesEventData;
import com.ti.debug.engine.events.data.impl.ProfPropertiesEventData;
import com.ti.xpcom.interfaces.dsIProfPropertiesEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * A translator for translating XPCOM data events into {@link
 * IProfPropertiesEventData} instances.
 */
public class ProfPropertiesEventDataTranslator extends
		AEventDataTranslator<IProfPropertiesEventData> {
	/**
	 * Queries the XPCOM object for the properties event data interface by its IID; the cast
	 * assumes the query returns that interface.
	 */
	@Override
	public IProfPropertiesEventData translate(nsISupports event) {
        // get handle for communicating with XPCOM server
        dsIProfPropertiesEventData data =
            (dsIProfPropertiesEventData) event.queryInterface(dsIProfPropertiesEventData.DSIPROFPROPERTIESEVENTDATA_IID);

        // The returned data object wraps the XPCOM handle rather than copying its values out.
        return new ProfPropertiesEventData(data);
	}
}
