/*
 * Gson wrapper that pairs one merge identity with OAuth token info. Either field stays null when
 * its key is missing from the JSON.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

public class IdmAccountMergeIdentityContainer {

    @Expose
    private IdmAccountMergeIdentity identity;

    @Expose
    private IdmOAuthTokenInfo tokens;

    public IdmAccountMergeIdentity getIdentity() {
        return identity;
    }

    public IdmOAuthTokenInfo getTokens() {
        return tokens;
    }
}
