package com.ua.zenvenix.internal.remoteconnection;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * A connection of the user's account to an outside service, with the credentials it was
 * granted.
 */
public class RemoteConnectionInternal extends ParcelableTransferObject implements Entity<RemoteConnectionInternalRef> {

    public static final Creator<RemoteConnectionInternal> CREATOR = creator(RemoteConnectionInternal.class);

    @SerializedName("remote_connection_type")
    String remoteConnectionType;

    @SerializedName("token")
    String token;

    @SerializedName("secret")
    String secret;

    @SerializedName("user_id")
    String userId;

    public RemoteConnectionInternal() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public RemoteConnectionInternalRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new RemoteConnectionInternalRef(self.getId(), self.getHref());
    }

    /**
     * The connected service's type id.
     */
    public String getRemoteConnectionType() {
        return remoteConnectionType;
    }

    public void setRemoteConnectionType(String remoteConnectionType) {
        this.remoteConnectionType = remoteConnectionType;
    }

    /**
     * The access token the connected service issued.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The token secret, for services that use one.
     */
    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * The user the connection belongs to.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
