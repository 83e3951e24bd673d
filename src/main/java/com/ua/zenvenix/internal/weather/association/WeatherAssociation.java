package com.ua.zenvenix.internal.weather.association;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;
import com.ua.zenvenix.internal.weather.WeatherRef;

/**
 * Ties a workout to the weather report taken for it. The report link appears once the status is
 * no longer pending.
 */
public class WeatherAssociation extends ParcelableTransferObject implements Entity<WeatherAssociationRef> {

    public static final Creator<WeatherAssociation> CREATOR = creator(WeatherAssociation.class);

    @SerializedName("status")
    String status;

    public WeatherAssociation() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public WeatherAssociationRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new WeatherAssociationRef(self.getId(), self.getHref());
    }

    /**
     * "PENDING" while the report is being looked up, then e.g. "COMPLETE".
     */
    public String getStatus() {
        return status;
    }

    /**
     * The reference from the "weather" link, or null.
     */
    public WeatherRef getWeatherRef() {
        Link link = getLink("weather");
        return link == null ? null : new WeatherRef(link.getId(), link.getHref());
    }
}
