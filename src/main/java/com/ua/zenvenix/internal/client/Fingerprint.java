package com.ua.zenvenix.internal.client;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

import java.util.Date;

/**
 * A client fingerprint: the value a client install registers to be known by.
 */
public class Fingerprint extends ParcelableTransferObject implements Entity<FingerprintRef> {

    public static final Creator<Fingerprint> CREATOR = creator(Fingerprint.class);

    @SerializedName("fingerprint")
    String fingerprint;

    @SerializedName("platform")
    String platform;

    @SerializedName("created_datetime")
    Date createdDateTime;

    public Fingerprint() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public FingerprintRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new FingerprintRef(self.getId(), self.getHref());
    }

    /**
     * The value that identifies the client install.
     */
    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * The client's platform, e.g. "android".
     */
    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }
}
