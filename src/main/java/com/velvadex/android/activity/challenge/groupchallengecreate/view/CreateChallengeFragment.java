package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.zenvenix.activitytype.ActivityType;
import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.config.BaseFragment;

/**
 * Creates a group challenge, starting from the type and activity type a deep link gave (either
 * may be null).
 */
public class CreateChallengeFragment extends BaseFragment {

    private static final String EXTRA_CHALLENGE_TYPE = "challengeType";
    private static final String EXTRA_ACTIVITY_TYPE = "activityType";
    private static final String STATE_MODEL = "challengeModel";

    private ChallengeModel model;

    public static Bundle createArgs(ChallengeType challengeType, ActivityType activityType) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CHALLENGE_TYPE, challengeType);
        args.putParcelable(EXTRA_ACTIVITY_TYPE, activityType);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "challenge_create";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable(STATE_MODEL);
        } else {
            model = new ChallengeModel();
            model.setChallengeType((ChallengeType) getArguments().getSerializable(EXTRA_CHALLENGE_TYPE));
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.challenges);
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        ActivityType activityType = getArguments().getParcelable(EXTRA_ACTIVITY_TYPE);
        if (activityType != null) {
            ((TextView) view.findViewById(R.id.screen_message)).setText(activityType.getName());
        }
        return view;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        outState.putParcelable(STATE_MODEL, model);
    }
}
