package com.velvadex.android.commands.deeplink;

import android.app.Activity;
import android.content.Intent;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.commands.deeplink.routers.FeedStoryItemRouter;
import com.velvadex.android.commands.deeplink.routers.FriendChallengeCreateRouter;
import com.velvadex.android.commands.deeplink.routers.FriendChallengeJoinRouter;
import com.velvadex.android.commands.deeplink.routers.MvpRouter;
import com.velvadex.android.commands.deeplink.routers.NutritionRouter;
import com.velvadex.android.commands.deeplink.routers.PersonalGoalsCreateRouter;
import com.velvadex.android.commands.deeplink.routers.PersonalGoalsDetailsRouter;
import com.velvadex.android.commands.deeplink.routers.PersonalGoalsRouter;
import com.velvadex.android.commands.deeplink.routers.ProfileRouter;
import com.velvadex.android.commands.deeplink.routers.PurchaseRouter;
import com.velvadex.android.commands.deeplink.routers.RecordRouter;
import com.velvadex.android.commands.deeplink.routers.RouteDetailsRouter;
import com.velvadex.android.commands.deeplink.routers.RoutesBookmarkedRouter;
import com.velvadex.android.commands.deeplink.routers.RoutesMineRouter;
import com.velvadex.android.commands.deeplink.routers.RoutesNearbyRouter;
import com.velvadex.android.commands.deeplink.routers.RoutesRouter;
import com.velvadex.android.commands.deeplink.routers.SettingsRouter;
import com.velvadex.android.commands.deeplink.routers.StoreRouter;
import com.velvadex.android.commands.deeplink.routers.TrainingSessionRouter;
import com.velvadex.android.commands.deeplink.routers.TrainingSessionsRouter;
import com.velvadex.android.commands.deeplink.routers.WorkoutCommentsRouter;
import com.velvadex.android.commands.deeplink.routers.WorkoutLogRouter;
import com.velvadex.android.commands.deeplink.routers.WorkoutsRouter;
import com.velvadex.android.common.MmfLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Opens the screen of a deep link that reached the host activity from outside the app. It finds
 * the registered router that handles the link's location and lets it route; the screens the
 * router names open in new host activities in place of the one that took the link. A link no
 * router handles, or a route that fails, opens the default home instead.
 */
public class ExternalDeepLinkHandler {
    @Inject Provider<RecordRouter> recordRouter;
    @Inject Provider<WorkoutsRouter> workoutsRouter;
    @Inject Provider<WorkoutCommentsRouter> workoutCommentsRouter;
    @Inject Provider<WorkoutLogRouter> workoutLogRouter;
    @Inject Provider<RouteDetailsRouter> routeDetailsRouter;
    @Inject Provider<RoutesRouter> routesRouter;
    @Inject Provider<RoutesNearbyRouter> routesNearbyRouter;
    @Inject Provider<RoutesBookmarkedRouter> routesBookmarkedRouter;
    @Inject Provider<RoutesMineRouter> routesMineRouter;
    @Inject Provider<ProfileRouter> profileRouter;
    @Inject Provider<FeedStoryItemRouter> feedStoryItemRouter;
    @Inject Provider<NutritionRouter> nutritionRouter;
    @Inject Provider<MvpRouter> mvpRouter;
    @Inject Provider<StoreRouter> storeRouter;
    @Inject Provider<SettingsRouter> settingsRouter;
    @Inject Provider<FriendChallengeCreateRouter> friendChallengeCreateRouter;
    @Inject Provider<FriendChallengeJoinRouter> friendChallengeJoinRouter;
    @Inject Provider<PersonalGoalsRouter> personalGoalsRouter;
    @Inject Provider<PersonalGoalsDetailsRouter> personalGoalsDetailsRouter;
    @Inject Provider<PersonalGoalsCreateRouter> personalGoalsCreateRouter;
    @Inject Provider<TrainingSessionRouter> trainingSessionRouter;
    @Inject Provider<TrainingSessionsRouter> trainingSessionsRouter;
    @Inject Provider<PurchaseRouter> purchaseRouter;

    /**
     * The registered routers, made on the first link.
     */
    private List<DeepLinkRouter> routers;

    /**
     * The router whose route is running, or null. Results of any other route are dropped.
     */
    private DeepLinkRouter activeRouter;

    @Inject
    public ExternalDeepLinkHandler() {
    }

    /**
     * Routes the link the activity's intent carries in its deeplink extra. A route still running
     * from an earlier link is cancelled first.
     */
    public void processDeepLink(Activity activity) {
        cancelDeepLink();
        Intent intent = activity.getIntent();
        DeepLink deepLink = new DeepLink(intent.getStringExtra(HostActivity.EXTRA_DEEPLINK));
        for (DeepLinkRouter router : getRouters()) {
            if (router.isEnabledOutsideApp() && router.shouldHandleDeeplink(deepLink)) {
                activeRouter = router;
                router.intent = intent;
                router.callback = new RouteCallback(activity, router, deepLink);
                router.handleRoute(deepLink);
                return;
            }
        }
        MmfLogger.error("ExternalDeepLinkHandler no router for deeplink " + deepLink);
        openDefaultHome(activity);
    }

    /**
     * Cancels the running route, if any: whatever it still reports is dropped.
     */
    public void cancelDeepLink() {
        if (activeRouter != null) {
            DeepLinkRouter router = activeRouter;
            activeRouter = null;
            router.cancel();
        }
    }

    private List<DeepLinkRouter> getRouters() {
        if (routers == null) {
            routers = new ArrayList<>(Arrays.<DeepLinkRouter>asList(
                    recordRouter.get(),
                    workoutsRouter.get(),
                    workoutCommentsRouter.get(),
                    workoutLogRouter.get(),
                    routeDetailsRouter.get(),
                    routesRouter.get(),
                    routesNearbyRouter.get(),
                    routesBookmarkedRouter.get(),
                    routesMineRouter.get(),
                    profileRouter.get(),
                    feedStoryItemRouter.get(),
                    nutritionRouter.get(),
                    mvpRouter.get(),
                    storeRouter.get(),
                    settingsRouter.get(),
                    friendChallengeCreateRouter.get(),
                    friendChallengeJoinRouter.get(),
                    personalGoalsRouter.get(),
                    personalGoalsDetailsRouter.get(),
                    personalGoalsCreateRouter.get(),
                    trainingSessionRouter.get(),
                    trainingSessionsRouter.get(),
                    purchaseRouter.get()));
        }
        return routers;
    }

    private static void openDefaultHome(Activity activity) {
        HostActivity.showDefaultHome(activity);
        activity.finish();
    }

    /**
     * Takes one route's result: starts its host activity intents, or opens the default home on
     * failure, and in both cases closes the activity that took the link.
     */
    private class RouteCallback implements DeepLinkRouter.Callback {
        private final Activity activity;
        private final DeepLinkRouter router;
        private final DeepLink deepLink;

        RouteCallback(Activity activity, DeepLinkRouter router, DeepLink deepLink) {
            this.activity = activity;
            this.router = router;
            this.deepLink = deepLink;
        }

        @Override
        public void onHostActivityIntents(Intent... intents) {
            if (router != activeRouter) {
                return;
            }
            activeRouter = null;
            HostActivity.show(activity, intents);
            activity.finish();
        }

        @Override
        public void onFailure(Exception exception) {
            if (router != activeRouter) {
                return;
            }
            activeRouter = null;
            MmfLogger.error("ExternalDeepLinkHandler route failed for deeplink " + deepLink, exception);
            openDefaultHome(activity);
        }
    }
}
