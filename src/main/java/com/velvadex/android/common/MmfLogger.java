/*
 * Static logging front end that filters messages by level and appends them to a file through
 * LogFileAppender. init must be called first: it builds the single instance from the application
 * context and reads the level name and file size from resources, and every static logging method
 * dereferences that instance. Nested adapters route output from ReLinker and other libraries into
 * the same filter and file, each with its own prefix. A nested handler logs uncaught exceptions
 * before passing them on, and exportLogForEmail copies the current file to the public Downloads
 * folder.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.location.Location;
import android.os.Environment;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.velvadex.android.R;
import com.velvadex.android.common.log.LogFileAppender;
import com.velvadex.android.sensor.gps.LocationFilterResult;
import com.ua.dalnelia.DeviceLog;
import com.ua.zenvenix.UaLog;
import com.fennora.core.logging.LogcatPrinter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MmfLogger {

	public static final String TAG = "mmflogger";

	/**
	 * Starts with a slash because getLogDir joins it straight onto the cache directory path,
	 * giving cacheDir/logs.
	 */
	protected static final String LOG_DIR = "/logs";
	protected static final String LOG_NAME = "log.txt";

	private Context appContext;
	/**
	 * Null until init runs; any logging call before then throws NullPointerException.
	 */
	private static MmfLogger instance = null;
    private Level logLevel;
    private LogFileAppender appender;

	private MmfLogger(Context appContext) {
		this.appContext = appContext;
        // The resource string must name a Level constant exactly, such as "INFO", or valueOf
        // throws IllegalArgumentException and init fails.
        logLevel = Level.valueOf(this.appContext.getResources().getString(R.string.log_level));
        long size = this.appContext.getResources().getInteger(R.integer.log_size);
        appender = new LogFileAppender(appContext, LOG_DIR, LOG_NAME, size);
        // Sets a process-wide system property that ORMLite reads as its log level, here WARNING.
        System.setProperty("com.j256.ormlite.logger.level", "WARNING");
	}

    public static void init(Context appContext){
        // Replaces any earlier instance, along with its appender; the start marker is logged only
        // after assignment, because info goes through instance.
        instance = new MmfLogger(appContext);
        info("### APP START ### com.mapmydogwalk.android2 17.3.1 10b99bf");
    }

    public static MmfLogger getInstance(){
        return instance;
    }

	/**
	 * The only path that passes true as the appender's report flag; every other call goes through
	 * the three-argument log, which passes false.
	 */
	public static void reportError(String msg, Throwable t) {
		instance.log(Level.ERROR, msg, t, true);
	}
	
	public static void error(String msg, Throwable t) {
		instance.log(Level.ERROR, msg, t);
	}

	public static void error(String msg) {
		instance.log(Level.ERROR, msg, null);
	}

	public static void warn(String msg) {
		instance.log(Level.WARNING, msg, null);
	}

    public static void warn(String msg, Throwable t) {
        instance.log(Level.WARNING, msg, t);
    }

	public static void info(String msg) {
		instance.log(Level.INFO, msg, null);
	}

	public static void debug(String msg) {
		instance.log(Level.DEBUG, msg, null);
	}

	public static void logWorkout(Location rawLocation, Location adjustedLocation, LocationFilterResult reason) {
        StringBuilder sb = new StringBuilder();
        sb.append(" lat:")
                .append(rawLocation.getLatitude())
                .append(" lng:")
                .append(rawLocation.getLongitude())
                .append(" acc:")
                .append(rawLocation.getAccuracy())
                .append(" ts:")
                .append(rawLocation.getTime())
                .append(" src:")
                .append(rawLocation.getProvider())
                .append(" pfr:")
                .append(reason.toString());
        String msg = sb.toString();
		instance.log(Level.INFO, msg, null);
	}

    /**
     * A lower value means more severe, and a message passes when its value is at most the
     * configured one: with INFO (2) configured, WARNING (1) passes and DEBUG (3) is dropped.
     * checkSev must not be null.
     */
    public static boolean isLoggable(Level checkSev) {
        MmfLogger instance = MmfLogger.getInstance();
        if (checkSev.value <= instance.logLevel.value) {
            return true;
        }
        return false;
    }

    public static Level getLevel() {
        return instance.logLevel;
    }
    
    /**
     * A null throwable gives an empty string rather than an exception.
     */
    public static String getStackTrace(final Throwable throwable) {
         final StringWriter sw = new StringWriter();
         if(throwable != null){
             final PrintWriter pw = new PrintWriter(sw, true);
             throwable.printStackTrace(pw);
         }
         return sw.getBuffer().toString();
    }

    /**
     * Returns null when cacheDir/logs/log.txt does not exist.
     */
    public String getLatestLogFilePath(){
        String answer = null;
        File latestFile = new File(getLogDir() + "/" + MmfLogger.LOG_NAME);
        if(latestFile.exists()){
            answer = latestFile.getAbsolutePath();
        }
        return answer;
    }

    public String getLogDir(){
        return appContext.getCacheDir().getAbsolutePath() + LOG_DIR;
    }

    public String exportLogForEmail(){
        String answer = null;
        try {
            // The Downloads directory is created if missing; the copy is named from the app_name
            // string plus a timestamp.
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            downloadDir.mkdirs();
            // H, m, s and S are unpadded, so a time of 9:05:07.042 yields 9-5-7-42.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-H-m-s-S");
            File appLogFile = new File(downloadDir, appContext.getString(R.string.app_name)+"_"+format.format(new Date())+".txt");

            // If getLatestLogFilePath returned null, this File constructor throws
            // NullPointerException; the catch below logs it and the method returns null.
            File latestLogFile = new File(getLatestLogFilePath());
            if(latestLogFile.exists() && appLogFile.createNewFile()){
                InputStream in = new FileInputStream(latestLogFile);
                try {
                    OutputStream out = new FileOutputStream(appLogFile);
                    try {
                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at end of stream, which ends the loop; each chunk of up
                        // to 1024 bytes is written as it is read.
                        while ((len = in.read(buf)) > 0){
                            out.write(buf, 0, len);
                        }
                    } finally {
                        // The nested finally blocks close the output and then the input, even when
                        // a read or write throws.
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
            answer = appLogFile.getPath();
        } catch (Exception e) {
            // Any failure is logged and null is returned instead of a path.
            MmfLogger.error("MmfLogger failed to copy log file.", e);
        }
        return answer;
    }
	
	private void log(Level severity, String msg, Throwable t) {
		log(severity, msg, t, false);
	}

	/**
	 * isLoggable filters first; each of the four levels then goes to fileAppend the same way,
	 * carrying the report flag.
	 */
	private void log(Level severity, String msg, Throwable t, boolean report) {
		if (isLoggable(severity)) {
			switch (severity) {
			case ERROR:		
				fileAppend(severity, msg, t, report);
				break;
			case WARNING:
				fileAppend(severity, msg, t, report);
				break;
			case INFO:
				fileAppend(severity, msg, t, report);
				break;
			case DEBUG:
				fileAppend(severity, msg, t, report);
				break;
			default:
				throw new IllegalArgumentException(); // unknown log type;
			}
		}
	}

    private void fileAppend(Level severity, String msg, Throwable t, boolean shouldReport) {
        // The timestamp is taken here, at append time, and the level is passed by its name, such
        // as "WARNING".
        appender.append(System.currentTimeMillis(), severity.name(), msg, t, shouldReport);
    }

	//UNCAUGHT EXCEPTION HANDLER

	public static class MmfLoggerUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	    /**
	     * The default uncaught-exception handler found at install time; it is null when none was
	     * set.
	     */
	    private Thread.UncaughtExceptionHandler oldHandler;

	    public MmfLoggerUncaughtExceptionHandler(Thread.UncaughtExceptionHandler oldHandler) {
	        this.oldHandler = oldHandler;
	    }

	    /**
	     * Install this exception handler to intercept uncaught exceptions.
	     * The old handler is passed to the new handler, and is called after crash logs are written.
	     */
	    public static void install() {
	        // Calling install twice wraps the first wrapper, so each crash is then logged twice.
	        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
	        Thread.UncaughtExceptionHandler handler = new MmfLoggerUncaughtExceptionHandler(oldHandler);
	        Thread.setDefaultUncaughtExceptionHandler(handler);
	    }

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
            // The crash is logged before control passes to the old handler; with no earlier
            // handler, only the log entry is made.
            error("### CRASH ### Uncaught Exception. App will force close.", ex);
			if (oldHandler != null) {
	    		//call the default handler with original exception, will force crash
	    		oldHandler.uncaughtException(thread, ex);
			}
		}
	}

    /**
     * Constants run from most to least severe, and value follows that order; isLoggable compares
     * value, not ordinal.
     */
    public enum Level {
		ERROR(0), WARNING(1), INFO(2), DEBUG(3);

		final int value;

		private Level(int value) {
			this.value = value;
		}
	}

    /**
     * Routes LogcatPrinter output into MmfLogger with the "ssosdk: " prefix, without calling the
     * superclass methods, and only while the inherited enabled flag is set.
     */
    public static class SsoSdkLogAdapter extends LogcatPrinter {
        private static final String PREFIX = "ssosdk: ";

        {
            // The instance initializer turns the inherited enabled flag on for each new adapter.
            enabled = true;
        }

        @Override
        public void printException(Throwable throwable) {
            if (enabled) {
                // A null format makes the message "ssosdk: null", because string concatenation
                // renders null as that text.
                printException(throwable, null);
            }
        }

        @Override
        public void printException(Throwable throwable, Object format, Object... args) {
            if (enabled) {
                // format is joined to the prefix before formatting, so % sequences in it consume
                // args; Locale.US keeps number formatting independent of the device locale.
                instance.log(Level.ERROR, String.format(Locale.US, PREFIX + format, args), throwable);
            }
        }

        @Override
        public int println(int priority, String msg) {
            if (enabled) {
                // Always returns 0; a priority that convert does not list gives a null level.
                instance.log(convert(priority), PREFIX + msg, null);
            }
            return 0;
        }

        private Level convert(int severity) {
            Level level = null;

            switch (severity) {
                // ASSERT maps to ERROR, the most severe level; DEBUG and VERBOSE map to DEBUG.
                case Log.DEBUG:
                case Log.VERBOSE:
                    level = Level.DEBUG;
                    break;
                case Log.INFO:
                    level = Level.INFO;
                    break;
                case Log.WARN:
                    level = Level.WARNING;
                    break;
                case Log.ERROR:
                case Log.ASSERT:
                    level = Level.ERROR;
                    break;
            }

            return level;
        }
    }

    /**
     * Routes another library's logger into MmfLogger with the "uasdk: " prefix. Each method checks
     * isLoggable before building the message, so filtered messages are never formatted.
     */
    public static class UasdkLogAdapter implements UaLog.Logger {
        private static final String PREFIX = "uasdk: ";

        @Override
        public void log(int severity, String message) {
            // Inside the adapter this call resolves to its own int overload, which converts the
            // severity before asking MmfLogger.
            if (isLoggable(severity)) {
                instance.log(convert(severity), PREFIX + message, null);
            }
        }

        @Override
        public void log(int severity, String message, Object messageArg1) {
            if (isLoggable(severity)) {
                String msg = UaLog.buildMessage(PREFIX + message, messageArg1);
                instance.log(convert(severity), msg, null);
            }
        }

        @Override
        public void log(int severity, String message, Object messageArg1, Object messageArg2) {
            if (isLoggable(severity)) {
                String msg = UaLog.buildMessage(PREFIX + message, messageArg1, messageArg2);
                instance.log(convert(severity), msg, null);
            }
        }

        @Override
        public void log(int severity, String message, Object... messageArgs) {
            if (isLoggable(severity)) {
                String msg = UaLog.buildMessage(PREFIX + message, messageArgs);
                instance.log(convert(severity), msg, null);
            }
        }

        @Override
        public void log(int severity, String message, Throwable t) {
            if (isLoggable(severity)) {
                // No arguments are passed, so only the prefix and message go through buildMessage;
                // the throwable goes separately to the log.
                String msg = UaLog.buildMessage(PREFIX + message);
                instance.log(convert(severity), msg, t);
            }
        }

        @Override
        public boolean isLoggable(int severity) {
            return MmfLogger.isLoggable(convert(severity));
        }

        private Level convert(int severity) {
            Level level = null;

            // VERBOSE and any other value not listed give null; 8 maps to ERROR just as Log.ERROR
            // does.
            switch (severity) {
                case Log.DEBUG:
                    level = Level.DEBUG;
                    break;
                case Log.ERROR:
                case 8:
                    level = Level.ERROR;
                    break;
                case Log.WARN:
                    level = Level.WARNING;
                    break;
                case Log.INFO:
                    level = Level.INFO;
                    break;
            }

            return level;
        }
    }

    /**
     * Every ReLinker message is logged at DEBUG, so these are kept only when the configured level
     * is DEBUG.
     */
    public static class RelinkerLogAdapter implements ReLinker.Logger {
        private static final String PREFIX = "relinker: ";

        @Override
        public void log(String message) {
            instance.log(Level.DEBUG, PREFIX + message, null);
        }
    }

    /**
     * Same routing as UasdkLogAdapter, with the "uasdk-devices: " prefix.
     */
    public static class UasdkDevicesLogAdapter implements DeviceLog.Logger {
        private static final String PREFIX = "uasdk-devices: ";

        /**
         * setLogLevel does nothing, so the level the library requests is ignored and only
         * MmfLogger's configured level filters these messages.
         */
        @Override
        public void setLogLevel(int logLevel) {
        }

        @Override
        public void log(int severity, String message) {
            if (isLoggable(severity)) {
                instance.log(convert(severity), PREFIX + message, null);
            }
        }

        @Override
        public void log(int severity, String message, Object messageArg1) {
            if (isLoggable(severity)) {
                String msg = UaLog.buildMessage(PREFIX + message, messageArg1);
                instance.log(convert(severity), msg, null);
            }
        }

        @Override
        public void log(int severity, String message, Object messageArg1, Object messageArg2) {
            if (isLoggable(severity)) {
                String msg = UaLog.buildMessage(PREFIX + message, messageArg1, messageArg2);
                instance.log(convert(severity), msg, null);
            }
        }

        @Override
        public void log(int severity, String message, Object... messageArgs) {
            if (isLoggable(severity)) {
                String msg = UaLog.buildMessage(PREFIX + message, messageArgs);
                instance.log(convert(severity), msg, null);
            }
        }

        @Override
        public void log(int severity, String message, Throwable t) {
            if (isLoggable(severity)) {
                String msg = UaLog.buildMessage(PREFIX + message);
                instance.log(convert(severity), msg, t);
            }
        }

        public boolean isLoggable(int severity) {
            return MmfLogger.isLoggable(convert(severity));
        }

        /**
         * Matches UasdkLogAdapter.convert case for case, including 8 mapping to ERROR.
         */
        private Level convert(int severity) {
            Level level = null;

            switch (severity) {
                case Log.DEBUG:
                    level = Level.DEBUG;
                    break;
                case Log.ERROR:
                case 8:
                    level = Level.ERROR;
                    break;
                case Log.WARN:
                    level = Level.WARNING;
                    break;
                case Log.INFO:
                    level = Level.INFO;
                    break;
            }

            return level;
        }
    }
}
