package com.ua.zenvenix.internal.weather;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Weather reports.
 */
public interface WeatherManager {

    /**
     * Fetches a weather report.
     */
    Weather fetchWeather(Reference ref) throws UaException;

    /**
     * Fetches a weather report. Asynchronous.
     */
    Request fetchWeather(Reference ref, FetchCallback<Weather> callback);
}
