package com.ua.zenvenix;

/**
 * Receives the result of an asynchronous create on the main thread: the created entity as the
 * server returned it, or an exception. Only resources are created, so a raw callback receives a
 * Resource.
 */
public interface CreateCallback<T extends Resource> {

    void onCreated(T entity, UaException e);
}
