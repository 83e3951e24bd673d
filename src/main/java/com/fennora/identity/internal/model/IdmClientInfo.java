/*
 * Read-only Gson model of a client's settings: account domain, refresh permission, allowed grant
 * types, scopes, token lifetime and redirect URIs. With no explicit constructor or setters, the
 * values are filled in by Gson, and list getters return null for missing keys.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

import io.uacf.core.app.UacfUserAccountDomain;

import java.util.List;

public class IdmClientInfo {

    @Expose
    private UacfUserAccountDomain domain;

    /**
     * Being a primitive, this reads as false rather than null when the key is absent.
     */
    @Expose
    private boolean allowRefresh;

    @Expose
    private List<String> allowedGrantTypes;

    @Expose
    private List<String> scopes;

    /**
     * The token TTL is kept as the raw String from JSON and is not parsed here.
     */
    @Expose
    private String tokenTTL;

    @Expose
    private List<String> redirectUris;

    public List<String> getAllowedGrantTypes() {
        return allowedGrantTypes;
    }

    public String getTokenTTL() {
        return tokenTTL;
    }

    public UacfUserAccountDomain getDomain() {
        return domain;
    }

    public List<String> getScopes() {
        return scopes;
    }

    public boolean isAllowRefresh() {
        return allowRefresh;
    }

    public List<String> getRedirectUris() {
        return redirectUris;
    }
}
