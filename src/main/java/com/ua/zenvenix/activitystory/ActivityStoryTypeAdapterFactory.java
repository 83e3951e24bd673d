/*
 * Registered through @JsonAdapter, this factory gives each story part an adapter that reads the
 * whole JSON element first, looks at its "type" and hands the element to the adapter of the
 * matching concrete class. Writing goes the other way: it uses the adapter of the value's runtime
 * class, so subclass fields are written too. subclassOf holds the only mapping from type names to
 * classes for actors, objects and attachments.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a story's actor, object and attachments as the subclass their JSON "type" names, and
 * writes them with the fields of their own class.
 */
class ActivityStoryTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> typeToken) {
        // The declared base type, such as ActivityStoryObject or Attachment, decides which type
        // table subclassOf consults.
        final Class<? super T> base = typeToken.getRawType();
        return (TypeAdapter<T>) new TypeAdapter<Object>() {
            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // Looks up the adapter by the runtime class rather than by the declared base, so a
                // PhotoAttachment is written with its image_url and not only the base fields.
                TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
                Streams.write(adapter.toJsonTree(value), out);
            }

            @Override
            public Object read(JsonReader in) throws IOException {
                // Parses the whole element into a tree, because the subclass can only be chosen
                // after "type" has been read.
                JsonElement json = Streams.parse(in);
                if (json == null || json.isJsonNull()) {
                    return null;
                }
                // getAsJsonObject throws IllegalStateException if the element is not a JSON
                // object, for example an array.
                JsonElement type = json.getAsJsonObject().get("type");
                Class<?> subclass = subclassOf(base, type == null ? null : type.getAsString());
                // An unknown type gives null, so the part is dropped. For example, an attachment
                // of type "audio" reads as null, while "group_leaderboard" reads as an
                // ActivityStoryGroupObject.
                return subclass == null ? null : gson.getAdapter(subclass).fromJsonTree(json);
            }
        };
    }

    /** The class of a type name; null for a kind this SDK does not show, which is skipped. */
    static Class<?> subclassOf(Class<?> base, String type) {
        // A missing or JSON-null "type" reaches here as null and fails the whole parse, unlike an
        // unknown type, which only yields null.
        if (type == null) {
            throw new JsonParseException("no type for " + base.getSimpleName());
        }
        if (base == ActivityStoryActor.class) {
            switch (type) {
                case "user":
                    return ActivityStoryUserActor.class;
                case "page":
                    return ActivityStoryPageActor.class;
                case "group":
                    return ActivityStoryGroupActor.class;
                default:
                    return null;
            }
        } else if (base == ActivityStoryObject.class) {
            switch (type) {
                case "workout":
                    return ActivityStoryWorkoutObject.class;
                case "status":
                    return ActivityStoryStatusObject.class;
                case "comment":
                    return ActivityStoryCommentObject.class;
                case "user":
                    return ActivityStoryUserObject.class;
                case "tout":
                    return ActivityStoryToutObject.class;
                case "group":
                // Both names share one class; the JSON "type" that Gson writes into the field
                // keeps them apart.
                case "group_leaderboard":
                    return ActivityStoryGroupObject.class;
                case "ad":
                    return ActivityStoryAdObject.class;
                default:
                    return null;
            }
        } else if (base == Attachment.class) {
            switch (type) {
                case "photo":
                    return PhotoAttachment.class;
                case "video":
                    return VideoAttachment.class;
                default:
                    return null;
            }
        }
        // Reached only when the factory serves a class other than the three bases, which is an
        // error in how the factory is wired.
        throw new JsonParseException("not a story part: " + base.getName());
    }
}
