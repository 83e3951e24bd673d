/*
 * Describes a client app by its app id, package name and signature. The values are given once at
 * construction, read through getters and exposed to Gson.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

import io.uacf.core.app.UacfAppId;

public class IdmAppDescription {

    @Expose
    private UacfAppId appId;

    @Expose
    private String packageName;

    @Expose
    private String signature;

    /**
     * Arguments are stored as given, with no null or format checks.
     */
    public IdmAppDescription(UacfAppId uacfAppId, String packageName, String signature) {
        this.appId = uacfAppId;
        this.packageName = packageName;
        this.signature = signature;
    }

    public UacfAppId getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSignature() {
        return signature;
    }
}
