/*
 * Holds a weather report's location in Gson-mapped fields and carries it across Android parcels by
 * hand. writeToParcel writes latitude, longitude, name and postal code, and the Parcel constructor
 * reads them back in that same order.
 */
package com.ua.zenvenix.internal.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Where a weather report was taken: the coordinates and the place's name and postal code.
 */
public class WeatherLocation implements Parcelable {

    @SerializedName("latitude")
    Double latitude;

    @SerializedName("longitude")
    Double longitude;

    @SerializedName("name")
    String name;

    @SerializedName("postal_code")
    String postalCode;

    public WeatherLocation() {
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPostalCode() {
        return postalCode;
    }

    protected WeatherLocation(Parcel in) {
        // readValue pairs with writeValue, which records a null Double; a primitive readDouble
        // would not let a missing coordinate round-trip as null.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        name = in.readString();
        postalCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These four writes must stay in the order of the reads in the Parcel constructor;
        // swapping one side would put longitude into latitude or the postal code into the name.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeString(name);
        dest.writeString(postalCode);
    }

    public static final Creator<WeatherLocation> CREATOR = new Creator<WeatherLocation>() {
        @Override
        public WeatherLocation createFromParcel(Parcel source) {
            return new WeatherLocation(source);
        }

        @Override
        public WeatherLocation[] newArray(int size) {
            return new WeatherLocation[size];
        }
    };
}
