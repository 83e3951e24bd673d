package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

/**
 * One email address of an identity and whether it is its primary one.
 */
public class IdmEmail {
    @Expose
    private String address;
    @Expose
    private boolean primary;

    public String getAddress() {
        return address;
    }

    public boolean isPrimary() {
        return primary;
    }
}
