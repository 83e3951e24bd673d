package com.velvadex.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.config.BaseFragment;

/**
 * The login gate: a full-screen screen that needs no signed-in user and hosts the login screens as
 * its children. It opens on {@link LoginFragment}; the children move on with
 * {@link #navigate(TourChild)}, and back returns to the child shown before. On the last one,
 * Connections, Done opens the home.
 */
public class TourFragment extends BaseFragment {

    /**
     * Arguments that open the gate on the login screen.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "tour";
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tour, container, false);
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        // The child fragment manager restores the shown child itself after a configuration change.
        if (getChildFragmentManager().findFragmentById(R.id.tour_child_container) == null) {
            showChild(TourChild.LOGIN, false);
        }
        final View done = view.findViewById(R.id.tour_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().showDefaultHome();
            }
        });
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment child = getChildFragmentManager().findFragmentById(R.id.tour_child_container);
                done.setVisibility(child instanceof ConnectionFragment ? View.VISIBLE : View.GONE);
            }
        });
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.tour_child_container);
        done.setVisibility(shown instanceof ConnectionFragment ? View.VISIBLE : View.GONE);
    }

    /**
     * The host hands this gate the results of screens its children started from the activity
     * (e.g. Personalize's photo picker); they go on to the shown child.
     */
    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        Fragment child = getChildFragmentManager().findFragmentById(R.id.tour_child_container);
        if (child != null) {
            child.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the given login screen in place of the current one.
     */
    public void navigate(TourChild tourChild) {
        showChild(tourChild, true);
    }

    private void showChild(TourChild tourChild, boolean addToBackStack) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment fragment = createChild(tourChild);
        fragment.setArguments(new Bundle());
        android.support.v4.app.FragmentTransaction transaction = childFragmentManager.beginTransaction()
                .replace(R.id.tour_child_container, fragment, tourChild.name());
        if (addToBackStack) {
            transaction.addToBackStack(tourChild.name());
        }
        transaction.commitAllowingStateLoss();
    }

    private Fragment createChild(TourChild tourChild) {
        switch (tourChild) {
            case FORGOT_PASSWORD:
                return new ForgotPasswordFragment();
            case COMPLETE_ACCOUNT:
                return new CompleteAccountFragment();
            case PERSONALIZE:
                return new PersonalizationUserFragment();
            case CONNECTIONS:
                return new ConnectionFragment();
            case LOGIN:
            default:
                return new LoginFragment();
        }
    }

    /**
     * Back first lets the shown child handle it, then returns to the previous child.
     */
    @Override
    public boolean onBackPressed() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment child = childFragmentManager.findFragmentById(R.id.tour_child_container);
        if (child instanceof BaseFragment && ((BaseFragment) child).onBackPressed()) {
            return true;
        }
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            childFragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
