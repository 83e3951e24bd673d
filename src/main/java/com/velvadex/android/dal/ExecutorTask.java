package com.velvadex.android.dal;

import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs onExecute on a shared pool of background threads and hands the result back on the main
 * thread. Order: onPreExecute on the calling thread, onExecute in the background, then on the
 * main thread onPostExecute (skipped when cancelled) or onException (when onExecute threw), and
 * onFinally in every case. Each task runs once.
 */
public abstract class ExecutorTask<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private volatile boolean cancelled = false;
    private boolean executed = false;
    private Thread worker;

    /**
     * The background work. Its result is passed to onPostExecute.
     */
    protected abstract Result onExecute(Params... params);

    /**
     * Called on the calling thread before the background work starts.
     */
    protected void onPreExecute() {
    }

    /**
     * Called on the main thread with the result of onExecute, unless the task was cancelled or
     * onExecute threw.
     */
    protected void onPostExecute(Result result) {
    }

    /**
     * Called on the main thread with what publishProgress was given.
     */
    protected void onProgressUpdate(Progress... progress) {
    }

    /**
     * Called on the main thread when onExecute threw. Logs it.
     */
    protected void onException(Exception e) {
        MmfLogger.error("ExecutorTask failed in " + getClass().getName(), e);
    }

    /**
     * Called on the main thread last, whether the task finished, failed or was cancelled.
     */
    protected void onFinally() {
    }

    /**
     * Starts the task. A task runs once; a second call throws IllegalStateException.
     */
    @SafeVarargs
    public final synchronized void execute(final Params... params) {
        if (executed) {
            throw new IllegalStateException("ExecutorTask can only be executed once.");
        }
        executed = true;
        onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                runInBackground(params);
            }
        });
    }

    private void runInBackground(Params[] params) {
        Exception failure = null;
        Result result = null;
        synchronized (this) {
            worker = Thread.currentThread();
        }
        try {
            if (!cancelled) {
                result = onExecute(params);
            }
        } catch (Exception e) {
            failure = e;
        } finally {
            synchronized (this) {
                worker = null;
            }
            // A cancel(true) that came late must not leave the pool thread interrupted.
            Thread.interrupted();
        }
        final Exception error = failure;
        final Result value = result;
        postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error != null) {
                        onException(error);
                    } else if (!cancelled) {
                        onPostExecute(value);
                    }
                } finally {
                    onFinally();
                }
            }
        });
    }

    /**
     * Called from onExecute to have onProgressUpdate run on the main thread.
     */
    @SafeVarargs
    protected final void publishProgress(final Progress... progress) {
        if (cancelled) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    onProgressUpdate(progress);
                }
            }
        });
    }

    /**
     * Stops onPostExecute and onProgressUpdate from being called; the background work is left to
     * finish.
     */
    public void cancel() {
        cancel(false);
    }

    /**
     * As cancel(), and with mayInterrupt the background thread is interrupted too.
     */
    public synchronized void cancel(boolean mayInterrupt) {
        cancelled = true;
        if (mayInterrupt && worker != null) {
            worker.interrupt();
        }
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
