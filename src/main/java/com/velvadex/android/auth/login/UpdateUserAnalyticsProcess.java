/*
 * Collects a user's profile, lifetime workout stats and count of pending workouts into a map of
 * analytics dimensions and sends it as an initialization event. process fetches lifetime stats
 * starting from the join date and the ready-to-save pending count, builds the map with
 * buildTrackInitDimensions, and sends it to AnalyticsManager. Nothing runs unless the user is
 * non-null and the user manager is authenticated, and any exception is logged, not thrown.
 */
package com.velvadex.android.auth.login;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.user.UserAgeUtil;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.stats.Stats;
import com.ua.zenvenix.user.stats.UserStats;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.user.stats.UserStatsRef;
import com.ua.zenvenix.util.Convert;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

public class UpdateUserAnalyticsProcess {

    @Inject
    AppConfig appConfig;

    @Inject
    AppStoreHelper appStoreHelper;

    @Inject
    UserManager userManager;

    @Inject
    UserStatsManager userStatsManager;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    LocationManager locationManager;

    @Inject
    PremiumManager premiumManager;

    @Inject
    PendingWorkoutManager pendingWorkoutManager;

    /**
     * The pattern is fixed with the US locale, so a join date gives output such as 2015-07-04 on
     * every device. SimpleDateFormat is not thread-safe, so one instance should not be used by
     * concurrent process calls.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public void process(User user) throws UaException {
        try {
            // A null user or an unauthenticated session does nothing at all: no stats fetch and no
            // event.
            if(user != null && userManager.isAuthenticated()) {
                DateTime dateJoined = new DateTime(user.getDateJoined());

                // Lifetime stats with summaries included are requested from the join date, so the
                // summary covers the user's whole history.
                UserStatsRef userStatsRef = UserStatsRef.getBuilder()
                    .setUser(user.getRef())
                    .setAggregatePeriodUserStats(UserStatsRef.AggregatePeriodUserStats.LIFETIME)
                    .setIncludeSummaries(true)
                    .setStartDate(new LocalDate(dateJoined.getYear(), dateJoined.getMonth(), dateJoined.getDay()))
                    .build();

                UserStats userStats = userStatsManager.fetchUserStats(userStatsRef);

                // The count covers only pending workouts ready to save. A null result leaves the
                // unsynced-workouts dimension out.
                Long unsyncedWorkouts = pendingWorkoutManager.getReadyPendingSaveCount();

                Map<String, Object> dimensions = buildTrackInitDimensions(user, userStats, unsyncedWorkouts);

                // The event is tagged with this class's name as its source.
                analyticsManager.trackInitializationEvent(dimensions, this.getClass().getName());
            }
        } catch (Exception e) {
            MmfLogger.reportError("unable to update user analytics!", e);
        }
    }

    /**
     * Device-level dimensions are always added. User fields are added only when the user is
     * present. A missing height, weight, birthdate, gender, join date or location is stored as an
     * empty string, so the value type of those keys changes from case to case.
     */
    private Map<String, Object> buildTrackInitDimensions(User user, UserStats userStats, Long unsyncedWorkouts) {
        Map<String, Object> dimens = new HashMap<>();

        dimens.put("app-used", appConfig.getAppName());
        dimens.put("session-login-status", userManager.isAuthenticated());
        dimens.put("mvp-status", premiumManager.isPremiumPurchase());
        dimens.put("country-code", Locale.getDefault().getCountry());
        dimens.put("postal-code", locationManager.getLastZip());
        dimens.put("local-time-zone", TimeZone.getDefault().getID());
        dimens.put("app-store-name", appStoreHelper.getAppStoreName());
        dimens.put("ad-free-user", premiumManager.isAdFreeUser());

        if (user != null) {
            dimens.put("user-id", user.getId());
            dimens.put("mmf-user-segment", AnalyticsManager.calculateFeatureTestCohort(user.getId(), 10));

            // Height is converted from meters to feet and weight from kilograms to pounds, so 1.8
            // m gives about 5.9.
            dimens.put("height", user.getHeight() != null ? Convert.meterToFoot(user.getHeight()).doubleValue() : "");
            dimens.put("weight", user.getWeight() != null ? Utils.kilosToLbs(user.getWeight().doubleValue()) : "");
            dimens.put("current-age", user.getBirthdate() != null ? UserAgeUtil.getUserAge(user).doubleValue() : "");
            // Every gender other than MALE, not just female, is reported as f.
            dimens.put("gender", user.getGender() != null ? user.getGender() == Gender.MALE ? "m" : "f" : "");
            dimens.put("registration-date", user.getDateJoined() != null ? dateFormat.format(user.getDateJoined()) : "");

            Location location = user.getLocation();
            dimens.put("user-city", location != null ? location.getLocality() : "");
            dimens.put("user-state", location != null ? location.getRegion() : "");
            dimens.put("user-country", location != null ? location.getCountry() : "");
        }

        // Only the first summary entry is read. A null or empty summary list leaves all three
        // totals out of the map.
        if (userStats != null && userStats.getSummaryStats() != null && !userStats.getSummaryStats().isEmpty()) {
            Stats nativeStats = userStats.getSummaryStats().get(0);

            dimens.put("total-mileage", nativeStats.getDistance());
            dimens.put("total-workouts", nativeStats.getActivityCount());
            dimens.put("total-workout-duration", nativeStats.getDuration());
        }

        if (unsyncedWorkouts != null) {
            // The Long count is cut down to an int, so a value above Integer.MAX_VALUE would wrap.
            dimens.put("unsynced-workouts", unsyncedWorkouts.intValue());
        }

        return dimens;
    }

}
