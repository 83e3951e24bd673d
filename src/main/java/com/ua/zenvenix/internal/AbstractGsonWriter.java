package com.ua.zenvenix.internal;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.ua.zenvenix.UaException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * A JsonWriter that writes UTF-8 JSON with the Gson it was given. Subclasses write the value with
 * the type they need.
 */
public abstract class AbstractGsonWriter<T> implements JsonWriter<T> {

    protected final Gson gson;

    protected AbstractGsonWriter(Gson gson) {
        this.gson = gson;
    }

    /**
     * The writer is flushed, not closed, so the stream stays the caller's. Write failures become a
     * UaException (UNKNOWN) with the cause.
     */
    @Override
    public void write(T entity, OutputStream outputStream) throws UaException {
        try {
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
            write(entity, gson, writer);
            writer.flush();
        } catch (IOException | JsonIOException e) {
            throw new UaException(UaException.Code.UNKNOWN, "unable to write JSON", e);
        }
    }

    protected abstract void write(T entity, Gson gson, OutputStreamWriter writer) throws IOException;
}
