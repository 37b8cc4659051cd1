package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IProfStatusEventData;
import com.ti.debug.engine.events.data.impl.ProfStatusEventData;
import com.ti.xpcom.interfaces.dsIProfStatusEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * A translator for translating XPCOM data events into {@link
 * IProfStatusEventData} instances.
 */
public class ProfStatusEventDataTranslator extends
		AEventDataTranslator<IProfStatusEventData> {
	/**
	 * Queries the XPCOM object for the status event data interface by its IID; the cast assumes
	 * the query returns that interface.
	 */
	@Override
	public IProfStatusEventData translate(nsISupports event) {
        // get handle for communicating with XPCOM server
        dsIProfStatusEventData data =
            (dsIProfStatusEventData) event.queryInterface(dsIProfStatusEventData.DSIPROFSTATUSEVENTDATA_IID);

        // The returned data object wraps the XPCOM handle rather than copying its values out.
        return new ProfStatusEventData(data);
	}
}
