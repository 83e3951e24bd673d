package com.ua.zenvenix.internal.weather.association;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses the weather association of a workout,
 * /v7.1/weather/workout_association/{workout id}/.
 */
public class WeatherAssociationRef extends LinkEntityRef<WeatherAssociation> {

    public WeatherAssociationRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public WeatherAssociationRef(String href) {
        super(lastSegment(href), href);
    }

}
