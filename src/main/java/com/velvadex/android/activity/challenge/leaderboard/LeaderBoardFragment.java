package com.velvadex.android.activity.challenge.leaderboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.GroupRef;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

/**
 * A group challenge's leaderboard, for the group given or fetched by its reference.
 */
public class LeaderBoardFragment extends BaseFragment {

    private static final String EXTRA_GROUP = "group";
    private static final String EXTRA_GROUP_REF = "groupRef";

    @Inject
    GroupManager groupManager;

    private TextView messageView;

    public static Bundle createArgs(Group group) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_GROUP, group);
        return args;
    }

    public static Bundle createArgs(GroupRef groupRef) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_GROUP_REF, groupRef);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "challenge_leaderboard";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.challenges);
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        messageView = (TextView) view.findViewById(R.id.screen_message);
        Group group = getArguments().getParcelable(EXTRA_GROUP);
        GroupRef groupRef = getArguments().getParcelable(EXTRA_GROUP_REF);
        if (group != null) {
            showGroup(group);
        } else if (groupRef != null) {
            groupManager.fetchGroup(groupRef, new FetchCallback<Group>() {
                @Override
                public void onFetched(Group fetched, UaException e) {
                    if (e == null && fetched != null && isAdded()) {
                        showGroup(fetched);
                    }
                }
            });
        }
        return view;
    }

    private void showGroup(Group group) {
        getHostActivity().setContentTitle(group.getName());
        messageView.setText(group.getName());
    }
}
