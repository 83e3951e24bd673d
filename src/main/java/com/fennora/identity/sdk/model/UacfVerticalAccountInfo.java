/*
 * Builds a read-only view of the signed-in account from one stored session. The user id and tokens
 * are copied from the session, while user, profile and links come from the session's identity. A
 * missing user or profile is replaced by an empty object, so the profile getters delegate without
 * null checks. Links are wrapped as UacfAccountLink and frozen in an unmodifiable list.
 */
package com.fennora.identity.sdk.model;

import com.fennora.core.mapping.GsonMappableYmdDate;
import com.fennora.identity.internal.model.AppSessionInfo;
import com.fennora.identity.internal.model.IdmAccountLink;
import com.fennora.identity.internal.model.IdmAccountMergeIdentity;
import com.fennora.identity.internal.model.IdmAccountMergeProfile;
import com.fennora.identity.internal.model.IdmUser;

import io.uacf.core.app.UacfUserAccountDomain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signed-in account as this app sees it: the identity's profile and links together with the
 * user's current tokens. A snapshot: later refreshes do not change it.
 */
public class UacfVerticalAccountInfo {

    private final String uacfUserId;
    private final String accessToken;
    private final String refreshToken;
    private final IdmUser user;
    private final IdmAccountMergeProfile profile;
    private final List<UacfAccountLink> accountLinks;

    public UacfVerticalAccountInfo(AppSessionInfo session) {
        // The session and its identity must be non-null; a null identity throws
        // NullPointerException on the next lines.
        IdmAccountMergeIdentity identity = session.getIdentity();
        this.uacfUserId = session.getUserId();
        this.accessToken = session.getAccessToken();
        this.refreshToken = session.getRefreshToken();
        this.user = identity.getUser() != null ? identity.getUser() : new IdmUser();
        this.profile = identity.getProfile() != null ? identity.getProfile() : new IdmAccountMergeProfile();
        List<UacfAccountLink> links = new ArrayList<>();
        // A null link list leaves the list empty, not null.
        if (identity.getAccountLinks() != null) {
            for (IdmAccountLink link : identity.getAccountLinks()) {
                links.add(new UacfAccountLink(link));
            }
        }
        // Callers that try to change the returned list get UnsupportedOperationException.
        this.accountLinks = Collections.unmodifiableList(links);
    }

    public String getUacfUserId() {
        return uacfUserId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Never null; empty when the identity has no links.
     */
    public List<UacfAccountLink> getAccountLinks() {
        return accountLinks;
    }

    /**
     * The domain of the first account link, or null without links.
     */
    public UacfUserAccountDomain getDomain() {
        // Links keep the identity's order, so with links [A, B] this returns A's domain.
        return accountLinks.isEmpty() ? null : accountLinks.get(0).getDomain();
    }

    public String getUserLocale() {
        return user.getLocale();
    }

    public String getDisplayName() {
        return profile.getDisplayName();
    }

    public String getEmailAddress() {
        return profile.getEmailAddress();
    }

    public String getDomainUsername() {
        return user.getUsername();
    }

    public String getFirstName() {
        return user.getFirstName();
    }

    public String getLastName() {
        return user.getLastName();
    }

    public GsonMappableYmdDate getBirthdate() {
        return profile.getBirthdate();
    }

    public String getProfilePictureUri() {
        return profile.getProfilePictureUri();
    }
}
