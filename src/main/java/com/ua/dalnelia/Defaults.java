/*
 * Holds the library's default scan power; the private constructor prevents instances.
 */
package com.ua.dalnelia;

/**
 * Default scan settings.
 */
public final class Defaults {

    public static final ScanPower SCAN_POWER = ScanPower.HIGH_POWER;

    private Defaults() {
    }
}
