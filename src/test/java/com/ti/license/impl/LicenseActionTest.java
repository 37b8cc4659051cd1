/*
 * Tests how LicenseAction's factory methods choose an ILicenseAction. One path builds it from a
 * LicenseException, chosen by error code and feature name. The other builds it from a grant,
 * described by days left, a feature ID and three flags. The tests check the state, the licensed
 * and initialized flags, dialog and status texts, the license type, and how the extended message
 * is cut. refused() fixes the version to "6.0" and the message to "refused", so only the feature
 * and code vary.
 */
package com.ti.license.impl;

import static org.junit.Assert.*;

import com.ti.license.IEnumLicenseState;
import com.ti.license.ILicenseAction;

import org.junit.Test;

public class LicenseActionTest {

	private static ILicenseAction refused(String feature, int code) {
		return LicenseAction.createLicenseAction(new LicenseException(feature, "6.0", code, "refused"));
	}

	@Test
	public void errorCodesChooseTheAction() {
		// Several codes can share a state; for example, -3 and -99 both give UNLICENSED_ALLOWED.
		int[][] codeToState = {
				{ 7, IEnumLicenseState.LICENSED },
				{ -1, IEnumLicenseState.UNLICENSED_INITIAL },
				{ -10, IEnumLicenseState.UNLICENSED_EVALUATION_COMPLETED },
				{ -11, IEnumLicenseState.UNLICENSED_EVALUATION_COMPLETED },
				{ -34, IEnumLicenseState.UNLICENSED_EVALUATION_COMPLETED },
				{ -5, IEnumLicenseState.UNLICENSED_DISALLOWED },
				{ -21, IEnumLicenseState.UNLICENSED_DISALLOWED },
				{ -3, IEnumLicenseState.UNLICENSED_ALLOWED },
				{ -99, IEnumLicenseState.UNLICENSED_ALLOWED } };
		for (int[] c : codeToState) {
			ILicenseAction action = refused("CCS_DEBUGGER", c[0]);
			assertEquals("code " + c[0], c[1], action.getState());
			// isLicensed must hold exactly for non-negative codes, and isInitialized for every
			// code except -1.
			assertEquals(c[0] >= 0, action.isLicensed());
			assertEquals(c[0] != -1, action.isInitialized());
		}
		assertTrue(refused("CCS_DEBUGGER", -5).getDialogMessage().contains("did not contain the features"));
		// The same code -5 gives a different dialog text when the feature is CCS_ISA_ALL.
		assertTrue(refused("CCS_ISA_ALL", -5).getDialogMessage().contains("Full License"));
		assertTrue(refused("CCS_DEBUGGER", -15).getDialogMessage().startsWith("Unable to connect"));
		assertTrue(refused("CCS_DEBUGGER", -9).getDialogMessage().contains("HOST ID"));
		// For CCS_ARM_SIM the feature overrides the code. These four codes would otherwise give
		// four different states, but all of them yield UNLICENSED_ARM_MODEL.
		for (int code : new int[] { -1, -3, -10, -21 }) {
			ILicenseAction arm = refused("CCS_ARM_SIM", code);
			assertEquals(IEnumLicenseState.UNLICENSED_ARM_MODEL, arm.getState());
			assertTrue(arm.getDialogMessage().startsWith("An active ARM simulation model license"));
		}
	}

	@Test
	public void grantsAreEvaluationExtensionOrFull() {
		// The CCSTUDIO6-EVAL feature ID gives the evaluation state even with 120 days and all
		// flags true.
		assertEquals(IEnumLicenseState.LICENSED_EVALUATION,
				LicenseAction.createLicenseAction(120, "CCSTUDIO6-EVAL", true, true, true).getState());
		// With the last flag false, a grant becomes an extension that is linker-limited and shows
		// its day count.
		ILicenseAction extension = LicenseAction.createLicenseAction(45, "FID-1", true, true, false);
		assertEquals(IEnumLicenseState.LICENSED_EXTENSION, extension.getState());
		assertTrue(extension.getDialogMessage().contains("45 day(s)"));
		assertTrue(extension.isLinkerLimited());
		ILicenseAction full = LicenseAction.createLicenseAction(91, "FID-1", true, true, true);
		assertEquals(IEnumLicenseState.LICENSED, full.getState());
		assertFalse(full.isLinkerLimited());
	}

	@Test
	public void statusMessageCountsTheDaysLeft() {
		// The count is shown only up to 90 days: 0 gives Final Day, 1 is singular, 90 is plural,
		// and 91 shows no count.
		assertEquals("Licensed : Final Day", new LicenseAction_Licensed(0).getStatusMessage());
		assertEquals("Licensed : 1 Day Remaining", new LicenseAction_Licensed(1).getStatusMessage());
		assertEquals("Licensed : 90 Days Remaining", new LicenseAction_Licensed(90).getStatusMessage());
		assertEquals("Licensed", new LicenseAction_Licensed(91).getStatusMessage());
		assertEquals("Unlicensed", refused("CCS_DEBUGGER", -3).getStatusMessage());
	}

	@Test
	public void licenseTypeFollowsTheFeatureFlags() {
		// With both of the first two flags true, 90 days gives Evaluation and 91 gives Full.
		// Clearing the first flag gives Free, clearing the second gives Microcontroller, and
		// clearing both gives an empty string.
		assertEquals("Evaluation License", LicenseAction.createLicenseAction(90, "FID", true, true, true).getLicenseType());
		assertEquals("Full License", LicenseAction.createLicenseAction(91, "FID", true, true, true).getLicenseType());
		assertEquals("Free License", LicenseAction.createLicenseAction(91, "FID", false, true, true).getLicenseType());
		assertEquals("Microcontroller License", LicenseAction.createLicenseAction(91, "FID", true, false, true).getLicenseType());
		assertEquals("", LicenseAction.createLicenseAction(91, "FID", false, false, true).getLicenseType());
	}

	@Test
	public void extendedMessageIsCutAtFurtherInformation() {
		// The text is cut just before "For further information". When the phrase starts the text,
		// the cut would leave nothing, so the whole text is kept instead.
		String text = "No license found. For further information, see the help.";
		assertEquals("No license found. ", LicenseAction.createLicenseAction(
				new LicenseException("CCS_DEBUGGER", "6.0", -1, text)).getExtendedMessage());
		text = "For further information, see the help.";
		assertEquals(text, LicenseAction.createLicenseAction(
				new LicenseException("CCS_DEBUGGER", "6.0", -1, text)).getExtendedMessage());
	}
}
