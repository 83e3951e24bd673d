/*
 * Reads a user reference from its arguments on each resume and asks the user manager for that
 * user. When the fetch succeeds while the screen is still attached, the display name fills both
 * the name view and the host's title. createArgs stores the reference under the key that the
 * resume reads.
 */
package com.velvadex.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

/**
 * A user's profile: the user's name, fetched for the reference it was opened with.
 */
public class ProfileFragment extends BaseFragment {

    private static final String EXTRA_USER_REF = "userRef";

    @Inject
    UserManager userManager;

    private TextView nameView;

    public static Bundle createArgs(EntityRef<User> userRef) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_USER_REF, userRef);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "profile";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        nameView = (TextView) view.findViewById(R.id.profile_name);
        return view;
    }

    @Override
    public void onResumeSafe() {
        // This is read on every resume, so the user is fetched again each time the screen comes
        // back.
        EntityRef<User> userRef = getArguments().getParcelable(EXTRA_USER_REF);
        // Without a reference nothing is fetched, and the name view keeps whatever it already
        // showed.
        if (userRef == null) {
            return;
        }
        userManager.fetchUser(userRef, new FetchCallback<User>() {
            @Override
            public void onFetched(User user, UaException e) {
                // The answer comes later. isAdded drops one that arrives after the screen has
                // left, when nameView and the host may no longer be usable.
                if (e == null && user != null && isAdded()) {
                    nameView.setText(user.getDisplayName());
                    getHostActivity().setContentTitle(user.getDisplayName());
                }
            }
        });
    }
}
