package com.velvadex.android.dal;

/**
 * A one-shot background lookup: retrieveData runs off the main thread with the single parameter
 * given to execute, and its result goes to the callback on the main thread. After cancel the
 * callback hears nothing.
 */
public abstract class Retriever<Params, Result, Callback extends ResponseCallback<Result>>
        extends ExecutorTask<Params, Void, Result> {

    /**
     * The code handed to onDataError when retrieveData throws.
     */
    public static final int RESPONSE_CODE_FAILED = 500;

    private volatile Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Does the lookup on the calling thread.
     */
    protected abstract Result retrieveData(Params param);

    @Override
    protected Result onExecute(Params... params) {
        return retrieveData(params.length > 0 ? params[0] : null);
    }

    @Override
    protected void onPostExecute(Result result) {
        if (callback != null) {
            callback.onDataReceived(result);
        }
    }

    /**
     * Drops the callback too, so a cancelled retriever reports nothing, not even an error.
     */
    @Override
    public synchronized void cancel(boolean mayInterrupt) {
        callback = null;
        super.cancel(mayInterrupt);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (callback != null) {
            callback.onDataError(RESPONSE_CODE_FAILED);
        }
    }
}
