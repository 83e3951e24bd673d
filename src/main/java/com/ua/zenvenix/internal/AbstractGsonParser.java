package com.ua.zenvenix.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.UaException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * A JsonParser that reads UTF-8 JSON with the Gson it was given. Subclasses read the value with
 * the type they need.
 */
public abstract class AbstractGsonParser<T> implements JsonParser<T> {

    protected final Gson gson;

    protected AbstractGsonParser(Gson gson) {
        this.gson = gson;
    }

    /**
     * Malformed JSON and read failures become a UaException (UNKNOWN) with the cause.
     */
    @Override
    public T parse(InputStream inputStream) throws UaException {
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            return read(gson, reader);
        } catch (IOException | JsonParseException | IllegalStateException e) {
            throw new UaException(UaException.Code.UNKNOWN, "unable to parse JSON", e);
        }
    }

    protected abstract T read(Gson gson, JsonReader reader) throws IOException;
}
