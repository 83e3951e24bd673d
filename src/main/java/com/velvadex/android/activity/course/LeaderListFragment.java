/*
 * Shows a ranking of course leaders in a list, with a progress bar first and then either the rows
 * or an empty-state message once update receives data. The host calls update with CourseLeaders,
 * and the inner adapter copies the standings, switches the visible view through showView and
 * builds rows with rank, name, best time, points, up to four award icons and a profile photo.
 * Photos are fetched lazily per position through the injected photo manager. A callback stores the
 * URL in a list parallel to the items and redraws, after which the image cache loads it. Tapping a
 * row opens ProfileFragment for that leader's user id.
 */
package com.velvadex.android.activity.course;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.components.AwardImageResolver;
import com.velvadex.android.activity.components.SlideOutToast;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.api.data.CourseInfo;
import com.velvadex.android.api.data.CourseLeaders;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseListFragment;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Fragment listing the leaders of a course
 */
public class LeaderListFragment extends BaseListFragment {

    /**
     * The returned bundle is empty, and the code here reads no arguments from it.
     */
    public static Bundle createArgs() {
        Bundle args = new Bundle();
        return args;
    }

    @Inject
    AwardImageResolver awardImageResolver;

    @Inject
    DurationFormat durationFormat;

    @Inject
    UserProfilePhotoManager userProfilePhotoManager;

    private LeaderListAdapter leaderList;
    private ListView listView;
    private View progressDisplay;
    private TextView emptyView;
    private SlideOutToast filterNote;
    @Inject
    ImageCache imageCache;
    @Override
    public String getAnalyticsKey() {
        return "Course_Details";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is not yet added to the container.
        View view = inflater.inflate(R.layout.leader_list, container, false);
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        // The adapter uses the inflated root only to obtain a Context.
        leaderList = new LeaderListAdapter(view);
        setListAdapter(leaderList);
        listView = (ListView) view.findViewById(android.R.id.list);
        // The screen starts in the loading state, with the list and the empty message hidden,
        // until update calls showView.
        listView.setVisibility(View.GONE);
        progressDisplay = view.findViewById(R.id.progressBar);
        progressDisplay.setVisibility(View.VISIBLE);
        emptyView = (TextView) view.findViewById(R.id.emptyView);
        emptyView.setText(R.string.noCoursesLeaders);
        emptyView.setVisibility(View.GONE);
        filterNote = (SlideOutToast) view.findViewById(R.id.filterNote);

        Calendar cal = Calendar.getInstance();
        cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
        // The month name is always taken in Locale.US whatever the device locale. The format
        // string receives the month name and then the year as an int, and the result is uppercased
        // for the note.
        String filterString = String.format(getString(R.string.courseLeadersFilter), cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US), cal.get(Calendar.YEAR));
        filterNote.setText(filterString.toUpperCase());

        listView.setOnItemClickListener(new LeaderClickListener());
    }

    /**
     * Listener for when a leader is clicked in the list.  Launches the user profile page
     * for that leader.
     */
    private class LeaderClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The clicked position is used directly as an index into the adapter's items.
            CourseLeaders.LeaderInfo leader = (CourseLeaders.LeaderInfo) leaderList.getItem(position);

            // Only the leader's user id is passed on to the profile screen.
            UserRef ref = UserRef.getBuilder().setId(leader.getUserId()).build();
            getHostActivity().show(ProfileFragment.class, ProfileFragment.createArgs(ref));
        }
    }

    /**
     * Update the list with the given data.
     *
     * @param leaders - List of leaders data.
     */
    public void update(CourseLeaders leaders) {
        // leaderList is created in onViewCreatedSafe, so calling this earlier throws
        // NullPointerException.
        leaderList.update(leaders);
    }

    /**
     * Makes exactly one of the list, the progress bar or the empty message visible. Nothing
     * happens before the three views are found in onViewCreatedSafe, or for any other id.
     */
    protected void showView(int viewId) {
        if (listView != null && progressDisplay != null && emptyView != null) {
            switch (viewId) {
                case android.R.id.list:
                    listView.setVisibility(View.VISIBLE);
                    progressDisplay.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    break;
                case R.id.progressBar:
                    listView.setVisibility(View.GONE);
                    progressDisplay.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    break;
                case R.id.emptyView:
                    listView.setVisibility(View.GONE);
                    progressDisplay.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    // list adapter for the course leaders list
    private class LeaderListAdapter extends BaseAdapter {

        private Context context;
        private List<CourseLeaders.LeaderInfo> items;
        private LayoutInflater inflater;
        /**
         * Parallel to items: index i holds the photo URL for items[i], or null until a fetch for
         * that row succeeds.
         */
        private List<String> userProfileImageUrls;
        /**
         * Positions with a photo fetch in flight, so that repeated getView calls for one row start
         * only one request.
         */
        private List<Integer> currentImageFetchPositions;

        /**
         * creates a new adapter (when we create the view)
         *
         * @param listContent the <code>View</code> we are adapting to
         */
        public LeaderListAdapter(View listContent) {
            this.context = listContent.getContext();

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            items = new ArrayList<CourseLeaders.LeaderInfo>();
            userProfileImageUrls = new ArrayList<String>();
            currentImageFetchPositions = new ArrayList<Integer>();
        }

        /**
         * update the list with the given course leaders data
         *
         * @param data course leaders data
         */
        public void update(CourseLeaders data) {
            // Null data is ignored, which leaves the current rows and the visible view unchanged;
            // for example, the progress bar stays up.
            if (data != null) {
                items.clear();
                userProfileImageUrls.clear();
                if (data.getStangingsSize() > 0) {
                    items.addAll(data.getStandings());
                    // Adding one null per leader keeps userProfileImageUrls the same length as
                    // items, so getView can index both lists by the same position.
                    for(int i = 0; i < data.getStandings().size(); i++) {
                        userProfileImageUrls.add(null);
                    }
                    showView(android.R.id.list);
                }
                else {
                    showView(R.id.emptyView);
                }
                // The adapter redraws in both branches, so an empty result also removes any old
                // rows.
                notifyDataSetChanged();
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public long getItemId(int position) {
            // The row id is the position itself.
            return position;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // view for a row (item)
            View rowView = convertView;
            CourseLeaderViewHolder holder;

            // if there is not one there already -- new one
            if (rowView == null) {
                // inflate the layout
                rowView = inflater.inflate(R.layout.course_leader_list_item, null);

                // save data to a viewholder so we can more easily use the pieces of data it represents
                holder = new CourseLeaderViewHolder();

                // The findViewById lookups run once per inflated row; recycled rows get them back
                // through the tag.
                holder.tvRank = (TextView) rowView.findViewById(R.id.tvCourseRank);
                holder.tvName = (TextView) rowView.findViewById(R.id.tvUserName);
                holder.tvBestTime = (TextView) rowView.findViewById(R.id.tvCourseBestTime);
                holder.tvTimesDone = (TextView) rowView.findViewById(R.id.tvCourseTimesDone);
                holder.tvPoints = (TextView) rowView.findViewById(R.id.tvCoursePoints);
                holder.ivUserImage = (ImageView) rowView.findViewById(R.id.ivUserImage);
                holder.ivFirstAward = (ImageView) rowView.findViewById(R.id.firstAward);
                holder.ivSecondAward = (ImageView) rowView.findViewById(R.id.secondAward);
                holder.ivThirdAward = (ImageView) rowView.findViewById(R.id.thirdAward);
                holder.ivFourthAward = (ImageView) rowView.findViewById(R.id.fourthAward);

                rowView.setTag(holder);
            } else {
                // re-use viewholder
                holder = (CourseLeaderViewHolder) rowView.getTag();
            }

            CourseLeaders.LeaderInfo leader = items.get(position);
            // The rank comes from the 1-based list position, not from a field on the leader, so
            // position 0 shows "1" and the standings order decides the ranking.
            holder.tvRank.setText(String.valueOf(position+1));
            holder.tvName.setText(leader.getDisplayName());
            // Duration and points are cast to int before display, which truncates any fractional
            // part toward zero.
            holder.tvBestTime.setText(durationFormat.format((int) leader.getDuration()));
            holder.tvPoints.setText(String.valueOf((int) leader.getPoints()));

            // The image is cleared first so that a recycled row does not show the previous
            // leader's photo while the new one is fetched or loaded.
            holder.ivUserImage.setImageDrawable(null);
            // A null URL means no fetch has succeeded yet for this row. A new fetch starts only if
            // none is already in flight for this position.
            if(userProfileImageUrls.get(position) == null) {
                if (!currentImageFetchPositions.contains(position)) {
                    currentImageFetchPositions.add(position);
                    userProfilePhotoManager.fetchCurrentProfilePhoto(UserProfilePhotoRef.getBuilder().setId(leader.getUserId()).build(),
                            new MyUserProfileImageFetchCallback(position));
                }
            }
            else {
                // The URL is already known, so the image cache loads it, with a default avatar
                // drawable as its fallback resource.
                imageCache.loadImage(holder.ivUserImage, userProfileImageUrls.get(position), R.drawable.avatar_run_male_80);
            }

            if (!leader.getAchievements().isEmpty()) {
                awardImageResolver = new AwardImageResolver();
                // At most four awards are shown; for example, six achievements fill slots 0 to 3
                // and the rest are skipped.
                int numAchievements = Math.min(leader.getAchievements().size(), 4);

                // a recycled row may still show awards of another leader
                clearAwards(holder);
                for (int i = 0; i < numAchievements; i++) {
                    setAward(i, (CourseInfo.AchievementInfo) leader.getAchievements().get(i), rowView);
                }
            } else {
                clearAwards(holder);
            }

            return rowView;
        }

        /**
         * An achievement without a short name leaves its slot at the cleared placeholder. Slots
         * are found by id on the row, and a position above 3 finds no view.
         */
        private void setAward(int position, CourseInfo.AchievementInfo achievementInfo, View convertView) {
            if (achievementInfo.getShortName() != null) {
                ImageView iv = null;

                switch (position) {
                    case 0:
                        iv = (ImageView) convertView.findViewById(R.id.firstAward);
                        break;
                    case 1:
                        iv = (ImageView) convertView.findViewById(R.id.secondAward);
                        break;
                    case 2:
                        iv = (ImageView) convertView.findViewById(R.id.thirdAward);
                        break;
                    case 3:
                        iv = (ImageView) convertView.findViewById(R.id.fourthAward);
                        break;
                }

                if (iv != null) {
                    iv.setImageResource(awardImageResolver.getAwardResourceId(achievementInfo.getShortName()));
                }
            }
        }

        /**
         * Resets all four award slots to the no_achievement drawable.
         */
        private void clearAwards(CourseLeaderViewHolder holder) {
            holder.ivFirstAward.setImageResource(R.drawable.no_achievement);
            holder.ivSecondAward.setImageResource(R.drawable.no_achievement);
            holder.ivThirdAward.setImageResource(R.drawable.no_achievement);
            holder.ivFourthAward.setImageResource(R.drawable.no_achievement);
        }

        private class MyUserProfileImageFetchCallback implements FetchCallback<UserProfilePhoto> {

            /**
             * The position and the leader are both captured when the request starts, so a reply
             * that arrives after the list has changed can be detected.
             */
            private int position;
            private CourseLeaders.LeaderInfo leader;

            public MyUserProfileImageFetchCallback(int position) {
                this.position = position;
                this.leader = items.get(position);
            }

            @Override
            public void onFetched(UserProfilePhoto entity, UaException e) {
                // On error the code only logs. The URL stays null, so a later getView fetches
                // again once the position leaves the in-flight list.
                if (e == null) {

                    // Stores the URL only while the fragment is attached and the position still
                    // holds the same leader. notifyDataSetChanged then redraws, and getView takes
                    // the image-cache branch or fetches again for a newer leader.
                    if(isAdded()) {
                        // This is an identity check. If update has since put a different leader
                        // object at this position, or shortened the list, the old URL is dropped
                        // rather than shown on the wrong row.
                        if (position < items.size() && items.get(position) == leader) {
                            userProfileImageUrls.set(position, entity.getMediumImageURL());
                        }
                        notifyDataSetChanged();
                    }

                } else {
                    // error
                    MmfLogger.error("error fetching users profile photo", e);
                }
                // The position is removed in every case (success, error or detached fragment).
                // Integer.valueOf makes this call remove(Object) and not remove(int index).
                currentImageFetchPositions.remove(Integer.valueOf(position));
            }
        }
    }

    // holds the views of a leader row
    private static class CourseLeaderViewHolder {
        public TextView tvName;
        public TextView tvRank;
        public TextView tvBestTime;
        public TextView tvTimesDone;
        public TextView tvPoints;
        public ImageView ivUserImage;
        /**
         * These four award slots are reset together by clearAwards and filled in index order by
         * setAward.
         */
        public ImageView ivFirstAward;
        public ImageView ivSecondAward;
        public ImageView ivThirdAward;
        public ImageView ivFourthAward;
    }
}
