/*
 * Defines the message kinds and component identifiers for logging, each constant holding a fixed
 * integer code that getValue returns and DSLogger.log passes to the native logger.
 */
package com.ti.logger;

public interface DSLoggerTypes {
	
	public enum LogMessageType {
		LOG_DEBUG(0),
		LOG_INFORMATION(1),
		LOG_CALL(2),
		LOG_RETURN(3),
		LOG_WARNING(4),
		LOG_ERROR(5);
		
		private int intVal;
		
		private LogMessageType(int val) {
			intVal = val;
		}
		
		public int getValue() {
			return intVal;
		}
	}

	public enum LogComponent {
		/**
		 * The codes are 30 and 42, not 0 and 1, so callers must use getValue rather than ordinal
		 * to get them.
		 */
		LOG_JAVA_MEMORY_SERVER(30),
		LOG_WEB_SOCKET(42);

		private int intVal;

		private LogComponent(int val) {
			intVal = val;
		}

		public int getValue() {
			return intVal;
		}
	}
}
