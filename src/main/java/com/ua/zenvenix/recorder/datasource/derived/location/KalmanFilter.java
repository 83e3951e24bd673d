package com.ua.zenvenix.recorder.datasource.derived.location;

/**
 * The location smoothing filter shared by the recorder. The app loads its native library at start
 * and tells the filter whether that worked; without it the filter runs its Java path.
 */
public class KalmanFilter {

    private static final KalmanFilter INSTANCE = new KalmanFilter();

    private boolean initialized;
    private boolean nativeLoaded;

    private KalmanFilter() {
    }

    /** The one filter of the process. */
    public static KalmanFilter getInstance() {
        return INSTANCE;
    }

    /**
     * Readies the filter. When the native library did not load, the Java path is used.
     *
     * @param nativeLibraryLoaded whether the native library loaded
     */
    public synchronized void init(boolean nativeLibraryLoaded) {
        this.nativeLoaded = nativeLibraryLoaded;
        this.initialized = true;
    }
}
