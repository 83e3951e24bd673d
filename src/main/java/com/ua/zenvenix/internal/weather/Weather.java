package com.ua.zenvenix.internal.weather;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * The weather at a place and time, as reported for a workout.
 */
public class Weather extends ParcelableTransferObject implements Entity<WeatherRef> {

    public static final Creator<Weather> CREATOR = creator(Weather.class);

    @SerializedName("condition")
    String condition;

    @SerializedName("temperature")
    Double temperature;

    @SerializedName("humidity")
    Double humidity;

    @SerializedName("wind_speed_avg")
    Double windSpeedAvg;

    @SerializedName("wind_direction")
    Double windDirection;

    @SerializedName("location")
    WeatherLocation location;

    public Weather() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public WeatherRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new WeatherRef(self.getId(), self.getHref());
    }

    /**
     * The sky's condition, e.g. "clear" or "rain".
     */
    public String getCondition() {
        return condition;
    }

    /**
     * Degrees Celsius.
     */
    public Double getTemperature() {
        return temperature;
    }

    /**
     * Relative humidity in percent.
     */
    public Double getHumidity() {
        return humidity;
    }

    /**
     * Average wind speed.
     */
    public Double getWindSpeedAvg() {
        return windSpeedAvg;
    }

    /**
     * Where the wind comes from, in degrees from north, or null.
     */
    public Double getWindDirection() {
        return windDirection;
    }

    public WeatherLocation getLocation() {
        return location;
    }
}
