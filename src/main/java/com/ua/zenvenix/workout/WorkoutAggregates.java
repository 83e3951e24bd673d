/*
 * Holds a workout's aggregate figures in nullable fields that Gson binds to JSON keys, with null
 * meaning the value was absent. Besides the plain getters, getIntensityAvg places heartRateAvg on
 * a zone scale the caller supplies. It walks the zones in list order and stops at the first zone
 * whose end lies above the average.
 */
package com.ua.zenvenix.workout;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZones;

/**
 * A workout's totals, averages and maxima.
 */
public class WorkoutAggregates {

    @SerializedName("active_time_total")
    Double activeTimeTotal;
    @SerializedName("elapsed_time_total")
    Double elapsedTimeTotal;
    @SerializedName("distance_total")
    Double distanceTotal;
    @SerializedName("metabolic_energy_total")
    Double metabolicEnergyTotal;
    @SerializedName("speed_avg")
    Double speedAvg;
    @SerializedName("speed_max")
    Double speedMax;
    @SerializedName("heartrate_avg")
    Integer heartRateAvg;
    @SerializedName("heartrate_max")
    Integer heartRateMax;
    @SerializedName("cadence_avg")
    Integer cadenceAvg;
    @SerializedName("cadence_max")
    Integer cadenceMax;
    @SerializedName("power_avg")
    Double powerAvg;
    @SerializedName("power_max")
    Double powerMax;
    @SerializedName("steps_total")
    Integer stepsTotal;
    @SerializedName("willpower")
    Double willPower;

    public WorkoutAggregates() {
    }

    public Double getActiveTimeTotal() {
        return activeTimeTotal;
    }

    public Double getElapsedTimeTotal() {
        return elapsedTimeTotal;
    }

    public Double getDistanceTotal() {
        return distanceTotal;
    }

    public Double getMetabolicEnergyTotal() {
        return metabolicEnergyTotal;
    }

    public Double getSpeedAvg() {
        return speedAvg;
    }

    public Double getSpeedMax() {
        return speedMax;
    }

    public Integer getHeartRateAvg() {
        return heartRateAvg;
    }

    public Integer getHeartRateMax() {
        return heartRateMax;
    }

    public Integer getCadenceAvg() {
        return cadenceAvg;
    }

    public Integer getCadenceMax() {
        return cadenceMax;
    }

    public Double getPowerAvg() {
        return powerAvg;
    }

    public Double getPowerMax() {
        return powerMax;
    }

    public Integer getStepsTotal() {
        return stepsTotal;
    }

    public Double getWillPower() {
        return willPower;
    }

    /**
     * Where the average heart rate lies on the zone scale: the index of its zone (0 for the
     * first) plus how far into that zone it is, from 0 to 1. A rate above the last zone counts as
     * the top of it. Null without an average heart rate or zones.
     */
    public Double getIntensityAvg(HeartRateZones zones) {
        if (heartRateAvg == null || zones == null || zones.getZones().isEmpty()) {
            return null;
        }
        // Worked example: with zones [100,120), [120,140) and [140,160), an average of 130 fails
        // 130 < 120, so index becomes 1. The second zone then matches with width 20 and into 0.5,
        // giving 1.5. An average of 170 matches no zone and gives 3.
        int index = 0;
        for (HeartRateZone zone : zones.getZones()) {
            if (heartRateAvg < zone.getEnd()) {
                int width = zone.getEnd() - zone.getStart();
                // A zone whose width is zero or negative counts as 0 into it, which avoids
                // dividing by zero. Math.max raises an average that lies below the zone's start,
                // such as 90 against a first zone starting at 100, to 0.
                double into = width <= 0 ? 0 : (heartRateAvg - zone.getStart()) / (double) width;
                return index + Math.max(0, into);
            }
            index++;
        }
        // This line is reached only when the average is at or above every zone's end, and it
        // returns the number of zones.
        return (double) index;
    }
}
