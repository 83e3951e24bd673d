package com.ua.zenvenix.net.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Makes the Gson instances the SDK's parsers and writers share: dates as ISO 8601 text in UTC.
 */
public final class GsonFactory {

    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    private GsonFactory() {
    }

    /**
     * The base Gson of the SDK's resources.
     */
    public static Gson newInstance() {
        return newBuilder().create();
    }

    /**
     * The Gson of the gear resources (user gear and its lists).
     */
    public static Gson newGearInstance() {
        return newBuilder().create();
    }

    private static GsonBuilder newBuilder() {
        return new GsonBuilder().registerTypeAdapter(Date.class, new IsoDateAdapter().nullSafe());
    }

    /**
     * Writes dates as yyyy-MM-ddTHH:mm:ss.SSSZ in UTC; reads that form, with or without
     * milliseconds and with any offset, or a plain date.
     */
    static class IsoDateAdapter extends TypeAdapter<Date> {

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            out.value(format(DATE_PATTERNS[0]).format(value));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NUMBER) {
                return new Date(in.nextLong());
            }
            String text = in.nextString();
            for (String pattern : DATE_PATTERNS) {
                try {
                    return format(pattern).parse(text);
                } catch (ParseException e) {
                    // try the next form
                }
            }
            throw new JsonParseException("not an ISO 8601 date: " + text);
        }

        private static SimpleDateFormat format(String pattern) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            return format;
        }
    }
}
