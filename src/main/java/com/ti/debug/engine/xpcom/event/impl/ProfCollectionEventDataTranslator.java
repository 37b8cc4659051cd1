package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IProfCollectionEventData;
import com.ti.debug.engine.events.data.impl.ProfCollectionEventData;
import com.ti.xpcom.interfaces.dsIProfCollectionEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * A translator for translating XPCOM data events into {@link
 * IProfCollectionEventData} instances.
 */
public class ProfCollectionEventDataTranslator extends
		AEventDataTranslator<IProfCollectionEventData> {
	/**
	 * Queries the XPCOM object for the collection event data interface by its IID; the cast
	 * assumes the query returns that interface.
	 */
	@Override
	public IProfCollectionEventData translate(nsISupports event) {
        // get handle for communicating with XPCOM server
        dsIProfCollectionEventData data =
            (dsIProfCollectionEventData) event.queryInterface(dsIProfCollectionEventData.DSIPROFCOLLECTIONEVENTDATA_IID);

        // The returned data object wraps the XPCOM handle rather than copying its values out.
        return new ProfCollectionEventData(data);
	}
}
