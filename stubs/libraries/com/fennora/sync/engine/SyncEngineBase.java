// Stand-in for the maker's sync library (com.fennora.sync.engine.SyncEngineBase), which no registry
// serves: the engine, running the operations the app's delegate supplies on one background thread.
package com.fennora.sync.engine;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs queued syncs one at a time on its own thread. A sync runs the delegate's operations for
 * the group in order and stops at the first that throws; the result goes to the delegate and then
 * to the sync's callbacks.
 *
 * @param <T> the app's sync group type
 */
public class SyncEngineBase<T> implements SyncEngine<T> {

    private static final String TAG = "SyncEngine";

    private final SyncEngineDelegate<T> delegate;
    /** One thread at most, ending when idle. */
    private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, TAG);
                thread.setDaemon(true);
                return thread;
            });

    /**
     * The context is not needed by the stand-in.
     */
    public SyncEngineBase(Context context, SyncEngineDelegate<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void enqueue(final T group, final Callbacks<T> callbacks) {
        executor.execute(() -> sync(group, callbacks));
    }

    private void sync(T group, Callbacks<T> callbacks) {
        boolean successful = true;
        try {
            List<? extends SyncOp> ops = delegate.getOpsForGroup(group);
            for (SyncOp op : ops) {
                op.execute();
                if (callbacks != null) {
                    callbacks.onProgress(new SyncProgressInfo<T>());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Sync of " + group + " failed", e);
            successful = false;
        }
        SyncFinishedInfo<T> info = new SyncFinishedInfo<>(successful);
        delegate.onSyncFinished(info);
        if (callbacks != null) {
            callbacks.onCompleted(info);
        }
    }
}
