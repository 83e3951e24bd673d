/*
 * Gives dialogs the same crash guard as the app's other screens. onCreate, onCreateDialog,
 * onSaveInstanceState and onOptionsItemSelected each call an overridable Safe hook inside
 * try/catch, and onSafeFailed logs what it throws while the lifecycle goes on. onAttach injects
 * the dialog from the hosting BaseActivity before onCreate runs, so analytics is set by the time
 * onResume reports the view.
 */
package com.velvadex.android.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.MenuItem;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;

import javax.inject.Inject;

/**
 * A dialog shown over {@link HostActivity}, injected from the activity's graph when attached. Its
 * lifecycle calls go to "Safe" counterparts, whose exceptions are logged.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Inject
    protected AnalyticsManager analytics;

    /**
     * The dialog's name in analytics.
     */
    public abstract String getAnalyticsKey();

    /**
     * Null once the dialog is detached; a host that is not a HostActivity makes the cast throw.
     */
    public HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }

    /**
     * The back action of the dialog's menu closes it.
     */
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    private void onSafeFailed(String method, Exception e) {
        // For a subclass PhotoDialog failing in onCreate, the message is "PhotoDialog.onCreate
        // failed", with the exception attached.
        MmfLogger.error(getClass().getSimpleName() + "." + method + " failed", e);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).inject(this);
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            return onCreateDialogSafe(savedInstanceState);
        } catch (Exception e) {
            onSafeFailed("onCreateDialog", e);
            // Falls back to DialogFragment's plain Dialog, so the framework never gets null to
            // show.
            return super.onCreateDialog(savedInstanceState);
        }
    }

    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        // Subclasses override this to build their own dialog; the default is the plain one.
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Tracks the dialog as a view each time it shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        analytics.trackView(getAnalyticsKey(), getClass().getName());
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
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            return onOptionsItemSelectedSafe(item);
        } catch (Exception e) {
            onSafeFailed("onOptionsItemSelected", e);
            // false leaves the item to the activity and other fragments, as an unhandled item
            // would be.
            return false;
        }
    }

    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
