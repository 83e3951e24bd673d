/*
 * A page of SponsorCampaign entities that can travel in an Android Parcel. CREATOR rebuilds it
 * through the protected Parcel constructor, which leaves the reading to AbstractEntityList, and
 * getListKey gives the base class its key.
 */
package com.ua.zenvenix.internal.sponsorship;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of sponsor campaigns.
 */
public class SponsorCampaignList extends AbstractEntityList<SponsorCampaign> {

    /**
     * Android finds this static CREATOR to rebuild the list; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<SponsorCampaignList> CREATOR = new Creator<SponsorCampaignList>() {
        @Override
        public SponsorCampaignList createFromParcel(Parcel source) {
            return new SponsorCampaignList(source);
        }

        @Override
        public SponsorCampaignList[] newArray(int size) {
            return new SponsorCampaignList[size];
        }
    };

    public SponsorCampaignList() {
    }

    protected SponsorCampaignList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        // Matches the last path segment of /v7.1/sponsor/campaign/.
        return "campaign";
    }
}
