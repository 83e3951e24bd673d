package com.ua.zenvenix.premium.usertosacceptance;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * A user's acceptance of one version of the terms of service.
 */
public class UserTosAcceptance extends ParcelableTransferObject implements Entity<LinkEntityRef<UserTosAcceptance>> {

    public static final Creator<UserTosAcceptance> CREATOR = creator(UserTosAcceptance.class);

    @SerializedName("user_id")
    String userId;

    @SerializedName("tos_version")
    Integer tosVersion;

    public UserTosAcceptance() {
    }

    public UserTosAcceptance(String userId, int tosVersion) {
        this.userId = userId;
        this.tosVersion = tosVersion;
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public LinkEntityRef<UserTosAcceptance> getRef() {
        Link self = getLink("self");
        return self == null ? null : new LinkEntityRef<UserTosAcceptance>(self.getId(), self.getHref());
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The accepted version of the terms of service.
     */
    public int getTosVersion() {
        return tosVersion == null ? 0 : tosVersion;
    }
}
