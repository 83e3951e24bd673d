package com.ua.zenvenix.premium.tos;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * One published version of the terms of service.
 */
public class Tos extends ParcelableTransferObject implements Entity<LinkEntityRef<Tos>> {

    public static final Creator<Tos> CREATOR = creator(Tos.class);

    @SerializedName("version")
    Integer version;

    @SerializedName("url")
    String url;

    public Tos() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public LinkEntityRef<Tos> getRef() {
        Link self = getLink("self");
        return self == null ? null : new LinkEntityRef<Tos>(self.getId(), self.getHref());
    }

    /**
     * The version number; a later version has a higher number.
     */
    public int getVersion() {
        return version == null ? 0 : version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Where the text of this version can be read.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
