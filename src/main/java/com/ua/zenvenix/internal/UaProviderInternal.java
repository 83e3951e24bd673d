/*
 * Declares the getters a provider implements to hand out its internal managers, 22 in all, one for
 * each internal endpoint group such as notifications, workout ratings, templates, goals, training
 * plans and device firmware. Each getter takes no arguments and returns a manager interface, so
 * callers depend only on those interfaces while the provider chooses the implementation and its
 * wiring. Whether a getter returns a shared instance or a new one is left to the implementation.
 */
package com.ua.zenvenix.internal;

import com.ua.zenvenix.internal.activitystory.ActivityStoryManager;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager;
import com.ua.zenvenix.internal.client.FingerprintManager;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.internal.provision.ProvisionManager;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.ua.zenvenix.internal.userlink.UserLinkManager;
import com.ua.zenvenix.internal.workout.template.activity.ActivityTemplateManager;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateManager;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeManager;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;

/**
 * The managers of the SDK's internal endpoints that a provider hands out.
 */
public interface UaProviderInternal {

    NotificationRegistrationManager getNotificationRegistrationManager();

    NotificationSubscriptionManager getNotificationSubscriptionManager();

    RatingCampaignManager getRatingCampaignManager();

    RatingBadgeManager getRatingBadgeManager();

    WorkoutRatingManger getWorkoutRatingManager();

    ActivityTemplateManager getActivityTemplateManager();

    SessionTemplateManager getSessionTemplateManager();

    /**
     * FingerprintManager declares fetch, page fetch and register calls, each in a blocking form
     * and a callback form.
     */
    FingerprintManager getFingerprintManager();

    /**
     * BrandChallengeManager offers reads of challenge pages only.
     */
    BrandChallengeManager getBrandChallengeManager();

    /**
     * The returned type is the internal ActivityStoryManager, which extends the public interface
     * of the same name, so it serves both.
     */
    ActivityStoryManager getActivityStoryManager();

    UserGoalManager getUserGoalManager();

    UserGoalProgressManager getUserGoalProgressManager();

    ProvisionManager getProvisionManager();

    UserLinkManager getUserLinkManager();

    PromotionalManager getPromotionalManager();

    /**
     * Besides page fetches, DeviceFirmwareManager declares a lookup of the newest version for a
     * device id.
     */
    DeviceFirmwareManager getDeviceFirmwareManager();

    TrainingPlanRecurringManager getTrainingPlanRecurringManager();

    RemoteConnectionInternalManager getRemoteConnectionInternalManager();

    TrainingPlanDynamicManager getTrainingPlanDynamicManager();

    TrainingPlanSessionManager getTrainingPlanSessionManager();

    /**
     * The getter name repeats TrainingPlan; an implementer must use it exactly as written, since
     * the method is matched by name and signature.
     */
    TrainingPlanProgramManager getTrainingPlanTrainingPlanProgramManager();

    TrainingPlanWorkoutStatsManager getTrainingPlanTrainingPlanWorkoutStatsManager();
}
