/*
 * Gson model for the conflict part of a merge lookup response. The profile_conflicts array maps to
 * a list that stays null when the key is absent.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdmAccountMergeConflicts {

    @SerializedName("profile_conflicts")
    @Expose
    private List<IdmAccountMergeProfileConflict> profileConflicts;

    public List<IdmAccountMergeProfileConflict> getProfileConflicts() {
        return this.profileConflicts;
    }
}
