/*
 * Request body that finalizes an account merge. It carries the ids of the accounts being merged,
 * the merged profile, the account links to keep and a password. Values are set once in the
 * constructor and reach JSON only through Gson reading the fields under their snake_case names.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdmAccountMergeFinalizeRequest {
    @SerializedName("merge_user_ids")
    @Expose
    private List<String> mergeUserIds;
    @SerializedName("merged_user")
    @Expose
    private IdmAccountMergeProfile mergedUser;
    @SerializedName("merged_account_links")
    @Expose
    private List<IdmAccountLink> mergedAccountLinks;
    @Expose
    @SerializedName("password")
    private String password;

    /**
     * The lists are stored as the same objects, not copies, so a caller who changes them
     * afterwards also changes what gets serialized.
     */
    public IdmAccountMergeFinalizeRequest(
            List<String> mergeUserIds,
            IdmAccountMergeProfile mergedUser,
            List<IdmAccountLink> mergedAccountLinks,
            String password) {
        this.mergeUserIds = mergeUserIds;
        this.mergedUser = mergedUser;
        this.mergedAccountLinks = mergedAccountLinks;
        this.password = password;
    }
}
