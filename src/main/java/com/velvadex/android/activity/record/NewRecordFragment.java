package com.velvadex.android.activity.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.route.Route;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * The record screen and the app's default home. It opens on the activity type and route it was
 * given, or on none, and keeps the callback a deep link asked to be told of when the workout ends.
 */
public class NewRecordFragment extends BaseFragment {

    public static final String EXTRA_ACTIVITY_TYPE = "activityType";
    public static final String EXTRA_ROUTE_REF = "routeRef";
    public static final String EXTRA_CALLBACK_NAME = "callbackName";
    public static final String EXTRA_CALLBACK_URL = "callbackUrl";

    /**
     * Arguments that open the record screen as the user left it.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    /**
     * Arguments that open the record screen on the given activity type and route; either may be
     * null.
     */
    public static Bundle createArgs(ActivityType activityType, EntityRef<Route> routeRef) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ACTIVITY_TYPE, activityType);
        args.putParcelable(EXTRA_ROUTE_REF, routeRef);
        return args;
    }

    /**
     * Arguments that open the record screen with the name and URL of the deep link's caller.
     */
    public static Bundle createArgs(String callbackName, String callbackUrl) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CALLBACK_NAME, callbackName);
        args.putString(EXTRA_CALLBACK_URL, callbackUrl);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "record";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.recordWorkoutNav);
        View view = inflater.inflate(R.layout.fragment_new_record, container, false);
        Bundle args = getArguments();
        ActivityType activityType = args == null ? null : (ActivityType) args.getParcelable(EXTRA_ACTIVITY_TYPE);
        TextView activityTypeView = (TextView) view.findViewById(R.id.record_activity_type);
        if (activityType != null) {
            activityTypeView.setText(activityType.getName());
        }
        return view;
    }
}
