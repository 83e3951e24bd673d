package com.ua.zenvenix.internal;

import com.ua.zenvenix.UaException;

import java.io.InputStream;

/**
 * Reads a resource of type T from a JSON stream.
 */
public interface JsonParser<T> {

    T parse(InputStream inputStream) throws UaException;
}
