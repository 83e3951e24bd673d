/*
 * Request body that starts account verification for a phone number, which is stored unchanged
 * without checks.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

public class IdmAccountVerificationInitRequest {
    @Expose
    private String phoneNumber;

    public IdmAccountVerificationInitRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
