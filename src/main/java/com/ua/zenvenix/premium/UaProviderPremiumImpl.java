/*
 * Builds the SDK's managers on demand and keeps each one in a field, so later calls to its getter
 * return the same instance. Each manager that talks to the server gets a service made from the
 * same http client, headers config, authentication manager and URL builder, plus the JSON parsers
 * and writers for its resource. Managers that take a memory cache all get the single memCache, and
 * all built with an executor get the one from getExecutionService. Getters call one another, so
 * building one manager can also build the headers config, URL builder, executor or, for
 * friendships, the user manager.
 */
package com.ua.zenvenix.premium;

import android.content.Context;

import com.ua.zenvenix.actigraphy.ActigraphyManager;
import com.ua.zenvenix.actigraphy.ActigraphyManagerImpl;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManagerImpl;
import com.ua.zenvenix.activitytype.ActivityTypeJsonParser;
import com.ua.zenvenix.activitytype.ActivityTypeListJsonParser;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeManagerImpl;
import com.ua.zenvenix.activitytype.ActivityTypeService;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.FilemobileCredentialManager;
import com.ua.zenvenix.authentication.FilemobileCredentialManagerImpl;
import com.ua.zenvenix.authentication.InternalTokenCredentialManager;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.checkin.CheckinManager;
import com.ua.zenvenix.checkin.CheckinManagerImpl;
import com.ua.zenvenix.friendship.FriendshipJsonParser;
import com.ua.zenvenix.friendship.FriendshipJsonWriter;
import com.ua.zenvenix.friendship.FriendshipListJsonParser;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipManagerImpl;
import com.ua.zenvenix.friendship.FriendshipService;
import com.ua.zenvenix.gear.GearJsonParser;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.GearListJsonParser;
import com.ua.zenvenix.gear.GearManagerImpl;
import com.ua.zenvenix.gear.GearService;
import com.ua.zenvenix.gear.user.UserGearJsonParser;
import com.ua.zenvenix.gear.user.UserGearJsonWriter;
import com.ua.zenvenix.gear.user.UserGearListJsonParser;
import com.ua.zenvenix.gear.user.UserGearService;
import com.ua.zenvenix.group.GroupJsonParser;
import com.ua.zenvenix.group.GroupJsonWriter;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.GroupManagerImpl;
import com.ua.zenvenix.group.GroupService;
import com.ua.zenvenix.group.invite.GroupInviteManager;
import com.ua.zenvenix.group.invite.GroupInviteManagerImpl;
import com.ua.zenvenix.group.invite.GroupInviteService;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardManagerImpl;
import com.ua.zenvenix.group.user.GroupUserJsonParser;
import com.ua.zenvenix.group.user.GroupUserJsonWriter;
import com.ua.zenvenix.group.user.GroupUserListJsonParser;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.group.user.GroupUserManagerImpl;
import com.ua.zenvenix.group.user.GroupUserService;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.heartrate.HeartRateZonesManagerImpl;
import com.ua.zenvenix.heartrate.HeartRateZonesService;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.TimeSource;
import com.ua.zenvenix.page.PageManager;
import com.ua.zenvenix.page.PageManagerImpl;
import com.ua.zenvenix.page.association.PageAssociationManager;
import com.ua.zenvenix.page.association.PageAssociationManagerImpl;
import com.ua.zenvenix.premium.livetracking.LiveTrackingListJsonParser;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManagerImpl;
import com.ua.zenvenix.premium.livetracking.LiveTrackingService;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;
import com.ua.zenvenix.premium.tos.TosManager;
import com.ua.zenvenix.premium.tos.TosManagerImpl;
import com.ua.zenvenix.premium.tos.TosService;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.premium.user.UserManagerImpl;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManagerImpl;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceService;
import com.ua.zenvenix.remoteconnection.RemoteConnectionJsonParser;
import com.ua.zenvenix.remoteconnection.RemoteConnectionJsonWriter;
import com.ua.zenvenix.remoteconnection.RemoteConnectionListJsonParser;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManagerImpl;
import com.ua.zenvenix.remoteconnection.RemoteConnectionService;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeJsonParser;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeListJsonParser;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManagerImpl;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeService;
import com.ua.zenvenix.route.RouteBookmarkJsonParser;
import com.ua.zenvenix.route.RouteBookmarkJsonWriter;
import com.ua.zenvenix.route.RouteBookmarkListJsonParser;
import com.ua.zenvenix.route.RouteBookmarkService;
import com.ua.zenvenix.route.RouteJsonParser;
import com.ua.zenvenix.route.RouteListJsonParser;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteManagerImpl;
import com.ua.zenvenix.route.RouteService;
import com.ua.zenvenix.user.UserJsonParser;
import com.ua.zenvenix.user.UserJsonWriter;
import com.ua.zenvenix.user.UserListJsonParser;
import com.ua.zenvenix.user.UserService;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoJsonParser;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManagerImpl;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoService;
import com.ua.zenvenix.user.stats.UserStatsJsonParser;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.user.stats.UserStatsManagerImpl;
import com.ua.zenvenix.user.stats.UserStatsService;
import com.ua.zenvenix.workout.WorkoutJsonParser;
import com.ua.zenvenix.workout.WorkoutJsonWriter;
import com.ua.zenvenix.workout.WorkoutListJsonParser;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutManagerImpl;
import com.ua.zenvenix.workout.WorkoutService;

import java.util.EnumSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds what the SDK's managers share: the client's credentials, the application context, the
 * http client, the authentication manager, the request headers, the URL builder, one memory
 * cache, the executor their asynchronous calls run on and the clock. Each is built on first use
 * and kept.
 */
public class UaProviderPremiumImpl {

    /**
     * Optional parts of the SDK a provider may be given.
     */
    public enum Feature {
    }

    /**
     * Size given to the single MemCache that every cached manager built here shares.
     */
    private static final int MEM_CACHE_ENTRIES = 200;

    /**
     * clientId reaches requests only through getRequestHeadersConfig, which builds the headers
     * config from it.
     */
    protected final String clientId;
    protected final String clientSecret;
    /**
     * The Android context, handed to the user manager along with its other arguments.
     */
    protected final Context context;
    /**
     * Used as given by the credential manager and by every service; this class builds no http
     * client of its own.
     */
    protected final OkHttpClient okHttpClient;
    /**
     * Created with the provider and passed to every manager that takes a memory cache, so all of
     * them hold this same instance.
     */
    protected final MemCache memCache = new MemCache(MEM_CACHE_ENTRIES);
    protected final EnumSet<Feature> enabledFeatures;

    /**
     * Given to the constructor rather than built on first use. The headers config and every
     * service read it through getAuthenticationManager.
     */
    private final AuthenticationManager authenticationManager;
    /**
     * These fields start null and are filled by their getters on first call, then returned as they
     * are.
     */
    private UrlBuilderImpl urlBuilder;
    private RequestHeadersConfig requestHeadersConfig;
    /**
     * Filled only inside the synchronized getExecutionService.
     */
    private ExecutorService executionService;
    private TimeSource timeSource;
    private FilemobileCredentialManager filemobileCredentialManager;
    private InternalTokenCredentialManager internalTokenCredentialManager;
    private UserManager userManager;
    private WorkoutManager workoutManager;
    private CheckinManager checkinManager;
    private UserProfilePhotoManager userProfilePhotoManager;
    private UserStatsManager userStatsManager;
    private FriendshipManager friendshipManager;
    private ActivityTypeManager activityTypeManager;
    private RouteManager routeManager;
    private GearManager gearManager;
    private GroupManager groupManager;
    private GroupUserManager groupUserManager;
    private RemoteConnectionManager remoteConnectionManager;
    private RemoteConnectionTypeManager remoteConnectionTypeManager;
    private ActigraphyManager actigraphyManager;
    private DataSourceManager dataSourceManager;
    private PageManager pageManager;
    private PageAssociationManager pageAssociationManager;
    private GroupInviteManager groupInviteManager;
    private GroupLeaderboardManager groupLeaderboardManager;
    private LiveTrackingManager liveTrackingManager;
    private HeartRateZonesManager heartRateZonesManager;
    private TosManager tosManager;
    private UserTosAcceptanceManager userTosAcceptanceManager;

    /**
     * Only stores its arguments; nothing else is built until a getter is called.
     */
    public UaProviderPremiumImpl(String clientId, String clientSecret, Context context, OkHttpClient okHttpClient,
                                 AuthenticationManager authenticationManager, EnumSet<Feature> enabledFeatures) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.context = context;
        this.okHttpClient = okHttpClient;
        this.authenticationManager = authenticationManager;
        this.enabledFeatures = enabledFeatures;
    }

    /**
     * The builder on the default base URLs; a subclass returns its own.
     */
    public UrlBuilderImpl getUrlBuilder() {
        // Every service and the credential manager get the builder through this getter, so an
        // override changes the URLs they all use.
        if (urlBuilder == null) {
            urlBuilder = new UrlBuilderImpl();
        }
        return urlBuilder;
    }

    /**
     * The constructor's instance; every service and the headers config take it through this
     * getter, so an override reaches all of them.
     */
    public AuthenticationManager getAuthenticationManager() {
        return authenticationManager;
    }

    /**
     * The headers config of the client id and the authentication manager.
     */
    public RequestHeadersConfig getRequestHeadersConfig() {
        if (requestHeadersConfig == null) {
            // Calls getAuthenticationManager rather than reading the field, so an override of that
            // getter also reaches the headers.
            requestHeadersConfig = new RequestHeadersConfig(clientId, getAuthenticationManager());
        }
        return requestHeadersConfig;
    }

    /**
     * The executor the managers' asynchronous calls run on.
     */
    public synchronized ExecutorService getExecutionService() {
        // The only synchronized getter: threads asking at the same time still get one pool, and
        // every manager built here with an executor is given it.
        if (executionService == null) {
            // A cached pool starts threads as tasks arrive and reuses idle ones, with no fixed
            // upper count of threads.
            executionService = Executors.newCachedThreadPool();
        }
        return executionService;
    }

    public TimeSource getTimeSource() {
        // One TimeSource for the provider, made on first call and reused afterwards.
        if (timeSource == null) {
            timeSource = new TimeSource();
        }
        return timeSource;
    }

    public FilemobileCredentialManager getFilemobileCredentialManager() {
        if (filemobileCredentialManager == null) {
            // Needs the headers config and the URL builder, so its first call also builds those if
            // they do not exist yet; it is given no authentication manager.
            filemobileCredentialManager = new FilemobileCredentialManagerImpl(okHttpClient, getRequestHeadersConfig(), getUrlBuilder());
        }
        return filemobileCredentialManager;
    }

    public InternalTokenCredentialManager getInternalTokenCredentialManager() {
        if (internalTokenCredentialManager == null) {
            // Built with no arguments, so it shares nothing with the other parts held here.
            internalTokenCredentialManager = new InternalTokenCredentialManager();
        }
        return internalTokenCredentialManager;
    }

    /**
     * Settings of what the user and others change: always the network, the cached copy when the
     * network cannot be reached.
     */
    private static CacheSettings networkElseCache() {
        // Each call makes a new CacheSettings object, so no two managers share one; -1 is passed
        // as the age.
        return new CacheSettings(CachePolicy.NETWORK_ELSE_CACHE, -1);
    }

    /**
     * Settings of the server's catalogs (activity types, connection types), which rarely change:
     * a cached copy up to a day old, else the network.
     */
    private static CacheSettings catalog() {
        // TimeUnit.DAYS.toMillis(1) gives 86,400,000 ms as the age limit. Only the activity type
        // and remote connection type managers use these settings.
        return new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.DAYS.toMillis(1));
    }

    /**
     * The users, and the signed-in one (kept across runs in the context's preferences).
     */
    public UserManager getUserManager() {
        if (userManager == null) {
            // The user service gets all three JSON parts: entity parser, entity writer and list
            // parser.
            UserService service = new UserService(okHttpClient, getRequestHeadersConfig(), getAuthenticationManager(),
                    getUrlBuilder(), new UserJsonParser(), new UserJsonWriter(), new UserListJsonParser());
            // Null fills the disk cache slot, as for every manager built here with cache settings.
            // The authentication manager and the context are passed on top of the usual arguments.
            userManager = new UserManagerImpl(networkElseCache(), memCache, null, service, getExecutionService(),
                    getAuthenticationManager(), context);
        }
        return userManager;
    }

    public WorkoutManager getWorkoutManager() {
        if (workoutManager == null) {
            WorkoutService service = new WorkoutService(okHttpClient, getRequestHeadersConfig(), getAuthenticationManager(),
                    getUrlBuilder(), new WorkoutJsonParser(), new WorkoutJsonWriter(), new WorkoutListJsonParser());
            // Built like the user manager, but without the authentication manager or the context.
            workoutManager = new WorkoutManagerImpl(networkElseCache(), memCache, null, service, getExecutionService());
        }
        return workoutManager;
    }

    public CheckinManager getCheckinManager() {
        if (checkinManager == null) {
            // Takes no service, cache or executor; nothing shared is passed to it.
            checkinManager = new CheckinManagerImpl();
        }
        return checkinManager;
    }

    public UserProfilePhotoManager getUserProfilePhotoManager() {
        if (userProfilePhotoManager == null) {
            // Only an entity parser is given; the writer and list parser slots are null.
            UserProfilePhotoService service = new UserProfilePhotoService(okHttpClient, getRequestHeadersConfig(),
                    getAuthenticationManager(), getUrlBuilder(), new UserProfilePhotoJsonParser(), null, null);
            userProfilePhotoManager = new UserProfilePhotoManagerImpl(networkElseCache(), memCache, null, service,
                    getExecutionService());
        }
        return userProfilePhotoManager;
    }

    public UserStatsManager getUserStatsManager() {
        if (userStatsManager == null) {
            // Like the profile photo service, it gets only an entity parser.
            UserStatsService service = new UserStatsService(okHttpClient, getRequestHeadersConfig(), getAuthenticationManager(),
                    getUrlBuilder(), new UserStatsJsonParser(), null, null);
            userStatsManager = new UserStatsManagerImpl(networkElseCache(), memCache, null, service, getExecutionService());
        }
        return userStatsManager;
    }

    /**
     * Friendships; the friends' users are read through getUserManager.
     */
    public FriendshipManager getFriendshipManager() {
        if (friendshipManager == null) {
            FriendshipService service = new FriendshipService(okHttpClient, getRequestHeadersConfig(), getAuthenticationManager(),
                    getUrlBuilder(), new FriendshipJsonParser(), new FriendshipJsonWriter(), new FriendshipListJsonParser());
            // Passes getUserManager, so the first call here also builds the user manager if it
            // does not exist yet; both then share memCache and the executor.
            friendshipManager = new FriendshipManagerImpl(networkElseCache(), memCache, null, service, getExecutionService(),
                    getUserManager());
        }
        return friendshipManager;
    }

    public ActivityTypeManager getActivityTypeManager() {
        if (activityTypeManager == null) {
            ActivityTypeService service = new ActivityTypeService(okHttpClient, getRequestHeadersConfig(), getAuthenticationManager(),
                    getUrlBuilder(), new ActivityTypeJsonParser(), null, new ActivityTypeListJsonParser());
            // One of the two managers here on the day-long catalog settings; its service has no
            // writer.
            activityTypeManager = new ActivityTypeManagerImpl(catalog(), memCache, null, service, getExecutionService());
        }
        return activityTypeManager;
    }

    /**
     * Routes, and the user's route bookmarks.
     */
    public RouteManager getRouteManager() {
        if (routeManager == null) {
            // The route service has no writer, while the bookmark service gets all three JSON
            // parts. Both go into one RouteManagerImpl under the same cache settings.
            RouteService service = new RouteService(okHttpClient, getRequestHeadersConfig(), getAuthenticationManager(),
                    getUrlBuilder(), new RouteJsonParser(), null, new RouteListJsonParser());
            RouteBookmarkService bookmarkService = new RouteBookmarkService(okHttpClient, getRequestHeadersConfig(),
                    getAuthenticationManager(), getUrlBuilder(), new RouteBookmarkJsonParser(), new RouteBookmarkJsonWriter(),
                    new RouteBookmarkListJsonParser());
            routeManager = new RouteManagerImpl(networkElseCache(), memCache, null, service, bookmarkService,
                    getExecutionService());
        }
        return routeManager;
    }

    /**
     * The gear catalog, and the user's own gear.
     */
    public GearManager getGearManager() {
        if (gearManager == null) {
            GearService service = new GearService(okHttpClient, getRequestHeadersConfig(), getAuthenticationManager(),
                    getUrlBuilder(), new GearJsonParser(), null, new GearListJsonParser());
            // The argument order differs from the other services: the list parser comes before the
            // entity parser and writer.
            UserGearService userGearService = new UserGearService(okHttpClient, getRequestHeadersConfig(),
                    getAuthenticationManager(), getUrlBuilder(), new UserGearListJsonParser(), new UserGearJsonParser(),
                    new UserGearJsonWriter());
            // Both gear services, catalog and user gear, go into one GearManagerImpl under the
            // network-first settings.
            gearManager = new GearManagerImpl(networkElseCache(), memCache, null, service, userGearService,
                    getExecutionService());
        }
        return gearManager;
    }

    public GroupManager getGroupManager() {
        if (groupManager == null) {
            // The group service gets a parser and a writer but no list parser.
            GroupService service = new GroupService(okHttpClient, getRequestHeadersConfig(), getAuthenticationManager(),
                    getUrlBuilder(), new GroupJsonParser(), new GroupJsonWriter(), null);
            groupManager = new GroupManagerImpl(networkElseCache(), memCache, null, service, getExecutionService());
        }
        return groupManager;
    }

    public GroupUserManager getGroupUserManager() {
        if (groupUserManager == null) {
            // Group users get all three JSON parts and the network-first settings.
            GroupUserService service = new GroupUserService(okHttpClient, getRequestHeadersConfig(), getAuthenticationManager(),
                    getUrlBuilder(), new GroupUserJsonParser(), new GroupUserJsonWriter(), new GroupUserListJsonParser());
            groupUserManager = new GroupUserManagerImpl(networkElseCache(), memCache, null, service, getExecutionService());
        }
        return groupUserManager;
    }

    public RemoteConnectionManager getRemoteConnectionManager() {
        if (remoteConnectionManager == null) {
            // Remote connections get all three JSON parts and the network-first settings.
            RemoteConnectionService service = new RemoteConnectionService(okHttpClient, getRequestHeadersConfig(),
                    getAuthenticationManager(), getUrlBuilder(), new RemoteConnectionJsonParser(), new RemoteConnectionJsonWriter(),
                    new RemoteConnectionListJsonParser());
            remoteConnectionManager = new RemoteConnectionManagerImpl(networkElseCache(), memCache, null, service,
                    getExecutionService());
        }
        return remoteConnectionManager;
    }

    public RemoteConnectionTypeManager getRemoteConnectionTypeManager() {
        if (remoteConnectionTypeManager == null) {
            // Connection types get no writer and use the day-long catalog settings, like activity
            // types.
            RemoteConnectionTypeService service = new RemoteConnectionTypeService(okHttpClient, getRequestHeadersConfig(),
                    getAuthenticationManager(), getUrlBuilder(), new RemoteConnectionTypeJsonParser(), null,
                    new RemoteConnectionTypeListJsonParser());
            remoteConnectionTypeManager = new RemoteConnectionTypeManagerImpl(catalog(), memCache, null, service,
                    getExecutionService());
        }
        return remoteConnectionTypeManager;
    }

    public ActigraphyManager getActigraphyManager() {
        if (actigraphyManager == null) {
            // Built with no arguments: no service, cache or executor is passed.
            actigraphyManager = new ActigraphyManagerImpl();
        }
        return actigraphyManager;
    }

    public DataSourceManager getDataSourceManager() {
        if (dataSourceManager == null) {
            // Built with no arguments, like the actigraphy manager.
            dataSourceManager = new DataSourceManagerImpl();
        }
        return dataSourceManager;
    }

    /**
     * The pages manager.
     */
    public PageManager getPageSuperManager() {
        // Kept in the pageManager field, even though the getter is named getPageSuperManager.
        if (pageManager == null) {
            pageManager = new PageManagerImpl();
        }
        return pageManager;
    }

    public PageAssociationManager getPageAssociationManager() {
        if (pageAssociationManager == null) {
            // Built with no arguments, like PageManagerImpl.
            pageAssociationManager = new PageAssociationManagerImpl();
        }
        return pageAssociationManager;
    }

    public GroupInviteManager getGroupInviteManager() {
        if (groupInviteManager == null) {
            // The group invite service gets no parsers or writers here, and the manager gets cache
            // settings and the executor but no memCache.
            groupInviteManager = new GroupInviteManagerImpl(networkElseCache(), new GroupInviteService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder()), getExecutionService());
        }
        return groupInviteManager;
    }

    public GroupLeaderboardManager getGroupLeaderboardManager() {
        if (groupLeaderboardManager == null) {
            // Built with no arguments; it shares nothing held by this provider.
            groupLeaderboardManager = new GroupLeaderboardManagerImpl();
        }
        return groupLeaderboardManager;
    }

    public LiveTrackingManager getLiveTrackingManager() {
        if (liveTrackingManager == null) {
            // Live tracking gets only a list parser, with null entity parser and writer, and no
            // cache settings or memCache.
            liveTrackingManager = new LiveTrackingManagerImpl(new LiveTrackingService(okHttpClient, getRequestHeadersConfig(),
                    getAuthenticationManager(), getUrlBuilder(), null, null, new LiveTrackingListJsonParser()),
                    getExecutionService());
        }
        return liveTrackingManager;
    }

    public HeartRateZonesManager getHeartRateZonesManager() {
        if (heartRateZonesManager == null) {
            // The heart rate zones manager takes memCache and the executor but no cache settings;
            // its service gets no parsers or writers here.
            heartRateZonesManager = new HeartRateZonesManagerImpl(memCache, new HeartRateZonesService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder()), getExecutionService());
        }
        return heartRateZonesManager;
    }

    public TosManager getTosManager() {
        if (tosManager == null) {
            // Built the same way as the heart rate zones manager: memCache, a service with no
            // parsers or writers, and the executor.
            tosManager = new TosManagerImpl(memCache, new TosService(okHttpClient, getRequestHeadersConfig(),
                    getAuthenticationManager(), getUrlBuilder()), getExecutionService());
        }
        return tosManager;
    }

    public UserTosAcceptanceManager getUserTosAcceptanceManager() {
        if (userTosAcceptanceManager == null) {
            // Same shape as the terms of service manager, so the acceptance data also goes into
            // the shared memCache.
            userTosAcceptanceManager = new UserTosAcceptanceManagerImpl(memCache, new UserTosAcceptanceService(okHttpClient,
                    getRequestHeadersConfig(), getAuthenticationManager(), getUrlBuilder()), getExecutionService());
        }
        return userTosAcceptanceManager;
    }
}
