/*
 * Shows the notification inbox as a list with pull-to-refresh and an empty-state view. The views
 * are found in onCreateViewSafe, and the list is wired again with a new layout manager in
 * onResumeSafe. While started, the fragment is registered on the event bus and reloads the
 * manager's notifications into the adapter; it unregisters and cancels the adapter on stop. A
 * pull-to-refresh posts a sync request whose completion callback reloads the list on the UI
 * thread. Subscribed handlers react to click, delete and removal-animation events by updating the
 * manager, sending tracking events, refreshing the bell icon's pending count or switching between
 * list and empty view.
 */
package com.velvadex.android.activity.notifications;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.notifications.adapters.NotificationInboxAdapter;
import com.velvadex.android.activity.notifications.events.NotificationClickedEvent;
import com.velvadex.android.activity.notifications.events.NotificationDeletedEvent;
import com.velvadex.android.activity.notifications.events.NotificationRemovedAnimationEndEvent;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.notification.inbox.NotificationInboxTrackerManager;
import com.velvadex.android.sync.MmfEnqueueSyncEvent;
import com.velvadex.android.sync.MmfSyncGroup;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.user.User;
import com.fennora.sync.engine.SyncEngine;
import com.fennora.sync.engine.SyncFinishedInfo;
import com.fennora.sync.engine.SyncProgressInfo;

import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.List;

import javax.inject.Inject;

/**
 * Notification Inbox Fragment.
 */
public class NotificationInboxFragment extends BaseFragment {

    /**
     * Bundle key under which createArgs stores the user.
     */
    public static final String STATE_USER = "stateUser";

    /**
     * The injected fields are package-private so the inject adapter can assign them directly.
     */
    @Inject
    SyncEngine<MmfSyncGroup> syncEngine;

    @Inject
    NotificationInboxManager notificationInboxManager;

    @Inject
    EventBus eventBus;

    @Inject
    NotificationInboxAdapter adapter;

    @Inject
    NotificationInboxTrackerManager notificationInboxTrackerManager;

    /**
     * The view references are null until onCreateViewSafe runs, and the later lifecycle methods
     * use them without checks.
     */
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout emptyView;

    public static Bundle createArgs(User user) {
        Bundle args = new Bundle();
        args.putParcelable(STATE_USER, user);
        return args;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenuSafe would never be invoked.
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.notifications_list_fragment,
                container, false);

        getHostActivity().setContentTitle(R.string.notifications);

        recyclerView = (RecyclerView) v.findViewById(R.id.notificationsList);
        emptyView = (RelativeLayout) v.findViewById(R.id.notifications_empty_view);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new MyOnRefreshListener());

        // The adapter receives the fragment, the list and the refresh layout before it is attached
        // to the list.
        adapter.setupAdapter(this, recyclerView, swipeRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPositionWithOffset(0,0);

        return v;
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notification_inbox_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // Returns false for every item, so menu selections are never consumed here.
        return false;
    }

    @Override
    public void onStartSafe() {
        // Registering before the first reload means the subscribed handlers receive events for as
        // long as the fragment is started; onStopSafe undoes it.
        eventBus.register(this);
        updateNotifications();
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
        adapter.cancel();
    }

    @Override
    public void onResumeSafe() {
        // Repeats the list setup from onCreateViewSafe and reloads. Because onStartSafe also
        // reloads, a normal start followed by a resume loads the notifications twice.
        adapter.setAreAllItemsEnabled(true);
        getHostActivity().showToolbarLoadingSpinner(false);

        adapter.setupAdapter(this, recyclerView, swipeRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPositionWithOffset(0,0);
        updateNotifications();
    }

    @Override
    public void onPauseSafe() {
        // apply any notification state changes made while the inbox was shown
        notificationInboxManager.updateNotifications("PENDING",
                "UNREAD");

        // update bell icon state for any notification state changes made
        bellIconManager.updateCachedPendingCount();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    /**
     * Grabs the notifications to be displayed from the manager and updates the views.
     */
    private void updateNotifications() {
        // Re-enables the items and hides the toolbar spinner before the list contents change.
        adapter.setAreAllItemsEnabled(true);
        getHostActivity().showToolbarLoadingSpinner(false);

        List<UacfNotification> newNotifications = notificationInboxManager.getAllNotifications();

        // A null list leaves the views and adapter untouched, but the refresh indicator below is
        // still stopped. For a list of 3, the list view is shown and the adapter is swapped.
        if (newNotifications != null) {
            updateVisibleViews(newNotifications.size());
            adapter.swap(newNotifications);
            recyclerView.setAdapter(adapter);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    private void updateVisibleViews(int notificationsCount) {
        // With a count of 0, the list becomes GONE and the empty view VISIBLE; with a count of 5,
        // the list is visible and the empty view hidden.
        if (notificationsCount == 0) {
            showEmptyView();
        }
        else {
            showListView();
        }
    }

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private class MyOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Asks for a sync of the Default group with a SyncEvent callback; the refresh spinner
            // keeps turning until updateNotifications calls setRefreshing(false) after the sync
            // completes.
            eventBus.post(new MmfEnqueueSyncEvent(new SyncEvent(), MmfSyncGroup.Default));
        }
    }

    /**
     * Callbacks handed to the sync engine; only completion is acted on.
     */
    public class SyncEvent implements SyncEngine.Callbacks<MmfSyncGroup> {

        @Override
        public void onProgress(SyncProgressInfo<MmfSyncGroup> progressInfo) {

        }

        @Override
        public void onCompleted(SyncFinishedInfo<MmfSyncGroup> info) {
            // Moves to the UI thread because updateNotifications changes views and the adapter.
            runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    updateNotifications();
                }
            });
        }
    }

    /**
     * Fired when the removal animation of a notification has ended.
     */
    @Subscribe
    public void onNotificationRemovedAnimationEndEvent(NotificationRemovedAnimationEndEvent event) {
        // Reads the count after the removal animation ends, so deleting the last item switches to
        // the empty view only then.
        updateVisibleViews(adapter.getItemCount());
    }

    /**
     * Fired when a notification is to be deleted.
     */
    @Subscribe
    public void onNotificationDeletedEvent(NotificationDeletedEvent event) {
        UacfNotification notification = event.getNotificationToDelete();
        // The manager deletes by engagement id, not by position.
        String notificationToDeleteId = notification.getEngagementId();

        // Tracking happens only when the manager reports success, but the bell count below is
        // refreshed either way.
        boolean success = notificationInboxManager.deleteNotification(notificationToDeleteId);

        //if the notification was successfully removed, track it
        if(success){
            notificationInboxTrackerManager.trackNotificationInboxEvent(notification,
                    event.getPosition(), NotificationInboxTrackerManager.EventType.DELETED);
        }

        // update the notification bell icon state
        bellIconManager.updateCachedPendingCount();
    }

    /**
     * Fires when a notification is clicked
     */
    @Subscribe
    public void onNotificationClickedEvent(NotificationClickedEvent event){

        UacfNotification notification = event.getNotificationClicked();

        //if the state was not already READ, set it to READ
        if(!"READ".equals(notification.getState())){
            // The manager receives the target state together with the clicked position and the
            // current item count.
            notificationInboxManager.updateNotification(event.getNotificationClicked(),
                    "READ",
                    event.getPosition(),
                    adapter.getItemCount());
        }

        // always track that the notification was clicked even if the state was already READ
        notificationInboxTrackerManager.trackNotificationInboxEvent(notification,
                event.getPosition(),
                NotificationInboxTrackerManager.EventType.CLICKED);

        // The bell count is refreshed after every click, whether or not the state changed.
        bellIconManager.updateCachedPendingCount();
    }
}
