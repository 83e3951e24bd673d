package com.ua.zenvenix.internal.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ua.zenvenix.net.json.GsonFactory;

import java.lang.reflect.Type;

/**
 * Gson for the internal resources. An entity that the app sees through an interface is read into
 * its implementation class, also inside lists.
 */
public final class InternalGsonFactory {

    private InternalGsonFactory() {
    }

    /**
     * The SDK's Gson, plus reading the interface type as the implementation type.
     */
    public static <T> Gson newInstance(Class<T> type, final Class<? extends T> implementation) {
        return GsonFactory.newInstance().newBuilder()
                .registerTypeAdapter(type, new JsonDeserializer<T>() {
                    @Override
                    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                            throws JsonParseException {
                        return context.deserialize(json, implementation);
                    }
                })
                .create();
    }
}
