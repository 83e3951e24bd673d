package com.ua.zenvenix.location;

/**
 * A place: coordinates with the address parts the API keeps for a user or a workout.
 */
public interface Location {
    String getCountry();

    void setCountry(String country);

    String getRegion();

    void setRegion(String region);

    String getLocality();

    void setLocality(String locality);

    String getPostalCode();

    void setPostalCode(String postalCode);

    double getLatitude();

    void setLatitude(double latitude);

    double getLongitude();

    void setLongitude(double longitude);
}
