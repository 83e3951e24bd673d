/*
 * Holds one piece of gear a user owns: the embedded gear model, a name, a serial number and a
 * nullable retired flag, all mapped from JSON by Gson. Unlike Gear, it parcels field by field, in
 * this order: links, name, serial number, retired flag, and the gear model as a JSON string or
 * null. The parcel constructor reads them back in that same order. The name and retired flag can
 * be set before an update.
 */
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
 * A piece of gear a user owns (e.g. a pair of connected shoes): its name, serial number and
 * whether it is retired.
 */
public class UserGear extends ApiTransferObject implements Entity<EntityRef<UserGear>>, Parcelable {

    @SerializedName("gear")
    Gear gear;
    @SerializedName("name")
    String name;

    @SerializedName("serial_number")
    String serialNumber;

    /**
     * Boxed so that a value missing from the JSON stays null, which isRetired reports as false.
     */
    @SerializedName("retired")
    Boolean retired;

    public UserGear() {
    }

    /**
     * The "self" link as a reference.
     */
    @Override
    public EntityRef<UserGear> getRef() {
        return LinkEntityRef.from(getLink("self"));
    }

    /**
     * The gear model (brand, model, pictures) this piece is.
     */
    public Gear getGear() {
        return gear;
    }

    public void setGear(Gear gear) {
        this.gear = gear;
    }

    public String getName() {
        return name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean isRetired() {
        return retired != null && retired;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRetired(boolean retired) {
        this.retired = retired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with UserGear(Parcel); changing one side without the other
        // misreads every later field.
        writeLinks(dest);
        dest.writeString(name);
        dest.writeString(serialNumber);
        // writeValue keeps a null flag apart from false.
        dest.writeValue(retired);
        // The nested gear is written as its JSON rather than as a Parcelable, and a missing gear
        // is written as a null string so the reader can tell the two apart.
        dest.writeString(gear == null ? null : GsonFactory.newInstance().toJson(gear));
    }

    protected UserGear(Parcel in) {
        readLinks(in);
        name = in.readString();
        serialNumber = in.readString();
        // The platform's value reader returns null for a written null, so an unknown retired state
        // survives the parcel.
        retired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        String gearJson = in.readString();
        // Parsed with a fresh Gson from the same factory that produced the string in
        // writeToParcel.
        gear = gearJson == null ? null : GsonFactory.newInstance().fromJson(gearJson, Gear.class);
    }

    public static final Creator<UserGear> CREATOR = new Creator<UserGear>() {
        @Override
        public UserGear createFromParcel(Parcel source) {
            return new UserGear(source);
        }

        @Override
        public UserGear[] newArray(int size) {
            return new UserGear[size];
        }
    };
}
