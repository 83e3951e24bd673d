/*
 * Stand-in for the sensor connector's polling helper, which no registry serves. It replaces
 * com.wahoofitness.connector.util.threading.Poller: calls onPoll on the main thread at a fixed
 * interval while started.
 */
package com.wahoofitness.connector.util.threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls onPoll on the main thread every interval, from one interval after start() until stop().
 */
public abstract class Poller {

    private final int intervalMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running) {
                onPoll();
            }
            if (running) {
                handler.postDelayed(this, intervalMillis);
            }
        }
    };

    public Poller(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /** Starts polling; does nothing while already started. */
    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(poll, intervalMillis);
        }
    }

    /** Stops polling; no onPoll runs after this. */
    public void stop() {
        running = false;
        handler.removeCallbacks(poll);
    }

    /** Work done on each poll. */
    protected abstract void onPoll();
}
