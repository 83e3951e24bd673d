package com.ua.zenvenix.internal.weather;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one weather report, /v7.1/weather/{id}/.
 */
public class WeatherRef extends LinkEntityRef<Weather> {

    public WeatherRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public WeatherRef(String href) {
        super(lastSegment(href), href);
    }

}
