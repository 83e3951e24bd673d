package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.zenvenix.group.Group;
import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.config.BaseFragment;

/**
 * A group challenge's details before the user joins it, or a suggested challenge before it is
 * created.
 */
public class ChallengeDetailsFragment extends BaseFragment {

    private static final String EXTRA_GROUP = "group";
    private static final String EXTRA_FROM_INVITE = "fromInvite";
    private static final String EXTRA_CHALLENGE_MODEL = "challengeModel";

    public static Bundle createArgs(Group group) {
        return createArgs(group, false);
    }

    /**
     * The details of a group; fromInvite when the user opened an invitation to it.
     */
    public static Bundle createArgs(Group group, boolean fromInvite) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_GROUP, group);
        args.putBoolean(EXTRA_FROM_INVITE, fromInvite);
        return args;
    }

    public static Bundle createArgs(ChallengeModel challengeModel) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CHALLENGE_MODEL, challengeModel);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "challenge_details";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.challenges);
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        Group group = getArguments().getParcelable(EXTRA_GROUP);
        if (group != null) {
            ((TextView) view.findViewById(R.id.screen_message)).setText(group.getName());
        }
        return view;
    }
}
