package com.velvadex.android.premium;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.user.PremiumStatusTO;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decides whether the user has premium ("MVP") and what follows from it (ads, the upgrade nag).
 * Premium comes from the server's premium status, a verified in-app purchase, a "plus" build or
 * the developer override; the inputs are kept in preferences so they hold across starts.
 */
@Singleton
public class PremiumManager {

    private static final String TAG = "PremiumManager - ";
    private static final String PREF_NAME = "premiumManager";
    private static final String PREF_SERVER_STATUS = "serverStatus";
    private static final String PREF_BILLING_SKU = "billingSku";
    private static final String PREF_DEV_OVERRIDE = "devOverride";
    private static final String PREF_NAG_DISABLED = "nagDisabled";
    private static final String PREF_LAST_NAG_TIME = "lastNagTime";

    /** The upgrade nag comes back at most once in this time. */
    static final long NAG_INTERVAL_MS = TimeUnit.DAYS.toMillis(7);

    /**
     * The developer screen's override: NONE leaves premium to the real inputs, FREE takes it away.
     * No setting grants premium.
     */
    public enum DevOverride {
        NONE, FREE
    }

    @Inject
    @ForApplication
    Context context;
    @Inject AppConfig appConfig;
    @Inject EventBus eventBus;
    @Inject UserManager userManager;

    private final Gson gson = new Gson();
    private volatile boolean billingSupported;

    @Inject
    public PremiumManager() {
    }

    /**
     * On app start: the nag's clock starts at the first start, so a new user is not nagged at once.
     */
    public void init() {
        SharedPreferences prefs = getPrefs();
        if (!prefs.contains(PREF_LAST_NAG_TIME)) {
            prefs.edit().putLong(PREF_LAST_NAG_TIME, System.currentTimeMillis()).apply();
        }
        MmfLogger.info(TAG + "premium=" + isPremiumFeatureEnabled() + " override=" + getDevOverride());
    }

    /**
     * Whether premium features are on.
     */
    public boolean isPremiumFeatureEnabled() {
        if (getDevOverride() == DevOverride.FREE) {
            return false;
        }
        return appConfig.getAppType().isPlusApp() || isPremiumPurchase();
    }

    /**
     * Whether the user paid for premium: the server says so or a purchase here verified.
     */
    public boolean isPremiumPurchase() {
        PremiumStatusTO status = getServerStatus();
        return (status != null && status.isPremium()) || getPrefs().getString(PREF_BILLING_SKU, null) != null;
    }

    /**
     * Whether the server made the account free of ads (without premium, e.g. through a sponsor).
     */
    public boolean isAdFreeUser() {
        PremiumStatusTO status = getServerStatus();
        return status != null && status.isAdFree();
    }

    /**
     * Ads are shown to users with neither premium nor an ad-free account.
     */
    public boolean showAds() {
        return !isPremiumFeatureEnabled() && !isAdFreeUser();
    }

    /**
     * The key the server gave for ad requests, or null.
     */
    public String getAdAuthKey() {
        PremiumStatusTO status = getServerStatus();
        return status != null ? status.getAdAuthKey() : null;
    }

    /**
     * The sponsor the server named for this account, or null.
     */
    public String getPremiumSponsorId() {
        PremiumStatusTO status = getServerStatus();
        return status != null ? status.getSponsorId() : null;
    }

    /**
     * Keeps the server's premium status (null forgets it).
     */
    public void updatePremiumStatus(PremiumStatusTO status) {
        boolean wasPremium = isPremiumFeatureEnabled();
        getPrefs().edit().putString(PREF_SERVER_STATUS, status != null ? gson.toJson(status) : null).apply();
        onInputChanged(wasPremium);
    }

    /**
     * Keeps the SKU of the user's verified purchase (null: the user owns none).
     */
    public void updateBillingPurchase(String sku) {
        boolean wasPremium = isPremiumFeatureEnabled();
        getPrefs().edit().putString(PREF_BILLING_SKU, sku).apply();
        onInputChanged(wasPremium);
    }

    /**
     * Whether to open the upgrade screen as a nag now: for a signed-in user without premium, when
     * the build offers premium and can bill, the nag is not turned off, and the last nag (or the
     * first start) is a week ago. Saying yes restarts the week.
     */
    public boolean shouldShowUpgradeNag() {
        SharedPreferences prefs = getPrefs();
        if (prefs.getBoolean(PREF_NAG_DISABLED, false) || !appConfig.isMvpEnabled() || !isBillingSupported()
                || !userManager.isAuthenticated() || isPremiumFeatureEnabled()) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(PREF_LAST_NAG_TIME, now) < NAG_INTERVAL_MS) {
            return false;
        }
        prefs.edit().putLong(PREF_LAST_NAG_TIME, now).apply();
        return true;
    }

    /**
     * Turns the upgrade nag off for good.
     */
    public void disableNag() {
        getPrefs().edit().putBoolean(PREF_NAG_DISABLED, true).apply();
    }

    /**
     * In-app billing is usable (the store's services are present).
     */
    public void enableBilling() {
        billingSupported = true;
    }

    public void disableBilling() {
        billingSupported = false;
    }

    public boolean isBillingSupported() {
        return billingSupported;
    }

    public DevOverride getDevOverride() {
        String name = getPrefs().getString(PREF_DEV_OVERRIDE, DevOverride.NONE.name());
        try {
            return DevOverride.valueOf(name);
        } catch (IllegalArgumentException e) {
            return DevOverride.NONE;
        }
    }

    public void setDevOverride(DevOverride override) {
        boolean wasPremium = isPremiumFeatureEnabled();
        getPrefs().edit().putString(PREF_DEV_OVERRIDE, override.name()).apply();
        onInputChanged(wasPremium);
    }

    /**
     * Tells the app (e.g. the drawer's upgrade item) when premium turned on or off.
     */
    private void onInputChanged(boolean wasPremium) {
        if (wasPremium != isPremiumFeatureEnabled()) {
            eventBus.postAsync(new PremiumUpgradeEvent());
        }
    }

    private PremiumStatusTO getServerStatus() {
        String json = getPrefs().getString(PREF_SERVER_STATUS, null);
        return json != null ? gson.fromJson(json, PremiumStatusTO.class) : null;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
