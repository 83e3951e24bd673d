/*
 * Fans app analytics out to several backends from one singleton: Google Tag Manager through the
 * wrapper, the UACF client-events SDK, Amplitude and Crashlytics Answers, with comScore set up
 * alongside. init must run first: it sets up the tag-manager container, pushes the debug and
 * app-info events, hooks a custom exception parser, and starts comScore and Amplitude on a
 * background task. Many track methods set an 'event' key on a caller-supplied map and route
 * through trackGenericEvent. That method merges the map with category, action, label and activity,
 * sends the result to the tag manager and client events, and sends the caller's map alone to
 * Amplitude when the rollout allows. updateTrackingInfo refreshes the user text that the exception
 * parser puts in front of crash descriptions.
 */
package com.velvadex.android.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Revenue;
import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.android.gms.analytics.ExceptionParser;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.DataLayer;
import com.velvadex.android.common.Device;
import com.velvadex.android.common.HashUtils;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.premium.PremiumProductItem;
import com.velvadex.android.rollout.RolloutManager;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;
import io.uacf.core.app.SecureDeviceIdProviderImpl;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class AnalyticsManager {
    private static final String TAG = AnalyticsManager.class.getSimpleName();
    private static final String ACTION_EVENT = "action-event";
    public static final String SNACKBAR_KEY = "snackbarKey";
    public static final String OVERLAY_KEY = "overlayKey";
    public static final String DEBUG_KEY = "debugKey";

    /**
     * Custom event names for Crashlytics Answers health tracking; each health method below logs
     * one of these with at most one attribute.
     */
    private static final String AUTHENTICATION_RESULT = "Authentication Result";
    private static final String LOCATION_MANAGER_HEALTH_CHECK = "Location Manager Health Check";
    private static final String LOCATION_MANAGER_GPS_RESET = "Location Manager Gps Reset";
    private static final String ATLAS_SCAN_RESULT = "Atlas Scan Result";
    private static final String PENDING_WORKOUT_PROCESSOR_RESULT = "Pending Workout Processor Result";
    private static final String ATLAS_BATTERY_STAT = "Atlas Battery Stat";


    @Inject EcommManager ecommManager;
    @Inject @ForApplication Context context;
    @Inject AppConfig appConfig;
    @Inject RolloutManager rolloutManager;
    @Inject UserManager userManager;
    @Inject GoogleTagManagerSettings googleTagManagerSettings;
    @Inject GoogleTagManagerWrapper googleTagManagerWrapper;
    @Inject ToastFunctionCallTagCallback toastFunctionCallTagCallback;
    @Inject UacfClientEventsSdk uacfClientEventsSdk;

    /**
     * Multi-line user and device summary built by updateTrackingInfo. It stays null until then,
     * and CustomExceptionParser treats null as empty text.
     */
    private String userInfo = null;

    /******************************************************/
    // Initialize
    /******************************************************/
    public void init() {
        // Function-call tag callbacks are keyed by name, and 'toast' is the only one registered
        // here.
        Map<String, Container.FunctionCallTagCallback> functionCallbacks = new HashMap<>();
        functionCallbacks.put("toast", toastFunctionCallTagCallback);

        googleTagManagerWrapper.initializeContainer(
                context,
                googleTagManagerSettings.getContainerId(),
                googleTagManagerSettings.getTrackingId(),
                functionCallbacks,
                appConfig.isDebug()
        );

        // The debug push happens after the container is initialized and before trackAppInfo, so in
        // debug builds it is sent first.
        if (appConfig.isDebug()) {
            trackDebugEvent();
        }

        trackAppInfo();

        // Register exception parser with the default uncaught exception handler
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Only an ExceptionReporter default handler accepts a parser. If another handler is
        // installed, or none, crash descriptions are left unchanged.
        if (uncaughtExceptionHandler instanceof ExceptionReporter) {
            ExceptionReporter exceptionReporter = (ExceptionReporter) uncaughtExceptionHandler;
            exceptionReporter.setExceptionParser(new CustomExceptionParser());
        }

        // init comscore and amplitude on a background thread.
        new MyInitThirdPartyAnalytics().execute();
    }

    /**
     * Runs installComscore and then installAmplitude off the calling thread. Each catches its own
     * exceptions, so a comScore failure does not stop Amplitude setup.
     */
    private class MyInitThirdPartyAnalytics extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... nothing) {
            installComscore();
            installAmplitude();
            return null;
        }
    }

    public class CustomExceptionParser implements ExceptionParser {
        @Override
        public String getDescription(String threadName, Throwable ex) {
            // The description is the userInfo text (empty if updateTrackingInfo has not run), a
            // newline, and then the full stack trace from MmfLogger, so crash reports carry user
            // and device context.
            StringBuilder answer = new StringBuilder(userInfo != null ? userInfo : "").append("\n")
                    .append(MmfLogger.getStackTrace(ex));
            return answer.toString();
        }
    }


    /******************************************************/
    // Track Views
    /******************************************************/
    public void trackView(String screenName, String viewClass) {
        // A null screen name drops the whole view for both the tag manager and Amplitude. The
        // Amplitude event name is 'screen-view/' plus the name, e.g. 'screen-view/Dashboard'.
        if (screenName != null) {
            googleTagManagerWrapper.screen(screenName, viewClass);
            sendAmplitudeEvent("screen-view/" + screenName, null);
        }
    }

    // this allows you to pass in dimensions on the view
    public void trackViewWithDimensions(final String screenName, final String viewClass, Map<String, Object> dimensions) {
        // The caller's map is changed in place: 'screen-name' and 'activity' are added,
        // overwriting any existing values. The same map is then pushed, sent as a client event
        // (only if it holds a String 'event') and passed to Amplitude. dimensions must be non-null
        // whenever screenName is non-null.
        if(screenName != null) {
            dimensions.put("screen-name", screenName);
            dimensions.put("activity", viewClass);
            googleTagManagerWrapper.push(dimensions);
            sendUacfClientEvent(dimensions);
            sendAmplitudeEvent("screen-view/" + screenName, dimensions);
        }
    }

    public void trackDebugEvent() {
        // Anonymous HashMap subclass filled by an initializer block; the debug container id is
        // sent under 'ua-tracking-id'.
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                put("event", "debug-event");
                put("ua-tracking-id", googleTagManagerSettings.getDebugContainerId());
            }
        };
        googleTagManagerWrapper.push(params);
    }

    /******************************************************/
    // Track Actions
    /******************************************************/
    public void trackGenericEvent(final EventCategory category, final String action, final String label, final String viewClass) {
        // Overload with no extra dimensions; the last argument becomes the screen name in the
        // 'activity' entry.
        trackGenericEvent(category, action, label, viewClass, null);
    }

    public void trackGenericEvent(final EventCategory category, final String action, final String label,
                                  final String screenName, Map<String, Object> dimensions) {
        // Base entries come first and the caller's dimensions are merged over them, so a caller's
        // 'event' value replaces 'action-event'. For example, trackRouteCreated sends event
        // 'route-created' with category 'Route' and action 'Create'.
        HashMap<String, Object> values = createDimensions(category.toString(), action, label, screenName);

        if(dimensions != null && values != null) {
            values.putAll(dimensions);
        }
        // The merged map goes to the tag manager and to client events. Amplitude gets the event
        // name 'category/action' (e.g. 'Account/Login') and only the caller's dimensions, or null
        // when there are none.
        googleTagManagerWrapper.push(values);
        sendUacfClientEvent(values);
        sendAmplitudeEvent(category + "/" + action, dimensions);
    }

    /**
     * Label and activity may be null; HashMap accepts null values, so those keys are still pushed.
     */
    private HashMap<String, Object> createDimensions(final String category, final String action, final String label, final String screenName) {
        return new HashMap<String, Object>() {
            {
                put("category", category);
                put("event", "action-event");
                put("action", action);
                put("label", label);
                put("activity", screenName);
            }
        };
    }

    public void trackInitializationEvent(final Map<String, Object> customDimensions, String screenName) {
        // Changes the caller's map, then also sends it as Amplitude user properties, including the
        // 'event' entry just added.
        customDimensions.put("event", "init-cd-event");
        trackGenericEvent(EventCategory.USER, "Initialization", "", screenName, customDimensions);
        Amplitude.getInstance().setUserProperties(new JSONObject(customDimensions));
    }

    public void trackInitializationEventMetrics(final Map<String, Object> customMetrics, String screenName) {
        customMetrics.put("event", "init-cm-event");
        trackGenericEvent(EventCategory.USER, "Initialization", "", screenName, customMetrics);
    }

    public void trackRecordWorkout(final HashMap<String, Object> customDimensions, String screenName) {
        customDimensions.put("event", "record-workout");
        // customDimensions must contain 'workout-activity-sub-type', whose toString becomes the
        // label. If the entry is missing, a NullPointerException is thrown before anything is
        // sent.
        trackGenericEvent(EventCategory.RECORD_WORKOUT, "Save Workout", customDimensions.get("workout-activity-sub-type").toString(), screenName, customDimensions);
        // Answers receives only a fixed event name, without the dimensions.
        Answers.getInstance().logCustom(new CustomEvent("Record Save"));
    }

    public void trackLogWorkout(final HashMap<String, Object> customDimensions, String screenName) {
        customDimensions.put("event", "log-workout");
        trackGenericEvent(EventCategory.LOG_WORKOUT, "Save Workout", customDimensions.get("workout-activity-sub-type").toString(), screenName, customDimensions);
        Answers.getInstance().logCustom(new CustomEvent("Log Workout"));
    }

    public void trackStartWorkout(final HashMap<String, Object> customDimensions, String screenName) {
        customDimensions.put("event", "start-workout");
        trackGenericEvent(EventCategory.RECORD_WORKOUT, "Start Workout", "", screenName, customDimensions);
        Answers.getInstance().logCustom(new CustomEvent("Record Start"));
    }

    public void trackActivityTrackerData(final HashMap<String, Object> customDimensions, String screenName) {
        customDimensions.put("event", "activity-tracker-data-loaded-cd");
        trackGenericEvent(EventCategory.ACTIVITY_TRACKER, "Data Loaded", "", screenName, customDimensions);
    }

    public void trackChallangeSignUp(final HashMap<String, Object> customDimensions, String screenName) {
        customDimensions.put("event", "challenge-signup");
        trackGenericEvent(EventCategory.CHALLENGES, "Joined", "", screenName, customDimensions);
    }

    public void trackSensorConnected(final HashMap<String, Object> customDimensions, String screenName) {
        customDimensions.put("event", "sensor-connected");
        trackGenericEvent(EventCategory.SENSOR, "", "", screenName, customDimensions);
    }

    public void trackRouteCreated(final HashMap<String, Object> customDimensions, String screenName) {
        customDimensions.put("event", "route-created");
        trackGenericEvent(EventCategory.ROUTE, "Create", "", screenName, customDimensions);
    }

    public void trackNutritionLogged(final HashMap<String, Object> customDimensions, String screenName) {
        customDimensions.put("event", "nutrition-logged");
        trackGenericEvent(EventCategory.NUTRITION, "Food Logged", "", screenName, customDimensions);
    }

    public void trackSocialAddFriend(final HashMap<String, Object> customDimensions, String screenName) {
        customDimensions.put("event", "social-add-friends");
        trackGenericEvent(EventCategory.SOCIAL, "Invite Friend", "", screenName, customDimensions);
    }

    public void trackSocialFriendRequest(final HashMap<String, Object> customDimensions, String screenName) {
        customDimensions.put("event", "friend-request");
        trackGenericEvent(EventCategory.SOCIAL, "MMF User Added As Friend", "", screenName, customDimensions);
    }

    public void trackRegistrationSuccess(final HashMap<String, Object> customDimensions, String screenName) {
        customDimensions.put("event", "registration-success");
        trackGenericEvent(EventCategory.ACCOUNT, "Registration", "Success", screenName, customDimensions);
        // Log a signup event to Crashlytics
        Answers.getInstance().logSignUp(new SignUpEvent()
                .putSuccess(true));
    }

    public void trackRegistrationFailed(final HashMap<String, Object> customDimensions, String screenName) {
        customDimensions.put("event", "registration-failed");
        trackGenericEvent(EventCategory.ACCOUNT, "Registration", "Failed", screenName, customDimensions);
        // Log a signup event to Crashlytics
        Answers.getInstance().logSignUp(new SignUpEvent()
                .putSuccess(false));
    }

    public void trackLoginSuccess(final HashMap<String, Object> customDimensions, String screenName) {
        // The same map is then passed to trackInitializationEvent, which adds
        // 'event'='init-cd-event' to it, so a caller reusing the map afterwards sees that entry.
        // The login push itself carries whatever 'event' the caller supplied, or 'action-event' if
        // there is none.
        trackGenericEvent(EventCategory.ACCOUNT, "Login", "Success", screenName, customDimensions);
        trackInitializationEvent(customDimensions, screenName);
        // Log a login event to Crashlytics
        Answers.getInstance().logLogin(new LoginEvent()
                .putSuccess(true));
    }

    public void trackLoginFailed(final HashMap<String, Object> customDimensions, String screenName) {
        trackGenericEvent(EventCategory.ACCOUNT, "Login", "Failed", screenName, customDimensions);
        trackInitializationEvent(customDimensions, screenName);
        // Log a login event to Crashlytics
        Answers.getInstance().logLogin(new LoginEvent()
                .putSuccess(false));
    }

    /******************************************************/
    // Track App Health Statistics
    /******************************************************/
    public void trackAuthenticationFailure(String strategy, Exception e) {
        // Both the strategy key and the exception message are cut to 100 characters before being
        // logged as one Answers attribute.
        String key = truncateStringForAnswers(strategy);
        String value = truncateStringForAnswers(e.getMessage());
        Answers.getInstance().logCustom(new CustomEvent(AUTHENTICATION_RESULT).putCustomAttribute(key, value));
    }

    public void trackAuthenticationSuccess(String strategy) {
        String key = truncateStringForAnswers(strategy);
        Answers.getInstance().logCustom(new CustomEvent(AUTHENTICATION_RESULT).putCustomAttribute(key, "SUCCESS"));
    }

    public void trackLocationManagerGpsHealthCheck() {
        Answers.getInstance().logCustom(new CustomEvent(LOCATION_MANAGER_HEALTH_CHECK));
    }

    public void trackLocationManagerGpsReset() {
        Answers.getInstance().logCustom(new CustomEvent(LOCATION_MANAGER_GPS_RESET));
    }

    public void trackAtlasScanResult(String result) {
        Answers.getInstance().logCustom(new CustomEvent(ATLAS_SCAN_RESULT).putCustomAttribute("Result", result));
    }

    public void trackAtlasBatteryStat(int batteryLevel) {
        Answers.getInstance().logCustom(new CustomEvent(ATLAS_BATTERY_STAT).putCustomAttribute("Battery Level", batteryLevel));
    }


    public void trackPendingWorkoutProcessor(String result) {
        Answers.getInstance().logCustom(new CustomEvent(PENDING_WORKOUT_PROCESSOR_RESULT).putCustomAttribute("Result", result));
    }

    /**
     * Keeps the first 100 characters. Null and shorter strings come back unchanged; for example, a
     * 140-character message yields its first 100 characters.
     */
    private String truncateStringForAnswers(String string) {
        if (string != null && string.length() > 100) {
            string = string.substring(0, 100);
        }

        return string;
    }

    /******************************************************/
    // Track App Info
    /******************************************************/
    public void trackAppInfo() {
        // Pushed from init and also sent as a client event. The version name and Build.MODEL
        // describe the running app and device.
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                put("event", "app-info");
                put("os-platform", "Android");
                put("app-version-override", appConfig.getVersionName());
                put("mobile-device-info", Build.MODEL);
                put("activity", getClass().getName());
            }
        };

        googleTagManagerWrapper.push(params);

        sendUacfClientEvent(params);
    }

    /******************************************************/
    // Track Errors
    /******************************************************/
    public void trackException(String error, String stackTrace, boolean fatal, String activityName) {
        // Builds one string for the tag manager. A null error becomes 'unidentified', and a
        // non-null stack trace is appended after ' : ', so error null with trace 'X' gives
        // 'unidentified : X'.
        error = (error == null) ? "unidentified" : error;
        error += (stackTrace != null) ? " : " + stackTrace : "";

        googleTagManagerWrapper.exception(error, fatal);
    }

    /******************************************************/
    // Track Ecommerce Transactions
    /******************************************************/
    public void trackTransactionSuccessful(PremiumProductItem product, String affiliation, String orderId, String sku,
                                           Integer quantity, Double price, String paymentMethod, String currency,
                                           String screenName) {
        // The tag-manager transaction goes out first, so it is sent even if a later step throws.
        // price and quantity must be non-null: price is unboxed for BigDecimal.valueOf, and
        // quantity.toString() supplies the item type.
        googleTagManagerWrapper.transaction(affiliation, sku, quantity, price, paymentMethod, currency, screenName);

        // Currency.getInstance throws for a null or unknown code. The catch leaves
        // currencyInstance null so the purchase is still tracked.
        Currency currencyInstance = null;
        try {
            currencyInstance = Currency.getInstance(currency);
        } catch (Exception e) {
            // ignore
        }

        // ecommManager records the order, and then a generic Account / 'MVP Purchased' / Success
        // event follows.
        ecommManager.purchase(orderId, product);
        trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "MVP Purchased", "Success", screenName);

        // Log a purchase event to Crashlytics
        Answers.getInstance().logPurchase(new PurchaseEvent()
                .putItemPrice(BigDecimal.valueOf(price))
                .putCurrency(currencyInstance)
                .putItemName(affiliation)
                .putItemType(quantity.toString())
                .putItemId(sku)
                .putSuccess(true));

        // Log premium purchase in Amplitude
        if(rolloutManager.shouldSendAmplitudeEvents()) {
            // Amplitude revenue is logged only when the rollout flag allows Amplitude events, the
            // same check that sendAmplitudeEvent uses.
            Revenue revenue = new Revenue().setProductId(sku).setPrice(price).setQuantity(quantity);
            Amplitude.getInstance().logRevenueV2(revenue);
        }
    }

    public void trackTransactionFailed(String screenName, String reason) {
        // DataLayer.mapOf builds the single 'reason' dimension; the failure Answers event carries
        // only the success flag.
        Map<String, Object> reasonDimension = DataLayer.mapOf("reason", reason);
        trackGenericEvent(EventCategory.ACCOUNT, "MVP Purchased", "Failed", screenName, reasonDimension);
        // Log a purchase event to Crashlytics
        Answers.getInstance().logPurchase(new PurchaseEvent()
                .putSuccess(false));
    }

    /******************************************************/
    // Notification Inbox Events
    /******************************************************/
    public void trackNotificationInboxClick(HashMap<String, Object> notificationCustomDimensions, String label, String screenName) {
        // Both inbox actions share the event name 'notification-action-event' and differ only in
        // the action ('Tapped' or 'Deleted'); the label is passed through.
        notificationCustomDimensions.put("event", "notification-action-event");
        trackGenericEvent(EventCategory.NOTIFICATION_INBOX, "Tapped", label, screenName, notificationCustomDimensions);
    }

    public void trackNotificationInboxDeleted(HashMap<String, Object> notificationCustomDimensions, String label, String screenName) {
        notificationCustomDimensions.put("event", "notification-action-event");
        trackGenericEvent(EventCategory.NOTIFICATION_INBOX, "Deleted", label, screenName, notificationCustomDimensions);
    }

    public void trackViewNotificationInbox(HashMap<String, Object> notificationCustomDimensions, String screenName) {
        notificationCustomDimensions.put("event", "notification-screen");
        // screenName goes into the viewClass slot here, so it is stored under 'activity', while
        // 'screen-name' is always 'Notification_Inbox'.
        trackViewWithDimensions("Notification_Inbox", screenName, notificationCustomDimensions);
    }

    /******************************************************/
    // Update Tracking Info
    /******************************************************/

    public void updateTrackingInfo() {
        // Get user info
        final User user = userManager.getCurrentUser();


        // userInfo has four lines: 'appName-vVersion', 'manufacturer-model-carrier-locale',
        // 'release(sdkInt)' and 'username - id'. With no current user, the last line is just ' -
        // '.
        StringBuilder sb = new StringBuilder();
        // appName - version
        sb.append(appConfig.getAppName()).append("-").append("v").append(appConfig.getVersionName()).append("\n");
        // device - manufacturer - model - carrier - locale
        sb.append(Device.getManufacturer()).append("-").append(Device.getModel()).append("-").append(Device.getCarrier(context)).append("-").append(Device.getLocale()).append("\n");
        // version.release - (version.sdk_int)
        sb.append(android.os.Build.VERSION.RELEASE).append("(").append(android.os.Build.VERSION.SDK_INT).append(")").append("\n");
        // username - user id
        sb.append(((user != null)? user.getUsername():"")).append(" - ").append(((user != null)? user.getId():""));

        userInfo = sb.toString();

        // Crashlytics and Amplitude receive the user identity only when a current user exists;
        // otherwise their earlier values are left as they were.
        if(user != null) {
            // Set tracking information into crashlytics
            Crashlytics.setUserName(user.getUsername());
            Crashlytics.setUserIdentifier(user.getId());

            // Set tracking information into amplitude
            Amplitude.getInstance().setUserId(user.getId());
        }

    }

    /******************************************************/
    // Third Party
    /******************************************************/
    private void installComscore() {
        try {
            // Any exception from comScore setup is reported through MmfLogger and swallowed, so
            // the background task goes on to Amplitude.
            comScore.setAppContext(context);
            comScore.setCustomerC2(appConfig.getComscoreCustomerId());
            comScore.setPublisherSecret(appConfig.getComscorePublisherSecret());
        } catch (Exception ex) {
            MmfLogger.reportError("Comscore failed to setup.", ex);
        }
    }

    private void installAmplitude() {
        try {
            // Amplitude starts with the current user id when a user reference exists, and with
            // null otherwise; updateTrackingInfo can set the id later.
            String amplitudeKey = appConfig.getAmplitudeApiKey();
            String userId = null;

            EntityRef<User> userRef = userManager.getCurrentUserRef();
            if (userRef != null) {
                userId = userRef.getId();
            }

            // context is cast to Application for foreground tracking, so the injected
            // ForApplication context must be an Application. A ClassCastException would land in
            // the catch below.
            Amplitude.getInstance().initialize(context, amplitudeKey, userId)
                    .enableForegroundTracking(((Application) context))
                    .enableLocationListening()
                    .setDeviceId(new SecureDeviceIdProviderImpl(context).get());
        } catch (Exception ex) {
            MmfLogger.reportError("Amplitude failed to setup.", ex);
        }
    }

    private void sendUacfClientEvent(Map<String, Object> dimensions) {
        // Only maps whose 'event' value is a String are reported, with that value as the event
        // name and the whole map as the payload; other maps are dropped.
        Object event = dimensions.get("event");
        if(event != null && event instanceof String) {
            uacfClientEventsSdk.reportEvent((String)event, dimensions);
        }
    }

    private void sendAmplitudeEvent(String event, Map<String, Object> dimensions) {
        // Every Amplitude event passes this rollout check. A null dimensions map is logged with a
        // null JSONObject.
        if(rolloutManager.shouldSendAmplitudeEvents()) {
            JSONObject object = null;
            if(dimensions != null) {
                object = new JSONObject(dimensions);
            }
            Amplitude.getInstance().logEvent(event, object);
        }
    }

    public static String calculateFeatureTestCohort(String seed, int numberOfCohorts) {
        // Cohorts map to the 26 letters, so a count above 26 is rejected. Zero or a negative count
        // passes this check but makes BigInteger.mod throw ArithmeticException.
        if(numberOfCohorts > "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()) {
            throw new IllegalArgumentException("Too many total cohorts");
        }

        // The md5 text is read as a base-16 number and reduced modulo the cohort count, so the
        // same seed always gets the same letter. mod returns a value from 0 to n-1, so with 4
        // cohorts a hash that leaves remainder 2 yields 'C'.
        String md5 = HashUtils.md5(seed);
        BigInteger md5Number = new BigInteger(md5,16);
        BigInteger cohort = md5Number.mod(BigInteger.valueOf(numberOfCohorts));

        int bucketIndex = cohort.intValue();
        String cohortBucket = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(bucketIndex,bucketIndex+1);
        return cohortBucket;
    }

    /******************************************************/
    // Enums
    /******************************************************/
    public enum EventCategory {
        ACCOUNT("Account"),
        ACTIVITY_FEED("Activity Feed"),
        CHALLENGES("Challenges"),
        FRIEND_CHALLENGES("Friend Challenges"),
        HELP("Help"),
        REPORT_PROBLEM("Settings_Report_Problem"),
        MARKETING("Marketing"),
        MEDIA("Media"),
        ROUTE("Route"),
        SENSOR("Sensor"),
        SOCIAL("Social"),
        RECORD_WORKOUT("Record Workout"),
        LOG_WORKOUT("Log Workout"),
        WORKOUT("Workout"),
        ACTIVITY_TRACKER("Activity Tracker"),
        NUTRITION("Nutrition"),
        USER("User"),
        RATE_MY_WORKOUT("RateMyWorkout"),
        WEAR("Android Wear"),
        GOAL("Goals"),

        // Atlas categories
        ATLAS_CONNECT("Atlas Connect"),
        ATLAS_SETTINGS("Atlas Settings"),
        TRAINING_PLANS("Training Plans"),

        NOTIFICATION_INBOX("Notification_Inbox"),
        PRODUCT_CAROUSEL("Product_Carousel"),
        PRODUCT_CAROUSEL_DETAILS("Product_Carousel_Details"),
        ACTIONABLE_NOTIFICATION("Actionable_Notification"),

        NAVIGATION_MENU("Navigation_Menu"),
        RECOVERY_UPDATE_FIRMWARE("Recovery_Update_Firmware"),
        TRAINING_DASHBOARD("Training_Dashboard"),
        RECOVERY_SHOE_PAIRED("Recovery_Shoe_Paired"),
        RECOVERY_UPSELL_LEARN_MORE("Recovery Upsell Learn More"),
        RECOVERY_UPSELL("Recovery Upsell"),

        INTENSITY("Intensity"),
        CONNECTED_GEAR("Connected Gear Module"),

        TRAINING_MY_PLAN("My Training My Plan"),

        ATLAS_JUMP_DETAILS("Jump Details"),
        ATLAS_JUMP_TEST_IN_PROGRESS("Jump Test In Progress"),
        ATLAS_JUMP_TEST_COUNTDOWN("Jump Test Countdown"),

        // new jump test
        ATLAS_JUMP_TEST_NO_JUMPS_DETECTED("No Jumps Detected"),
        ATLAS_JUMP_TEST_SELF_REPORTED_MEASURES("Self-Reported Measures"),
        ATLAS_JUMP_TEST_START("Jump Test Start"),
        ATLAS_JUMP_TEST_PAUSED("Jump Test Paused"),
        ATLAS_JUMP_TEST_CALCULATING("Jump Test Calculating"),
        ATLAS_CANCEL_JUMP_TEST("Cancel Jump Test"),
        ATLAS_JUMP_TEST_CAROUSEL("Jump Test Carousel"),
        ATLAS_REDO_JUMPS("Redo Jumps"),
        ATLAS_FATIGUE_INSIGHT("Fatigue Insight"),
        ATLAS_JUMP_TEST_RESULTS("Jump Test Results"),

        WEEKLY_SUMMARY("Weekly Summary"),

        ATLAS_FIRMWARE_FAILED("Firmware Update Failed"),
        SELECT_SHOE_MODEL("Select Shoe Model"),
        ATLAS_INTENSITY_NO_MVP("Intensity - No MVP"),
        ATLAS_LOST_SHOE_CONNECTION("Lost Shoe Connection"),
        ATLAS_MOVE_YOUR_SHOES("Move Your Shoes"),
        ATLAS_JUMP_LOG("Jump Log"),
        ATLAS_FATIGUE_REPORT("Fatigue Report"),
        ATLAS_JUMP_TEST_REMINDER("Jump Test Reminder"),


        SETTINGS_PRIVACY("Settings: Privacy");

        /**
         * Display name returned by toString. trackGenericEvent uses it as the 'category' value and
         * as the first part of the Amplitude event name, so ROUTE gives 'Route'.
         */
        private String name;

        EventCategory(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum TimingCategory {
        /**
         * The only timing category; its toString gives 'Feature'.
         */
        FEATURE("Feature");

        private String name;

        TimingCategory(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
