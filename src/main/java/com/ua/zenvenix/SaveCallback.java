package com.ua.zenvenix;

/**
 * Receives the result of an asynchronous save on the main thread: the saved entity as the
 * server returned it, or an exception.
 */
public interface SaveCallback<T> {

    void onSaved(T entity, UaException e);
}
