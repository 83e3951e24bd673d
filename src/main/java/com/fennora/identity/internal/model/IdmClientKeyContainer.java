/*
 * Gson model of a HAL-style response, with links under _links and client keys nested under
 * _embedded.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdmClientKeyContainer {
    @Expose
    @SerializedName("_links")
    private IdmLinks links;

    @Expose
    @SerializedName("_embedded")
    private IdmKeyEmbedded embedded;

    /**
     * getKeys returns the embedded key list, or null when either _embedded or its clientKeys entry
     * is missing, so callers never handle the nested holder.
     */
    public List<IdmKeyInfo> getKeys() {
        return embedded != null && embedded.clientKeys != null ? embedded.clientKeys : null;
    }

    public IdmLinks getLinks() {
        return links;
    }

    /**
     * Private holder that mirrors the _embedded object; getKeys is the only code that reads it.
     */
    static private final class IdmKeyEmbedded {
        @Expose
        private IdmKeyList clientKeys;
    }
}
