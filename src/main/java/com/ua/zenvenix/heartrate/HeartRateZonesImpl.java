package com.ua.zenvenix.heartrate;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain HeartRateZones the SDK reads from JSON or the app builds.
 */
public class HeartRateZonesImpl implements HeartRateZones {

    @SerializedName("zones")
    List<HeartRateZone> zones = new ArrayList<>();

    @Override
    public void add(HeartRateZone zone) {
        zones.add(zone);
    }

    @Override
    public List<HeartRateZone> getZones() {
        return zones;
    }
}
