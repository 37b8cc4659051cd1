package com.ti.logger.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.logger.DSLoggerTypes;
import com.ti.logger.IDSLogger;
import com.ti.logger.IDSLoggerConfiguration;
import com.ti.xpcom.Mozilla;
import com.ti.xpcom.interfaces.dsILogger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Process-wide logger facade over the native dsILogger component; it serves both the logging and
 * the configuration interfaces.
 */
public class DSLogger extends AComparableDisposable<dsILogger> implements IDSLogger, IDSLoggerConfiguration {
	private static final String NS_DSLOGGERCODERCONTRACTID = "@ti.com/DSLogger;1"; 

	/**
	 * Built during field initialisation, after the super constructor has set the wrapped object,
	 * because EnabledCache subscribes to that object's event at construction.
	 */
	private EnabledCache enabledCache =  new EnabledCache(); 

	private DSLogger() {
		// Creates the native logger component by its contract ID; the cast relies on the runtime
		// returning a dsILogger.
		super((dsILogger)com.ti.debug.engine.xpcom.Runtime.getInstance().createComponent(NS_DSLOGGERCODERCONTRACTID, dsILogger.DSILOGGER_IID));
	}

	/**
	 * Cached weak reference to the singleton instance
	 */
	private static WeakReference<DSLogger> instance = new WeakReference<DSLogger>(null);

	/**
	 * @return - The Singleton instance of this class
	 */
	static synchronized DSLogger instance() {
		// The strong local keeps the instance alive until it is returned.
		DSLogger logger = instance.get();
		// If there is no instance, create it.
		if (null == logger) {
			// The weak reference lets the singleton be collected once no caller holds it, so a
			// later call may build a fresh native component. The lock lets concurrent first
			// calls create only one instance.
			logger = new DSLogger();
			instance = new WeakReference<DSLogger>(logger);
		}

		// Return the normal API
		return logger;
	}
	

	/**
	 * Allow access to the DSLogger object for logging information
	 */
	public static IDSLogger getLogger() {
		// Both accessors return the same singleton seen through different interfaces.
		return instance();
	}


	/**
	 * Allow access to the DSLogger object for configuring the logger
	 */
	public static IDSLoggerConfiguration getLoggerConfiguration() {
		return instance();
	}

	/* (non-Javadoc)
	 * @see IDSLogger#log(com.ti.debug.engine.IDspTask, DSLoggerTypes.LogComponent, int, DSLoggerTypes.LogMessageType, java.lang.String)
	 */
	@Override
	public void log(IDspTask context,  DSLoggerTypes.LogComponent eComponent, int level, DSLoggerTypes.LogMessageType eType, String msg) {
		if (isEnabled()) {
			// The enum codes are widened to the native long parameters; nothing is sent when
			// logging is disabled.
			Mozilla.getInstance().logMessage(eComponent.getValue(), level, eType.getValue(), msg);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.logger.IDSLogger#isEnabled()
	 */
	@Override
	public boolean isEnabled() {
		// Reads the cached flag so the native object is not queried on every log call.
		return enabledCache.isEnabled(); 		
	}

	
	@Override
	public void enable(boolean bEnable) {
		// Goes straight to the native object; the cache is refreshed through the onEnabledChanged
		// event, not here.
		wrappedObject.enable(bEnable);
	}

	@Override
	public void setLogFile(File file) throws IOException {
		// A null file leaves the path empty, which turns off file redirection in the native
		// logger.
		String absPath = "";
		if (null != file) {
			File parent = file.getParentFile();
			if (!file.exists()) {
				if (parent != null && !parent.exists())
				{
					// The result of mkdirs is ignored; if it fails, createNewFile below throws an
					// IOException.
					parent.mkdirs();
				}
				// Creates the file now, so an unwritable location fails here with an IOException
				// instead of later inside the native logger.
				file.createNewFile();
			} else if (file.isDirectory()) {
				throw new IOException("The file specified is a directory: " + file.getAbsolutePath());
			} else if (!file.canWrite()) {
				throw new IOException("File is not writable: " + file.getAbsolutePath());
			}

			// On Windows, a copy of the file in the virtual store under LOCALAPPDATA
			// means writes to the original path are redirected, so treat it as not writable
			absPath = file.getAbsolutePath();
			// Assumes the absolute path starts with a two-character drive prefix such as "C:",
			// which substring(2) removes. For example, C:\logs\a.txt maps to
			// %LOCALAPPDATA%\virtualStore\logs\a.txt.
			if (System.getProperty("os.name").contains("Windows"))
			{
				String localAppData = System.getenv("LOCALAPPDATA");
				if (null != localAppData)
				{
					File virtStore = new File(localAppData, "virtualStore");
					// The virtual-store path keeps the rest of the original path, including its
					// leading separator, and appends it to the store directory.
					File virtRepresentation = new File(virtStore.getAbsolutePath()+absPath.substring(2));
					if (virtRepresentation.exists())
					{
						throw new IOException("File is not writable: " + absPath);
					}
				}
			}
		}

		// Runs for a null file too; in that case the path is empty.
		wrappedObject.redirect(absPath);
	}

	@Override
	public void redirectToStdOut(boolean bStdOut) {
		if (bStdOut) {
			// The literal "stdout" sends native output to standard output, and an empty string
			// stops that redirection.
			wrappedObject.redirect("stdout");
		} else {
			wrappedObject.redirect("");
		}
	}

	@Override
	public File getLogFile() {
		String logFileName = wrappedObject.getLogFile();
		// The native path is wrapped as a File without any check, so the file may not exist.
		return new File(logFileName);
	}

	@Override
	public void bufferInMemory(long maxSize) {
		wrappedObject.bufferInMemory(maxSize);
	}

	/* (non-Javadoc)
	 * @see IDSLoggerConfiguration#writeBufferedOutput()
	 */
	@Override
	public void writeBufferedOutput() {
		wrappedObject.writeBufferedOutput();
	}


	/**
	 * This class is used to cache the enabled state value
	 * in DSLogger.
	 *
	 * It listens to the onEnabledChanged event of the wrapped logger
	 * to detect when the enabled state changes, so that isEnabled
	 * only reads the wrapped object when the cached value is stale.
	 */
	private class EnabledCache {
		// used to track state of previous IsEnabled call
		private volatile boolean cacheDirty = true;
		/**
		 * Set by the listener so that cacheEnableValue can tell that an event arrived while it was
		 * reading the value.
		 */
		private volatile boolean eventFired = false;

		// cached enabled value for this logger
		private boolean cachedValue = false;

		// the event implementation we update
		private ManagedSimpleEvent managedEnableEvent = new ManagedSimpleEvent(getWrappedObject()
				.onEnabledChanged());

		// the change listener
		private ISimpleEventListener enableChangedListner = new ISimpleEventListener() {
			// May run on a thread other than the one calling isEnabled, which is why both flags
			// are volatile.
			@Override
			public void onEvent() {
				// note that an event has occurred and the cached value must be re-read.
				//
				// There is a possible race during cacheEnableValue between the
				// cachedValue update and clearing the cacheDirty flag. If this event
				// fires during the re-cache, the cache stays dirty and the value is
				// re-read on the next isEnabled call.
				eventFired = true;
				cacheDirty = true;
			}
		};

		/**
		 * The subscription made here has no matching removal in this class.
		 */
		public EnabledCache() {
			managedEnableEvent.addISimpleEventListener(enableChangedListner);
		}

	    /**
	     * The order matters: clear eventFired first, then read the value, then copy eventFired
	     * into cacheDirty. An event that fires during the read leaves the cache dirty.
	     */
	    private void cacheEnableValue() {
		  // reset event flag
	      eventFired = false;
	      // read and cache enabled value
	      cachedValue = getWrappedObject().isEnabled();
	      // if event fired during caching this cacheDirty will be set to
	      // true which will force re-cache on next call. This allows us
	      // to recover from the race condition above without locking.
	      cacheDirty = eventFired;
		}

		/**
		 * The cache starts out dirty, so the first call always reads the native value.
		 */
		public boolean isEnabled() {
			// if the value is dirty or does not exist then
			// compute it
			if (cacheDirty) {
				cacheEnableValue();
			}
			return cachedValue;
		}
	}
}
