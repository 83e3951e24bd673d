/*
 * Configures a set of client SDKs (identity, notifications with sync, client events, variants) and
 * the Atlas fonts, using one injected client id and the application context. A saved environment
 * key in private shared preferences selects one of three fixed endpoint sets or a custom http(s)
 * base URL, and loadApiEnvironment fills six ApiEnvironment fields that the setup methods hand to
 * each factory. Only setupUacfIdentitySdk reads the saved key, so the other setup methods pass
 * null environments unless it or setSavedApiEnvironmentKey ran first. The setup methods return
 * this so callers can chain them.
 */
package com.velvadex.android.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.velvadex.android.R;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.auth.UacfAppId;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.fennora.core.util.Strings;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.UacfIdentitySdkFactory;
import com.fennora.identity.sdk.model.UacfAccountLink;
import com.fennora.identity.sdk.model.UacfIdentityApiEnvironment;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;
import com.fennora.sync.provider.sdk.UacfSyncV2Factory;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;
import io.uacf.clientevents.sdk.UacfClientEventsSdkFactory;
import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.SecureDeviceIdProviderImpl;
import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;
import io.uacf.core.interfaces.UacfDeviceIdProvider;
import io.uacf.inbox.sdk.UacfNotificationSdkFactory;
import io.uacf.rollouts.sdk.UacfVariantSdkFactory;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UacfSdkConfig {

    /**
     * Name of the private preferences file that holds the selected environment key; the getter and
     * setter for the saved key both open it through getPreferences.
     */
    private static final String PREF_NAME = "sharedApi";
    private static final String PREF_ENV_KEY = "environment_key";
    /**
     * Also the fallback value when nothing is stored, so a fresh install starts on the production
     * set.
     */
    private static final String PROD_KEY = "prod";
    private static final String DEV_KEY = "dev";
    private static final String INTEG_KEY = "integ";
    // A key starting with one of these is itself the base URL of every environment.
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";

    /**
     * Created on first use by getDeviceIdProvider, so client events and variants setup receive the
     * same provider instance.
     */
    private UacfDeviceIdProvider deviceIdProvider = null;
    /**
     * All six environment fields stay null until loadApiEnvironment runs; the two public getters
     * return null before then.
     */
    private ApiEnvironment identityApiEnvironment;
    private ApiEnvironment syncApiEnvironment;
    private ApiEnvironment clientEventsApiEnvironment;
    private ApiEnvironment notificationApiEnvironment;
    private ApiEnvironment variantsApiEnvironment;
    private ApiEnvironment dataSeriesEnvironment;

    /**
     * Supplies the id and secret to every ApiEnvironment, and the id to the identity redirect
     * scheme.
     */
    private ClientId clientId;
    private Context context;

    @Inject
    public UacfSdkConfig(final ClientId clientId,
                         @ForApplication final Context context) {
        this.clientId = clientId;
        this.context = context;
    }

    public UacfApiEnvironmentProvider getIdentityApiEnvironment() {
        return identityApiEnvironment;
    }

    /**
     * Loads the saved environment before configuring, which is why this has to be the first setup
     * call.
     */
    public UacfSdkConfig setupUacfIdentitySdk() {
        loadSavedApiEnvironment(context);
        UacfIdentitySdkFactory.configure(context, UacfAppId.getUacfAppId(),
                "17.3.1", identityApiEnvironment, generateClientEventsCallback());
        return this;
    }

    private void loadSavedApiEnvironment(final Context ctx) {
        // A stored value that is neither a known key nor an http(s) URL makes this throw
        // IllegalArgumentException, which aborts identity setup.
        loadApiEnvironment(getSavedApiEnvironmentKey(ctx));
    }

    public String getSavedApiEnvironmentKey(final Context ctx) {
        // Example: with empty preferences this returns "prod", so loadApiEnvironment takes the
        // production branch.
        return getPreferences(ctx).getString(PREF_ENV_KEY, PROD_KEY);
    }

    /**
     * Replaces all six environments together, so the endpoints never mix environments. A key that
     * is an http(s) URL (e.g. a service on this machine) is the base URL of all six. Any other
     * unknown key throws IllegalArgumentException, and a null key throws NullPointerException from
     * the string switch.
     */
    private void loadApiEnvironment(final String key) {
        switch (key) {
            case PROD_KEY:
                identityApiEnvironment = new ApiEnvironment("idm-prod", "https://identity.api.ua.com/", "panama://" + clientId.getClientId());
                syncApiEnvironment = new ApiEnvironment("sync-prod", "https"+"://mobilesync.api.ua.com/");
                clientEventsApiEnvironment = new ApiEnvironment("idm-prod", "https://identity.api.ua.com/");
                notificationApiEnvironment = new ApiEnvironment("sync-prod",  "https://inbox.api.ua.com");
                variantsApiEnvironment = new ApiEnvironment("rollouts-prod", "https://rollouts.api.ua.com/");
                dataSeriesEnvironment = new ApiEnvironment("dataseries-prod", "https://dataseries.api.ua.com/");
                break;
            case INTEG_KEY:
                // The integ and dev sets use the same notification, variants and data-series
                // entries; they differ in identity, client events and the sync name.
                identityApiEnvironment = new ApiEnvironment("idm-integ", "https://integ-identity.api.ua.com/", "panama://" + clientId.getClientId());
                syncApiEnvironment = new ApiEnvironment("sync-integ", "https"+"://integ-mobilesync.api.ua.com/");
                clientEventsApiEnvironment = new ApiEnvironment("idm-integ", "https://integ-identity.api.ua.com/");
                notificationApiEnvironment = new ApiEnvironment("notification-dev",  "https://dev-inbox.api.ua.com/");
                variantsApiEnvironment = new ApiEnvironment("rollouts-integ", "https://integ-rollouts-api.uacf.io/");
                dataSeriesEnvironment = new ApiEnvironment("dataseries-integ", "https://integ-dataseries.api.ua.com/");
                break;
            case DEV_KEY:
                identityApiEnvironment = new ApiEnvironment("idm-dev", "https://dev-identity.api.ua.com/", "panama://" + clientId.getClientId());
                syncApiEnvironment = new ApiEnvironment("sync-dev", "https"+"://integ-mobilesync.api.ua.com/");
                clientEventsApiEnvironment = new ApiEnvironment("idm-dev", "https://dev-identity.api.ua.com/");
                notificationApiEnvironment = new ApiEnvironment("notification-dev",  "https://dev-inbox.api.ua.com/");
                variantsApiEnvironment = new ApiEnvironment("rollouts-integ", "https://integ-rollouts-api.uacf.io/");
                dataSeriesEnvironment = new ApiEnvironment("dataseries-integ", "https://integ-dataseries.api.ua.com/");
                break;
            default:
                // The prefix check runs before any field is assigned, so a rejected key leaves the
                // previously loaded environments untouched.
                if (!key.startsWith(HTTP_PREFIX) && !key.startsWith(HTTPS_PREFIX)) {
                    throw new IllegalArgumentException("Unknown Api Environment Key");
                }
                // The key is used verbatim as the base URL for all six, with no trailing-slash
                // handling.
                identityApiEnvironment = new ApiEnvironment("idm-custom", key, "panama://" + clientId.getClientId());
                syncApiEnvironment = new ApiEnvironment("sync-custom", key);
                clientEventsApiEnvironment = new ApiEnvironment("idm-custom", key);
                notificationApiEnvironment = new ApiEnvironment("notification-custom", key);
                variantsApiEnvironment = new ApiEnvironment("rollouts-custom", key);
                dataSeriesEnvironment = new ApiEnvironment("dataseries-custom", key);
                break;
        }
    }

    /**
     * Each call builds a new callback object with its own lazily created client-events SDK, so
     * callbacks given to different factories do not share an instance.
     */
    @NonNull
    private UacfClientEventsCallback generateClientEventsCallback() {
        return new UacfClientEventsCallback() {

            public UacfClientEventsSdk sdk;

            @Override
            public void reportEvent(final String event, final Object metadata) {
                reportEvent(event, metadata, null);
            }

            @Override
            public void reportEvent(final String event, final Object metadata, final Date timestamp) {
                // The client-events factory is only asked for an instance when the first event is
                // reported, not when the callback is created, so identity and variants can be
                // configured before setupUacfClientEvents runs.
                getSdk().reportEvent(event, metadata, timestamp);
            }

            private UacfClientEventsSdk getSdk() {
                if (sdk == null) {
                    sdk = new UacfClientEventsSdkFactory().newSdkInstance();
                }
                return sdk;
            }
        };

    }

    public UacfSdkConfig setupUacfNotificationSdk() {
        // One provider is shared by the notification and sync factories here, but every setup
        // method creates its own provider object.
        UacfAuthProvider authProvider = generateUacfAuthProvider();
        UacfNotificationSdkFactory.configure(context, UacfAppId.getUacfAppId().getBaseAppId(),
                "17.3.1", authProvider,
                notificationApiEnvironment, generateClientEventsCallback());
        // Sync is configured inside the notification setup, with the sync environment and no
        // events callback.
        UacfSyncV2Factory.configure(context, UacfAppId.getUacfAppId().getBaseAppId(),
                "17.3.1", authProvider, syncApiEnvironment);
        return this;
    }

    public UacfSdkConfig setupUacfClientEvents() {
        UacfAuthProvider authProvider = generateUacfAuthProvider();
        // Client events receive the shared device id provider and a freshly built auth provider,
        // but no events callback.
        UacfClientEventsSdkFactory.configure(context, UacfAppId.getUacfAppId().getBaseAppId(),
                "17.3.1", getDeviceIdProvider(), authProvider, clientEventsApiEnvironment);
        return this;
    }

    public UacfSdkConfig setupUacfVariantSdk() {
        UacfAuthProvider authProvider = generateUacfAuthProvider();

        // Uses the same device id provider instance as client events, obtained through
        // getDeviceIdProvider.
        UacfVariantSdkFactory.configure(context, UacfAppId.getUacfAppId().getBaseAppId(),
                "17.3.1", getDeviceIdProvider(),
                authProvider, variantsApiEnvironment,
                generateClientEventsCallback(), null);
        return this;
    }

    public UacfDeviceIdProvider getDeviceIdProvider() {
        if (deviceIdProvider == null) {
            deviceIdProvider = new SecureDeviceIdProviderImpl(context);
        }
        return deviceIdProvider;
    }

    /**
     * Set the fonts we want to use within the Atlas SDK
     * via the SDK AtlasFontHelper.
     */
    public UacfSdkConfig setupAtlasSdkFonts() {
        // Paths are relative, joining "fonts/" with file names from string resources; the title
        // and XL faces both use the semi-bold resource.
        String fontsDirectory = "fonts/";
        AtlasFontHelper sharedHelper = AtlasFontHelper.getInstance();
        sharedHelper.setTitleTypefacePath(fontsDirectory + context.getString(R.string.font_semi_bold));
        sharedHelper.setRegularTypefacePath(fontsDirectory + context.getString(R.string.font_condensed_regular));
        sharedHelper.setXlTypefacePath(fontsDirectory + context.getString(R.string.font_semi_bold));
        sharedHelper.setSubtitleTypefacePath(fontsDirectory + context.getString(R.string.font_bold));
        return this;
    }

    public UacfAuthProvider generateUacfAuthProvider() {
        return new UacfAuthProvider() {

            private UacfIdentitySdk sdk;

            @Override
            public boolean isValidLoginSession() {
                // True only when both the user id and access token are non-empty; because
                // getAccessToken returns "" on UacfApiException, an auth error makes this false
                // instead of throwing.
                return Strings.notEmpty(getUacfUserId()) && Strings.notEmpty(getAccessToken());
            }

            @Override
            public String getClientToken() {
                // Starts as "" so that a UacfApiException yields an empty string rather than null.
                String token = "";
                try {
                    token = getSdk().getCurrentClientToken();
                } catch (UacfApiException exception) {
                    //Ignore. If an auth error occurs just return empty string here.

                }
                return token;
            }

            @Override
            public String getUacfUserId() {
                return getSdk().getCurrentUserId();
            }

            @Override
            public String getAccessToken() {
                // Same pattern as getClientToken: "" is returned when the identity SDK throws
                // UacfApiException.
                String token = "";
                try {
                    token = getSdk().getCurrentUserToken();
                } catch (UacfApiException exception) {
                    //Ignore. If an auth error occurs just return empty string here.
                }
                return token;
            }

            @Override
            public String getRefreshToken() {
                // Without a current account this returns null, unlike the token getters, which
                // return "".
                UacfVerticalAccountInfo accountInfo = getSdk().getCurrentUserAccount();
                return accountInfo != null ? accountInfo.getRefreshToken() : null;
            }

            @Override
            public String getDomainUserId() {
                String domainId = null;
                UacfVerticalAccountInfo accountInfo = getSdk().getCurrentUserAccount();
                if (accountInfo != null) {
                    // The first link whose domain is MMF wins; with no such link, or no account,
                    // the result is null.
                    for (UacfAccountLink accountLink : accountInfo.getAccountLinks()) {
                        if (accountLink.getDomain() == UacfUserAccountDomain.MMF) {
                            domainId = accountLink.getDomainUserId();
                            break;
                        }
                    }
                }

                return domainId;
            }

            @Override
            public UacfUserAccountDomain getDomain() {
                UacfVerticalAccountInfo accountInfo = getSdk().getCurrentUserAccount();
                return accountInfo != null ? accountInfo.getDomain() : null;
            }

            @Override
            public String getUserLocale() {
                UacfVerticalAccountInfo accountInfo = getSdk().getCurrentUserAccount();
                return accountInfo != null ? accountInfo.getUserLocale() : null;
            }

            // Each provider lazily creates its own identity SDK on first query, after the factory
            // is expected to be configured by setupUacfIdentitySdk.
            private UacfIdentitySdk getSdk() {

                if (sdk == null) {
                    sdk = new UacfIdentitySdkFactory().newSdkInstance();
                }
                return sdk;
            }
        };
    }

    public UacfApiEnvironmentProvider getDataSeriesApiEnvironment() {
        return dataSeriesEnvironment;
    }

    public void setSavedApiEnvironmentKey(final Context context, final String environmentKey) {
        // Loading before storing means an invalid key throws before it is persisted; the fields
        // are replaced with new objects, so environments already handed to configured factories
        // are not changed by this call.
        loadApiEnvironment(environmentKey);
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_ENV_KEY, environmentKey);
        // apply writes the preference asynchronously, while the in-memory fields have already
        // switched.
        editor.apply();
    }

    private SharedPreferences getPreferences(final Context context) {
        // Uses the context passed in, not the injected field, and MODE_PRIVATE keeps the file
        // readable only by this app.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A non-static inner class, so its constructors read the enclosing instance's clientId and can
     * only be built through an UacfSdkConfig.
     */
    public class ApiEnvironment implements UacfApiEnvironmentProvider {

        UacfApiEnvironment env;

        public ApiEnvironment(String name, String baseUrl) {
            // The two-argument form wraps a plain UacfApiEnvironment; the three-argument form
            // wraps the identity subtype with the redirect scheme.
            env = new UacfApiEnvironment(name, baseUrl, clientId.getClientId(), clientId.getClientSecret());
        }

        public ApiEnvironment(String name, String baseUrl, String customUrlScheme) {
            env = new UacfIdentityApiEnvironment(name, baseUrl, clientId.getClientId(), clientId.getClientSecret(), customUrlScheme);
        }

        @Override
        public UacfApiEnvironment get() {
            // Returns the single object built in the constructor, so every caller of get sees the
            // same environment.
            return env;
        }

    }

}
