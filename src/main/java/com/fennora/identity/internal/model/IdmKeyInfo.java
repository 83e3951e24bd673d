package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

/**
 * One client key of a client key container: the key itself as a JSON Web Key.
 */
public class IdmKeyInfo {
    @Expose
    private IdmKeyDesc jwk;

    public IdmKeyDesc getJwk() {
        return jwk;
    }
}
