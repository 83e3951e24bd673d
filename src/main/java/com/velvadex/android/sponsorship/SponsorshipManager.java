package com.velvadex.android.sponsorship;

import android.content.Context;
import android.content.SharedPreferences;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignListRef;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.SponsorCampaignEvent;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Finds the sponsor campaign running for the signed-in user and posts it as a
 * {@link SponsorCampaignEvent} (null when there is none). The developer screen can override the
 * dates check.
 */
@Singleton
public class SponsorshipManager {

    /**
     * The developer screen's override of which campaign counts as running.
     */
    public enum DevOverride {
        /** A campaign counts while the day is between its start and end. */
        NONE,
        /** The user's first campaign counts whatever its dates. */
        ALWAYS_SPONSORED,
        /** No campaign counts. */
        NEVER_SPONSORED
    }

    private static final String PREFS_NAME = "sponsorship";
    private static final String PREF_DEV_OVERRIDE = "devOverride";

    private final SharedPreferences prefs;
    private final SponsorCampaignManager sponsorCampaignManager;
    private final UserManager userManager;
    private final EventBus eventBus;

    @Inject
    public SponsorshipManager(@ForApplication Context context, SponsorCampaignManager sponsorCampaignManager,
                              UserManager userManager, EventBus eventBus) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.sponsorCampaignManager = sponsorCampaignManager;
        this.userManager = userManager;
        this.eventBus = eventBus;
    }

    public DevOverride getDevOverride() {
        return DevOverride.valueOf(prefs.getString(PREF_DEV_OVERRIDE, DevOverride.NONE.name()));
    }

    public void setDevOverride(DevOverride devOverride) {
        prefs.edit().putString(PREF_DEV_OVERRIDE, devOverride.name()).apply();
    }

    /**
     * Fetches the user's campaigns and posts the running one, or null when none runs, the user is
     * signed out or the fetch fails.
     */
    public void fetchSponsorCampaignsForUser() {
        final DevOverride devOverride = getDevOverride();
        EntityRef<User> userRef = userManager.getCurrentUserRef();
        if (devOverride == DevOverride.NEVER_SPONSORED || userRef == null) {
            eventBus.postAsync(new SponsorCampaignEvent(null));
            return;
        }
        SponsorCampaignListRef ref = SponsorCampaignListRef.getBuilder().setUserId(userRef.getId()).build();
        sponsorCampaignManager.fetchSponsorCampaignList(ref, new FetchCallback<EntityList<SponsorCampaign>>() {
            @Override
            public void onFetched(EntityList<SponsorCampaign> campaigns, UaException e) {
                SponsorCampaign running = null;
                if (e != null) {
                    MmfLogger.error("SponsorshipManager could not fetch the campaigns", e);
                } else if (campaigns != null) {
                    Date now = new Date();
                    for (SponsorCampaign campaign : campaigns.getAll()) {
                        if (devOverride == DevOverride.ALWAYS_SPONSORED || isRunning(campaign, now)) {
                            running = campaign;
                            break;
                        }
                    }
                }
                eventBus.postAsync(new SponsorCampaignEvent(running));
            }
        });
    }

    private static boolean isRunning(SponsorCampaign campaign, Date now) {
        return (campaign.getStartDate() == null || !now.before(campaign.getStartDate()))
                && (campaign.getEndDate() == null || !now.after(campaign.getEndDate()));
    }
}
