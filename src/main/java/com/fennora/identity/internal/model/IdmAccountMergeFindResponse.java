/*
 * Gson response for a merge lookup, holding a list of identities and the conflicts among them.
 * Either getter returns null when its key is missing.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class IdmAccountMergeFindResponse {
    @Expose
    private List<IdmAccountMergeIdentity> identities;
    @Expose
    private IdmAccountMergeConflicts conflicts;

    public List<IdmAccountMergeIdentity> getIdentities() {
        return this.identities;
    }

    public IdmAccountMergeConflicts getConflicts() {
        return this.conflicts;
    }
}
