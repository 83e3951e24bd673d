package com.ua.zenvenix.internal.feature;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * A server-side switch that is on for a user, named by the server (e.g. "weather").
 */
public class Feature extends ParcelableTransferObject implements Entity<EntityRef<Feature>> {

    public static final Creator<Feature> CREATOR = creator(Feature.class);

    @SerializedName("name")
    String name;

    public Feature() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public EntityRef<Feature> getRef() {
        Link self = getLink("self");
        return self == null ? null : new LinkEntityRef<Feature>(self.getId(), self.getHref());
    }

    /**
     * The feature's name.
     */
    public String getName() {
        return name;
    }
}
