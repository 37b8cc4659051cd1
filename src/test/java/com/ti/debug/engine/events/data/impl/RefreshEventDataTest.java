/*
 * Checks the refresh reasons that a user's actions report, and how RefreshEventData turns integer
 * codes into a reason and a refresh type.
 */
package com.ti.debug.engine.events.data.impl;

import static org.junit.Assert.*;

import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.debug.engine.events.data.IRefreshEventData.RefreshReason;
import com.ti.debug.engine.events.data.IRefreshEventData.RefreshType;
import com.ti.debug.engine.impl.Application;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RefreshEventDataTest {

	@Test
	public void userActionsReportTheirRefreshReasons() {
		// The finally block destroys the activity providers even if an assertion fails, since this
		// class has no @After method.
		try {
			IDspUser user = new Application().getDspBoards().getItem(0).getDspTasks().getItem(0).createDspUser();
			List<IRefreshEventData> refreshes = new ArrayList<IRefreshEventData>();
			user.onRefreshWithReason().addIObjectEventListener(refreshes::add);
			// Connect, restart and beginRefresh each give one full refresh; the disconnect adds
			// none to the list.
			user.targetConnect();
			user.restart();
			user.beginRefresh();
			user.targetDisconnect(true);
			List<RefreshReason> reasons = new ArrayList<RefreshReason>();
			for (IRefreshEventData data : refreshes) {
				reasons.add(data.getReasonForRefresh());
				assertEquals(RefreshType.FullRefresh, data.getRefreshType());
			}
			assertEquals(List.of(RefreshReason.TargetConnected, RefreshReason.Restart, RefreshReason.UserRequested), reasons);
		} finally {
			ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
		}
	}

	@Test
	public void mapsReasonCodesAndRefusesOthers() {
		// The codes skip 5, so code 6 maps to the sixth enum constant. Code 10, at index 9, is the
		// only code that gives RetainHighlights.
		int[] codes = { 0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 11 };
		RefreshReason[] reasons = RefreshReason.values();
		for (int i = 0; i < codes.length; i++) {
			RefreshEventData data = new RefreshEventData(codes[i]);
			assertEquals(reasons[i], data.getReasonForRefresh());
			assertEquals(codes[i] == 10 ? RefreshType.RetainHighlights : RefreshType.FullRefresh, data.getRefreshType());
		}
		// Codes below zero, 5 and codes above 11 must each throw a RuntimeException.
		for (int code : new int[] { -1, 5, 12 }) {
			try {
				new RefreshEventData(code);
				fail("accepted " + code);
			} catch (RuntimeException expected) {
			}
		}
	}
}
