package com.ua.zenvenix.internal;

import com.ua.zenvenix.UaException;

import java.io.OutputStream;

/**
 * Writes a resource of type T as JSON to a stream.
 */
public interface JsonWriter<T> {

    void write(T entity, OutputStream outputStream) throws UaException;
}
