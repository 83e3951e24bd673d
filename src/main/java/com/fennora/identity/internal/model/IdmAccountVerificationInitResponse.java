/*
 * Read-only response to verification init. It carries the request id that the confirm request
 * sends back, along with a passcode.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

public class IdmAccountVerificationInitResponse {
    @Expose
    private String requestId;
    @Expose
    private String passcode;

    public String getRequestId() {
        return requestId;
    }

    public String getPasscode() {
        return passcode;
    }
}
