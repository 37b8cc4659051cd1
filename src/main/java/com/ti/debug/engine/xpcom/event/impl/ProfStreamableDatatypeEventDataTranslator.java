package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IProfStreamableDatatypeEventData;
import com.ti.debug.engine.events.data.impl.ProfStreamableDatatypeEventData;
import com.ti.xpcom.interfaces.dsIProfStreamableDatatypeEventsData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * A translator for translating XPCOM data events into {@link
 * IProfStreamableDatatypeEventData} instances.
 */
public class ProfStreamableDatatypeEventDataTranslator extends
		AEventDataTranslator<IProfStreamableDatatypeEventData> {
	/**
	 * Note the interface type here is dsIProfStreamableDatatypeEventsData, with "Events", which
	 * differs from the translated type's name.
	 */
	@Override
	public IProfStreamableDatatypeEventData translate(nsISupports event) {
        // get handle for communicating with XPCOM server
        dsIProfStreamableDatatypeEventsData updateData =
            (dsIProfStreamableDatatypeEventsData) event.queryInterface(dsIProfStreamableDatatypeEventsData.DSIPROFSTREAMABLEDATATYPEEVENTSDATA_IID);

        // The returned data object wraps the XPCOM handle rather than copying its values out.
        return new ProfStreamableDatatypeEventData(updateData);
	}
}
