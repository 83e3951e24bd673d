/*
 * Request body that confirms an account verification. It pairs a request id, as returned by the
 * init response, with a passcode; both are set once in the constructor.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

public class IdmAccountVerificationConfirmRequest {
    @Expose
    private String requestId;
    @Expose
    private String passcode;

    public IdmAccountVerificationConfirmRequest(String requestId, String passcode) {
        this.requestId = requestId;
        this.passcode = passcode;
    }
}
