/*
 * Ad placements, each carrying a lowercase string value that same-package code reads through
 * getPosition.
 */
package com.velvadex.android.ads;

public enum AdPosition {

    EMBEDDED("embedded"),
    TOP("top"),
    BOTTOM("bottom"),
    INTERSTITIAL("interstitial"),;

    private final String position;

    private AdPosition(String position) {
        this.position = position;
    }

    String getPosition() {
        return position;
    }
}
