package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

/**
 * A JSON Web Key: its type, algorithm, id and use, with k for a symmetric (HS*) key or n and e
 * for an RSA (RS*) public key, all base64url.
 */
public class IdmKeyDesc {
    @Expose
    private String kty;
    @Expose
    private String alg;
    @Expose
    private String kid;
    @Expose
    private String use;
    @Expose
    private String k;
    @Expose
    private String n;
    @Expose
    private String e;

    public String getKty() {
        return kty;
    }

    public String getAlg() {
        return alg;
    }

    public String getKid() {
        return kid;
    }

    public String getUse() {
        return use;
    }

    public String getK() {
        return k;
    }

    public String getN() {
        return n;
    }

    public String getE() {
        return e;
    }
}
