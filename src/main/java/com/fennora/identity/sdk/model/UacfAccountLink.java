package com.fennora.identity.sdk.model;

import com.fennora.identity.internal.model.IdmAccountLink;

import io.uacf.core.app.UacfUserAccountDomain;

/**
 * A link from the identity to its user account in one domain.
 */
public class UacfAccountLink {

    private final UacfUserAccountDomain domain;
    private final String domainUserId;

    public UacfAccountLink(IdmAccountLink link) {
        this.domain = link.getDomain();
        this.domainUserId = link.getDomainUserId();
    }

    public UacfUserAccountDomain getDomain() {
        return domain;
    }

    public String getDomainUserId() {
        return domainUserId;
    }
}
