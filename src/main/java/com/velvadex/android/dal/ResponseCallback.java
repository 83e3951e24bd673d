package com.velvadex.android.dal;

/**
 * Receives the outcome of a Retriever on the main thread: the data, or an error code.
 */
public interface ResponseCallback<T> {

    /**
     * Called with the data that was retrieved (may be null when nothing was found).
     */
    void onDataReceived(T data);

    /**
     * Called when retrieving failed, with an HTTP-style response code.
     */
    void onDataError(int response);
}
