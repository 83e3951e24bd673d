/*
 * Static conversions between metric and imperial lengths, masses, energy and speed. Each one
 * multiplies or divides by a single constant and passes null through unchanged.
 */
package com.ua.zenvenix.util;

/**
 * Converts the API's metric units to the ones the app shows. A null value converts to null.
 */
public final class Convert {

    /**
     * Definitional factors: a mile is 1609.344 m, a foot 0.3048 m, an inch 0.0254 m and a pound
     * 0.45359237 kg.
     */
    static final double METERS_PER_MILE = 1609.344;
    static final double METERS_PER_FOOT = 0.3048;
    static final double METERS_PER_INCH = 0.0254;
    static final double KG_PER_POUND = 0.45359237;
    /**
     * One kilocalorie is taken as 4184 joules.
     */
    static final double JOULES_PER_KILOCALORIE = 4184;
    static final double SECONDS_PER_HOUR = 3600;

    private Convert() {
    }

    public static Double kilometerToMeter(Double kilometers) {
        return kilometers == null ? null : kilometers * 1000;
    }

    public static Double mileToMeter(Double miles) {
        return miles == null ? null : miles * METERS_PER_MILE;
    }

    public static Double meterToFoot(Double meters) {
        return meters == null ? null : meters / METERS_PER_FOOT;
    }

    public static Double meterToInch(Double meters) {
        return meters == null ? null : meters / METERS_PER_INCH;
    }

    public static Double kgToLbs(Double kilograms) {
        // Divides by kilograms per pound, e.g. 1 kg / 0.45359237 gives about 2.2046 lb.
        return kilograms == null ? null : kilograms / KG_PER_POUND;
    }

    public static Double lbsToKg(Double pounds) {
        return pounds == null ? null : pounds * KG_PER_POUND;
    }

    /** Joules to food calories (kilocalories). */
    public static Double joulesToCalories(Double joules) {
        return joules == null ? null : joules / JOULES_PER_KILOCALORIE;
    }

    public static Double meterPerSecToMilePerHour(Double metersPerSecond) {
        // For example, 1 m/s times 3600 is 3600 m per hour, and dividing by 1609.344 gives about
        // 2.237 mph.
        return metersPerSecond == null ? null : metersPerSecond * SECONDS_PER_HOUR / METERS_PER_MILE;
    }
}
