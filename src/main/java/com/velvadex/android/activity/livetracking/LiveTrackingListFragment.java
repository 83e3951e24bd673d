/*
 * Lists the names of the friends who are tracking live. While the screen is resumed it is
 * registered with RecordLiveTrackingManager, which calls onFriendLiveTrackersUpdated after each
 * successful fetch. Each update starts a ListLoader that looks up those friends in the background,
 * then replaces the rows and the count message. Any row opens the record screen, whichever friend
 * was tapped.
 */
package com.velvadex.android.activity.livetracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserListRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.friend.FriendListFragment;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.ListLoader;

import java.util.List;

import javax.inject.Inject;

/**
 * The friends tracking a workout live now, as RecordLiveTrackingManager fetches them while the
 * screen shows; a friend opens the map, where the friends' trackers are shown.
 */
public class LiveTrackingListFragment extends BaseFragment implements RecordLiveTrackingManager.Listener {

    @Inject
    RecordLiveTrackingManager recordLiveTrackingManager;
    @Inject
    UserManager userManager;

    private ArrayAdapter<String> adapter;
    private TextView message;

    /**
     * The screen reads no arguments, so an empty bundle is enough.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "live_tracking";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.liveTracking);
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        // The message view is handed to each ListLoader and later set to the empty text or the
        // count.
        message = (TextView) view.findViewById(R.id.item_list_message);
        // Rows are plain name strings, one per fetched user, in the order the user fetch returns
        // them.
        adapter = new ArrayAdapter<>(getContext(), R.layout.item_list_row);
        ListView list = (ListView) view.findViewById(R.id.item_list);
        list.setAdapter(adapter);
        // The record screen's map (MapController.setMapView) is the one that shows the friends'
        // trackers.
        list.setOnItemClickListener((parent, row, position, id) -> getHostActivity().show(NewRecordFragment.class,
                NewRecordFragment.createArgs(), false));
        return view;
    }

    @Override
    public void onResumeSafe() {
        // If this is the first listener and no fetch is running, a fetch starts at once; after
        // that the manager fetches again every 30000 ms while any listener remains.
        recordLiveTrackingManager.startFetchTrackers(this);
    }

    @Override
    public void onPauseSafe() {
        // Without this call the manager would keep this paused fragment as a listener and keep
        // fetching for it.
        recordLiveTrackingManager.stopFetchTrackers(this);
    }

    /** Shows the tracked friends by name, read for each update. */
    @Override
    public void onFriendLiveTrackersUpdated(final List<LiveTracking> liveTrackings) {
        new ListLoader<User>(this, message) {
            @Override
            protected List<User> read() throws Exception {
                // All the trackings' user refs go into one multi-get, so one request fetches every
                // user instead of one request per tracking.
                UserListRef.MultiGetBuilder users = UserListRef.getMultiGetBuilder();
                for (LiveTracking liveTracking : liveTrackings) {
                    users.addUser(liveTracking.getUserRef());
                }
                return userManager.fetchUserList(users.build()).getAll();
            }

            @Override
            protected void show(List<User> users) {
                // Clearing first makes each update replace the list rather than add to it. For
                // example, three users give three rows and the count text with 3.
                adapter.clear();
                for (User user : users) {
                    adapter.add(FriendListFragment.nameOf(user));
                }
                message.setText(users.isEmpty() ? getString(R.string.live_tracking_empty)
                        : getString(R.string.live_tracking_count, users.size()));
            }
        }.execute();
    }
}
