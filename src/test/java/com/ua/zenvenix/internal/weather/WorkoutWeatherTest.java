/*
 * Follows a workout's weather in two hops: the association fetched by the workout's id yields a
 * weather ref, and a second manager fetches that ref. Setup posts two pending associations and one
 * report, then patches the first association to COMPLETE with a link to the report, leaving the
 * second pending. The assertions then cover the linked report, the still-pending association with
 * no weather ref, and a NOT_FOUND error for an id never posted. The association manager runs
 * NETWORK_ONLY, while the weather manager uses CACHE_ELSE_NETWORK with a one-day max age.
 */
package com.ua.zenvenix.internal.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.internal.InternalApiTestBase;
import com.ua.zenvenix.internal.weather.association.WeatherAssociation;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationJsonParser;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationJsonWriter;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManager;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManagerImpl;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationRef;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A workout's weather as WorkoutDetailModelManager loads it: the association by the workout's
 * id, then the report it links; a pending association links no report yet, and an unknown
 * workout has no association.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutWeatherTest extends InternalApiTestBase {

    @Test
    public void associationLeadsToTheWorkoutsWeather() throws Exception {
        // The server answers PENDING until the report is found, then links it.
        JsonObject association = post("/v7.1/weather/workout_association/", "{\"status\":\"PENDING\"}");
        // The id is read from the first self link's id field rather than parsed from its href, and
        // it then serves as the workout id in the association path.
        String workoutId = association.getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject().get("id").getAsString();
        // The pending check below assumes this second association gets the id one above the first.
        post("/v7.1/weather/workout_association/", "{\"status\":\"PENDING\"}");
        JsonObject report = post("/v7.1/weather/", "{\"condition\":\"rain\",\"temperature\":11.5,\"humidity\":80,"
                + "\"wind_speed_avg\":4.2,\"wind_direction\":270,\"location\":{\"latitude\":39.8,\"longitude\":-98.6,\"name\":\"Smith Center\"}}");
        // Only the first association is patched, so only it gains status COMPLETE and a weather
        // link.
        send("PATCH", selfHref(association), "{\"status\":\"COMPLETE\",\"_links\":{\"weather\":[{\"href\":\"" + selfHref(report) + "\"}]}}");
        // Both services get null for their list parser, since this test makes only single fetches.
        WeatherAssociationManager associations = new WeatherAssociationManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY,
                TimeUnit.MINUTES.toMillis(1)), null, null, new WeatherAssociationService(okHttpClient, headers, auth, urlBuilder,
                new WeatherAssociationJsonParser(), new WeatherAssociationJsonWriter(), null), executor);
        WeatherManager weather = new WeatherManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.DAYS.toMillis(1)),
                null, null, new WeatherService(okHttpClient, headers, auth, urlBuilder, new WeatherJsonParser(),
                new WeatherJsonWriter(), null), executor);

        final AtomicReference<WeatherAssociation> loaded = new AtomicReference<>();
        associations.fetchWeatherAssociation(new WeatherAssociationRef("/v7.1/weather/workout_association/" + workoutId + "/"),
                (entity, e) -> loaded.set(entity));
        awaitCallbacks();
        final AtomicReference<Weather> loadedWeather = new AtomicReference<>();
        // The weather fetch can only start once the association callback has run, because its ref
        // comes from that result.
        weather.fetchWeather(loaded.get().getWeatherRef(), (entity, e) -> loadedWeather.set(entity));
        awaitCallbacks();

        assertEquals("rain", loadedWeather.get().getCondition());
        assertEquals(11.5, loadedWeather.get().getTemperature(), 0);
        // wind_direction was sent as the integer 270 and is compared here as the double 270.0.
        assertEquals(270.0, loadedWeather.get().getWindDirection(), 0);
        assertEquals("Smith Center", loadedWeather.get().getLocation().getName());

        // This overload returns the association directly instead of reporting through a callback.
        WeatherAssociation pending = associations.fetchWeatherAssociation(
                new WeatherAssociationRef("/v7.1/weather/workout_association/" + (Integer.parseInt(workoutId) + 1) + "/"));
        assertEquals("PENDING", pending.getStatus());
        assertNull(pending.getWeatherRef());

        final AtomicReference<UaException> error = new AtomicReference<>();
        // The callback keeps only the error. Id 999 was never posted, so its code must be
        // NOT_FOUND.
        associations.fetchWeatherAssociation(new WeatherAssociationRef("/v7.1/weather/workout_association/999/"),
                (entity, e) -> error.set(e));
        awaitCallbacks();
        assertEquals(UaException.Code.NOT_FOUND, error.get().getCode());
    }
}
