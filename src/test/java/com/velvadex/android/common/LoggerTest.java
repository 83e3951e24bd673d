/*
 * The first test initialises MmfLogger on the Robolectric application and logs at debug, warning
 * and error. It then reads the file at getLatestLogFilePath and checks which lines arrived,
 * including the startup marker and the exception's class and message. The second test drives
 * LogFileAppender directly in its own cache subdirectory with a size limit of 10, smaller than one
 * line. That makes the second append find the file full and move the first line to "log.txt.1".
 */
package com.velvadex.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvadex.android.common.log.LogFileAppender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app log: MmfLogger writes what its configured level (INFO) lets through to the log file in
 * the cache directory, and the file is moved aside when it grows past its size.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void logLinesAboveTheLevelReachTheFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MmfLogger.init(context);
        // At INFO, debug lines are dropped, while warnings and errors are written.
        assertEquals(MmfLogger.Level.INFO, MmfLogger.getLevel());

        MmfLogger.debug("a debug line");
        MmfLogger.warn("a warning line");
        MmfLogger.error("a failure", new IllegalStateException("broken"));

        String path = MmfLogger.getInstance().getLatestLogFilePath();
        assertEquals(new File(context.getCacheDir(), "logs/log.txt").getAbsolutePath(), path);
        String log = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        // No call in this test logs at INFO, so the INFO line and the start marker are written by
        // init itself.
        assertTrue(log.contains("INFO [") && log.contains("### APP START ###"));
        assertTrue(log.contains("WARNING [") && log.contains("a warning line"));
        // The throwable passed to error reaches the file as its class name and message.
        assertTrue(log.contains("java.lang.IllegalStateException: broken"));
        assertFalse(log.contains("a debug line"));
    }

    @Test
    public void fullFileIsMovedAside() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Directory "/small" under the cache, file "log.txt", limit 10. One line is already past
        // that limit.
        LogFileAppender appender = new LogFileAppender(context, "/small", "log.txt", 10);
        File dir = new File(context.getCacheDir(), "small");
        // The directory does not exist yet; the files read below show that the appender creates it
        // on its first append.
        assertNull(dir.listFiles());

        appender.append(0L, "INFO", "first line", null, false);
        appender.append(0L, "INFO", "second line", null, false);

        String current = new String(Files.readAllBytes(new File(dir, "log.txt").toPath()), StandardCharsets.UTF_8);
        String old = new String(Files.readAllBytes(new File(dir, "log.txt.1").toPath()), StandardCharsets.UTF_8);
        // The moved-aside file holds only what was written before it filled up, and the new
        // "log.txt" starts with the second line.
        assertTrue(old.contains("first line") && !old.contains("second line"));
        assertTrue(current.contains("second line") && !current.contains("first line"));
    }
}
