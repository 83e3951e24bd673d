package com.ua.zenvenix.internal.weather.association;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * The weather associations of workouts.
 */
public interface WeatherAssociationManager {

    /**
     * Fetches the weather association of a workout.
     */
    WeatherAssociation fetchWeatherAssociation(Reference ref) throws UaException;

    /**
     * Fetches the weather association of a workout. Asynchronous.
     */
    Request fetchWeatherAssociation(Reference ref, FetchCallback<WeatherAssociation> callback);
}
