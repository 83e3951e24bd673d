/*
 * Lists a course's awards as rows of icon and name. onCreateViewSafe reads the CourseInfo
 * argument, collects and sorts its award short names with shortNames, and hands them to
 * AwardAdapter. The adapter builds or reuses a row and resolves each icon through
 * AwardImageResolver. An empty list makes the ListView show a centred no-awards text instead.
 */
package com.velvadex.android.activity.course;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.AwardImageResolver;
import com.velvadex.android.api.data.CourseInfo;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The awards tab of a course: every award the course gives, with its icon and short name, in the
 * award table's order.
 */
public class AwardListFragment extends BaseFragment {

    /**
     * Argument keys: the course goes in as a Serializable and the activity type as a Parcelable.
     */
    private static final String COURSE_INFO = "courseInfo";
    private static final String WORKOUT_ACTIVITY = "workoutActivity";

    @Inject
    AwardImageResolver awardImageResolver;

    /**
     * Arguments for the awards of the course, done as the activity type.
     */
    public static Bundle createArgs(CourseInfo course, ActivityType activityType) {
        Bundle args = new Bundle();
        args.putSerializable(COURSE_INFO, course);
        args.putParcelable(WORKOUT_ACTIVITY, activityType);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "Course_Awards";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CourseInfo course = (CourseInfo) getArguments().getSerializable(COURSE_INFO);
        ListView listView = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText(R.string.noCourseAwards);
        empty.setGravity(Gravity.CENTER);
        // setEmptyView toggles the list and the text as the adapter becomes empty or non-empty;
        // both sit overlapping in one FrameLayout.
        listView.setAdapter(new AwardAdapter(shortNames(course)));
        listView.setEmptyView(empty);
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(listView);
        root.addView(empty);
        return root;
    }

    /**
     * The course's award short names, sorted; awards without a short name are left out.
     */
    private static List<String> shortNames(CourseInfo course) {
        List<String> names = new ArrayList<>();
        // A missing course argument gives an empty list, so only the empty text appears.
        if (course != null) {
            for (int i = 0; i < course.getAchievementsSize(); i++) {
                String shortName = course.getAchievement(i).getShortName();
                if (shortName != null) {
                    names.add(shortName);
                }
            }
        }
        // Ordered by AwardShortNameComparator; duplicate short names are kept, each getting its
        // own row.
        Collections.sort(names, new AwardImageResolver.AwardShortNameComparator());
        return names;
    }

    /** A row per award: its icon (or the empty award icon when unknown) and its short name. */
    private class AwardAdapter extends ArrayAdapter<String> {

        AwardAdapter(List<String> shortNames) {
            // Resource 0 is passed because getView builds every row itself.
            super(getActivity(), 0, shortNames);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row was built below, so its image is child 0 and its name child 1; the
            // binding relies on that order.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                // Converts 8 dp to pixels: at density 2.0 that is 16 px at the sides and 8 px at
                // the top and bottom.
                int gap = (int) (8 * getResources().getDisplayMetrics().density);
                row.setPadding(gap, gap / 2, gap, gap / 2);
                row.addView(new ImageView(getContext()));
                TextView name = new TextView(getContext());
                name.setPadding(gap, 0, 0, 0);
                row.addView(name);
            }
            String shortName = getItem(position);
            int resourceId = awardImageResolver.getAwardResourceId(shortName);
            ((ImageView) row.getChildAt(0)).setImageResource(resourceId != 0 ? resourceId : R.drawable.no_achievement);
            ((TextView) row.getChildAt(1)).setText(shortName);
            return row;
        }
    }
}
