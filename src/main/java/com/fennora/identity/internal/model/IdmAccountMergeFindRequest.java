/*
 * Request body asking for merge data on a set of user ids, written under merge_user_ids.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IdmAccountMergeFindRequest {
    @SerializedName("merge_user_ids")
    @Expose
    private List<String> mergeUserIds;

    public IdmAccountMergeFindRequest(List<String> mergeUserIds) {
        // The list is copied so later changes by the caller do not alter the request. A null
        // argument throws NullPointerException.
        this.mergeUserIds = new ArrayList<>(mergeUserIds);
    }
}
