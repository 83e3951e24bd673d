package com.ua.zenvenix;

/**
 * Receives the result of an asynchronous delete on the main thread: the reference that was
 * deleted, or an exception.
 */
public interface DeleteCallback<T extends Reference> {

    void onDeleted(T reference, UaException e);
}
