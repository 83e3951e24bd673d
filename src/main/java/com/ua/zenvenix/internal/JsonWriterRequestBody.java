package com.ua.zenvenix.internal;

import com.ua.zenvenix.UaException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * An okhttp request body that writes an entity as JSON with a JsonWriter while the request is
 * sent, gzipped when asked (the request then needs a "Content-Encoding: gzip" header).
 */
public class JsonWriterRequestBody<T> extends RequestBody {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final JsonWriter<T> writer;
    private final T entity;
    private final boolean gzip;

    public JsonWriterRequestBody(JsonWriter<T> writer, T entity, boolean gzip) {
        this.writer = writer;
        this.entity = entity;
        this.gzip = gzip;
    }

    public boolean isGzip() {
        return gzip;
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    /**
     * A writer failure is thrown as an IOException carrying the UaException.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        OutputStream out = sink.outputStream();
        GZIPOutputStream gzipOut = gzip ? new GZIPOutputStream(out) {
            @Override
            public void close() {
                def.end();
            }
        } : null;
        try {
            writer.write(entity, gzipOut != null ? gzipOut : out);
            if (gzipOut != null) {
                gzipOut.finish();
            }
        } catch (UaException e) {
            throw new IOException(e);
        } finally {
            if (gzipOut != null) {
                gzipOut.close();
            }
        }
        out.flush();
    }
}
