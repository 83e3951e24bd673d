package com.ua.zenvenix.heartrate;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain HeartRateZones the SDK reads from JSON or the app builds. Once stored on the server
 * it carries its own "self" link and the "user" link of the user whose zones they are.
 */
public class HeartRateZonesImpl extends ParcelableTransferObject
        implements HeartRateZones, Entity<LinkEntityRef<HeartRateZonesImpl>> {

    public static final Creator<HeartRateZonesImpl> CREATOR = creator(HeartRateZonesImpl.class);

    @SerializedName("zones")
    List<HeartRateZone> zones = new ArrayList<>();

    @Override
    public void add(HeartRateZone zone) {
        zones.add(zone);
    }

    @Override
    public List<HeartRateZone> getZones() {
        return zones;
    }

    /**
     * The reference from the "self" link, or null before the server has stored the zones.
     */
    @Override
    public LinkEntityRef<HeartRateZonesImpl> getRef() {
        Link self = getLink("self");
        return self == null ? null : new LinkEntityRef<HeartRateZonesImpl>(self.getId(), self.getHref());
    }

    /** Links the zones to the user they belong to. */
    void setUser(EntityRef<User> userRef) {
        setLink("user", new Link(userRef.getHref(), userRef.getId()));
    }
}
