package com.velvadex.android.sponsorship;

import android.content.Context;

import com.velvadex.android.R;

/**
 * Texts of sponsor campaigns.
 */
public class SponsorCampaignUtil {

    /**
     * "Sponsored by" and the sponsor's name.
     */
    public static CharSequence getSponsorText(Context context, String sponsorName) {
        return context.getString(R.string.sponsored_by, sponsorName);
    }
}
