package com.ti.logger;

import java.io.File;
import java.io.IOException;

/**
 * This interface is used to configure the logger
 */
public interface IDSLoggerConfiguration {

	/**
	 * Enable or disable logging of messages
	 *
	 * */
	void enable(boolean bEnable);

	/**
	 * Redirect logging output to a specified File.
	 *
	 * @param file
	 *            - the log file
	 * @throws IOException
	 *             if there is an error opening the file for writing.
	 * */
	public void setLogFile(File file) throws IOException;

	/**
	 * Returns the Current Log File
	 *
	 * @return the log file
	 * */
	public File getLogFile();

	/**
	 * Buffer logger output in memory up to the specified amount of bytes.
	 *
	 * @param maxSize
	 *            - the maximum buffer size
	 */
	public void bufferInMemory(long maxSize);

	/**
	 * Redirect log output to standard out.
	 *
	 * @param bStdOut
	 *            - if true, output will be redirected to standard out. If false,
	 *            output will no longer be redirected to standard out
	 *
	 */
	public void redirectToStdOut(boolean bStdOut);

	/**
	 * Writes out the log configured with bufferInMemory.
	 */
	public void writeBufferedOutput();

}
