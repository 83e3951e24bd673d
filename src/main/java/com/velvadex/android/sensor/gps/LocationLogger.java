package com.velvadex.android.sensor.gps;

import android.location.Location;

import com.velvadex.android.common.MmfLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes each fix it is given to its own file in the app log directory, named prefix + start time
 * + ".txt" (the debug screen lists "raw*.txt" files as tracks that MockLocationClient can replay).
 * One line per fix: " lat:.. lng:.. acc:.. ts:.. src:.." as MmfLogger.logWorkout writes them, plus
 * " alt:.. spd:.. brg:.." for the values the fix has.
 */
public class LocationLogger {
    private Writer writer;
    private File file;

    /**
     * Opens the file at once. When the logger or the directory is unavailable, the logger stays
     * closed and log does nothing.
     */
    public LocationLogger(String prefix) {
        MmfLogger logger = MmfLogger.getInstance();
        if (logger == null) {
            return;
        }
        try {
            File dir = new File(logger.getLogDir());
            if (!dir.isDirectory() && !dir.mkdirs()) {
                MmfLogger.warn("LocationLogger cannot create " + dir);
                return;
            }
            file = new File(dir, prefix + System.currentTimeMillis() + ".txt");
            writer = new FileWriter(file, true);
        } catch (IOException e) {
            MmfLogger.warn("LocationLogger cannot open log file.", e);
            writer = null;
        }
    }

    /** The file written to, or null when none could be opened. */
    public File getFile() {
        return file;
    }

    /** Appends one line for the fix; a null fix is skipped. */
    public synchronized void log(Location location) {
        if (writer == null || location == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" lat:").append(location.getLatitude())
                .append(" lng:").append(location.getLongitude())
                .append(" acc:").append(location.getAccuracy())
                .append(" ts:").append(location.getTime())
                .append(" src:").append(location.getProvider());
        if (location.hasAltitude()) {
            sb.append(" alt:").append(location.getAltitude());
        }
        if (location.hasSpeed()) {
            sb.append(" spd:").append(location.getSpeed());
        }
        if (location.hasBearing()) {
            sb.append(" brg:").append(location.getBearing());
        }
        sb.append('\n');
        try {
            writer.write(sb.toString());
            writer.flush();
        } catch (IOException e) {
            MmfLogger.warn("LocationLogger write failed.", e);
        }
    }

    /** Closes the file; later log calls do nothing. */
    public synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                MmfLogger.warn("LocationLogger close failed.", e);
            }
            writer = null;
        }
    }
}
