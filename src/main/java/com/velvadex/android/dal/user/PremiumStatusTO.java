package com.velvadex.android.dal.user;

import com.google.gson.annotations.SerializedName;

/**
 * The user's premium status as the server reports it: whether the account has premium, whether it
 * is free of ads, and the sponsor and ad keys that come with it.
 */
public class PremiumStatusTO {

    @SerializedName("is_premium")
    protected Boolean premium;
    @SerializedName("is_ad_free")
    protected Boolean adFree;
    @SerializedName("sponsor_id")
    protected String sponsorId;
    @SerializedName("ad_auth_key")
    protected String adAuthKey;

    /**
     * Whether the account holds premium; absent means no.
     */
    public boolean isPremium() {
        return premium != null && premium;
    }

    /**
     * Whether the account sees no ads; absent means it does.
     */
    public boolean isAdFree() {
        return adFree != null && adFree;
    }

    /**
     * The sponsor (promo code) that granted the status, or null.
     */
    public String getSponsorId() {
        return sponsorId;
    }

    /**
     * The key ad requests carry for this account, or null.
     */
    public String getAdAuthKey() {
        return adAuthKey;
    }
}
