package com.ua.qualevel.control.jumptest.communication;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the jump-test manager's store calls on one background thread and hands each result to the
 * main thread.
 */
public class AsyncCommunicationProviderImpl {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            // A daemon, so a waiting provider never keeps the process alive.
            Thread thread = new Thread(runnable, "AtlasJumpTestCommunication");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives a call's status and result on the main thread.
     */
    public interface ResultCallback<T> {
        void onResult(int status, T result);
    }

    /**
     * Runs the call in the background, then passes {@link AtlasJumpTestManager#STATUS_SUCCESS} and
     * its result, or {@link AtlasJumpTestManager#STATUS_FAILURE} and null when it threw, to the
     * callback on the main thread.
     */
    public <T> void execute(final Callable<T> call, final ResultCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                int status = AtlasJumpTestManager.STATUS_SUCCESS;
                try {
                    result = call.call();
                } catch (Exception e) {
                    status = AtlasJumpTestManager.STATUS_FAILURE;
                }
                final int finalStatus = status;
                final T finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(finalStatus, finalResult);
                    }
                });
            }
        });
    }
}
