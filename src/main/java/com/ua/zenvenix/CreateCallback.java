package com.ua.zenvenix;

/**
 * Receives the result of an asynchronous create on the main thread: the created entity as the
 * server returned it, or an exception.
 */
public interface CreateCallback<T> {

    void onCreated(T entity, UaException e);
}
