/*
 * Gson data model that ties a numeric user id to the id the same user has in one account domain,
 * plus timestamps. None of the fields has @SerializedName, so their JSON keys are the field names
 * as adjusted by the Gson instance's naming policy.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

import io.uacf.core.app.UacfUserAccountDomain;

public class IdmAccountLink {
    @Expose
    private Long userId;
    @Expose
    private UacfUserAccountDomain domain;
    @Expose
    private String domainUserId;
    @Expose
    private IdmTimestamps timestamps;

    public UacfUserAccountDomain getDomain() {
        return this.domain;
    }

    /**
     * Each setter returns this, so a link can be built in one chained expression such as new
     * IdmAccountLink().setUserId(42L).setDomainUserId("abc").
     */
    public IdmAccountLink setDomain(UacfUserAccountDomain domain) {
        this.domain = domain;
        return this;
    }

    public String getDomainUserId() {
        return this.domainUserId;
    }

    public IdmAccountLink setDomainUserId(String domainUserId) {
        this.domainUserId = domainUserId;
        return this;
    }

    public Long getUserId() {
        return this.userId;
    }

    public IdmAccountLink setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public IdmTimestamps getTimestamps() {
        return this.timestamps;
    }

    public IdmAccountLink setTimestamps(IdmTimestamps timestamps) {
        this.timestamps = timestamps;
        return this;
    }
}
