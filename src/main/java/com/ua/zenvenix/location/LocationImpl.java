/*
 * Holds a location as six plain fields that Gson fills and writes under the snake_case keys named
 * by SerializedName. The setters store values as given, with no checks.
 */
package com.ua.zenvenix.location;

import com.google.gson.annotations.SerializedName;

/**
 * The plain Location the SDK reads from and writes to JSON.
 */
public class LocationImpl implements Location {

    /**
     * The String fields stay null when their key is missing from the JSON.
     */
    @SerializedName("country")
    String country;
    @SerializedName("region")
    String region;
    @SerializedName("locality")
    String locality;
    @SerializedName("postal_code")
    String postalCode;
    /**
     * Latitude and longitude are primitive doubles, so a JSON object without either key leaves
     * 0.0, which reads the same as a real zero. No range is checked, here or in the setters.
     */
    @SerializedName("latitude")
    double latitude;
    @SerializedName("longitude")
    double longitude;

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String getLocality() {
        return locality;
    }

    @Override
    public void setLocality(String locality) {
        this.locality = locality;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    @Override
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
