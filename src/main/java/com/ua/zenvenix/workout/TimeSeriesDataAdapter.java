/*
 * Converts TimeSeriesData to and from a JSON object keyed by series name, where each series is an
 * array of [offset, value] pairs. write builds a Gson tree in memory: position entries become
 * [offset, {lat, lng, elevation}] pairs, and every other series goes through putValues, which
 * takes each entry's number from valueOf. read parses the whole value into a tree, walks each
 * key's pairs through pairs and offset, and appends typed entries with add, which creates a series
 * on its first entry. A null series is left out of the JSON, and a key that is missing, empty or
 * not an array leaves that series null.
 */
package com.ua.zenvenix.workout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes TimeSeriesData as the API's "time_series" object: each series a list of
 * [offset, value] pairs.
 */
class TimeSeriesDataAdapter extends TypeAdapter<TimeSeriesData> {

    @Override
    public void write(JsonWriter out, TimeSeriesData data) throws IOException {
        // Null data is written as JSON null, which read turns back into null.
        if (data == null) {
            out.nullValue();
            return;
        }
        JsonObject json = new JsonObject();
        if (data.positionTimeSeries != null) {
            JsonArray series = new JsonArray();
            for (WorkoutPositionEntry entry : data.positionTimeSeries) {
                JsonObject position = new JsonObject();
                position.addProperty("lat", entry.getLatitude());
                position.addProperty("lng", entry.getLongitude());
                // The elevation key is written only when elevation is known; read maps a missing
                // or null key back to a null elevation.
                if (entry.getElevation() != null) {
                    position.addProperty("elevation", entry.getElevation());
                }
                // Each position pair holds the offset and an object, for example [12.5, {"lat":
                // 1.0, "lng": 2.0}].
                JsonArray pair = new JsonArray();
                pair.add(entry.getOffset());
                pair.add(position);
                series.add(pair);
            }
            json.add("position", series);
        }
        // Every scalar series has the same pair shape. These key names must match the ones read
        // looks up, or those values will not survive a round trip.
        putValues(json, "distance", data.distanceTimeSeries);
        putValues(json, "heartrate", data.heartRateTimeSeries);
        putValues(json, "speed", data.speedTimeSeries);
        putValues(json, "power", data.powerTimeSeries);
        putValues(json, "cadence", data.cyclingCadenceTimeSeries);
        putValues(json, "stride_cadence", data.strideCadenceTimeSeries);
        putValues(json, "steps", data.stepsTimeSeries);
        putValues(json, "timer_stop", data.timerStopTimeSeries);
        putValues(json, "torque", data.torqueTimeSeries);
        // The tree is built in full before anything is written, and Streams.write then writes it
        // to the output in one step.
        Streams.write(json, out);
    }

    @Override
    public TimeSeriesData read(JsonReader in) throws IOException {
        // Parsing the value into a tree first lets the series be looked up by key, whatever order
        // they arrive in.
        JsonElement element = Streams.parse(in);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // getAsJsonObject throws if the value is not a JSON object, for example an array.
        JsonObject json = element.getAsJsonObject();
        TimeSeriesData data = new TimeSeriesData();
        for (JsonArray pair : pairs(json, "position")) {
            // Index 1 of a position pair holds the object; a pair with fewer than two elements
            // makes get throw.
            JsonObject position = pair.get(1).getAsJsonObject();
            // A missing elevation key and a JSON null elevation both become a null Double.
            JsonElement elevation = position.get("elevation");
            data.positionTimeSeries = add(data.positionTimeSeries, new WorkoutPositionEntry(offset(pair),
                    position.get("lat").getAsDouble(), position.get("lng").getAsDouble(),
                    elevation == null || elevation.isJsonNull() ? null : elevation.getAsDouble()));
        }
        for (JsonArray pair : pairs(json, "distance")) {
            data.distanceTimeSeries = add(data.distanceTimeSeries, new WorkoutDistanceEntry(offset(pair), pair.get(1).getAsDouble()));
        }
        for (JsonArray pair : pairs(json, "heartrate")) {
            // Heart rate, both cadences and steps are read with getAsInt to match the int fields
            // of their entry types; the other series are read as doubles.
            data.heartRateTimeSeries = add(data.heartRateTimeSeries, new WorkoutHeartRateEntry(offset(pair), pair.get(1).getAsInt()));
        }
        for (JsonArray pair : pairs(json, "speed")) {
            data.speedTimeSeries = add(data.speedTimeSeries, new WorkoutSpeedEntry(offset(pair), pair.get(1).getAsDouble()));
        }
        for (JsonArray pair : pairs(json, "power")) {
            data.powerTimeSeries = add(data.powerTimeSeries, new WorkoutPowerEntry(offset(pair), pair.get(1).getAsDouble()));
        }
        for (JsonArray pair : pairs(json, "cadence")) {
            data.cyclingCadenceTimeSeries = add(data.cyclingCadenceTimeSeries,
                    new WorkoutCyclingCadenceEntry(offset(pair), pair.get(1).getAsInt()));
        }
        for (JsonArray pair : pairs(json, "stride_cadence")) {
            data.strideCadenceTimeSeries = add(data.strideCadenceTimeSeries,
                    new WorkoutStrideCadenceEntry(offset(pair), pair.get(1).getAsInt()));
        }
        for (JsonArray pair : pairs(json, "steps")) {
            data.stepsTimeSeries = add(data.stepsTimeSeries, new WorkoutStepsEntry(offset(pair), pair.get(1).getAsInt()));
        }
        for (JsonArray pair : pairs(json, "timer_stop")) {
            data.timerStopTimeSeries = add(data.timerStopTimeSeries, new WorkoutTimerStopEntry(offset(pair), pair.get(1).getAsDouble()));
        }
        for (JsonArray pair : pairs(json, "torque")) {
            data.torqueTimeSeries = add(data.torqueTimeSeries, new WorkoutTorqueEntry(offset(pair), pair.get(1).getAsDouble()));
        }
        // A series whose key held no pairs stays null, so write will also leave its key out.
        return data;
    }

    /**
     * Writes one scalar series under key. A null series writes no key at all, while an empty
     * series writes an empty array.
     */
    private static void putValues(JsonObject json, String key, TimeSeries<? extends BaseTimeSeriesEntry> series) {
        if (series == null) {
            return;
        }
        JsonArray items = new JsonArray();
        for (BaseTimeSeriesEntry entry : series) {
            JsonArray pair = new JsonArray();
            pair.add(entry.getOffset());
            // valueOf chooses which getter to call from the entry's runtime class.
            pair.add(valueOf(entry));
            items.add(pair);
        }
        json.add(key, items);
    }

    /**
     * Returns the entry's single value by testing its class against each scalar type in turn. An
     * entry that matches none of these tests is cast to WorkoutTorqueEntry, so each scalar entry
     * type written through putValues needs its own branch here.
     */
    private static Number valueOf(BaseTimeSeriesEntry entry) {
        if (entry instanceof WorkoutDistanceEntry) {
            return ((WorkoutDistanceEntry) entry).getDistance();
        } else if (entry instanceof WorkoutHeartRateEntry) {
            return ((WorkoutHeartRateEntry) entry).getBpm();
        } else if (entry instanceof WorkoutSpeedEntry) {
            return ((WorkoutSpeedEntry) entry).getInstantaneousSpeed();
        } else if (entry instanceof WorkoutPowerEntry) {
            return ((WorkoutPowerEntry) entry).getInstantaneousPower();
        } else if (entry instanceof WorkoutCyclingCadenceEntry) {
            return ((WorkoutCyclingCadenceEntry) entry).getInstantaneousCadence();
        } else if (entry instanceof WorkoutStrideCadenceEntry) {
            return ((WorkoutStrideCadenceEntry) entry).getInstantaneousCadence();
        } else if (entry instanceof WorkoutStepsEntry) {
            return ((WorkoutStepsEntry) entry).getSteps();
        } else if (entry instanceof WorkoutTimerStopEntry) {
            return ((WorkoutTimerStopEntry) entry).getStoppedTime();
        }
        return ((WorkoutTorqueEntry) entry).getTorque();
    }

    /**
     * Collects the pair arrays under key. A missing key or a value that is not an array gives an
     * empty list, so the caller's loop runs zero times; an element that is not an array makes
     * getAsJsonArray throw.
     */
    private static List<JsonArray> pairs(JsonObject json, String key) {
        List<JsonArray> list = new ArrayList<>();
        if (json.has(key) && json.get(key).isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray(key)) {
                list.add(item.getAsJsonArray());
            }
        }
        return list;
    }

    /**
     * Index 0 of every pair is the offset, read as a double.
     */
    private static double offset(JsonArray pair) {
        return pair.get(0).getAsDouble();
    }

    /**
     * Appends the entry, creating the series when none exists yet. Callers assign the result back
     * because their series field may still be null.
     */
    private static <T extends BaseTimeSeriesEntry> TimeSeries<T> add(TimeSeries<T> series, T entry) {
        TimeSeries<T> target = series == null ? new TimeSeries<T>() : series;
        target.add(entry);
        return target;
    }
}
