/*
 * Shows a challenge in one of two modes, chosen by which argument is present. If a Group is given,
 * it shows the group's objective and members and offers Join, which adds the current user and then
 * opens the leaderboard. Otherwise it reads a ChallengeModel and shows the suggested dates and
 * invited users, and Create passes that model to CreateChallengeFragment. In both modes member
 * names arrive one by one from separate user fetches. Every async callback checks isAdded before
 * it touches views.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupObjective;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserImpl;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment;
import com.velvadex.android.config.BaseFragment;

import java.util.Date;

import javax.inject.Inject;

/**
 * A group challenge's details before the user joins it (what it totals, when, its members, and
 * Join), or a suggested challenge before it is created (its dates, the friends it invites, and
 * Create).
 */
public class ChallengeDetailsFragment extends BaseFragment {

    private static final String EXTRA_GROUP = "group";
    private static final String EXTRA_FROM_INVITE = "fromInvite";
    private static final String EXTRA_CHALLENGE_MODEL = "challengeModel";

    @Inject
    GroupUserManager groupUserManager;
    @Inject
    UserManager userManager;

    /**
     * Filled asynchronously, so names appear in the order their fetches finish, not in list order.
     */
    private ArrayAdapter<String> members;
    /**
     * Join in group mode, Create in suggestion mode; join disables it while its request is
     * pending.
     */
    private Button actionButton;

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

    /**
     * Suggestion mode: the group key stays absent, and that absence is what onCreateViewSafe uses
     * to pick this branch.
     */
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
        View view = inflater.inflate(R.layout.fragment_challenge_details, container, false);
        TextView name = (TextView) view.findViewById(R.id.challenge_details_name);
        TextView description = (TextView) view.findViewById(R.id.challenge_details_description);
        TextView membersTitle = (TextView) view.findViewById(R.id.challenge_details_members_title);
        actionButton = (Button) view.findViewById(R.id.challenge_details_action);
        members = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.challenge_details_members)).setAdapter(members);

        // A non-null group selects the join mode; otherwise the model argument must be present,
        // because the else branch uses it without a null check.
        final Group group = getArguments().getParcelable(EXTRA_GROUP);
        if (group != null) {
            name.setText(group.getName());
            description.setText(describe(getContext(), group.getGroupObjective()));
            membersTitle.setText(R.string.challenge_members_title);
            actionButton.setText(R.string.challenge_join);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    join(group);
                }
            });
            // Each returned member triggers one more fetch, for the user's name; a failed list
            // fetch leaves the list empty.
            groupUserManager.fetchGroupUserList(group.getGroupUserListRef(), new FetchCallback<EntityList<GroupUser>>() {
                @Override
                public void onFetched(EntityList<GroupUser> list, UaException e) {
                    // The fragment may already be detached when the answer arrives, and then its
                    // views and context must not be used.
                    if (e == null && isAdded()) {
                        for (GroupUser member : list.getAll()) {
                            addMember(member.getUserRef());
                        }
                    }
                }
            });
        } else {
            final ChallengeModel model = getArguments().getParcelable(EXTRA_CHALLENGE_MODEL);
            name.setText(R.string.suggested_challenge_title);
            description.setText(describe(getContext(), model.getChallengeType(), model.getStartDate(), model.getEndDate()));
            membersTitle.setText(R.string.challenge_invited_title);
            // Invitees are known only by id here, so a ref is built from each id and resolved to a
            // name.
            for (String userId : model.getInvitedUserIds()) {
                addMember(UserRef.getBuilder().setId(userId).build());
            }
            actionButton.setText(R.string.challenge_create);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same model goes on to creation, so the suggested type, dates and
                    // invitees are kept.
                    getHostActivity().show(CreateChallengeFragment.class, CreateChallengeFragment.createArgs(model));
                }
            });
        }
        return view;
    }

    /** Adds the user's name to the list once it is read. */
    private void addMember(EntityRef<User> userRef) {
        // Users whose fetch fails are left out of the list without any message.
        userManager.fetchUser(userRef, new FetchCallback<User>() {
            @Override
            public void onFetched(User user, UaException e) {
                if (e == null && isAdded()) {
                    members.add(nameOf(user));
                }
            }
        });
    }

    /** Makes the user a member, then shows the group's leaderboard. */
    private void join(final Group group) {
        // Prevents a second tap from sending a second membership request while the first is
        // pending.
        actionButton.setEnabled(false);
        GroupUser groupUser = new GroupUserImpl.Builder().setGroupRef(group.getRef())
                .setUserRef(userManager.getCurrentUserRef()).build();
        groupUserManager.createGroupUser(groupUser, new CreateCallback<GroupUser>() {
            @Override
            public void onCreated(GroupUser created, UaException e) {
                if (!isAdded()) {
                    return;
                }
                // On failure the button is enabled again, so the user can retry.
                if (e != null) {
                    actionButton.setEnabled(true);
                    Toast.makeText(getContext(), R.string.challenge_join_failed, Toast.LENGTH_LONG).show();
                } else {
                    getHostActivity().show(LeaderBoardFragment.class, LeaderBoardFragment.createArgs(group));
                }
            }
        });
    }

    /** The user's display name, else first and last name. */
    public static String nameOf(User user) {
        // The display name wins even when first and last names are set.
        if (user.getDisplayName() != null) {
            return user.getDisplayName();
        }
        // For example first "A" and last "B" give "A B"; with both missing the result is the empty
        // string.
        return (user.getFirstName() == null ? "" : user.getFirstName() + " ")
                + (user.getLastName() == null ? "" : user.getLastName());
    }

    /** What a challenge totals and when, e.g. "Most distance, Dec 1, 2026 - Dec 7, 2026". */
    public static String describe(Context context, GroupObjective objective) {
        // Without an objective only the generic label is shown; an unrecognised data type gives a
        // null type, which also falls to that label below.
        return objective == null ? context.getString(R.string.challenge_type_other)
                : describe(context, ChallengeType.getType(objective.getDataType()), objective.getStartDate(), objective.getEndDate());
    }

    private static String describe(Context context, ChallengeType type, Date start, Date end) {
        // Starts as the generic label and stays so for a null type or any type not matched below.
        int label = R.string.challenge_type_other;
        if (type == ChallengeType.DISTANCE) {
            label = R.string.challenge_type_distance;
        } else if (type == ChallengeType.DURATION) {
            label = R.string.challenge_type_duration;
        } else if (type == ChallengeType.CALORIES) {
            label = R.string.challenge_type_energy;
        } else if (type == ChallengeType.WORKOUTS) {
            label = R.string.challenge_type_sessions;
        }
        // Dates are shown only when both exist; otherwise the text is just the label, with no
        // range.
        if (start == null || end == null) {
            return context.getString(label);
        }
        java.text.DateFormat format = DateFormat.getMediumDateFormat(context);
        return context.getString(R.string.challenge_description, context.getString(label),
                context.getString(R.string.challenge_dates, format.format(start), format.format(end)));
    }
}
