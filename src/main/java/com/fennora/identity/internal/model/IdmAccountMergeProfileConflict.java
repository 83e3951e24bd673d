/*
 * Gson model of one profile conflict, naming the conflicting attribute as read from the
 * attribute_name key.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdmAccountMergeProfileConflict {
    @Expose
    @SerializedName("attribute_name")
    private String attributeName;

    public String getAttributeName() {
        return this.attributeName;
    }
}
