package com.ua.zenvenix.internal;

import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the SDK's JSON objects: holds the "_links" map (relation to links) that every resource
 * of the REST API carries.
 */
public abstract class ApiTransferObject {

    @SerializedName("_links")
    Map<String, ArrayList<Link>> links;

    protected ApiTransferObject() {
    }

    /**
     * The first link of the relation, or null.
     */
    public Link getLink(String relation) {
        ArrayList<Link> list = getLinks(relation);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * All links of the relation, or null when there are none.
     */
    public ArrayList<Link> getLinks(String relation) {
        return links == null ? null : links.get(relation);
    }

    /**
     * Replaces the relation's links with the one given; a null link removes the relation.
     */
    public void setLink(String relation, Link link) {
        if (link == null) {
            if (links != null) {
                links.remove(relation);
            }
            return;
        }
        ArrayList<Link> list = new ArrayList<>();
        list.add(link);
        setLinks(relation, list);
    }

    public void setLinks(String relation, ArrayList<Link> list) {
        if (links == null) {
            links = new LinkedHashMap<>();
        }
        links.put(relation, list);
    }

    /**
     * Writes the links for a subclass's writeToParcel.
     */
    protected void writeLinks(Parcel dest) {
        Bundle bundle = new Bundle();
        if (links != null) {
            for (Map.Entry<String, ArrayList<Link>> entry : links.entrySet()) {
                bundle.putParcelableArrayList(entry.getKey(), entry.getValue());
            }
        }
        dest.writeBundle(bundle);
    }

    /**
     * Reads the links a subclass's writeToParcel wrote with writeLinks.
     */
    protected void readLinks(Parcel in) {
        Bundle bundle = in.readBundle(Link.class.getClassLoader());
        if (bundle == null || bundle.isEmpty()) {
            links = null;
            return;
        }
        links = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            ArrayList<Link> list = bundle.getParcelableArrayList(key);
            links.put(key, list);
        }
    }
}
