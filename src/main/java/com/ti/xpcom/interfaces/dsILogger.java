/*
 * DSLogger wraps this component, forwarding enable, redirect, getLogFile and buffering calls and
 * caching isEnabled until onEnabledChanged fires.
 */
package com.ti.xpcom.interfaces;

/* Native logger interface */
public interface dsILogger extends nsISupports {
	public static final String DSILOGGER_IID =
		"{88de5d06-9f14-4628-bc1c-9cef687a039e}";

	public void log(dsITarget target, long component, long level, long type, String message);
	public boolean isEnabled();
	public void enable(boolean enable);
	/**
	 * DSLogger passes an absolute path, "stdout" or an empty string here.
	 */
	public void redirect(String filepath);
	public String getLogFile();
	public dsISimpleEvent onEnabledChanged();
	public void bufferInMemory(long maxSize);
	public void writeBufferedOutput();
}
