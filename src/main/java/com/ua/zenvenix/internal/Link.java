/*
 * Holds one link's href, id and name, filled by Gson from JSON or by the two-argument constructor,
 * and copies them through a Parcel in a fixed order.
 */
package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a resource's "_links": the href of a related resource and, when it has one, its
 * id and name.
 */
public class Link implements Parcelable {

    /**
     * Gson fills these fields from the JSON keys named in the annotations.
     */
    @SerializedName("href")
    String href;

    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    public Link() {
    }

    /**
     * Leaves name null, which getName then returns.
     */
    public Link(String href, String id) {
        this.href = href;
        this.id = id;
    }

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(href);
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; changing one order without
     * the other mixes up the fields.
     */
    protected Link(Parcel in) {
        href = in.readString();
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            return new Link(source);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
}
