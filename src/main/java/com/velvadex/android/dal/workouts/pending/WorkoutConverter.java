/*
 * Builds SDK workouts by editing a Gson JSON tree and parsing it back, and builds WorkoutInfo from
 * a Workout by reading its getters. toUaSdkWorkout serializes the existing workout, or starts from
 * an empty object. It then lays the local fields, the "aggregates" object, the "_links" entries
 * and the "time_series" object over that tree before deserializing it. fromUaSdkWorkout copies
 * fields one by one and converts units back. The static helpers only edit the tree they are
 * handed.
 */
package com.velvadex.android.dal.workouts.pending;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;

import java.util.List;

import javax.inject.Inject;

/**
 * Converts between the handset's WorkoutInfo (with its recorded time series) and the SDK's
 * Workout. The WorkoutInfo's local id travels as the workout's reference key, so a saved workout
 * leads back to its local rows. WorkoutInfo keeps speeds in mph and calories in kcal; the SDK
 * keeps m/s and joules.
 */
public class WorkoutConverter {

    /**
     * Worked example: 500 kcal becomes 500 × 4184 = 2,092,000 J on the way out; the same 2,092,000
     * J divides back to 500 kcal on the way in.
     */
    private static final double JOULES_PER_KCAL = 4184.0;

    /**
     * The same instance serializes the existing workout and parses the edited tree, so both
     * directions use the same field names and type adapters.
     */
    private final Gson gson = GsonFactory.newInstance();

    /** The signed-in user, whose default workout privacy a new workout gets; null outside the graph. */
    @Inject
    UserManager userManager;

    @Inject
    public WorkoutConverter() {
    }

    /**
     * A new workout from the local data; pendingWorkout and timeSeries may be null.
     */
    public Workout toUaSdkWorkout(WorkoutInfo workoutInfo, PendingWorkout pendingWorkout, List<TimeSeries> timeSeries) {
        // Passing no existing workout makes the JSON tree start empty, so only values set on the
        // WorkoutInfo and the time series reach the result.
        return toUaSdkWorkout(null, workoutInfo, pendingWorkout, timeSeries);
    }

    /**
     * A copy of the existing workout (may be null) with the local values set over it. The time
     * series replace the workout's when there are any.
     */
    public Workout toUaSdkWorkout(Workout existing, WorkoutInfo workoutInfo, PendingWorkout pendingWorkout,
            List<TimeSeries> timeSeries) {
        // Going through JSON keeps every field of the existing workout that this method never
        // touches. The existing object itself is not changed, because a new tree is built from it.
        JsonObject json = existing != null ? gson.toJsonTree(existing).getAsJsonObject() : new JsonObject();
        if (workoutInfo != null) {
            // A null local value leaves whatever the existing workout had in place; nothing is
            // ever cleared.
            putIfSet(json, "name", workoutInfo.getName());
            putIfSet(json, "notes", workoutInfo.getNotes());
            putIfSet(json, "reference_key", workoutInfo.getLocalId());
            if (workoutInfo.getStartDate() != null) {
                json.add("start_datetime", gson.toJsonTree(workoutInfo.getStartDate()));
            }
            // The server's aggregates object is edited in place, so totals with no local
            // counterpart survive. An "aggregates" member is added even when the WorkoutInfo sets
            // none of them.
            json.add("aggregates", toAggregates(json.getAsJsonObject("aggregates"), workoutInfo));
            if (workoutInfo.getActivityTypeId() != null) {
                putLink(json, "activity_type", workoutInfo.getActivityTypeId(),
                        ActivityTypeRef.getBuilder().setActivityTypeId(workoutInfo.getActivityTypeId()).build().getHref());
            }
            if (workoutInfo.getRouteId() != null) {
                // Locally the route id is a number, but in the link it is a string: 123 becomes
                // "123".
                String routeId = String.valueOf(workoutInfo.getRouteId());
                putLink(json, "route", routeId, RouteRef.getBuilder().setId(routeId).build().getHref());
            }
            // A "self" link is added only for a workout already saved on the server that has none
            // yet, so a link from the existing workout is never replaced. Its href is null.
            if (workoutInfo.isServerSaved() && !hasLink(json, "self")) {
                putLink(json, "self", workoutInfo.getWorkoutId(), null);
            }
            // A converter made outside the object graph knows no user.
            User user = userManager == null ? null : userManager.getCurrentUser();
            // The user's default privacy applies only when the tree has no privacy yet, so an
            // existing workout keeps its own setting.
            if (!json.has("privacy") && user != null && user.getWorkoutPrivacy() != null) {
                json.addProperty("privacy", user.getWorkoutPrivacy().getLevel().id);
            }
        }
        // A null or empty list leaves an existing workout's series untouched. Otherwise the whole
        // "time_series" object is replaced, not merged.
        if (timeSeries != null && !timeSeries.isEmpty()) {
            json.add("time_series", toTimeSeries(timeSeries));
            json.addProperty("has_time_series", true);
        }
        return gson.fromJson(json, Workout.class);
    }

    /**
     * The local view of a workout from the server.
     */
    public WorkoutInfo fromUaSdkWorkout(Workout workout) {
        return fromUaSdkWorkout(workout, null);
    }

    /**
     * The local view of a workout from the server, with the route's id and name when a route is
     * given.
     */
    public WorkoutInfo fromUaSdkWorkout(Workout workout, Route route) {
        WorkoutInfo workoutInfo = new WorkoutInfo();
        // The reference key written by toUaSdkWorkout comes back as the local id, which ties the
        // server workout to its local rows.
        workoutInfo.setLocalId(workout.getReferenceKey());
        EntityRef<Workout> ref = workout.getRef();
        if (ref != null) {
            workoutInfo.setWorkoutId(ref.getId());
        }
        workoutInfo.setName(workout.getName());
        workoutInfo.setNotes(workout.getNotes());
        workoutInfo.setStartDate(workout.getStartTime());
        ActivityTypeRef activityTypeRef = workout.getActivityTypeRef();
        if (activityTypeRef != null) {
            workoutInfo.setActivityTypeId(activityTypeRef.getId());
        }
        // When a route is passed, its ref wins over the workout's own route link.
        RouteRef routeRef = route != null ? route.getRef() : workout.getRouteRef();
        if (routeRef != null && routeRef.getId() != null) {
            try {
                // A route id that cannot be parsed, such as "r123", leaves the route id unset
                // rather than failing the conversion.
                workoutInfo.setRouteId(Long.valueOf(routeRef.getId()));
            } catch (NumberFormatException e) {
                // a route id that is not a number is not kept
            }
        }
        if (route != null) {
            workoutInfo.setRouteName(route.getName());
        }
        WorkoutAggregates aggregates = workout.getAggregates();
        if (aggregates != null) {
            // Elapsed time falls back to active time when absent. It is rounded to whole seconds,
            // so 1799.6 becomes 1800.
            Double elapsed = aggregates.getElapsedTimeTotal() != null
                    ? aggregates.getElapsedTimeTotal() : aggregates.getActiveTimeTotal();
            if (elapsed != null) {
                workoutInfo.setTimeTaken((int) Math.round(elapsed));
            }
            workoutInfo.setDistanceMeters(aggregates.getDistanceTotal());
            if (aggregates.getSpeedAvg() != null) {
                workoutInfo.setAvgSpeed(Utils.metersPerSecondToMilesPerHour(aggregates.getSpeedAvg()));
            }
            if (aggregates.getSpeedMax() != null) {
                workoutInfo.setMaxSpeed(Utils.metersPerSecondToMilesPerHour(aggregates.getSpeedMax()));
            }
            workoutInfo.setAvgHr(aggregates.getHeartRateAvg());
            if (aggregates.getMetabolicEnergyTotal() != null) {
                // Worked example: 2,094,000 J / 4184 = 500.48, which rounds to 500 kcal.
                workoutInfo.setCaloriesBurned((int) Math.round(aggregates.getMetabolicEnergyTotal() / JOULES_PER_KCAL));
            }
        }
        return workoutInfo;
    }

    private static JsonObject toAggregates(JsonObject existing, WorkoutInfo workoutInfo) {
        JsonObject aggregates = existing != null ? existing : new JsonObject();
        // The single local duration fills both the elapsed and the active total; for example, 1800
        // s is written as 1800.0 to each.
        if (workoutInfo.getTimeTaken() != null) {
            aggregates.addProperty("elapsed_time_total", workoutInfo.getTimeTaken().doubleValue());
            aggregates.addProperty("active_time_total", workoutInfo.getTimeTaken().doubleValue());
        }
        if (workoutInfo.getDistanceMeters() != null) {
            aggregates.addProperty("distance_total", workoutInfo.getDistanceMeters());
        }
        if (workoutInfo.getAvgSpeed() != null) {
            aggregates.addProperty("speed_avg", Utils.milesPerHourToMetersPerSecond(workoutInfo.getAvgSpeed()));
        }
        if (workoutInfo.getMaxSpeed() != null) {
            aggregates.addProperty("speed_max", Utils.milesPerHourToMetersPerSecond(workoutInfo.getMaxSpeed()));
        }
        if (workoutInfo.getAvgHr() != null) {
            aggregates.addProperty("heartrate_avg", workoutInfo.getAvgHr());
        }
        if (workoutInfo.getCaloriesBurned() != null) {
            // Worked example: 500 kcal is written as 2,092,000.0 J.
            aggregates.addProperty("metabolic_energy_total", workoutInfo.getCaloriesBurned() * JOULES_PER_KCAL);
        }
        return aggregates;
    }

    /**
     * The API's "time_series" object: per value, [seconds since start, value] pairs (speed in m/s).
     */
    private static JsonObject toTimeSeries(List<TimeSeries> timeSeries) {
        JsonObject json = new JsonObject();
        JsonArray position = new JsonArray();
        JsonArray distance = new JsonArray();
        JsonArray heartRate = new JsonArray();
        JsonArray speed = new JsonArray();
        JsonArray power = new JsonArray();
        JsonArray cadence = new JsonArray();
        JsonArray strideCadence = new JsonArray();
        JsonArray steps = new JsonArray();
        for (TimeSeries sample : timeSeries) {
            // The sample offset is in milliseconds and becomes seconds, so 90,500 becomes 90.5. A
            // sample without an offset is placed at 0.
            double offset = sample.getTimeSinceStart() != null ? sample.getTimeSinceStart() / 1000.0 : 0.0;
            // A position point is written only when both latitude and longitude are present;
            // elevation is added only when known.
            if (sample.getLatitude() != null && sample.getLongitude() != null) {
                JsonObject point = new JsonObject();
                point.addProperty("lat", sample.getLatitude());
                point.addProperty("lng", sample.getLongitude());
                if (sample.getAltitude() != null) {
                    point.addProperty("elevation", sample.getAltitude());
                }
                position.add(pair(offset, point));
            }
            addValue(distance, offset, sample.getDistance());
            addValue(heartRate, offset, sample.getHeartRate());
            // Local speeds are in mph; the API series wants m/s, matching the aggregate speeds.
            addValue(speed, offset, sample.getSpeed() != null ? Utils.milesPerHourToMetersPerSecond(sample.getSpeed()) : null);
            addValue(power, offset, sample.getPower());
            addValue(cadence, offset, sample.getCyclingCadence());
            addValue(strideCadence, offset, sample.getStrideCadence());
            addValue(steps, offset, sample.getSteps());
        }
        // Series with no samples are left out entirely. A workout recorded without a heart rate
        // sensor therefore has no "heartrate" key.
        putSeries(json, "position", position);
        putSeries(json, "distance", distance);
        putSeries(json, "heartrate", heartRate);
        putSeries(json, "speed", speed);
        putSeries(json, "power", power);
        putSeries(json, "cadence", cadence);
        putSeries(json, "stride_cadence", strideCadence);
        putSeries(json, "steps", steps);
        return json;
    }

    /**
     * Each entry is a two-element array such as [90.5, {"lat":…, "lng":…}].
     */
    private static JsonArray pair(double offset, JsonElement value) {
        JsonArray pair = new JsonArray();
        pair.add(offset);
        pair.add(value);
        return pair;
    }

    /**
     * A null value adds no entry, so each series holds only the samples that carried that value,
     * and series can differ in length.
     */
    private static void addValue(JsonArray series, double offset, Number value) {
        if (value != null) {
            JsonArray pair = new JsonArray();
            pair.add(offset);
            pair.add(value);
            series.add(pair);
        }
    }

    private static void putSeries(JsonObject json, String name, JsonArray series) {
        if (series.size() > 0) {
            json.add(name, series);
        }
    }

    private static void putIfSet(JsonObject json, String name, String value) {
        if (value != null) {
            json.addProperty(name, value);
        }
    }

    private static boolean hasLink(JsonObject json, String relation) {
        // Only the presence of the relation key is checked, not whether its array holds anything.
        return json.has("_links") && json.getAsJsonObject("_links").has(relation);
    }

    /** Sets the relation's one link; the href (may be null) is what a reference is looked up by. */
    private static void putLink(JsonObject json, String relation, String id, String href) {
        // The "_links" object is created on first use, so the first link added to an empty tree
        // does not fail.
        if (!json.has("_links")) {
            json.add("_links", new JsonObject());
        }
        JsonObject link = new JsonObject();
        link.addProperty("id", id);
        link.addProperty("href", href);
        // Any links already stored under the relation are replaced by this one-element array. A
        // null href is stored as a JSON null.
        JsonArray links = new JsonArray();
        links.add(link);
        json.getAsJsonObject("_links").add(relation, links);
    }
}
