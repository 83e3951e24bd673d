/*
 * Builds a new group challenge from a ChallengeModel. The model comes from saved state, from a
 * suggested model, or is made fresh from the deep-link type. Spinners and a checkbox edit the
 * model in place, and ChooseDatesDialog replaces it with its own result. Create checks the name
 * and dates, creates the group and fires one invite per invited id. It then adds the current user
 * as a member and swaps this screen for the leaderboard. createdGroup is remembered so that a
 * retry after a failed membership request skips creating the group again.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.GroupObjective;
import com.ua.zenvenix.group.invite.GroupInviteManager;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserImpl;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.UserRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.Duration;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.Recurrence;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment;
import com.velvadex.android.config.BaseFragment;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Creates a group challenge, starting from the type and activity type a deep link gave (either
 * may be null) or from a suggested challenge: the user names it, picks what it totals, its period
 * and dates (ChooseDatesDialog); Create makes the group, the user its first member and invites the
 * model's users, then shows its leaderboard in its place.
 */
public class CreateChallengeFragment extends BaseFragment {

    private static final String EXTRA_CHALLENGE_TYPE = "challengeType";
    private static final String EXTRA_ACTIVITY_TYPE = "activityType";
    /**
     * Shared by the suggested-model argument and saved state, so onCreateSafe can read either one
     * under the same key.
     */
    private static final String STATE_MODEL = "challengeModel";

    /** Labels of the ChallengeType values, in their order. */
    private static final int[] TYPE_LABELS = {R.string.challenge_type_distance, R.string.challenge_type_duration,
            R.string.challenge_type_energy, R.string.challenge_type_sessions};
    /** Labels of the Duration values, in their order. */
    private static final int[] DURATION_LABELS = {R.string.challenge_duration_day, R.string.challenge_duration_week,
            R.string.challenge_duration_month, R.string.challenge_duration_custom};

    @Inject
    GroupManager groupManager;
    @Inject
    GroupUserManager groupUserManager;
    @Inject
    GroupInviteManager groupInviteManager;
    @Inject
    UserManager userManager;

    /**
     * Edited in place by the controls; the dates dialog replaces it outright, which is why the
     * listeners always read the field.
     */
    private ChallengeModel model;
    private EditText nameField;
    private Button datesButton;
    private Button createButton;
    /** The group once created, so that Create again only adds the user to it. */
    private Group createdGroup;

    /**
     * Either argument may be null; a null type becomes DISTANCE in onCreateSafe.
     */
    public static Bundle createArgs(ChallengeType challengeType, ActivityType activityType) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CHALLENGE_TYPE, challengeType);
        args.putParcelable(EXTRA_ACTIVITY_TYPE, activityType);
        return args;
    }

    /** Creating the given (suggested) challenge. */
    public static Bundle createArgs(ChallengeModel challengeModel) {
        Bundle args = new Bundle();
        args.putParcelable(STATE_MODEL, challengeModel);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "challenge_create";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Saved state wins over the arguments, so choices made before recreation are kept rather
        // than reset to the suggestion.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable(STATE_MODEL);
        } else if (getArguments().containsKey(STATE_MODEL)) {
            model = getArguments().getParcelable(STATE_MODEL);
        } else {
            model = new ChallengeModel();
            model.setChallengeType((ChallengeType) getArguments().getSerializable(EXTRA_CHALLENGE_TYPE));
        }
        // Covers both a deep link without a type and a suggested model without one, so later code
        // can call ordinal and getDataType safely.
        if (model.getChallengeType() == null) {
            model.setChallengeType(ChallengeType.DISTANCE);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.challenges);
        View view = inflater.inflate(R.layout.fragment_challenge_create, container, false);
        nameField = (EditText) view.findViewById(R.id.challenge_create_name);
        datesButton = (Button) view.findViewById(R.id.challenge_create_dates);
        createButton = (Button) view.findViewById(R.id.challenge_create_button);
        ActivityType activityType = getArguments().getParcelable(EXTRA_ACTIVITY_TYPE);
        if (activityType != null) {
            TextView activity = (TextView) view.findViewById(R.id.challenge_create_activity);
            activity.setText(getString(R.string.challenge_activity, activityType.getName()));
            activity.setVisibility(View.VISIBLE);
        }

        Spinner type = (Spinner) view.findViewById(R.id.challenge_create_type);
        type.setAdapter(labels(TYPE_LABELS));
        // The selection is set from the ordinal, which relies on TYPE_LABELS having the same order
        // as the enum.
        type.setSelection(model.getChallengeType().ordinal());
        type.setOnItemSelectedListener(new Selection() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                model.setChallengeType(ChallengeType.values()[position]);
            }
        });
        Spinner duration = (Spinner) view.findViewById(R.id.challenge_create_duration);
        duration.setAdapter(labels(DURATION_LABELS));
        duration.setSelection(model.getDuration().ordinal());
        duration.setOnItemSelectedListener(new Selection() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Spinners also report their initial selection; the equality check stops that
                // first callback from wiping dates that came with the model.
                if (model.getDuration() != Duration.values()[position]) {
                    model.setDuration(Duration.values()[position]);
                    clearDates();
                }
            }
        });
        CheckBox recurring = (CheckBox) view.findViewById(R.id.challenge_create_recurring);
        // Checked before the listener is attached, so restoring the box does not clear the dates.
        recurring.setChecked(model.getRecurrence() == Recurrence.RECURRING);
        recurring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                model.setRecurrence(checked ? Recurrence.RECURRING : Recurrence.ONE_TIME);
                clearDates();
            }
        });

        datesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current model through its arguments and returns a model that
                // replaces this one, then the button text is refreshed.
                ChooseDatesDialog dialog = new ChooseDatesDialog();
                dialog.setArguments(ChooseDatesDialog.createArgs(model));
                dialog.setListener(new ChooseDatesDialog.Listener() {
                    @Override
                    public void onDatesSelected(ChallengeModel challengeModel) {
                        model = challengeModel;
                        showDates();
                    }
                });
                dialog.show(getFragmentManager(), "ChooseDatesDialog");
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
        showDates();
        return view;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // Keeps type, period, recurrence, dates and invitees across recreation; the typed name is
        // not part of the model.
        outState.putParcelable(STATE_MODEL, model);
    }

    /**
     * One adapter entry per resource id, in array order, so positions line up with the enum
     * ordinals.
     */
    private ArrayAdapter<String> labels(int[] resIds) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (int resId : resIds) {
            adapter.add(getString(resId));
        }
        return adapter;
    }

    /** Dates picked for another period or recurrence no longer fit; they are chosen again. */
    private void clearDates() {
        model.setStartDate(null);
        model.setEndDate(null);
        showDates();
    }

    private void showDates() {
        if (model.getStartDate() == null || model.getEndDate() == null) {
            datesButton.setText(R.string.choose_dates);
        } else {
            java.text.DateFormat format = DateFormat.getMediumDateFormat(getContext());
            datesButton.setText(getString(R.string.challenge_dates, format.format(model.getStartDate()),
                    format.format(model.getEndDate())));
        }
    }

    /** Creates the group, then adds the user and the invitations. */
    private void create() {
        String name = nameField.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces counts as empty.
        if (name.isEmpty() || model.getStartDate() == null || model.getEndDate() == null) {
            Toast.makeText(getContext(), R.string.challenge_create_incomplete, Toast.LENGTH_LONG).show();
            return;
        }
        // Disabled until the chain ends; failed() enables it again, and success closes the screen.
        createButton.setEnabled(false);
        // The group already exists from an earlier attempt whose membership request failed, so
        // only the membership is requested again.
        if (createdGroup != null) {
            addMember(createdGroup);
            return;
        }
        // A recurring challenge sends its duration in lower case, for example WEEK becomes "week";
        // a one-time challenge sends a null period.
        String period = model.getRecurrence() == Recurrence.RECURRING ? model.getDuration().name().toLowerCase(Locale.US) : null;
        Group group = new Group(name, new GroupObjective(model.getChallengeType().getDataType(), period,
                model.getStartDate(), model.getEndDate()));
        // The activity type from the deep link is attached as a link on the group; a suggestion
        // has none.
        ActivityType activityType = getArguments().getParcelable(EXTRA_ACTIVITY_TYPE);
        if (activityType != null) {
            group.setLink("activity_type", new Link(activityType.getRef().getHref(), activityType.getRef().getId()));
        }
        groupManager.createGroup(group, new CreateCallback<Group>() {
            @Override
            public void onCreated(final Group created, UaException e) {
                if (e != null) {
                    failed();
                    return;
                }
                // Stored before any further request, so a later membership failure can retry
                // without a second group.
                createdGroup = created;
                // Invites are sent one per id and their results are ignored; member creation below
                // does not wait for them.
                for (String userId : model.getInvitedUserIds()) {
                    groupInviteManager.createGroupInvite(new GroupUserImpl.Builder().setGroupRef(created.getRef())
                            .setUserRef(UserRef.getBuilder().setId(userId).build()).build(), new CreateCallback<GroupUser>() {
                        @Override
                        public void onCreated(GroupUser invite, UaException error) {
                        }
                    });
                }
                addMember(created);
            }
        });
    }

    /** Adds the user to the created group, then shows its leaderboard. */
    private void addMember(final Group created) {
        GroupUser member = new GroupUserImpl.Builder().setGroupRef(created.getRef())
                .setUserRef(userManager.getCurrentUserRef()).build();
        groupUserManager.createGroupUser(member, new CreateCallback<GroupUser>() {
            @Override
            public void onCreated(GroupUser groupUser, UaException error) {
                // On an error, failed() re-enables Create; a second tap then goes through the
                // createdGroup branch.
                if (error != null) {
                    failed();
                } else if (isAdded()) {
                    getHostActivity().show(LeaderBoardFragment.class, LeaderBoardFragment.createArgs(created));
                    // The leaderboard is shown first and this screen is then finished.
                    finish();
                }
            }
        });
    }

    /**
     * Guarded by isAdded, because it runs from network callbacks that may arrive after the
     * fragment is gone.
     */
    private void failed() {
        if (isAdded()) {
            createButton.setEnabled(true);
            Toast.makeText(getContext(), R.string.challenge_create_failed, Toast.LENGTH_LONG).show();
        }
    }

    /** A selection listener that ignores "nothing selected". */
    private abstract static class Selection implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
