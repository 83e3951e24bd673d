/*
 * Stand-in for the mobile ads library's mediation adapter (not served by any registry).
 * Plain stand-in: the app names this class only as the key of its network extras.
 */
package com.google.ads.mediation.admob;

/**
 * The ad network whose extras the app's requests carry.
 */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
