package com.velvadex.android.activity.core;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapsInitializer;
import com.velvadex.android.R;
import com.velvadex.android.activity.FatalError;
import com.velvadex.android.activity.login.TourFragment;
import com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.ads.AdExtras;
import com.velvadex.android.ads.AdPosition;
import com.velvadex.android.ads.AdView;
import com.velvadex.android.ads.EmailAdConfirmationDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.AnalyticsToolController;
import com.velvadex.android.analytics.AnalyticsToolView;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.ApplicationLifecycle;
import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.IBaseFragment;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AdOfferEmailEvent;
import com.velvadex.android.event.type.FeatureCheckerRetrieveEvent;
import com.velvadex.android.event.type.GoogleClientConnectionFailEvent;
import com.velvadex.android.event.type.LogoutEvent;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.event.type.UserProfilePhotoUpdatedEvent;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Hosts {@link Fragment}s in its container, handles the left navigation menu and the midpage
 * advertising
 */
public class HostActivity extends BaseActivity {
    private static final String TAG = "HostActivity";

    // intent data items
    public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
    public static final String EXTRA_FRAGMENT_ARGS = "fragmentArgs";
    public static final String EXTRA_DEEPLINK = "deeplink";
    public static final String EXTRA_INTENT_LIST = "intentList";
    public static final String EXTRA_HOST_AS_ROOT = "hostAsRoot";

    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 41217;

    private static final long DURATION_FRAGMENT_LOAD = 200L;
    private static final long STANDARD_DISPLAY_DURATION = 800L;

    private static final String TAG_RESTORE_FRAGMENTS = "android:support:fragments"; // this is Used by FragmentActivity to save/restore fragments.
    private static final String TAG_ROOT_FRAGMENT = "rootFragment"; // tag for fragment which takes up the whole screen, typically means it is not navDrawerEnabled
    private static final String TAG_CONTENT_FRAGMENT = "contentFragment"; // tag for fragment which is the main content of the screen, typically means it is navDrawerEnabled
    private static final String TAG_EMAIL_CONFIRMATION_DIALOG = "emailConfirmation";

    private Handler uiHandler;
    private long activityCreateRealtime;

    private boolean activityCreated;
    private boolean activityStarted;
    private boolean activityActive;

    private Dialog onResumeDialog;

    private boolean deferredSetupContentFragmentFromIntent;

    private ViewGroup activityBaseViewGroup;
    private FrameLayout rootLayout;
    private View contentLayout;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private AppBarLayout appBar;
    private FloatingActionButton fab;
    private View toolbarLoadingSpinner;
    private String contentTitle;
    private View logo;
    private TextView title;
    private ViewGroup bannerWrapper;
    private AdView bannerAdView;

    // specialBackground can be added to the background so it is visible when the content fragment is removed
    private View backgroundView;

    private View splashView;
    private AnalyticsToolView analyticsToolView;

    @Inject Provider<AdView> adViewProvider;
    @Inject ExternalDeepLinkHandler externalDeepLinkHandler;
    @Inject NavigationDrawerHelper navigationDrawerHelper;
    @Inject ApplicationLifecycle applicationLifecycle;
    @Inject EventBus eventBus;
    @Inject AppConfig appConfig;
    @Inject AnalyticsToolController analyticsToolController;

    @Inject AnalyticsManager analyticsManager;
    @Inject EcommManager ecommManager;
    @Inject InputMethodManager inputMethodManager;
    @Inject MfpApiManager mfpApiManager;
    @Inject UserManager userManager;
    @Inject NotificationInboxManager notificationInboxManager;
    @Inject PremiumManager premiumManager;
    @Inject FeatureChecker featureChecker;

    public static void show(Context context, Class<? extends Fragment> fragmentClass, Bundle args, boolean isRootFragment) {
        // if context is host activity then host the new fragment class in it directly, else create new intent and start it.
        if (context instanceof HostActivity) {
            HostActivity hostActivity = (HostActivity) context;
            boolean alreadyHostingRootFragment = hostActivity.getIntent().getBooleanExtra(HostActivity.EXTRA_HOST_AS_ROOT, false);
            if (alreadyHostingRootFragment && isRootFragment) {
                // if already hosting root fragment then send back to main as root screen for now.
                if (hostActivity.isStarted()) {
                    // clear all fragments off the back stack before hosting new fragment.
                    hostActivity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    hostActivity.hostFragment(fragmentClass.getName(), args);
                }
                return; // finished here.
            }
        }
        Intent intent = createHostActivityIntent(context, fragmentClass, args, isRootFragment);
        context.startActivity(intent);
    }

    public static void show(Activity activity, Class<? extends Fragment> fragmentClass, Bundle args, Fragment contentFragment, int requestCode) {
        final Intent intent = createHostActivityIntent(activity, fragmentClass, args, false);
        contentFragment.startActivityForResult(intent, requestCode);
    }


    /**
     * Start a single activity or chain a group of activities together, for example stating a RecordMap and Record Subscription
     * page in sequential manner. The first provided intent will be started with an intent list of all other intents
     * stored in EXTRA_INTENT_LIST field.
     */
    public static void show(Context context, Intent... intents) {
        if (intents == null || intents.length == 0) {
            throw new IllegalArgumentException("intents array can not be null or have a 0 index");
        }
        ArrayList<Intent> intentsList = new ArrayList<>(Arrays.asList(intents));
        Intent intent = intentsList.get(0);
        intentsList.remove(0);
        if (intentsList.size() > 0) {
            intent.putParcelableArrayListExtra(EXTRA_INTENT_LIST, intentsList);
        }
        context.startActivity(intent);
    }

    public static Intent createHostActivityIntent(Context context, Class<? extends Fragment> fragmentClass, Bundle args, boolean asRoot) {
        Intent intent = new Intent(context, HostActivity.class);
        updateHostActivityIntent(intent, fragmentClass, args, asRoot);
        return intent;
    }

    public static Intent createDefaultHostActivityIntent(Context context) {
        Intent intent = createHostActivityIntent(context, NewRecordFragment.class, NewRecordFragment.createArgs(), true);
        return intent;
    }

    public static Intent updateHostActivityIntent(Intent intent, Class<? extends Fragment> fragmentClass, Bundle args, boolean asRoot) {
        intent.putExtra(HostActivity.EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        intent.putExtra(HostActivity.EXTRA_FRAGMENT_ARGS, args);
        intent.putExtra(HostActivity.EXTRA_HOST_AS_ROOT, asRoot);

        if (asRoot) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // Sets the activity as root of a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // If activity is already running, linking in the intent just brings correct activity to front rather then finish all tasks above.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public void show(Class<? extends Fragment> fragmentClass, Bundle args) {
        show(this, fragmentClass, args, false);
    }

    public void show(Class<? extends Fragment> fragmentClass, Bundle args, boolean asRoot) {
        show(this, fragmentClass, args, asRoot);
    }

    public void show(Class<? extends Fragment> fragmentClass, Bundle args, Fragment contentFragment, int requestCode) {
        show(this, fragmentClass, args, contentFragment, requestCode);
    }

    public static void showDefaultHome(Context context) {
        HostActivity.show(context, NewRecordFragment.class, NewRecordFragment.createArgs(), true);
    }

    public void showDefaultHome() {
        HostActivity.show(this, NewRecordFragment.class, NewRecordFragment.createArgs(), true);
    }

    public void hostFragment(Intent intent) {
        Bundle args = intent.getBundleExtra(HostActivity.EXTRA_FRAGMENT_ARGS);
        if (intent.hasExtra(HostActivity.EXTRA_FRAGMENT_CLASS)) {
            String fragmentClassName = intent.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS);
            hostFragment(fragmentClassName, args);
        } else {
            throw new RuntimeException("Intent does not contain required hosting fragment class. Check who called startActivity.");
        }
    }

    public void hostFragment(String fragmentClassName, Bundle args) {
        resetHostDefaults();

        final Fragment fragment = Fragment.instantiate(this, fragmentClassName, args);
        fragment.setArguments(args);

        // if not authenticated and fragment requires authentication then redirect to login
        // TourFragment is an exception to this rule, which if it is the specified fragment this is allowed to complete

        if (fragment instanceof IBaseFragment) {
            IBaseFragment baseFragment = (IBaseFragment) fragment;
            if (!userManager.isAuthenticated() && baseFragment.isAuthRequired() && !(fragment instanceof TourFragment) ) {
                redirectToLogin();
                return; // need to stop here to avoid any screens coming through.
            }
        }

        // if implementation is a BaseFragment without navigation drawer then add to full screen layout, else add to navigation drawer + toolbar content layout
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (!baseFragment.hasNavigationDrawer()) {
                Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
                if (oldFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(oldFragment).commit();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.root_content_frame, fragment, TAG_ROOT_FRAGMENT).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                drawerLayout.setVisibility(View.GONE);
                return;
            } else {
                Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(TAG_ROOT_FRAGMENT);
                if (oldFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(oldFragment).commit();
                }
                drawerLayout.setVisibility(View.VISIBLE);
            }
        }

        // replace the current fragment in the host frame with the new fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, TAG_CONTENT_FRAGMENT).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

        highlightSelected(fragment.getClass(), fragment.getArguments());
    }

    /**
     * Notifies the application lifecycle when the content fragment is attached to a started activity
     * and highlights the attached fragment in the navigation drawer.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            super.onAttachFragment(fragment);
            if (isStarted() && TAG_CONTENT_FRAGMENT.equals(fragment.getTag())) {
                // last fragment added, now the whole activity is started.
                applicationLifecycle.onHostFragmentReady(this);
            }

            highlightSelected(fragment.getClass(), fragment.getArguments());
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    /**
     * HostActivity onCreate just sets up the layout for the activity.
     * - inflates drawable content layout
     * - sets up toolbar and nav drawer
     * - load content fragment from intent
     * The rest of the magic happens inside that content fragment life cycle. Typically a fragment extending BaseFragment.
     * This pattern adopts the separation principle that the activity is the container that can hold different fragments.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        try {
            activityCreateRealtime = SystemClock.elapsedRealtime();
            uiHandler = new Handler(Looper.getMainLooper());

            supportRequestWindowFeature(Window.FEATURE_PROGRESS); // Need this so that certain Fragments, that are displayed from here, can use the activity's official progress bar
            supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); // again, need this to so we can support the indeterminate progress bar

            initObjectGraph(); // Override of BaseActivity

            // if you don't clear the savedInstanceState then it will always autoRestore all fragments which is not the desired action
            // when the application has not been loaded.
            boolean hasSavedFragments = savedInstanceState != null && savedInstanceState.containsKey(TAG_RESTORE_FRAGMENTS);
            if (!applicationLifecycle.isApplicationLoaded() && hasSavedFragments) {
                MmfLogger.warn("HostActivity savedInstanceState contains fragments but application is not loaded. fragments cleared.");
                savedInstanceState.remove(TAG_RESTORE_FRAGMENTS);
                hasSavedFragments = false;
            }

            MmfLogger.info("HostActivity onCreate. intent=" + getIntent() + " savedInstanceState=" + savedInstanceState + " applicationLifecycle.isApplicationLoaded=" + applicationLifecycle.isApplicationLoaded());

            // the activityBaseViewGroup tracks the views which can be added to this activity, it should always be there.
            activityBaseViewGroup = (ViewGroup) findViewById(android.R.id.content);

            setupContentIntent();
            setupContentLayout();
            setupAnalyticsToolLayout();
            setupToolbar();
            setupNavDrawer();
            setUpFab();

            super.onCreate(savedInstanceState); // standard super called

            // activityCreated is required for lifecycle handling as some methods are called before created by Android Core OS, thus we need mark it as activity started.
            activityCreated = true;

            if (!applicationLifecycle.isApplicationLoaded()) {
                setupSplashView();
                // splashView will trigger the setupApplication (a couple of steps below)
            } else if (!hasSavedFragments){
                setupContentFragmentFromIntent(); // trigger content fragment to be loaded.
            } else {
                MmfLogger.info("HostActivity fragments expected to be auto restored.");
            }

        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Integer> grants = new ArrayList<Integer>();
        for (int grantResult : grantResults) {
            grants.add(grantResult);
        }

        eventBus.postAsync(
                new RequestPermissionsEvent(requestCode, Arrays.asList(permissions), grants));
    }

    public void highlightSelected(Class<? extends Fragment> fragmentClass, Bundle args) {
        navigationDrawerHelper.updateSelectedItem(fragmentClass, args);
    }

    /**
     * This is set up at a deferred time when the splash screen animation has finished.
     */
    private void setupApplication() {
        if (!checkGooglePlayServices()) {
            applicationLifecycle.onApplicationLoad(new MyApplicationLoadCallback());
        }
    }

    private void setupContentIntent() {
        Intent intent = getIntent();
        String intentDataString = intent.getDataString();
        String intentAction = intent.getAction();

        // Check to see if this was a deeplink and if so store it in the intent
        if (intentDataString != null && intentDataString.startsWith("mmapps:")) {
            intent.putExtra(EXTRA_DEEPLINK, intentDataString);
        } else if (intentAction != null && intentAction.equals("com.velvadex.android.ACTION_RECORD")) {
            getAppNameFromPackage(getCallingPackage());
            intent = updateHostActivityIntent(intent, NewRecordFragment.class, NewRecordFragment.createArgs(), false); // required for record outside of activity
        } else {
            String fragmentClassName = intent.getStringExtra(EXTRA_FRAGMENT_CLASS);
            if (fragmentClassName == null) {
                intent = updateHostActivityIntent(intent, NewRecordFragment.class, NewRecordFragment.createArgs(), true);
            }
        }
        setIntent(intent); // this is required when the intent was processed above, so the intent is available for deeplinks etc..
    }

    private void setupContentLayout() {
        if (contentLayout == null) {
            MmfLogger.debug("HostActivity setupContentLayout");
            contentLayout = getLayoutInflater().inflate(R.layout.host_content_layout, activityBaseViewGroup, false);
            activityBaseViewGroup.addView(contentLayout);
            bannerWrapper = (ViewGroup) findViewById(R.id.banner_ad_wrapper);
            rootLayout = (FrameLayout) findViewById(R.id.root_frame);
        }
    }

    private void setupAnalyticsToolLayout() {
        if ( (analyticsToolView == null) && (!appConfig.isRelease()) ){
            analyticsToolView = new AnalyticsToolView(this);
            activityBaseViewGroup.addView(analyticsToolView);
            analyticsToolController.setAnalyticsToolView(analyticsToolView);
        }
    }


    private void setupToolbar() {
        if (toolbar == null) {
            MmfLogger.debug("HostActivity setupToolbar");
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarLoadingSpinner = findViewById(R.id.toolbarLoadingSpinner);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(null);
            }
            logo = toolbar.findViewById(R.id.toolbarMainLogo);
            title = (TextView)toolbar.findViewById(R.id.toolbarMainTitle);
            appBar = (AppBarLayout) findViewById(R.id.appbar);
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void setUpFab() {
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
    }

    private void setupNavDrawer() {
        if (drawerLayout == null || drawerToggle == null) {
            MmfLogger.debug("HostActivity setupNavDrawer");
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.navigationMenu);
            navigationDrawerHelper.setupNavigationDrawer(recyclerView);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerToggle = new MyActionBarDrawerToggle();

            // Set the drawer toggle as the DrawerListener
            drawerLayout.setDrawerListener(drawerToggle);

            // prevents the keyboard to automatically pull up when navigation drawer is open. The drawer moves focus otherwise.
            drawerLayout.setFocusableInTouchMode(false);

            boolean navDrawerEnabled = getIntent().getBooleanExtra(HostActivity.EXTRA_HOST_AS_ROOT, false);
            drawerToggle.setDrawerIndicatorEnabled(navDrawerEnabled); // the hamburger is only shown when hosted as root.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setupContentFragmentFromIntent() {
        MmfLogger.info("HostActivity setupContentFragmentFromIntent");
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_DEEPLINK)) {
            MmfLogger.info("HostActivity deeplink="+intent.getStringExtra(EXTRA_DEEPLINK));
            externalDeepLinkHandler.processDeepLink(this);

        } else if (intent.hasExtra(EXTRA_FRAGMENT_CLASS)) {
            hostFragment(intent);

            if (getIntent().hasExtra(EXTRA_INTENT_LIST)) {
                ArrayList<Intent> intentList = intent.getParcelableArrayListExtra(EXTRA_INTENT_LIST);
                if ( (intentList != null) && (intentList.size() > 0) ) {
                    Intent nextIntent = intentList.get(0);
                    ArrayList<Intent> updatedIntentList = new ArrayList<>(intentList);
                    updatedIntentList.remove(0);
                    if (updatedIntentList.size() > 0) {
                        nextIntent.putParcelableArrayListExtra(EXTRA_INTENT_LIST, updatedIntentList);
                    }
                    startActivity(nextIntent);
                }
            }
        }
    }

    public void setupContentFragmentFromIntentWhenStarted() {
        if (isStarted()) {
            setupContentFragmentFromIntent();
        } else {
            MmfLogger.info("HostActivity setupContentFragmentFromIntent is deferred until onStart");
            deferredSetupContentFragmentFromIntent = true;
        }
    }

    private void setupSplashView() {
        MmfLogger.debug("HostActivity setupSplashView");
        analyticsManager.trackView("Splash", this.getClass().getName());
        splashView = getLayoutInflater().inflate(R.layout.splash, activityBaseViewGroup, false);
        activityBaseViewGroup.addView(splashView);
        boolean hasSponsor = appConfig.hasSponsor();
        findViewById(R.id.sponsoredBy).setVisibility(hasSponsor ? View.VISIBLE : View.GONE);
        findViewById(R.id.sponsoredLogo).setVisibility(hasSponsor ? View.VISIBLE : View.GONE);

        // for debugging add version string to splash
        if (!appConfig.isRelease()) {
            LinearLayout tags = (LinearLayout) findViewById(R.id.buildVersion);
            TextView text = new TextView(this);
            text.setText(appConfig.getBuildInfo());
            int color = 0xFFFF271C;
            text.setTextColor(color);
            text.setTextSize(16f);
            tags.addView(text);
        }

        splashView.setAlpha(0f);
        splashView.animate().alpha(1f).setDuration(getResources()
                .getInteger(android.R.integer.config_longAnimTime)
        ).setInterpolator(new DecelerateInterpolator()).setListener(
                new MyStartSplashAnimatorListener()).start();
        setShowToolbar(false);
    }

    /**
     * Reset activity defaults, used when hosting new fragment in activity.
     */
    private void resetHostDefaults() {
        setShowToolbar(true);
        setShowUpNav(true);
        setNavDrawerLocked(false);
        showToolbarLoadingSpinner(false);
        setAds(null, null);
        closeNavigationDrawer();
        hideKeyboard();

        // Need to reset drawer back to hamburger, some BaseFragments override this eg. Settings show back arrow for sub pages.
        drawerToggle.syncState(); // sync method on toggle puts it back it back without animation.

        // reset content title which re-enables toolbar logo if no title
        setContentTitle(null);

        // remove toolbar scroll behavior if it exists. should always be added back on from the new scrolling fragment.
        setToolbarScrollBehaviour(false);

        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_add)); // Setting default icon
        if (splashView != null) {
            removeSplashViewDelayed();
        }

        if (backgroundView != null) {
            rootLayout.removeView(backgroundView);
            backgroundView = null;
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        try {
            super.onPostCreate(savedInstanceState);
            // Sync the toggle state after onRestoreInstanceState has occurred.
            drawerToggle.syncState();
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            setIntent(intent);
            hostFragment(intent);
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            drawerToggle.onConfigurationChanged(newConfig);
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return activityCreated && !isNavDrawerOpen() && super.onPreparePanel(featureId, view, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // Make sure all super delegates get opportunity to handle this first.
        if (!super.onOptionsItemSelected(item)) {
            if(drawerToggle == null || !drawerToggle.onOptionsItemSelected(item)) {
                switch(item.getItemId()) {
                    case android.R.id.home:
                        // If the content fragment is a BaseFragment then see if it wants to override the home button behaviour.
                        // this is typically to close additional ui elements before navigating back.
                        Fragment fragment = getContentFragment();
                        handled = true;
                        if (fragment == null || !(fragment instanceof IBaseFragment) || !((IBaseFragment)fragment).onOptionsItemSelectedSafe(item)) {
                            finish();
                        }
                        break;

                    default:
                        break;
                }
            }else{
                handled = true;
            }
        }else {
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOOGLE_PLAY_SERVICES) {
            setupApplication();

        } else {
            // if this activity is handling the results, check to see if the MFP API Manager needs to do anything as well
            mfpApiManager.onActivityResult(requestCode, resultCode, data);
        }

        // give the currently hosted content fragment the results
        Fragment fragment = getContentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
            handled = true;
        }

        // if there is no content fragment, give the results to the root fragment
        if (!handled) {
            fragment = getRootFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    public void setContentTitle(int titleStringId) {
        String titleString = getString(titleStringId);
        setContentTitle(titleString);
    }

    public void setContentTitle(String titleString) {
        contentTitle = titleString;
        updateContentTitle();
    }

    public void updateContentTitle() {
        if (title != null && logo != null) {
            if (contentTitle != null) {
                title.setText(contentTitle);
                logo.setVisibility(View.GONE);
            } else {
                title.setText("");
                logo.setVisibility(View.VISIBLE);
            }
        }
        supportInvalidateOptionsMenu();
    }

    public boolean isNavDrawerOpen() {
        return drawerLayout == null ? false : drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void setNavDrawerLocked(boolean locked) {
        if (locked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public void setShowToolbar(boolean showToolbar) {
        toolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);

        // Some fragments/activities may have changed toolbar height to 0 dp below, need to restore its height.
        if (showToolbar) {
            TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                final int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                toolbar.getLayoutParams().height = actionBarHeight;
            }
        }
    }

    public void setShowUpNav(boolean showUpNav) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(showUpNav);
    }

    public void showToolbarLoadingSpinner(boolean showSpinner) {
        if (toolbarLoadingSpinner != null) {
            toolbarLoadingSpinner.setVisibility(showSpinner ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected final void onStart() {
        try {
            super.onStart();
            activityStarted = true;

            MmfLogger.info("HostActivity.onStart "+getContentFragment());
            eventBus.register(this);

            if (deferredSetupContentFragmentFromIntent) {
                deferredSetupContentFragmentFromIntent = false;
                setupContentFragmentFromIntent();
            }
            navigationDrawerHelper.onStart();
            registerAds();
            analyticsToolController.register();
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    protected final void onResume() {
        try {
            super.onResume();
            activityActive = true;

            if (onResumeDialog != null) {
                onResumeDialog.show();
                onResumeDialog = null;
            }

            navigationDrawerHelper.updateNavigationDrawer();
            analyticsToolController.updateOverlay();
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    protected final void onPause() {
        try {
            super.onPause();
            activityActive = false;
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    protected final void onStop() {
        try {
            super.onStop();
            activityStarted = false;
            eventBus.unregister(this);
            unregisterAndCancelAds();
            navigationDrawerHelper.onStop();
            analyticsToolController.unregister();

            // A deeplink still running while the activity is stopped (e.g. after a redirect to TourFragment)
            // could otherwise start a new Fragment, so clear it out here.
            externalDeepLinkHandler.cancelDeepLink();
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            activityCreated = false;
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        if (isNavDrawerOpen()) {
            closeNavigationDrawer();
        } else {
            boolean handled = false;
            Fragment fragment = getContentFragment();

            // if the content frame back has been disabled then the context is the root fragment
            if (fragment == null) {
                fragment = getRootFragment();
            }

            if (fragment != null && fragment instanceof IBaseFragment) {
                IBaseFragment baseFragment = (IBaseFragment) fragment;
                try {
                    handled = baseFragment.onBackPressed();
                }catch (Exception ex) {
                    MmfLogger.error("onBackPressed failed for BaseFragment",ex);
                }
            }

            // if not the root then finish activity
            boolean isRoot = getIntent().getBooleanExtra(HostActivity.EXTRA_HOST_AS_ROOT, false);
            if (!isRoot && !handled) {
                finish();
                handled = true;
            }

            // if still not handled or this is root then navigate back to the root activity.
            if (!handled) {
                if (fragment != null && (fragment instanceof NewRecordFragment || fragment instanceof TourFragment )) {
                    finish(); // finish this activity and send back to launch activity.
                } else {
                    show(NewRecordFragment.class, NewRecordFragment.createArgs(), true);
                }
            }
        }
    }

    protected boolean isStarted() {
        return activityStarted;
    }

    public boolean isActive() {
        return activityActive;
    }

    public void openNavigationDrawer() {
        // if not authenticated don't show navigation drawer.
        if (userManager.isAuthenticated()) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void closeNavigationDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void showDialogNowOrOnResume(final Dialog dialog)
    {
        try {
            if (isActive()) {
                dialog.show();
            }else {
                onResumeDialog = dialog;
            }
        } catch (WindowManager.BadTokenException ex) {
            // the window token may not be usable yet, so show the dialog on the next resume instead
            onResumeDialog = dialog;
        }
    }


    public void hideKeyboard() {
        View view;
        if ((view = getCurrentFocus()) != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // Try setting keyboard always hidden to handle that configuration change tends to auto launch it
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public void setAds(String adScreenName, AdExtras adExtras) {
        if (bannerAdView == null) {
            bannerAdView = adViewProvider.get().setAdPosition(AdPosition.BOTTOM);
            bannerWrapper.addView(bannerAdView);
        }

        if (adScreenName != null) {
            bannerAdView.setAdScreenName(adScreenName).setAdExtras(adExtras).requestAd();
            bannerWrapper.setVisibility(View.VISIBLE);
        } else {
            bannerWrapper.setVisibility(View.GONE);
        }
    }

    private void registerAds() {
        if (bannerAdView != null) {
            bannerAdView.register();
        }
    }

    private void unregisterAndCancelAds() {
        if (bannerAdView != null) {
            bannerAdView.unregister().cancel();
        }
    }

    private class MyStartSplashAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            setupApplication();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    private class MyEndSplashAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            activityBaseViewGroup.removeView(splashView);
            splashView = null;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    private class MyRemoveSplashUiRunnable  implements Runnable {
        @Override
        public void run() {
            if (splashView != null) {
                splashView.animate().setInterpolator(
                        new DecelerateInterpolator()).setDuration(
                        getResources().getInteger(
                                android.R.integer.config_longAnimTime))
                        .alpha(0f).setListener(
                        new MyEndSplashAnimatorListener());
            }
        }
    }

    private void removeSplashViewDelayed()  {
        final Runnable runnable = new MyRemoveSplashUiRunnable();
        long requiredDisplayDuration = STANDARD_DISPLAY_DURATION - (SystemClock.elapsedRealtime() - activityCreateRealtime);

        // add in minimum post delay so at least the fragment intent animation display well if activity init events are relatively short
        requiredDisplayDuration = Math.max(DURATION_FRAGMENT_LOAD, requiredDisplayDuration);
        uiHandler.postDelayed(runnable,requiredDisplayDuration);
    }


    private class MyGooglePlayServicesDialogListener implements Dialog.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            HostActivity.this.finish();
        }
    }

    private class MyApplicationLoadCallback implements ApplicationLifecycle.ApplicationLoadCallback {
        @Override
        public void onFinish() {
            setupContentFragmentFromIntentWhenStarted();
        }

        @Override
        public void onFailed() {
            if (!HostActivity.this.isFinishing()) {
                HostActivity.this.startActivity(new Intent(HostActivity.this, FatalError.class));
                HostActivity.this.finish();
            }
        }
    }

    public Fragment getContentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        return manager.findFragmentById(R.id.content_frame);
    }
    public Fragment getRootFragment() {
        FragmentManager manager = getSupportFragmentManager();
        return manager.findFragmentById(R.id.root_content_frame);
    }

    private void handleLifeCycleException(Exception ex) {
        MmfLogger.reportError("HostActivity exception during lifecycle.", ex);
        if (isActive()) {
            if (ex instanceof NotAuthenticatedException) {
                redirectToLogin();
            } else {
                // show an error dialog which finishes the activity, optionally opening a problem report
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setMessage(getString(R.string.activityError));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        HostActivity.this.finish();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.reportIssueTitle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        HostActivity.this.finish();
                        HostActivity.this.show(ZendeskCreateTicketFragment.class,
                                ZendeskCreateTicketFragment.createArgs(new String[]{"report_problem"}));
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        HostActivity.this.finish();
                    }
                });
                dialog.show();
            }
        }
    }



    private class MyActionBarDrawerToggle extends ActionBarDrawerToggle {


        public MyActionBarDrawerToggle() {
            super(HostActivity.this, HostActivity.this.drawerLayout, R.string.navDrawerOpen, R.string.navDrawerClose);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.NAVIGATION_MENU, "Navigation_Menu", "Open", HostActivity.class.getName());
            super.onDrawerOpened(drawerView);
            supportInvalidateOptionsMenu();
            hideKeyboard();

            if (featureChecker.hasPremiumMenuUpgradeColorFeature() && !premiumManager.isPremiumFeatureEnabled()) {
                ecommManager.impression(
                        "Navigation_Menu",
                        "Highlighted_Menu_Option_View");
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // Call back Android to redraw the home-up/toolbar buttons.
            supportInvalidateOptionsMenu();
        }

    }
    /**
     * Control whether or not the toolbar should collapse when RecyclerView scrolls
     */
    public void setToolbarScrollBehaviour(boolean scrollableToolbar) {

        if (scrollableToolbar) {
            // Scroll up and down
            final AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();

            toolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);

            toolbar.setLayoutParams(toolbarLayoutParams);

        } else {
            // Reset and lock in place. Without the scroll flag the toolbar will not expand/collapse

            final AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();

            toolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);

            toolbar.setLayoutParams(toolbarLayoutParams);

            expandToolbar();
        }
    }

    private void expandToolbar() {
        appBar.setExpanded(true);
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public FloatingActionButton getFab() {
        return fab;
    }

    public AppBarLayout getAppBarLayout() {
        return appBar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void createSnackBarMessage(String message) {
        Snackbar.make(contentLayout, message, Snackbar.LENGTH_LONG).show();
    }


    private void redirectToLogin() {
        Fragment contentFragment = getContentFragment();
        if (contentFragment == null) {
            contentFragment = getRootFragment(); // if not content fragment then we are on root
        }
        if(contentFragment instanceof TourFragment) {
            MmfLogger.debug("HostActivity already showing login fragment. abort redirectToLogin.");
        }else {
            MmfLogger.debug("HostActivity redirectToLogin");
            HostActivity.show(this.getApplicationContext(), TourFragment.class, TourFragment.createArgs(), true);
            finish();
        }
    }

    /**
     * Specific background view can be added to the background of this activities root views, so it is visible if the main content fragment
     * does not completely cover the screen. Only one special background view is expected.
     */
    public void addSpecialBackgroundView(View view) {
        backgroundView = view;
        rootLayout.addView(view, 0);
    }


    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        redirectToLogin();
    }

    @Subscribe
    public void onUserProfilePhotoUpdatedEvent(UserProfilePhotoUpdatedEvent userProfilePhotoUpdatedEvent) {
        navigationDrawerHelper.updateUserProfilePhoto(userProfilePhotoUpdatedEvent.getImage());
    }

    @Subscribe
    public void onAdOfferEmail(AdOfferEmailEvent event) {
        FragmentManager fm = getSupportFragmentManager();

        EmailAdConfirmationDialog dialog = (EmailAdConfirmationDialog)fm.findFragmentByTag(TAG_EMAIL_CONFIRMATION_DIALOG);
        if (dialog == null) {
            dialog = EmailAdConfirmationDialog.newInstance(event.getOfferConfigModel());
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(dialog, TAG_EMAIL_CONFIRMATION_DIALOG);
            transaction.commitAllowingStateLoss();
        }
    }

    @Subscribe
    public void onGoogleClientConnectionFail(GoogleClientConnectionFailEvent event) {
        ConnectionResult result = event.getConnectionResult();
        if (!result.hasResolution()) {
            GoogleApiAvailability.getInstance().
                    getErrorDialog(this, result.getErrorCode(), 0).show();
        } else {
            try {
                MmfLogger.debug("Attempting to resolve failed connection");
                result.startResolutionForResult(this, event.getRequestCode());
            } catch (IntentSender.SendIntentException e) {
                MmfLogger.error("Exception while starting resolution activity", e);
            }
        }
    }


    @Subscribe
    public void onFeaturesRetrieved(FeatureCheckerRetrieveEvent event) {
        notificationInboxManager.checkInboxStatusChanged();
    }

    private String getAppNameFromPackage(String callingPackage) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        String appName;

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(callingPackage, 0);
            appName =(String) packageManager.getApplicationLabel(applicationInfo);

        } catch (PackageManager.NameNotFoundException ex) {
            MmfLogger.warn("Unable to determine application name.", ex);
            appName = null;
        }

        return appName;
    }

    private boolean checkGooglePlayServices() {
        boolean abortLoad = false;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);

        boolean isGooglePlayServicesAvailable = (result == ConnectionResult.SUCCESS);
        if (!isGooglePlayServicesAvailable) {
            if (googleAPI.isUserResolvableError(result)) {
                final Dialog d = googleAPI.getErrorDialog(this, result, REQUEST_GOOGLE_PLAY_SERVICES, new MyGooglePlayServicesDialogListener());
                d.show();
            } else {
                Toast.makeText(this, googleAPI.getErrorString(result), Toast.LENGTH_LONG).show();
            }
            abortLoad = true;
        } else {
            // initialize Google map
            MapsInitializer.initialize(getApplicationContext());
        }
        return abortLoad;
    }
}
