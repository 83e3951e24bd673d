package com.ua.zenvenix.heartrate;

import java.util.List;

/**
 * A user's heart-rate zones, lowest first.
 */
public interface HeartRateZones {

    /** Adds a zone after the ones already held. */
    void add(HeartRateZone zone);

    /** The zones, lowest first. */
    List<HeartRateZone> getZones();
}
