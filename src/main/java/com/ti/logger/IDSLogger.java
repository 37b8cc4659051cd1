package com.ti.logger;

import com.ti.debug.engine.IDspTask;

/**
 * This interface is used to log messages through the native logger
 */
public interface IDSLogger {

	/**
	 * Logs a message for the given task, if logging is enabled.
	 */
	public void log(IDspTask context, DSLoggerTypes.LogComponent eComponent, int level, DSLoggerTypes.LogMessageType eType, String msg);

	/**
	 * @return true if messages are currently logged
	 */
	public boolean isEnabled();
}
