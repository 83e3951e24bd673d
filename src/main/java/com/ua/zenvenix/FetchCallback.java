package com.ua.zenvenix;

/**
 * Receives the result of an asynchronous fetch on the main thread: the entity, or an exception.
 */
public interface FetchCallback<T> {

    void onFetched(T entity, UaException e);
}
