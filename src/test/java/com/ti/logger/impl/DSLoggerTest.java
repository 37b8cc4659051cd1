/*
 * Exercises the logger and its configuration, both taken from static accessors of DSLogger. The
 * first test covers these steps: setting a file creates missing folders, disabling drops messages,
 * in-memory buffering holds lines until they are written out, and output can be redirected to
 * stdout. It also checks that a null file reads back as an empty path. The second test checks that
 * a folder, a path below a regular file and a read-only file are each refused with an IOException.
 */
package com.ti.logger.impl;

import static org.junit.Assert.*;

import com.ti.logger.DSLoggerTypes.LogComponent;
import com.ti.logger.DSLoggerTypes.LogMessageType;
import com.ti.logger.IDSLogger;
import com.ti.logger.IDSLoggerConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DSLoggerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final IDSLogger logger = DSLogger.getLogger();
	private final IDSLoggerConfiguration config = DSLogger.getLoggerConfiguration();

	private void log(String msg) {
		// Every message uses the same component, level 2 and information type, so each written
		// line carries the same bracketed prefix checked at the end.
		logger.log(null, LogComponent.LOG_JAVA_MEMORY_SERVER, 2, LogMessageType.LOG_INFORMATION, msg);
	}

	@Test
	public void logsToANewFileWhileEnabled() throws Exception {
		File file = new File(tmp.getRoot(), "new/folder/engine.log");
		config.setLogFile(file);
		// Setting the file creates the missing "new/folder" folders and the file itself straight
		// away.
		assertTrue(file.isFile());
		assertEquals(file.getAbsoluteFile(), config.getLogFile());
		config.enable(false);
		assertFalse(logger.isEnabled());
		// This message must not reach the file; the final check lists only two lines.
		log("while disabled");
		config.enable(true);
		assertTrue(logger.isEnabled());
		log("written");
		config.bufferInMemory(1024);
		log("buffered");
		// With buffering on, "buffered" is held in memory, so the file still has one line until
		// writeBufferedOutput runs.
		assertEquals(1, Files.readAllLines(file.toPath()).size());
		config.writeBufferedOutput();
		// A size of 0 turns buffering off again.
		config.bufferInMemory(0);

		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// System.out is swapped for an auto-flushing capture stream and restored in finally, so a
		// failure cannot leave stdout redirected.
		System.setOut(new PrintStream(captured, true));
		try {
			config.redirectToStdOut(true);
			log("to stdout");
		} finally {
			System.setOut(out);
			config.setLogFile(null);
			// Resetting the file and disabling here leave the logger off for any later test that
			// shares it.
			config.enable(false);
		}
		// Logged while disabled and with no file, so it appears nowhere.
		log("after");
		assertEquals(new File(""), config.getLogFile());
		assertTrue(captured.toString().contains("] to stdout"));
		// The file holds exactly the unbuffered and the buffered line, without the disabled,
		// stdout or final messages.
		assertEquals(List.of("[30:2:1] written", "[30:2:1] buffered"), Files.readAllLines(file.toPath()));
	}

	@Test
	public void setLogFileRefusesFoldersAndUnwritableFiles() throws Exception {
		File folder = tmp.newFolder();
		assertRefused(folder);
		File plain = tmp.newFile();
		// A path below a regular file cannot be created, because its parent is not a folder.
		assertRefused(new File(plain, "below/a.log"));
		assertTrue(plain.setWritable(false));
		// Clearing the write flag does not stop a process that may write any file, so the last
		// check is skipped when the file stays writable.
		Assume.assumeFalse("running with rights to write any file", plain.canWrite());
		assertRefused(plain);
	}

	/**
	 * Passes only when setLogFile throws an IOException.
	 */
	private void assertRefused(File file) {
		try {
			config.setLogFile(file);
			fail("accepted " + file);
		} catch (IOException expected) {
		}
	}
}
