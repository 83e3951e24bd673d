/*
 * Declares the URL factories for internal API endpoints, extending the premium UrlBuilder
 * contract. Each method returns a java.net.URL for one endpoint. No-argument methods target a
 * fixed creation or collection path, those taking a Reference address one resource, and those
 * taking an EntityListRef address a list. UrlBuilderInternalImpl supplies every method by
 * delegating to its inherited getUrl.
 */
package com.ua.zenvenix.internal.net;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;

import java.net.URL;

public interface UrlBuilderInternal extends com.ua.zenvenix.premium.net.UrlBuilder {

    URL buildGetFeaturesListUrl(Reference userRef);
    URL buildMarketingCampaignUrl();
    URL buildGetRatingCampaignsListUrl();
    URL buildGetRatingBadgeUrl(EntityListRef ratingListRef);
    URL buildSaveWorkoutRatingUrl();
    URL buildGetActivityTemplateUrl(Reference ref);
    URL buildGetSessionTemplateUrl(Reference ref);

    /**
     * Single lookup and list both take a Reference; creation needs none.
     */
    URL buildGetFingerprintUrl(Reference reference);
    URL buildGetFingerprintListUrl(Reference ref);
    URL buildCreateFingerprintUrl();

    URL buildFetchBrandChallengeListUrl(EntityListRef ref);

    /**
     * Redeclares an inherited UrlBuilder method only to mark it deprecated; implementations must
     * still provide it.
     */
    @Override
    @Deprecated
    URL buildCreateAllDayActivityTimeSeriesUrl();

    /**
     * Creation takes no argument; single goals are addressed by Reference, and lists or progress
     * by EntityListRef.
     */
    URL buildCreateUserGoalUrl();
    URL buildPatchUserGoalUrl(Reference ref);
    URL buildFetchUserGoalListUrl(EntityListRef ref);
    URL buildFetchUserGoalUrl(Reference ref);
    URL buildDeleteUserGoal(Reference ref);
    URL buildFetchUserGoalProgressUrl(EntityListRef ref);

    URL buildProvisionUserLinkUrl();
    URL buildSetUserLinkUrl();
    URL buildDeviceFotaUrl(Reference ref);

    URL buildGetPromotionalPreferenceUrl(Reference ref);
    URL buildGetPromotionalPreferenceListUrl(Reference ref);
    URL buildCreatePromotionalPreferenceUrl();

    URL buildCreateTrainingPlanRecurringUrl();
    URL buildCreateTrainingPlanDynamicUrl();

    URL buildGetRemoteConnectionInternalUrl(Reference ref);
    URL buildGetRemoteConnectionInternalListUrl(Reference ref);
    URL buildCreateRemoteConnectionInternalUrl();

    /**
     * Patch, delete and fetch of plans take a Reference, while the plan and program lists take an
     * EntityListRef.
     */
    URL buildPatchTrainingPlanDynamicUrl(Reference ref);
    URL buildDeleteTrainingPlanDynamicUrl(Reference ref);
    URL buildPatchTrainingPlanRecurringUrl(Reference ref);
    URL buildFetchTrainingPlanListUrl(EntityListRef ref);
    URL buildFetchTrainingPlanUrl(Reference ref);
    URL buildDeleteTrainingPlanRecurringUrl(Reference ref);
    URL buildFetchTrainingPlanSessionUrl(Reference ref);
    URL buildPatchTrainingPlanSessionUrl(Reference ref);
    URL buildDeleteTrainingPlanSessionUrl(Reference ref);
    URL buildGetTrainingPlanProgramUrl(Reference ref);
    URL buildGetTrainingPlanProgramListUrl(EntityListRef ref);
    URL buildGetTrainingPlanWorkoutStats(Reference ref);

    URL buildGetSponsorCampaignUrl(Reference ref);

    URL buildGetWeatherAssociation(Reference ref);
    URL buildGetWeather(Reference ref);
}
