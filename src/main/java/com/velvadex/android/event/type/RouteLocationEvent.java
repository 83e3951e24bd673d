/*
 * Carries two android Location objects, the previous one and the current one, which are set once
 * in the constructor and exposed only through getters.
 */
package com.velvadex.android.event.type;

import android.location.Location;

public class RouteLocationEvent extends AbstractEvent {
    /**
     * The constructor stores both references without any check, so either one may be null if the
     * caller passes null.
     */
    private Location previousLocation;
    private Location currentLocation;

    public RouteLocationEvent(Location previousLocation, Location currentLocation) {
        this.previousLocation = previousLocation;
        this.currentLocation = currentLocation;
    }

    @Override
    public String getEventName() {
        return "RouteLocationEvent";
    }

    public Location getPreviousLocation() {
        return previousLocation;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }
}
