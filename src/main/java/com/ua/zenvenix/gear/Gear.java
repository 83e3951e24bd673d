/*
 * Holds one gear model's brand, model and picture URLs, which Gson maps from the API's JSON fields
 * named in the annotations. getRef builds a GearRef from the "self" link's id and href. Parcelling
 * writes the whole entity as one JSON string. The creator reads that string back with a fresh Gson
 * from the same factory, so both sides must go through GsonFactory for the round trip to match.
 */
package com.ua.zenvenix.gear;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.net.json.GsonFactory;

/**
 * A product model of gear, such as a shoe: brand, model and pictures.
 */
public class Gear extends ApiTransferObject implements Entity<GearRef> {

    @SerializedName("brand")
    String brand;
    @SerializedName("model")
    String model;
    @SerializedName("photo_url")
    String photoUrl;
    @SerializedName("thumbnail_url")
    String thumbnailUrl;

    public Gear() {
    }

    @Override
    public GearRef getRef() {
        Link link = getLink("self");
        // Null when the entity carries no "self" link.
        return link == null ? null : new GearRef(link.getId(), link.getHref());
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only what this Gson serializes travels; anything it skips is not in the parcel.
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<Gear> CREATOR = new Parcelable.Creator<Gear>() {
        @Override
        public Gear createFromParcel(Parcel source) {
            // Reads the single string writeToParcel wrote, so a parcel written any other way will
            // not parse as a Gear.
            return GsonFactory.newInstance().fromJson(source.readString(), Gear.class);
        }

        @Override
        public Gear[] newArray(int size) {
            return new Gear[size];
        }
    };
}
