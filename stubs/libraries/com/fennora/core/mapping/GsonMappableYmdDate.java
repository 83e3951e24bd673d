// Stand-in for the maker's core library (com.fennora.core.mapping.GsonMappableYmdDate), which no
// registry serves: a date that Gson writes and reads as "yyyy-MM-dd".
package com.fennora.core.mapping;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A calendar date (year, month, day) mapped to JSON as "yyyy-MM-dd" in the default time zone.
 */
@JsonAdapter(GsonMappableYmdDate.Adapter.class)
public class GsonMappableYmdDate extends Date {

    private static final String FORMAT = "yyyy-MM-dd";

    public GsonMappableYmdDate(long time) {
        super(time);
    }

    /**
     * Null for a null date.
     */
    public static GsonMappableYmdDate newInstance(Date date) {
        return date == null ? null : new GsonMappableYmdDate(date.getTime());
    }

    /**
     * Writes and reads the "yyyy-MM-dd" form.
     */
    public static class Adapter extends TypeAdapter<GsonMappableYmdDate> {
        @Override
        public void write(JsonWriter out, GsonMappableYmdDate value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(new SimpleDateFormat(FORMAT, Locale.US).format(value));
            }
        }

        @Override
        public GsonMappableYmdDate read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String text = in.nextString();
            try {
                return newInstance(new SimpleDateFormat(FORMAT, Locale.US).parse(text));
            } catch (ParseException e) {
                throw new IOException("Not a yyyy-MM-dd date: " + text, e);
            }
        }
    }
}
