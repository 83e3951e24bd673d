package com.velvadex.android.dal.poi;

/**
 * The kinds of point of interest a map can show; the map shows one kind at a time.
 */
public enum PoiType {
    WATER,
    RESTROOM,
    PARKING,
    CUSTOM
}
