package com.ua.zenvenix.gear.user;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.net.json.GsonFactory;

/**
 * A piece of gear a user owns: the gear model with the user's name for it.
 */
public class UserGear extends ApiTransferObject implements Entity<EntityRef<UserGear>> {

    @SerializedName("gear")
    Gear gear;
    @SerializedName("name")
    String name;
    @SerializedName("serial_number")
    String serialNumber;
    @SerializedName("retired")
    Boolean retired;

    public UserGear() {
    }

    @Override
    public EntityRef<UserGear> getRef() {
        return LinkEntityRef.from(getLink("self"));
    }

    public Gear getGear() {
        return gear;
    }

    public String getName() {
        return name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /** Whether the user no longer uses this gear. */
    public boolean isRetired() {
        return retired != null && retired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<UserGear> CREATOR = new Parcelable.Creator<UserGear>() {
        @Override
        public UserGear createFromParcel(Parcel source) {
            return GsonFactory.newInstance().fromJson(source.readString(), UserGear.class);
        }

        @Override
        public UserGear[] newArray(int size) {
            return new UserGear[size];
        }
    };
}
