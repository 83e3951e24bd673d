/*
 * Shows a copy of the inbox notifications as rows built in code, each with text and a delete
 * button, and reports taps and deletions through the event bus. A row is usable only while all
 * items are enabled and the attached swipe layout is not refreshing; this is checked when binding
 * and again at each tap. Deleting removes the entry from the adapter's own list, posts its old
 * position, animates the removal, and signals once the animation is over, or at once when the list
 * has no animator.
 */
package com.velvadex.android.activity.notifications.adapters;

import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.notifications.NotificationInboxFragment;
import com.velvadex.android.activity.notifications.events.NotificationClickedEvent;
import com.velvadex.android.activity.notifications.events.NotificationDeletedEvent;
import com.velvadex.android.activity.notifications.events.NotificationRemovedAnimationEndEvent;
import com.velvadex.android.event.EventBus;

import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The inbox list: one row per notification, unread ones in bold. A tap posts
 * NotificationClickedEvent; Delete posts NotificationDeletedEvent, removes the row, and posts
 * NotificationRemovedAnimationEndEvent once the list has animated the removal. While a refresh
 * runs, rows are disabled.
 */
public class NotificationInboxAdapter extends RecyclerView.Adapter<NotificationInboxAdapter.ViewHolder> {

    @Inject EventBus eventBus;

    /**
     * Owned by the adapter: swap copies entries in, so later changes to the caller's list do not
     * show until the next swap.
     */
    private final List<UacfNotification> notifications = new ArrayList<>();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean areAllItemsEnabled = true;

    @Inject
    public NotificationInboxAdapter() {
    }

    /** Attaches to the inbox's list; rows are disabled while the list is being refreshed. */
    public void setupAdapter(NotificationInboxFragment fragment, RecyclerView recyclerView,
                             SwipeRefreshLayout swipeRefreshLayout) {
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /** Shows these notifications in place of the current ones. */
    public void swap(List<UacfNotification> newNotifications) {
        notifications.clear();
        notifications.addAll(newNotifications);
        notifyDataSetChanged();
    }

    public void setAreAllItemsEnabled(boolean enabled) {
        // Rebinds all rows only on an actual change, so each row's enabled state follows the new
        // flag.
        if (areAllItemsEnabled != enabled) {
            areAllItemsEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    /** Stops any removal animation still running. */
    public void cancel() {
        // Before setupAdapter, or when the list has no item animator, nothing happens.
        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().endAnimations();
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UacfNotification notification = notifications.get(position);
        holder.text.setText(notification.getEngagementId());
        // Any state other than READ, including null, shows the row in bold.
        holder.text.setTypeface(null, "READ".equals(notification.getState()) ? Typeface.NORMAL : Typeface.BOLD);
        holder.itemView.setEnabled(isEnabled());
        holder.deleteButton.setEnabled(isEnabled());
    }

    private boolean isEnabled() {
        // Refreshing is read live from the swipe layout: rows bound before a refresh began still
        // look enabled, but the tap handlers call this again and ignore the tap.
        return areAllItemsEnabled && (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing());
    }

    private void delete(int position) {
        // The entry leaves the list before the removal is notified, so the item count already
        // matches; the event carries the position it held, so deleting the third row posts
        // position 2.
        UacfNotification notification = notifications.remove(position);
        eventBus.post(new NotificationDeletedEvent(notification, position));
        notifyItemRemoved(position);
        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            // The removal animation is queued by the next layout pass, so the check waits for it.
            final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            // isRunning with a listener calls it right away when nothing is animating and
            // otherwise when the animations finish, so the end event is posted in both cases.
            recyclerView.post(() -> itemAnimator.isRunning(new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
                @Override
                public void onAnimationsFinished() {
                    eventBus.post(new NotificationRemovedAnimationEndEvent());
                }
            }));
        } else {
            eventBus.post(new NotificationRemovedAnimationEndEvent());
        }
    }

    /**
     * A row: the notification's text and a delete button.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final Button deleteButton;

        ViewHolder(LinearLayout row) {
            super(row);
            text = new TextView(row.getContext());
            deleteButton = new Button(row.getContext());
            deleteButton.setText(R.string.delete);
            // Width 0 with weight 1 lets the text take the space the button leaves.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(deleteButton);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A row being removed has no adapter position; this check keeps a late tap
                    // from reading or deleting at an index that is no longer in the list.
                    if (isEnabled() && position != RecyclerView.NO_POSITION) {
                        eventBus.post(new NotificationClickedEvent(notifications.get(position), position));
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (isEnabled() && position != RecyclerView.NO_POSITION) {
                        delete(position);
                    }
                }
            });
        }
    }
}
