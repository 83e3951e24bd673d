package com.velvadex.android.config;

import android.content.Context;

import com.velvadex.android.BuildConfig;
import com.velvadex.android.R;
import com.velvadex.android.auth.UacfAppId;

/**
 * The build's fixed settings: which app this is, its version and build, and the keys and hosts of
 * the services it talks to (res/values/config.xml; an empty key leaves that service unused).
 */
public class AppConfig {

    /**
     * The kind of app the build is, from its product flavor.
     */
    public enum AppType {
        RUN, WALK, RIDE, HIKE, FITNESS, DOG;

        /**
         * Whether the build is the paid ("plus") edition of its app.
         */
        public boolean isPlusApp() {
            return BuildConfig.FLAVOR.endsWith("plus");
        }
    }

    private final Context context;

    public AppConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public AppType getAppType() {
        String flavor = BuildConfig.FLAVOR;
        if (flavor.contains("dog")) {
            return AppType.DOG;
        } else if (flavor.contains("run")) {
            return AppType.RUN;
        } else if (flavor.contains("walk")) {
            return AppType.WALK;
        } else if (flavor.contains("ride")) {
            return AppType.RIDE;
        } else if (flavor.contains("hike")) {
            return AppType.HIKE;
        }
        return AppType.FITNESS;
    }

    /**
     * The app's name as analytics and support tickets report it: the product flavor.
     */
    public String getAppName() {
        return BuildConfig.FLAVOR;
    }

    /**
     * The app's name as users see it, which analytics report as the registration site.
     */
    public String getBrandName() {
        return context.getString(R.string.app_name);
    }

    public String getAdAppName() {
        return BuildConfig.FLAVOR;
    }

    public io.uacf.core.app.UacfAppId getUacfAppId() {
        return UacfAppId.getUacfAppId();
    }

    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public boolean isRelease() {
        return "release".equals(BuildConfig.BUILD_TYPE);
    }

    /**
     * Flavor, build type and version, shown on the splash screen of builds that are not releases.
     */
    public String getBuildInfo() {
        return BuildConfig.FLAVOR + " " + BuildConfig.BUILD_TYPE + " " + BuildConfig.VERSION_NAME;
    }

    public String getBuildHash() {
        return context.getString(R.string.config_build_hash);
    }

    public String getBuildBranch() {
        return context.getString(R.string.config_build_branch);
    }

    public String getBuildLabel() {
        return context.getString(R.string.config_build_label);
    }

    /**
     * Whether the splash screen shows a sponsor's logo.
     */
    public boolean hasSponsor() {
        return context.getResources().getBoolean(R.bool.config_has_sponsor);
    }

    /**
     * Whether the premium upgrade (MVP) is offered in the menu.
     */
    public boolean isMvpEnabled() {
        return context.getResources().getBoolean(R.bool.config_mvp_enabled);
    }

    /**
     * The authority of the app's file provider, which shares photo files with the camera.
     */
    public String getFileProviderKey() {
        return BuildConfig.APPLICATION_ID + ".fileprovider";
    }

    /**
     * The web host that shared workout links and the brand link point to.
     */
    public String getHostCanon() {
        return context.getString(R.string.config_host_canon);
    }

    public String getBrandLink() {
        return context.getString(R.string.config_host_canon);
    }

    /**
     * The domain the premium upgrade page is served under.
     */
    public String getPremiumUpgradeUrl() {
        return context.getString(R.string.config_host_canon);
    }

    public String getFacebookAppId() {
        return context.getString(R.string.config_facebook_app_id);
    }

    public String getAmplitudeApiKey() {
        return context.getString(R.string.config_amplitude_api_key);
    }

    public String getComscoreCustomerId() {
        return context.getString(R.string.config_comscore_customer_id);
    }

    public String getComscorePublisherSecret() {
        return context.getString(R.string.config_comscore_publisher_secret);
    }

    public String getSharethroughPlacementKey() {
        return context.getString(R.string.config_sharethrough_placement_key);
    }

    /**
     * Basic credentials of the help desk's API; empty sends problem reports by email instead.
     */
    public String getZendeskAuth() {
        return context.getString(R.string.config_zendesk_auth);
    }
}
