/*
 * Drives the notifications bell in the options menu: it inflates the bell view, adds it as an
 * always-shown action item when the inbox feature is on, and keeps a pending-count badge over it.
 * Event-bus subscriptions drive later updates. Each successful sync-finished event is queued, and
 * the queue is worked through one entry at a time: the pending count is re-read, and a changed
 * positive count replays the bell animation and fades the badge in. Tapping the bell marks pending
 * notifications as unread, refreshes the count and opens the inbox fragment. setupBellIcon must
 * run before the view methods, since they read the holder and drawable it sets.
 */
package com.velvadex.android.activity.notifications;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.FeatureCheckerRetrieveEvent;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.notification.inbox.NotificationInboxTrackerManager;
import com.velvadex.android.notification.inbox.NotificationsPendingCountCache;
import com.velvadex.android.test.VisibleForTesting;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.fennora.sync.engine.SyncFinishedInfo;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;

public class BellIconManager
{
	public final static int MENU_ID = R.id.notifications_bell_icon_relativelayout;
	private static final String TAG = "BellIconManager";
	
	/**
	 * Looks up the image and badge views once inside the inflated bell layout, so later updates
	 * reuse these references.
	 */
	public static class BellIconViewHolder
	{
		public RelativeLayout notificationMenuItemRelativeView;
		public ImageView notificationMenuItemImageView;
		public TextView notificationMenuItemTextView;
		
		public BellIconViewHolder(View rlBellIcon)
		{
			this.notificationMenuItemRelativeView = (RelativeLayout) rlBellIcon;
			this.notificationMenuItemImageView = (ImageView) notificationMenuItemRelativeView.findViewById(R.id.notifications_bell_icon_imageview);
			this.notificationMenuItemTextView = (TextView) notificationMenuItemRelativeView.findViewById(R.id.notifications_bell_icon_textview);
		}
	}
	
	private BaseFragment baseFragment;
	private BellIconViewHolder bellIconViewHolder;
	private AnimationDrawable iconAnimationDrawable;
	/**
	 * Created by the first qualifying sync event. Entries are only polled, never read, and each
	 * one stands for one pending count check.
	 */
	private Queue<SyncFinishedInfo> animationQueue;
	
	@Inject @ForApplication Context context;
	@Inject NotificationsPendingCountCache notificationsPendingCountCache;
	@Inject EventBus eventBus;
	@Inject NotificationInboxManager notificationInboxManager;
	@Inject FeatureChecker featureChecker;
	@Inject NotificationInboxTrackerManager notificationInboxTrackerManager;
	
	
	/**
	 * The last count this manager acted on; checkChangeIconView compares against it so that an
	 * unchanged count does not replay the animation.
	 */
	private int cachedPendingCount = 0;
	/**
	 * Acts to disable concurrency until the animation completes.
	 */
	private boolean animationQueueLock = false;
	private boolean registered = false;
	
	public BellIconManager()
	{
		super();
	}
	
	public void register()
	{
		// The flag keeps repeated calls, one per addToMenu, from registering the same subscriber
		// twice.
		if (!registered)
		{
			eventBus.register(this);
			this.registered = true;
		}
	}

	public void unregister()
	{
		if (registered)
		{
			eventBus.unregister(this);
			this.registered = false;
		}
	}
	
	public void setupBellIcon(BaseFragment baseFragment) {
		this.baseFragment = baseFragment;
		// Each call inflates a fresh parentless view and rebuilds the holder, so every menu
		// rebuild gets its own view.
		RelativeLayout rlBellIcon = (RelativeLayout) LayoutInflater.from(baseFragment.getHostActivity()).inflate(R.layout.notifications_bell_icon, null);
		this.bellIconViewHolder = new BellIconViewHolder(rlBellIcon);
        this.bellIconViewHolder.notificationMenuItemImageView.setOnClickListener(new BellIconClickListener(baseFragment.getHostActivity()));
        // The image view's drawable must be an AnimationDrawable for this cast to succeed.
        this.iconAnimationDrawable = (AnimationDrawable) bellIconViewHolder.notificationMenuItemImageView.getDrawable();
        this.cachedPendingCount = notificationsPendingCountCache.getPendingCount();
    }

	public RelativeLayout getBellIconView()
	{
		return bellIconViewHolder.notificationMenuItemRelativeView;
	}

    public void changeIconView(int pendingCount)
    {
    	// Clears and hides the badge first. The animation then runs only for a positive count, so
    	// a drop to zero just leaves the badge empty.
    	resetViews(false);
        if (pendingCount > 0)
        {
        	startAnimation();
        }
    }
    
    public void startAnimation()
    {
		MmfLogger.info("BellIconManager starting bell icon animation.");
		bellIconViewHolder.notificationMenuItemImageView.setImageDrawable(iconAnimationDrawable);
		iconAnimationDrawable.start();
		// Start delay for the badge fade is the first frame's duration times the frame count less
		// 30. For example, 40 frames of 50 ms give 50 × 10 = 500 ms, so with equal frame lengths
		// the count appears while the last 30 frames play.
		int msTimeSpent = iconAnimationDrawable.getDuration(0) * (iconAnimationDrawable.getNumberOfFrames() - 30);
		// Set the pending count and alpha of the TextView with a FadeIn effect
		setPendingCountView(bellIconViewHolder);
		// The listener releases the queue lock when the fade ends, which is what lets the next
		// queued sync check run.
		bellIconViewHolder.notificationMenuItemTextView
				.animate()
				.alpha(1f)
				.setDuration(200)
				.setStartDelay(msTimeSpent)
				.setListener(new AnimationFinishedListener());
    } 

    public void updateCachedPendingCount(int newCount)
    {
    	cachedPendingCount = newCount;
    	// Keeps the shared cache in step with the local copy, so setPendingCountView and later
    	// setups read the same number.
    	notificationsPendingCountCache.setPendingCount(newCount);
    }
    
    public void updateCachedPendingCount()
    {
    	updateCachedPendingCount(notificationInboxManager.getCountForStates("PENDING"));
    }

	public void addToMenu(Menu menu, BaseFragment containingFragment)
	{
		// The view is set up even when the inbox feature is off, though the menu item is then not
		// added.
		setupBellIcon(containingFragment);

		if (featureChecker.hasNotificationInboxFeature())
		{
			resetViews(false);
			// A positive cached count shows the last animation frame with the badge at once,
			// without animating.
			if (notificationsPendingCountCache.getPendingCount() > 0){
				showBellIconWithNotifications();
			}

			register();

			menu.add(
					Menu.NONE,
					MENU_ID,
					1,
					R.string.notifications)
					.setIcon(bellIconViewHolder.notificationMenuItemImageView.getDrawable())
					.setActionView(getBellIconView())
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
	}
	
	private void setPendingCountView(BellIconViewHolder bellIconViewHolder)
	{
		int pendingCount = notificationsPendingCountCache.getPendingCount();
		String pendingCountText = pendingCount + "";
		// Counts above 10 collapse to a label: 10 shows as "10", while 11 or 12 show as "10+".
		if (pendingCount > 10){
			pendingCountText = "10+";
		}
		bellIconViewHolder.notificationMenuItemTextView.setText(pendingCountText);
	}	
	
	private void resetViews(boolean isTest)
	{
		bellIconViewHolder.notificationMenuItemTextView.setText("");
		bellIconViewHolder.notificationMenuItemTextView.setAlpha(0f);

		// Only with true is the image put back to the first frame, the state used after the inbox
		// is opened; false leaves whichever frame is showing.
		if (isTest && iconAnimationDrawable.getNumberOfFrames() >= 1)
		{
			bellIconViewHolder.notificationMenuItemImageView.setImageDrawable(iconAnimationDrawable.getFrame(0));
		}
	}
	
	private void showBellIconWithNotifications()
	{
		// The guard covers a drawable with no frames, so getFrame below is never called with index
		// -1.
		if(iconAnimationDrawable == null || iconAnimationDrawable.getNumberOfFrames() == 0){
			return;
		}
		// Stop the main background animation
		iconAnimationDrawable.stop();
		// Set the pending count
		setPendingCountView(bellIconViewHolder);
		// Get the last frame from the animation as the bell icon
		Drawable bellIcon = iconAnimationDrawable.getFrame(iconAnimationDrawable.getNumberOfFrames() - 1);
		// Set the image resource for the bell icon
		bellIconViewHolder.notificationMenuItemImageView.setImageDrawable(bellIcon);
		// Make the TextView VISIBLE
		bellIconViewHolder.notificationMenuItemTextView.setAlpha(1f);
	}
	
	private class BellIconClickListener implements View.OnClickListener
	{
		HostActivity hostActivity;
		public BellIconClickListener(HostActivity hostActivity)
		{
			super();
			this.hostActivity = hostActivity;	
		}

		@Override
		public void onClick(View view)
		{
			notificationInboxTrackerManager.trackViewNotificationInbox(getClass().getName());

			// Moves PENDING notifications to UNREAD before the recount, so the count cached next
			// reflects the opened inbox.
			notificationInboxManager.updateNotifications("PENDING", "UNREAD");
			updateCachedPendingCount();
			hostActivity.show(NotificationInboxFragment.class, NotificationInboxFragment.createArgs(null));
			resetViews(true);
		}			
	}
	
	private class AnimationFinishedListener implements android.animation.Animator.AnimatorListener
	{
		@Override public void onAnimationStart(Animator arg0){}
		@Override public void onAnimationEnd(Animator arg0)
		{
			// Releases the lock taken in checkChangeIconView and then checks the next queued sync,
			// if any.
			animationQueueLock = false;
			checkChangeIconView();
		}
		@Override public void onAnimationCancel(Animator arg0){}
		@Override public void onAnimationRepeat(Animator arg0){}
	}
	
	private void checkChangeIconView()
	{
		// The lock allows one animating check at a time; a sync arriving during an animation stays
		// queued until onAnimationEnd.
		if (!animationQueue.isEmpty() && !animationQueueLock)
		{
			animationQueueLock = true;
			animationQueue.poll();

			int newPendingCount = notificationInboxManager.getCountForStates("PENDING");
			MmfLogger.info(TAG + "checkChangeIconView new count: " + newPendingCount + " cached count: " + cachedPendingCount);
			
			if (newPendingCount != cachedPendingCount)
			{
				updateCachedPendingCount(newPendingCount);
				changeIconView(newPendingCount);
				// No animation starts for a non-positive count, so nothing else would release the
				// lock; it is released here instead.
				if (newPendingCount <= 0)
				{
					animationQueueLock = false;
				}
			}
			else
			{
				animationQueueLock = false;
			}
			
		}
	}
	
	/*
	 * When a sync loop completes, check the new pending count for notifications
	 * Only update the cached value on UI and start bell animation if the pending count changes
	 */
	@Subscribe
	public void onSyncFinishedEvent(SyncFinishedInfo info)
	{
		MmfLogger.info(TAG+" onSyncFinishedEvent() called");
		// Events are ignored until setupBellIcon has built the view, and while the inbox feature
		// is off.
		if (bellIconViewHolder == null || !featureChecker.hasNotificationInboxFeature())
		{
			return;
		}
		
		if(animationQueue == null){
			animationQueue = new ConcurrentLinkedQueue<SyncFinishedInfo>();
		}
		
		// Failed syncs are dropped without being queued.
		if(info.isSuccessful())
		{
			MmfLogger.info(TAG+" onSyncFinishedEvent() was successful. Checking bell icon.");
			animationQueue.add(info);
			checkChangeIconView();
		}
		
	}
	
	@Subscribe
	public void onFeaturesRetrieved(FeatureCheckerRetrieveEvent event)
	{
		// Invalidate the options menu so that it will be re-drawn, if necessary,
		// for any inbox feature add/remove.
		if (baseFragment != null)
		{
			baseFragment.invalidateOptionsMenu();
		}
	}

	/**
	 * This is here to test the scenario where a user's inbox feature has been
	 * added or removed.
	 */
	@VisibleForTesting
	public void testInboxFeatureStatusChanged()
	{
		SharedPreferences prefs = context.getSharedPreferences("featureChecker", Context.MODE_PRIVATE);
		// Writes the inverse of the current feature state under the hasNotificationInbox key, then
		// posts the feature event asynchronously so onFeaturesRetrieved invalidates the menu.
		final boolean newInboxStatus = !featureChecker.hasNotificationInboxFeature();
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("hasNotificationInbox", newInboxStatus);
		prefEditor.apply();
		eventBus.postAsync(new FeatureCheckerRetrieveEvent());
	}

}
