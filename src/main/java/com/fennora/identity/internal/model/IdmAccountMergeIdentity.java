/*
 * Gson model of one account in a merge, grouping its user record, profile, emails, account links
 * and social media links. Only the two link lists get snake_case keys through @SerializedName; the
 * other fields keep their Java names. The getters hand back the parsed lists directly, and each is
 * null when its key was absent.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdmAccountMergeIdentity {
    @Expose
    private IdmUser user;
    @Expose
    private IdmAccountMergeProfile profile;
    @Expose
    private List<IdmEmail> emails;
    @Expose
    @SerializedName("account_links")
    private List<IdmAccountLink> accountLinks;

    @Expose
    @SerializedName("social_media_links")
    private List<IdmSocialMediaLink> socialMediaLinks;

    public IdmUser getUser() {
        return this.user;
    }

    public IdmAccountMergeProfile getProfile() {
        return this.profile;
    }

    public List<IdmEmail> getEmails() {
        return this.emails;
    }

    public List<IdmAccountLink> getAccountLinks() {
        return this.accountLinks;
    }

    public List<IdmSocialMediaLink> getSocialMediaLinks() {
        return this.socialMediaLinks;
    }
}
