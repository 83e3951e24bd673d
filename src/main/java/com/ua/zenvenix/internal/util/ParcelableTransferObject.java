package com.ua.zenvenix.internal.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.net.json.GsonFactory;

import java.lang.reflect.Array;

/**
 * A transfer object that parcels itself as its own JSON: writeToParcel writes the Gson form of
 * the object (its links included) and creator() reads it back into the same class.
 */
public abstract class ParcelableTransferObject extends ApiTransferObject implements Parcelable {

    private static final Gson GSON = GsonFactory.newInstance();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }

    /**
     * A parcel creator for a subclass: it reads the JSON that writeToParcel wrote.
     */
    public static <T> Parcelable.Creator<T> creator(final Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                String json = source.readString();
                return json == null ? null : GSON.fromJson(json, type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
