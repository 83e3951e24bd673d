/*
 * Supplies the concrete URLs for UrlBuilderInternal on top of UrlBuilderImpl, from which it
 * inherits getUrl and getBaseUrl. Every builder makes one getUrl call with a reference or null,
 * getBaseUrl(), a path and, for some, a trailing id. No-argument builders use fixed collection
 * paths. Builders given a reference either pair it with a path constant or pass a null path. Path
 * templates containing %s are paired with ref.getId().
 */
package com.ua.zenvenix.internal.net;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.net.URL;

public class UrlBuilderInternalImpl extends UrlBuilderImpl implements UrlBuilderInternal {

    /**
     * Unlike the other paths, this one sits under /api/0.1 rather than a /v7.x prefix.
     */
    public static final String GET_FEATURE_URL = "/api/0.1/feature/";
    public static final String MARKETING_CAMPAIGN_URL = "/v7.0/silverpop_email_transaction/";
    public static final String RATING_CAMPAIGN_URL = "/v7.0/rating_campaign/";
    /**
     * Private, unlike the other path constants, so it is reachable only through
     * buildSaveWorkoutRatingUrl.
     */
    private static final String WORKOUT_RATING_URL = "/v7.0/workout_rating/";
    /**
     * The %s slot takes the session template id, which is passed as getUrl's last argument.
     */
    public static final String GET_SESSION_TEMPLATE_URL = "/v7.1/session_template/%s/";

    public static final String GET_CLIENT_FINGERPRINT_URL = "/v7.0/client_fingerprint/%s/";
    public static final String GET_CLIENT_FINGERPRINT_LIST_URL = "/v7.0/client_fingerprint/";
    /**
     * Same string as GET_CLIENT_FINGERPRINT_LIST_URL; the create and list builders differ only in
     * whether a reference is passed.
     */
    public static final String CREATE_CLIENT_FINGERPRINT_URL = "/v7.0/client_fingerprint/";

    public static final String GET_BRAND_CHALLENGES_URL = "/v7.1/challenge/";

    @Deprecated
    public static final String CREATE_ALL_DAY_ACTIVITY_TIME_SERIES_URL = "/v7.0/allday_activity_timeseries/";

    /**
     * Template for a single device's firmware path, filled from the reference id.
     */
    public static final String DEVICE_FOTA_URL = "/v7.1/device/firmware/%s/";

    /**
     * Only the create builder uses this path; the other user-goal builders pass a null path and
     * rely on the reference.
     */
    public static final String USER_GOAL_URL = "/v7.1/user_goal/";
    public static final String USER_GOAL_PROGRESS = "/v7.1/user_goal_progress/";

    public static final String USER_LINK_PROVISION_URL = "/v7.1/device/provision/";
    public static final String USER_LINK_SET_URL = "/v7.1/device/user_link/";
    public static final String GET_PROMOTIONAL_PREFERENCE_URL = "/v7.1/promotional_preference/%s/";
    public static final String GET_PROMOTIONAL_PREFERENCE_LIST_URL = "/v7.1/promotional_preference/";
    public static final String CREATE_PROMOTIONAL_PREFERENCE_URL = "/v7.1/promotional_preference/";
    /**
     * These two paths are used only for creation; patching, fetching and deleting plans go through
     * the reference with a null path.
     */
    public static final String TRAINING_PLAN_RECURRING_URL = "/v7.1/training/recurring_plan/";
    public static final String TRAINING_PLAN_DYNAMIC_URL = "/v7.1/training/dynamic_plan/";
    public static final String GET_REMOTE_CONNECTION_INTERNAL_URL = "/v7.1/remoteconnectioninternal/%s/";
    public static final String GET_REMOTE_CONNECTION_INTERNAL_LIST_URL = "/v7.1/remoteconnectioninternal/";
    public static final String CREATE_REMOTE_CONNECTION_INTERNAL_URL = "/v7.1/remoteconnectioninternal/";

    //Plan TP
    public static final String TRAINING_PLAN_GET_URL = "/v7.1/training/plan/";
    /**
     * Shared by fetch, patch and delete of a session, so all three build from the same path and
     * reference.
     */
    public static final String TRAINING_PLAN_SESSION_URL = "/v7.1/training/session/";
    public static final String TRAINING_PLAN_PROGRAM_URL = "/v7.1/training/program/";

    public static final String SPONSOR_CAMPAIGN_URL = "/v7.1/sponsor/campaign/";

    public static final String TRAINING_PLAN_WORKOUT_STATS_URL = "/v7.1/training/workout_stats/";

    /**
     * Both weather paths are passed together with a reference rather than filled with an id.
     */
    public static final String WEATHER_ASSOCIATION_URL = "/v7.1/weather/workout_association/";
    public static final String WEATHER_URL = "/v7.1/weather/";

    public UrlBuilderInternalImpl() {
    }

    /**
     * Both base URLs go to UrlBuilderImpl; the builders in this class read only getBaseUrl().
     */
    public UrlBuilderInternalImpl(String baseApiUrl, String baseWebUrl) {
        super(baseApiUrl, baseWebUrl);
    }

    /**
     * Pairs the user reference with the fixed feature path.
     */
    @Override
    public URL buildGetFeaturesListUrl(Reference userRef) {
        return getUrl(userRef, getBaseUrl(), GET_FEATURE_URL);
    }

    @Override
    public URL buildMarketingCampaignUrl() {
        return getUrl(null, getBaseUrl(), MARKETING_CAMPAIGN_URL);
    }

    @Override
    public URL buildGetRatingCampaignsListUrl() {
        return getUrl(null, getBaseUrl(), RATING_CAMPAIGN_URL);
    }

    /**
     * Passes an empty string rather than null as the path, so the URL comes from the list
     * reference and the base URL.
     */
    @Override
    public URL buildGetRatingBadgeUrl(EntityListRef ratingListRef) {
        return getUrl(ratingListRef, getBaseUrl(), "");
    }

    @Override
    public URL buildSaveWorkoutRatingUrl() {
        return getUrl(null, getBaseUrl(), WORKOUT_RATING_URL);
    }

    /**
     * The reference's href itself serves as the path and no reference is passed; a null ref throws
     * NullPointerException before getUrl runs.
     */
    @Override
    public URL buildGetActivityTemplateUrl(Reference ref) {
        return getUrl(null, getBaseUrl(), ref.getHref());
    }

    /**
     * Passes the reference and also supplies its id for the template's %s slot; a null ref fails
     * at ref.getId().
     */
    @Override
    public URL buildGetSessionTemplateUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GET_SESSION_TEMPLATE_URL, ref.getId());
    }

    /**
     * Unlike the session-template builder, only the id is used here; the reference itself is not
     * passed to getUrl.
     */
    @Override
    public URL buildGetFingerprintUrl(Reference reference) {
        return getUrl(null, getBaseUrl(), GET_CLIENT_FINGERPRINT_URL, reference.getId());
    }

    @Override
    public URL buildGetFingerprintListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GET_CLIENT_FINGERPRINT_LIST_URL);
    }

    @Override
    public URL buildCreateFingerprintUrl() {
        return getUrl(null, getBaseUrl(), CREATE_CLIENT_FINGERPRINT_URL);
    }

    @Override
    public URL buildFetchBrandChallengeListUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), GET_BRAND_CHALLENGES_URL);
    }

    /**
     * Kept because the interface still declares it; both are marked deprecated.
     */
    @Override
    @Deprecated
    public URL buildCreateAllDayActivityTimeSeriesUrl() {
        return getUrl(null, getBaseUrl(), CREATE_ALL_DAY_ACTIVITY_TIME_SERIES_URL);
    }

    @Override
    public URL buildCreateUserGoalUrl() {
        return getUrl(null, getBaseUrl(), USER_GOAL_URL);
    }

    /**
     * Patch, fetch, delete and progress for user goals all pass a null path, so the URL depends on
     * how getUrl treats the reference alone.
     */
    @Override
    public URL buildPatchUserGoalUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchUserGoalListUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchUserGoalUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildDeleteUserGoal(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchUserGoalProgressUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildProvisionUserLinkUrl() {
        return getUrl(null, getBaseUrl(), USER_LINK_PROVISION_URL);
    }

    @Override
    public URL buildSetUserLinkUrl() {
        return getUrl(null, getBaseUrl(), USER_LINK_SET_URL);
    }

    /**
     * Same shape as the session-template builder: the reference plus its id for the %s slot.
     */
    @Override
    public URL buildDeviceFotaUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), DEVICE_FOTA_URL, ref.getId());
    }

    @Override
    public URL buildGetPromotionalPreferenceUrl(Reference ref) {
        // Id-only template, like the single-item fingerprint and remote-connection builders.
        return getUrl(null, getBaseUrl(), GET_PROMOTIONAL_PREFERENCE_URL, ref.getId());
    }

    @Override
    public URL buildGetPromotionalPreferenceListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GET_PROMOTIONAL_PREFERENCE_LIST_URL);
    }

    @Override
    public URL buildCreatePromotionalPreferenceUrl() {
        return getUrl(null, getBaseUrl(), CREATE_PROMOTIONAL_PREFERENCE_URL);
    }

    @Override
    public URL buildCreateTrainingPlanRecurringUrl() {
        return getUrl(null, getBaseUrl(), TRAINING_PLAN_RECURRING_URL);
    }

    @Override
    public URL buildCreateTrainingPlanDynamicUrl() {
        return getUrl(null, getBaseUrl(), TRAINING_PLAN_DYNAMIC_URL);
    }

    @Override
    public URL buildGetRemoteConnectionInternalUrl(Reference ref) {
        return getUrl(null, getBaseUrl(), GET_REMOTE_CONNECTION_INTERNAL_URL, ref.getId());
    }

    @Override
    public URL buildGetRemoteConnectionInternalListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GET_REMOTE_CONNECTION_INTERNAL_LIST_URL);
    }

    @Override
    public URL buildCreateRemoteConnectionInternalUrl() {
        return getUrl(null, getBaseUrl(), CREATE_REMOTE_CONNECTION_INTERNAL_URL);
    }

    /**
     * Patch, delete and fetch of training plans pass a null path, leaving the URL to the
     * reference.
     */
    @Override
    public URL buildPatchTrainingPlanDynamicUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildDeleteTrainingPlanDynamicUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildPatchTrainingPlanRecurringUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }
    @Override
    public URL buildFetchTrainingPlanListUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchTrainingPlanUrl(Reference ref){
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildDeleteTrainingPlanRecurringUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    /**
     * The three session builders make identical getUrl calls, so nothing in the URL tells fetch,
     * patch and delete apart.
     */
    @Override
    public URL buildFetchTrainingPlanSessionUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_SESSION_URL);
    }

    @Override
    public URL buildPatchTrainingPlanSessionUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_SESSION_URL);
    }

    @Override
    public URL buildDeleteTrainingPlanSessionUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_SESSION_URL);
    }

    @Override
    public URL buildGetTrainingPlanProgramUrl(Reference ref) {
        // A single program pairs its reference with the program path, while the list builder below
        // passes a null path.
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_PROGRAM_URL);
    }

    @Override
    public URL buildGetTrainingPlanProgramListUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildGetTrainingPlanWorkoutStats(Reference ref) {
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_WORKOUT_STATS_URL);
    }

    /**
     * Passes a null path, so the campaign URL comes from the reference.
     */
    @Override
    public URL buildGetSponsorCampaignUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildGetWeatherAssociation(Reference ref) {
        return getUrl(ref, getBaseUrl(), WEATHER_ASSOCIATION_URL);
    }

    @Override
    public URL buildGetWeather(Reference ref) {
        return getUrl(ref, getBaseUrl(), WEATHER_URL);
    }
}
