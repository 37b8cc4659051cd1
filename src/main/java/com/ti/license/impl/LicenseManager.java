package com.ti.license.impl;

import com.ti.debug.engine.framework.Disposable;
import com.ti.debug.engine.xpcom.Runtime;
import com.ti.license.ILicenseAction;
import com.ti.license.ILicenseManager;
import com.ti.xpcom.interfaces.dsIMdex;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/**
 * License manager over the native licence component (dsIMdex). Only the component grants
 * licences: every refusal, and a missing component, yields an unlicensed action.
 * <p>
 * acquireLicense reads two optional properties: "version" (passed to the component as the
 * software ID) and "location" (where the component searches for licences). The license list is
 * the licence search location; it is kept in the file named by the system property
 * "license.list.file" (default: .license_list in the user's home directory).
 */
public class LicenseManager extends Disposable implements ILicenseManager {

	/** Contract ID of the licence component. */
	public static final String MDEX_CONTRACTID = "@ti.com/Mdex;1";
	/** Error code reported when the licence component cannot be reached. */
	private static final int NO_COMPONENT = -3;

	/**
	 * Shared with subclasses; hasInstance() only reports whether it is set.
	 */
	protected static ILicenseManager instance;

	/**
	 * Created on first use by mdex() and dropped by cleanup(); guarded by this object's lock.
	 */
	private dsIMdex mdex;
	/**
	 * Never null: empty after a grant, otherwise the text of the last failure.
	 */
	private String lastError = "";

	protected LicenseManager() {
	}

	/**
	 * @return true once a global instance exists
	 */
	protected static boolean hasInstance() {
		return null != instance;
	}

	/** Creates the component on first use; null when it is not available. */
	private synchronized dsIMdex mdex() {
		if (null == mdex) {
			try {
				// A failed creation is not cached, so every later call retries it and refreshes
				// lastError.
				mdex = (dsIMdex) Runtime.getInstance().createComponent(MDEX_CONTRACTID, dsIMdex.DSIMDEX_IID);
			} catch (RuntimeException e) {
				lastError = "License component not available: " + e.getMessage();
				return null;
			}
		}
		return mdex;
	}

	public synchronized String getLastError() {
		return lastError;
	}

	public ILicenseAction acquireLicense(String feature) {
		return acquireLicense(feature, Collections.<String, String>emptyMap());
	}

	/**
	 * Asks the component for feature; a negative status is a refusal, a non-negative one the
	 * days remaining.
	 */
	public synchronized ILicenseAction acquireLicense(String feature, Map<String, String> properties) {
		// A null map behaves like an empty one, so both lookups below yield null.
		if (null == properties) {
			properties = Collections.emptyMap();
		}
		String version = properties.get("version");
		dsIMdex m = mdex();
		if (null == m) {
			return LicenseAction.createLicenseAction(new LicenseException(feature, version, NO_COMPONENT, lastError));
		}
		String location = properties.get("location");
		// Set before every request, so a rewritten license list applies without recreating the
		// component.
		m.setLocation(null == location ? readLicenseList() : location);
		// A missing version reaches the component as an empty software ID.
		int status = m.acquireLicense(null == version ? "" : version, feature);
		String details = m.getLastErrorDetails();
		// Details are kept only on refusal; a grant, or a refusal without details, clears
		// lastError.
		lastError = (status < 0 && null != details) ? details : "";
		return LicenseAction.createLicenseAction(new LicenseException(feature, version, status, lastError,
				m.getHostID(), m.getFulfillmentID()));
	}

	public synchronized String getHostID() {
		dsIMdex m = mdex();
		return null == m ? "" : m.getHostID();
	}

	public synchronized String getFulfillmentID() {
		dsIMdex m = mdex();
		return null == m ? "" : m.getFulfillmentID();
	}

	/**
	 * The component offers no evaluation activation, so this is refused.
	 * @return -3, a failure code
	 */
	public synchronized int activateEvaluation() {
		lastError = "Evaluation activation is not offered by the license component";
		// Same code as a missing component, so callers cannot tell the two apart by number.
		return NO_COMPONENT;
	}

	public synchronized String readLicenseList() {
		File file = licenseListFile();
		if (file.isFile()) {
			try {
				// Trimmed so surrounding whitespace or a final newline in the file does not reach
				// the component.
				return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
			} catch (IOException e) {
				// A read failure is recorded, yet the environment fallback below is still
				// returned.
				lastError = "Cannot read " + file + ": " + e.getMessage();
			}
		}
		return readDefaultLicenseList();
	}

	/**
	 * @return the location in LM_LICENSE_FILE, or ""
	 */
	public String readDefaultLicenseList() {
		String env = System.getenv("LM_LICENSE_FILE");
		return null == env ? "" : env;
	}

	/**
	 * Stores the location that later acquireLicense calls search.
	 */
	public synchronized void writeLicenseList(String licenseData) {
		File file = licenseListFile();
		try {
			// A bare file name has no parent; if mkdirs fails, the write reports the IOException.
			if (null != file.getParentFile()) {
				file.getParentFile().mkdirs();
			}
			// Overwrites the whole file with exactly licenseData, without adding a newline.
			Files.write(file.toPath(), licenseData.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			lastError = "Cannot write " + file + ": " + e.getMessage();
		}
	}

	/**
	 * Passes the request to the component.
	 */
	public synchronized void initialize(String server) {
		dsIMdex m = mdex();
		if (null != m) {
			m.initialize(server);
		}
	}

	/**
	 * No network membership is assumed.
	 */
	public boolean isWithinTINetwork() {
		return false;
	}

	public boolean activateTILicense() {
		return refuseActivation();
	}

	public boolean activateFreeLicense() {
		return refuseActivation();
	}

	public boolean activateCodeSizeLimitedLicense() {
		return refuseActivation();
	}

	/**
	 * Releases the component's resources, with any licence it holds; the next call creates it
	 * again.
	 */
	public synchronized void cleanup() {
		if (null != mdex) {
			mdex.cleanup();
			// Cleared so the next mdex() call creates a fresh component.
			mdex = null;
		}
	}

	private synchronized boolean refuseActivation() {
		lastError = "License activation is not offered by the license component";
		return false;
	}

	private static File licenseListFile() {
		// Looked up on every call, so changing the system property redirects later reads and
		// writes.
		return new File(System.getProperty("license.list.file",
				new File(System.getProperty("user.home"), ".license_list").getPath()));
	}
}
