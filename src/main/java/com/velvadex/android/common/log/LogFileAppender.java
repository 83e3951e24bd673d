package com.velvadex.android.common.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines to a file in the app's cache directory (dir and name below it) and echoes them
 * to logcat. When the file grows past maxSize bytes it is moved aside to name.1 (replacing the
 * earlier one) and a new file is started, so at most about twice maxSize is kept.
 */
public class LogFileAppender {

    private static final String TAG = "mmflogger";

    private final File logDir;
    private final File logFile;
    private final File oldLogFile;
    private final long maxSize;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public LogFileAppender(Context context, String dir, String name, long maxSize) {
        this.logDir = new File(context.getCacheDir().getAbsolutePath() + dir);
        this.logFile = new File(logDir, name);
        this.oldLogFile = new File(logDir, name + ".1");
        this.maxSize = maxSize;
    }

    /**
     * Appends one line "time severity [thread] message", followed by the stack trace of t if any.
     *
     * @param report whether the caller asked for the error to be reported; such lines go to
     *               logcat at error priority whatever their severity
     */
    public synchronized void append(long timestamp, String severity, String msg, Throwable t, boolean report) {
        StringBuilder line = new StringBuilder();
        line.append(dateFormat.format(new Date(timestamp)))
                .append(' ').append(severity)
                .append(" [").append(Thread.currentThread().getName()).append("] ")
                .append(msg);
        if (t != null) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw, true));
            line.append('\n').append(sw);
        }
        String text = line.toString();

        Log.println(report ? Log.ERROR : priority(severity), TAG, text);

        try {
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            if (logFile.length() > maxSize) {
                oldLogFile.delete();
                logFile.renameTo(oldLogFile);
            }
            FileWriter writer = new FileWriter(logFile, true);
            try {
                writer.write(text);
                writer.write('\n');
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "Unable to write the log file.", e);
        }
    }

    private static int priority(String severity) {
        switch (severity) {
            case "ERROR":
                return Log.ERROR;
            case "WARNING":
                return Log.WARN;
            case "INFO":
                return Log.INFO;
            default:
                return Log.DEBUG;
        }
    }
}
