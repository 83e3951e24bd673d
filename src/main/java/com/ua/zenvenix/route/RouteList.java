/*
 * A page of routes, built by Gson from a list response or rebuilt from a parcel. The
 * AbstractEntityList base does the work using the key from getListKey.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of routes.
 */
public class RouteList extends AbstractEntityList<Route> {

    public RouteList() {
    }

    @Override
    protected String getListKey() {
        // Matches the resource name in RouteService.PATH.
        return "route";
    }

    protected RouteList(Parcel in) {
        super(in);
    }

    public static final Creator<RouteList> CREATOR = new Creator<RouteList>() {
        @Override
        public RouteList createFromParcel(Parcel source) {
            return new RouteList(source);
        }

        @Override
        public RouteList[] newArray(int size) {
            return new RouteList[size];
        }
    };
}
