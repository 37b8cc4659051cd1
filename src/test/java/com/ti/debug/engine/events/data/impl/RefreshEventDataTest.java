package com.ti.debug.engine.events.data.impl;

import static org.junit.Assert.*;

import com.ti.debug.engine.events.data.IRefreshEventData.RefreshReason;
import com.ti.debug.engine.events.data.IRefreshEventData.RefreshType;

import org.junit.Test;

public class RefreshEventDataTest {

	@Test
	public void mapsReasonCodesAndRefusesOthers() {
		int[] codes = { 0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 11 };
		RefreshReason[] reasons = RefreshReason.values();
		for (int i = 0; i < codes.length; i++) {
			RefreshEventData data = new RefreshEventData(codes[i]);
			assertEquals(reasons[i], data.getReasonForRefresh());
			assertEquals(codes[i] == 10 ? RefreshType.RetainHighlights : RefreshType.FullRefresh, data.getRefreshType());
		}
		for (int code : new int[] { -1, 5, 12 }) {
			try {
				new RefreshEventData(code);
				fail("accepted " + code);
			} catch (RuntimeException expected) {
			}
		}
	}
}
