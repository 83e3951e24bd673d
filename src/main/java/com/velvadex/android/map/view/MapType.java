package com.velvadex.android.map.view;

/**
 * The kind of map tiles a map view shows.
 */
public enum MapType {
    NORMAL,
    HYBRID,
    SATELLITE,
    TERRAIN
}
