/*
 * Runs the license manager proxy over the license engine instance, with the license list file
 * redirected by a system property into a temporary folder, and checks that every feature it asks
 * for is refused. The test reads and writes the license list, initializes the manager, then asks
 * for a debugger licence and an ARM simulation licence. For each it checks the state and messages
 * and the last error text. It also checks that every activation call fails, and that a request
 * after cleanup is still refused.
 */
package com.ti.license.impl;

import static org.junit.Assert.*;

import com.ti.ccstudio.debug.engine.proxies.PxyLicenseManager;
import com.ti.debug.engine.cce.LicenseEngine;
import com.ti.license.IEnumLicenseState;
import com.ti.license.ILicenseAction;
import com.ti.license.ILicenseManager;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void clearListFile() {
		// The property is set inside the test, so clearing it after each test keeps the temporary
		// path out of later tests in the same JVM.
		System.clearProperty("license.list.file");
	}

	@Test
	public void everyFeatureIsRefusedThroughTheEngine() throws Exception {
		File dir = tmp.newFolder();
		// The path lies under a "sub" folder that has not been created yet.
		System.setProperty("license.list.file", new File(dir, "sub/list").getPath());
		ILicenseManager manager = new PxyLicenseManager(LicenseEngine.createInstance()) {};
		LicenseEngine.Factory factory = new LicenseEngine.Factory();
		assertTrue(factory.hasInstance());
		// createInstance hands back the same engine on each call, and the factory returns that
		// same object.
		assertSame(LicenseEngine.createInstance(), factory.createInstance());

		// Before anything is written, reading the list gives the default list.
		assertEquals(manager.readDefaultLicenseList(), manager.readLicenseList());
		manager.writeLicenseList(dir.getPath());
		assertEquals(dir.getPath(), manager.readLicenseList());
		manager.initialize("<request product=\"debugger\"/>");

		ILicenseAction debugger = manager.acquireLicense("CCS_DEBUGGER");
		assertFalse(debugger.isLicensed());
		assertEquals(IEnumLicenseState.UNLICENSED_INITIAL, debugger.getState());
		assertEquals("Unlicensed", debugger.getStatusMessage());
		assertTrue(debugger.getDialogMessage().startsWith("No valid license"));
		String error = manager.getLastError();
		// The message text is passed as the assertion message so a failure shows it; it must name
		// both the feature and the list folder written above.
		assertTrue(error, error.contains("CCS_DEBUGGER") && error.contains(dir.getPath()));
		// The extended message is the start of the last error and lacks its further-information
		// part.
		assertTrue(error.startsWith(debugger.getExtendedMessage()));
		assertFalse(debugger.getExtendedMessage().contains("For further information,"));

		ILicenseAction arm = manager.acquireLicense("CCS_ARM_SIM", Map.of("version", "6.0", "location", dir.getPath()));
		assertFalse(arm.isLicensed());
		assertEquals(IEnumLicenseState.UNLICENSED_ARM_MODEL, arm.getState());
		assertTrue(arm.getDialogMessage().startsWith("An active ARM simulation model license"));
		assertTrue(manager.getLastError().contains("CCS_ARM_SIM"));

		// Evaluation reports failure by a negative number; the other activations report it by
		// false.
		assertTrue(manager.activateEvaluation() < 0);
		assertFalse(manager.activateTILicense() || manager.activateFreeLicense()
				|| manager.activateCodeSizeLimitedLicense() || manager.isWithinTINetwork());
		assertFalse(manager.getHostID().isEmpty());
		assertEquals("", manager.getFulfillmentID());
		manager.cleanup();
		// Acquiring after cleanup still returns an action, and it is still unlicensed.
		assertFalse(manager.acquireLicense("CCS_DEBUGGER").isLicensed());
	}
}
