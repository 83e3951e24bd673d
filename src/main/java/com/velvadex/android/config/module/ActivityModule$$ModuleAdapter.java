/*
 * Supplies Dagger 1 with what it needs to use ActivityModule. The constructor passes ModuleAdapter
 * the module class, the classes the graph may inject and the module flags. getBindings adds the
 * single provider binding, which reads the activity context from the module instance. BaseActivity
 * plus()es this module onto the application graph, so a class named in INJECTS can be injected
 * from the activity graph. A new screen that calls inject on the activity graph needs its own
 * "members/" key with its fully qualified class name. A moved or renamed class needs its key
 * changed to match, since the entries are plain strings.
 */
package com.velvadex.android.config.module;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * The Dagger 1 module adapter for ActivityModule, written in the style of the code generator's
 * output (the build runs no annotation processor, and Dagger loads no module without one).
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * The "members/" entry-point keys: the activities, screens and adapters that call inject on the
   * activity graph. ObjectGraph.inject(instance) refuses a class that is not listed here.
   */
  private static final String[] INJECTS = {
      "members/com.velvadex.android.activity.ExternalDisplayConnectFragment",
      "members/com.velvadex.android.activity.PendingWorkouts",
      "members/com.velvadex.android.activity.ProfileFragment",
      "members/com.velvadex.android.activity.SensorConnectFragment",
      "members/com.velvadex.android.activity.WebViewFragment",
      "members/com.velvadex.android.activity.challenge.challengelist.ChallengeWebViewFragment",
      "members/com.velvadex.android.activity.challenge.challengelist.ChallengesFragment",
      "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeDetailsFragment",
      "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.ChooseDatesDialog",
      "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.CreateChallengeFragment",
      "members/com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment",
      "members/com.velvadex.android.activity.coaching.CoachingSetupFragment",
      "members/com.velvadex.android.activity.course.AwardListFragment",
      "members/com.velvadex.android.activity.core.HostActivity",
      "members/com.velvadex.android.activity.course.CourseDetailsFragment",
      "members/com.velvadex.android.activity.course.CourseSummaryFragment",
      "members/com.velvadex.android.activity.course.LeaderListFragment",
      "members/com.velvadex.android.activity.dashboard.DashboardFragment",
      "members/com.velvadex.android.activity.dashboard.FatigueInsightCard",
      "members/com.velvadex.android.activity.dashboard.LearnMoreCard",
      "members/com.velvadex.android.activity.dashboard.RecoveryInfoCard",
      "members/com.velvadex.android.activity.debugsettings.DeeplinksTestFragment",
      "members/com.velvadex.android.activity.device.ConnectionFragment",
      "members/com.velvadex.android.activity.device.ConnectionPrioritiesFragment",
      "members/com.velvadex.android.activity.device.DeviceConnectionFragment",
      "members/com.velvadex.android.activity.device.atlas.AtlasConnectIntroFragment",
      "members/com.velvadex.android.activity.device.atlas.AtlasDetailFragment",
      "members/com.velvadex.android.activity.device.atlas.AtlasJumpTestReminderFragment",
      "members/com.velvadex.android.activity.device.atlas.DowngradeAtlasFragment",
      "members/com.velvadex.android.activity.device.healthbox.HealthboxIntroFragment",
      "members/com.velvadex.android.activity.device.shealth.SHealthIntroFragment",
      "members/com.velvadex.android.activity.dialog.BlurredDialogFragment",
      "members/com.velvadex.android.activity.dialog.CourseLeaderDialog",
      "members/com.velvadex.android.activity.dialog.HeightDialog",
      "members/com.velvadex.android.activity.dialog.PhotoDialog",
      "members/com.velvadex.android.activity.dialog.PremiumNagDialog",
      "members/com.velvadex.android.activity.dialog.PremiumUpgradeDialog",
      "members/com.velvadex.android.activity.dialog.PrivacyDialog",
      "members/com.velvadex.android.activity.dialog.ShareWorkoutDialog",
      "members/com.velvadex.android.activity.dialog.WeightPickerDialog",
      "members/com.velvadex.android.activity.feed.ActivityFeedFragment",
      "members/com.velvadex.android.activity.feed.ActivityFeedListFragment",
      "members/com.velvadex.android.activity.feed.ActivityStoryFragment",
      "members/com.velvadex.android.activity.feed.AttachmentDialog",
      "members/com.velvadex.android.activity.feed.CommentOptionsDialog",
      "members/com.velvadex.android.activity.feed.CreatePostFragment",
      "members/com.velvadex.android.activity.feed.StoryOptionsDialog",
      "members/com.velvadex.android.activity.friend.FriendListFragment",
      "members/com.velvadex.android.activity.friend.FriendSearchFragment",
      "members/com.velvadex.android.activity.goals.CreateGoalFragment",
      "members/com.velvadex.android.activity.goals.GoalDetailFragment",
      "members/com.velvadex.android.activity.goals.GoalsAdapter",
      "members/com.velvadex.android.activity.goals.GoalsFragment",
      "members/com.velvadex.android.activity.livetracking.LiveTrackingListFragment",
      "members/com.velvadex.android.activity.login.CompleteAccountFragment",
      "members/com.velvadex.android.activity.login.ForgotPasswordFragment",
      "members/com.velvadex.android.activity.login.JoinFragment",
      "members/com.velvadex.android.activity.login.LoginFragment",
      "members/com.velvadex.android.activity.login.PersonalizationUserFragment",
      "members/com.velvadex.android.activity.login.TourFragment",
      "members/com.velvadex.android.activity.mfp.MyFitnessPalConnectFragment",
      "members/com.velvadex.android.activity.notifications.NotificationInboxFragment",
      "members/com.velvadex.android.activity.record.NewRecordFragment",
      "members/com.velvadex.android.activity.record.StatTypeDialog",
      "members/com.velvadex.android.activity.route.RouteDetailsFragment",
      "members/com.velvadex.android.activity.route.RoutesFragment",
      "members/com.velvadex.android.activity.settings.DelayTimerSettingFragment",
      "members/com.velvadex.android.activity.settings.HrZoneEditDialog",
      "members/com.velvadex.android.activity.settings.HrZonesSettingFragment",
      "members/com.velvadex.android.activity.settings.PrivacySettingsFragment",
      "members/com.velvadex.android.activity.settings.SettingsFragment",
      "members/com.velvadex.android.activity.settings.VoiceFeedbackFragment",
      "members/com.velvadex.android.activity.social.LikeSummaryFragment",
      "members/com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment",
      "members/com.velvadex.android.activity.trainingplan.dialog.TrainingPlanAlertDialogFragment",
      "members/com.velvadex.android.activity.trainingplan.dialog.TrainingPlanSessionSkipFragment",
      "members/com.velvadex.android.activity.trainingplan.dialog.TrainingPlanSessionStatusFragment",
      "members/com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanSchedulerFragment",
      "members/com.velvadex.android.activity.trainingplan.recurring.RecurringPlanEditFragment",
      "members/com.velvadex.android.activity.trainingplan.recurring.SessionEditFragment",
      "members/com.velvadex.android.activity.workout.WorkoutEditFragment",
      "members/com.velvadex.android.analytics.AnalyticsToolFragment",
      "members/com.velvadex.android.dal.settings.fit.FitFragment",
      "members/com.velvadex.android.debug.DebugSettingsFragment",
      "members/com.velvadex.android.gear.GearEditFragment",
      "members/com.velvadex.android.gear.GearSearchBrandFragment",
      "members/com.velvadex.android.gear.GearSearchModelFragment",
      "members/com.velvadex.android.gear.GearTrackerFragment",
      "members/com.velvadex.android.gear.GearWelcomeFragment",
      "members/com.velvadex.android.gear.GearZapposAdFragment",
      "members/com.velvadex.android.gear.UserGearFragment",
      "members/com.velvadex.android.graphs.line.CourseGraphFragment",
      "members/com.velvadex.android.graphs.splits.SplitsGraphFragment",
      "members/com.velvadex.android.premium.PremiumUpgradeFragment",
      "members/com.velvadex.android.premium.ProductFragment",
      "members/com.velvadex.android.social.facebook.FacebookManagerFragmentHelper",
      "members/com.velvadex.android.stats.record.CustomizeStatDialog",
      "members/com.velvadex.android.support.ZendeskCreateTicketFragment",
      "members/com.velvadex.android.support.ZendeskMenuFragment",
      "members/com.velvadex.android.workout.MapDetailsFragment",
      "members/com.velvadex.android.workout.WorkoutAnalysisFragment",
      "members/com.velvadex.android.workout.WorkoutDetailFragment" };
  /**
   * Empty: the module asks Dagger to fill no static fields, so every injection through it goes
   * into an instance passed to inject.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Empty: the module brings in no other modules. Every dependency of the listed classes other
   * than the activity context must therefore already be bound in the application graph this module
   * is added to.
   */
  private static final Class<?>[] INCLUDES = { };

  /**
   * The flags are positional and must stay in this order. overrides=false marks the binding as an
   * ordinary one rather than a replacement for another of the same key. complete=false and
   * library=true matter when the graph is validated: they keep Dagger from rejecting the module
   * for needing bindings it does not declare, or for declaring a binding nothing uses.
   */
  public ActivityModule$$ModuleAdapter() {
    // injects, static injections, overrides=false, includes, complete=false (everything but the
    // activity context comes from the application graph) and library=true.
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, /*complete*/ false, /*library*/ true);
  }

  /**
   * Registers the activity context under the ForActivity-qualified key its consumers request.
   */
  @Override public void getBindings(BindingsGroup map, ActivityModule module) {
    // The key is Dagger 1's form for a qualified binding: "@" plus the qualifier's fully qualified
    // name and "()", a slash, then the bound type. Injection points declared as @ForActivity
    // Context compute the same string. Renaming or moving ForActivity, or changing the type here,
    // would leave them unresolved. @ForApplication Context yields a different key, so both
    // contexts coexist in the activity graph.
    map.contributeProvidesBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
  }

  /**
   * Provides the activity with no dependencies. It is unscoped: each request returns the one
   * activity the module was built for.
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context>  {
    /**
     * The module this binding reads from; it is set once in the constructor, so every get
     * delegates to the same instance.
     */
    private final ActivityModule module;

    /**
     * A new adapter is made on each getBindings call, so each activity graph gets its own binding
     * over its own module.
     */
    public ProvideActivityContextProvidesAdapter(ActivityModule module) {
      // The arguments are the key, which must equal the one in getBindings, and singleton=false,
      // so Dagger caches nothing and calls get on every request. The last two are the module class
      // and method name, which Dagger uses to name this provider in its error messages.
      super("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", false, "com.velvadex.android.config.module.ActivityModule", "provideActivityContext");
      this.module = module;
      // Marks the binding itself as library too, so it is not reported when no injected class asks
      // for the activity context.
      setLibrary(true);
    }

    @Override public Context get() {
      // Called on each request for the activity context; whatever provideActivityContext returns
      // is passed straight to the requester.
      return module.provideActivityContext();
    }
  }
}
