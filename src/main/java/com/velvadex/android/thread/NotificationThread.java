package com.velvadex.android.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread, shared by the app, that runs tasks after a delay (such as a sensor's
 * connection retries). A task can be cancelled while it waits.
 */
public class NotificationThread {

    private final Handler handler;

    private NotificationThread() {
        HandlerThread thread = new HandlerThread("NotificationThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * The holder class defers creating the thread until the first getInstance() call.
     */
    private static class SingletonHolder {
        static final NotificationThread INSTANCE = new NotificationThread();
    }

    public static NotificationThread getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** Runs the task on this thread after the given delay in milliseconds. */
    public void executeTaskDelay(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    /** Drops every waiting run of the task; a run already started finishes. */
    public void cancelPendingTask(Runnable task) {
        handler.removeCallbacks(task);
    }
}
