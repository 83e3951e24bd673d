package com.velvadex.android.map.plugin;

import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiType;

import java.util.List;

/**
 * A map plugin that shows points of interest of one kind.
 */
public interface PoiPlugin {

    /** Shows only points of this kind. */
    void setPoiType(PoiType poiType);

    /** Replaces the points shown; callback hears of taps on them. */
    void setPois(List<Poi> pois, PoiPluginCallback callback);

    /** Adds one point. */
    void addPoi(Poi poi);

    /** Removes one point. */
    void removePoi(Poi poi);

    /**
     * Hears of taps on points of interest.
     */
    interface PoiPluginCallback {

        /** The user tapped poi. */
        void onPoiClicked(Poi poi);
    }
}
