package com.velvadex.android.commands.deeplink;

import android.net.Uri;

/**
 * A parsed {@code mmapps://<path>?<params>} link: the location its path names and its query
 * parameters (see {@link DeepLinkLocation} and {@link DeepLinkParam}).
 */
public class DeepLink {
    private final Uri uri;
    private final int location;

    /**
     * Parses a link string. A link the app does not know gets the location
     * {@link DeepLinkLocation#UNKNOWN}.
     */
    public DeepLink(String link) {
        uri = link == null ? null : Uri.parse(link);
        boolean hierarchical = uri != null && uri.isHierarchical();
        location = hierarchical ? DeepLinkLocation.getLocation(uri.getHost()) : DeepLinkLocation.UNKNOWN;
    }

    /**
     * The location number the link's path names.
     */
    public int getLocation() {
        return location;
    }

    /**
     * The decoded value of a query parameter, "" when it is given with no value, or null when
     * the link does not carry it.
     */
    public String getQueryParam(String name) {
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        return uri.getQueryParameter(name);
    }

    /**
     * Whether the link carries the query parameter, with or without a value.
     */
    public boolean hasParam(String name) {
        return getQueryParam(name) != null;
    }

    @Override
    public String toString() {
        return String.valueOf(uri);
    }
}
