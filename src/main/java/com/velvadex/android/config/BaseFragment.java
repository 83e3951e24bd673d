/*
 * Base for full screens hosted by HostActivity. On attach the fragment is injected from its
 * activity's graph through BaseActivity.inject. Each lifecycle callback then forwards to an
 * overridable Safe hook inside try/catch, and onSafeFailed logs any exception as "Class.method
 * failed". The base adds its own work at three points: onResume reports the screen view to
 * analytics, onStop unregisters the notification bell, and onCreateOptionsMenu may add the bell.
 * ProgressController, an inner class bound to the fragment instance, turns the HostActivity
 * toolbar spinner on and off from a set of load names.
 */
package com.velvadex.android.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.notifications.BellIconManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * A screen hosted by {@link HostActivity}. It is injected from the activity's graph when it is
 * attached. Each lifecycle call goes to its "Safe" counterpart, and an exception there is logged
 * instead of taking the app down.
 */
public abstract class BaseFragment extends Fragment implements IBaseFragment {

    /**
     * Unregistered in onStop, and asked to add the bell in onCreateOptionsMenu when
     * showNotificationsMenuIcon is true.
     */
    @Inject
    protected BellIconManager bellIconManager;
    @Inject
    protected AnalyticsManager analytics;
    @Inject
    protected EventBus eventBus;
    @Inject
    @ForApplication
    protected Context appContext;
    @Inject
    protected AppConfig appConfig;

    /**
     * Shows the toolbar's loading spinner while any of the screen's named loads is running.
     */
    protected final ProgressController progressController = new ProgressController();

    /**
     * The screen's name in analytics and the key of its ads.
     */
    public abstract String getAnalyticsKey();

    public HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }

    /**
     * Injects an object the screen creates from the activity's graph.
     */
    public <T> T inject(T object) {
        // Goes through BaseActivity.inject, which builds the activity graph on first use. The cast
        // throws if the host is not a BaseActivity, and getActivity is null before attach.
        return ((BaseActivity) getActivity()).inject(object);
    }

    @Override
    public boolean isAuthRequired() {
        // The default for every screen; screens meant for signed-out users override this to return
        // false.
        return true;
    }

    @Override
    public boolean hasNavigationDrawer() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // false reports the key as not consumed, so the host handles it.
        return false;
    }

    /**
     * Whether the notification bell goes into this screen's menu.
     */
    protected boolean showNotificationsMenuIcon() {
        return false;
    }

    public void finish() {
        // Finishes the whole hosting activity, not just this screen. getActivity must be non-null,
        // so call this only while attached.
        getActivity().finish();
    }

    public void setResult(int resultCode) {
        getActivity().setResult(resultCode);
    }

    public void setResult(int resultCode, Intent data) {
        getActivity().setResult(resultCode, data);
    }

    public void invalidateOptionsMenu() {
        // A no-op while detached, unlike finish and setResult.
        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Runs the action on the main thread while the screen is still added to its activity.
     */
    public void runOnUiThreadSafe(final Runnable action) {
        Activity activity = getActivity();
        // Checked when posting: with no activity, the action is dropped.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the action runs, since the screen may have been removed
                    // between posting and running.
                    if (isAdded()) {
                        action.run();
                    }
                }
            });
        }
    }

    private void onSafeFailed(String method, Exception e) {
        // The exception stops here and the framework callback returns normally, so a failing hook
        // loses only its own work.
        MmfLogger.error(getClass().getSimpleName() + "." + method + " failed", e);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs outside the try, so a failure to inject is not caught. It comes before
        // onAttachSafe so hooks see injected fields.
        inject(this);
        try {
            onAttachSafe((Activity) context);
        } catch (Exception e) {
            onSafeFailed("onAttach", e);
        }
    }

    public void onAttachSafe(Activity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            onCreateSafe(savedInstanceState);
        } catch (Exception e) {
            onSafeFailed("onCreate", e);
        }
    }

    public void onCreateSafe(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return onCreateViewSafe(inflater, container, savedInstanceState);
        } catch (Exception e) {
            onSafeFailed("onCreateView", e);
            // With a null view the framework skips onViewCreated, so onViewCreatedSafe does not
            // run for this screen.
            return null;
        }
    }

    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default null means the screen has no view until a subclass overrides this.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            onViewCreatedSafe(view, savedInstanceState);
        } catch (Exception e) {
            onSafeFailed("onViewCreated", e);
        }
    }

    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            onActivityCreatedSafe(savedInstanceState);
        } catch (Exception e) {
            onSafeFailed("onActivityCreated", e);
        }
    }

    public void onActivityCreatedSafe(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            onStartSafe();
        } catch (Exception e) {
            onSafeFailed("onStart", e);
        }
    }

    public void onStartSafe() {
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Tracked before onResumeSafe and in the same try, so a throw from trackView also
            // skips the screen's resume hook.
            analytics.trackView(getAnalyticsKey(), getClass().getName());
            onResumeSafe();
        } catch (Exception e) {
            onSafeFailed("onResume", e);
        }
    }

    public void onResumeSafe() {
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            onPauseSafe();
        } catch (Exception e) {
            onSafeFailed("onPause", e);
        }
    }

    public void onPauseSafe() {
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // The bell is unregistered on every stop, before the screen's own stop hook; a throw
            // here skips onStopSafe.
            if (bellIconManager != null) {
                bellIconManager.unregister();
            }
            onStopSafe();
        } catch (Exception e) {
            onSafeFailed("onStop", e);
        }
    }

    public void onStopSafe() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            onDestroySafe();
        } catch (Exception e) {
            onSafeFailed("onDestroy", e);
        }
    }

    public void onDestroySafe() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            onSaveInstanceStateSafe(outState);
        } catch (Exception e) {
            onSafeFailed("onSaveInstanceState", e);
        }
    }

    public void onSaveInstanceStateSafe(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            onActivityResultSafe(requestCode, resultCode, data);
        } catch (Exception e) {
            onSafeFailed("onActivityResult", e);
        }
    }

    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            onLowMemorySafe();
        } catch (Exception e) {
            onSafeFailed("onLowMemory", e);
        }
    }

    public void onLowMemorySafe() {
    }

    /**
     * Adds the notification bell first when the screen shows it, then the screen's own items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        try {
            if (showNotificationsMenuIcon()) {
                // A throw while adding the bell skips onCreateOptionsMenuSafe, leaving the menu
                // without the screen's own items.
                bellIconManager.addToMenu(menu, this);
            }
            onCreateOptionsMenuSafe(menu, inflater);
        } catch (Exception e) {
            onSafeFailed("onCreateOptionsMenu", e);
        }
    }

    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            onPrepareOptionsMenuSafe(menu);
        } catch (Exception e) {
            onSafeFailed("onPrepareOptionsMenu", e);
        }
    }

    public void onPrepareOptionsMenuSafe(Menu menu) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            return onOptionsItemSelectedSafe(item);
        } catch (Exception e) {
            onSafeFailed("onOptionsItemSelected", e);
            // false leaves the item to the activity, as if the screen had not handled it.
            return false;
        }
    }

    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // Fragment's own handler returns false, so by default no item is consumed here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tracks the screen's running loads by name; the spinner shows from the first begin until the
     * last end.
     */
    public class ProgressController {
        /**
         * A set, so a name counts once however often it begins: begin("feed") twice, then
         * end("feed") once, turns the spinner off.
         */
        private final Set<String> running = new HashSet<>();

        public void beginProgress(String name) {
            running.add(name);
            showSpinner();
        }

        public void endProgress(String name) {
            // Ending a name never begun leaves the set unchanged and just refreshes the spinner.
            // For example, begin("feed"), begin("ads"), end("feed") keeps the spinner on with one
            // name left; end("ads") then turns it off.
            running.remove(name);
            showSpinner();
        }

        private void showSpinner() {
            // While detached the toolbar is not touched, but the set has still changed, so the
            // next begin or end shows the current state.
            if (getHostActivity() != null) {
                getHostActivity().showToolbarLoadingSpinner(!running.isEmpty());
            }
        }
    }
}
