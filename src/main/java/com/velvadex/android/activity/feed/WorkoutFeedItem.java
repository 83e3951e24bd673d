/*
 * Shows one workout in the activity feed, either as a local pending Workout passed to init or as a
 * server ActivityStory held by the parent class. initViewHolder picks the mode from
 * inPendingWorkout and fills the shared ViewHolder through populateWorkout or populateStory. Both
 * paths turn workout metrics into HighlightViewItem objects, and ViewHolder.populateHighlights
 * lays out the first three of them in left, center and right slots. In pending mode the click
 * handlers send every tap to the listener's onDetailClick, and the holder turns off liking and
 * commenting. The holder inflates either the full or the list layout, and a few parts, such as the
 * syncing bar, react only in the list layout.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.Utils;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryHighlight;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.PhotoAttachment;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Proxy for a workout view type. Depending on whether we are displaying this in
 * the feed as a Workout or an ActivityStory there may be extra functionality we
 * can leverage. e.g. liking.
 */
public class WorkoutFeedItem extends FeedItem
{
	/**
	 * Plain value holder that convertHighlight or convertHighlights fills and the highlight views'
	 * populate method reads; percentile is set only for story highlights, and imageURL only for
	 * the route highlight.
	 */
	public static class HighlightViewItem
	{
	    protected String key;
	    protected int iconResId;
	    protected String label;
	    protected String value;
	    protected String unit;
	    protected String imageURL;
	    protected Double percentile;
	}

	/**
	 * These keys are matched against ActivityStoryHighlight.getKey() in convertHighlight, and
	 * three of them also tag the items built from local workout aggregates.
	 */
	static final String TYPE_DISTANCE = "distance";
	static final String TYPE_PACE = "avg_pace";
	static final String TYPE_SPEED = "avg_speed";
	static final String TYPE_DURATION = "duration";
	static final String TYPE_ENERGY = "energy_burned";
	static final String TYPE_STEPS = "steps";
	static final String TYPE_ROUTE = "route";
	static final String TYPE_CADENCE = "cadence";

	/**
	 * The injected fields are filled by the inject adapter before the item is used and stay null
	 * on an instance that was never injected.
	 */
	@Inject
	WorkoutNameFormat workoutNameFormat;

	@Inject
	DistanceFormat distanceFormat;

	@Inject
	PaceSpeedFormat paceSpeedFormat;

	@Inject
	DurationFormat durationFormat;

	@Inject
	CaloriesFormat caloriesFormat;

	@Inject
	CadenceFormat cadenceFormat;

	@Inject
	EventBus eventBus;

	@Inject
	WorkoutManager workoutManager;

	@Inject
	GearManager gearManager;

	@Inject
	DeviceManagerWrapper deviceManagerWrapper;

	/**
	 * Set only by init, so it stays null for an item that shows a server story.
	 */
	private Workout workout;
	/**
	 * False until init runs, and nothing shown here sets it back, so an item that has gone through
	 * init stays in pending mode.
	 */
	private boolean inPendingWorkout = false;

	@Override
	public @ViewType int getViewType()
	{
		// Both pending and story items report the same type, so both are bound to this class's
		// ViewHolder, which initViewHolder casts to.
		return 1;
	}

	/**
	 * Puts the item in pending mode; fullLayout and feedItemListener are fields inherited from
	 * FeedItem.
	 */
	public void init(Workout workout, boolean isFullLayout, FeedItem.FeedItemListener feedItemListener)
	{
		this.workout = workout;
		this.fullLayout = isFullLayout;
		this.feedItemListener = feedItemListener;

		inPendingWorkout = true;
	}

	@Override
	public void initViewHolder(FeedItemViewHolder viewHolder)
	{
		Context context = viewHolder.getItemView().getContext();

		ViewHolder workoutViewHolder = (ViewHolder) viewHolder;
		// pending is copied before the base setup runs, so the holder's liking and commenting
		// answers match this item from the start.
		workoutViewHolder.pending = inPendingWorkout;

		super.initViewHolder(workoutViewHolder);

		if(inPendingWorkout)
		{
			populateWorkout(workout, context, workoutViewHolder);
		} else
		{
			// In story mode the story's object must be an ActivityStoryWorkoutObject, or this cast
			// throws ClassCastException.
			ActivityStoryWorkoutObject workoutObject =
					(ActivityStoryWorkoutObject) story.getObject();

			populateStory(workoutObject, context, workoutViewHolder);
		}
	}

	@Override
	public void userClicked(EntityRef userRef)
	{
		// A pending workout has no story yet, so the base user navigation is skipped and the tap
		// opens the detail view through the listener; the three handlers below follow the same
		// rule.
		if(inPendingWorkout)
		{
			feedItemListener.onDetailClick(this);
		} else
		{
			super.userClicked(userRef);
		}
	}

	@Override
	public void profilePhotoClicked()
	{
		if(inPendingWorkout)
		{
			feedItemListener.onDetailClick(this);
		} else
		{
			super.profilePhotoClicked();
		}
	}

	@Override
	public void detailClicked()
	{
		if(inPendingWorkout)
		{
			feedItemListener.onDetailClick(this);
		} else
		{
			super.detailClicked();
		}
	}

	@Override
	public void storyClicked()
	{
		if(inPendingWorkout)
		{
			feedItemListener.onDetailClick(this);
		} else
		{
			super.storyClicked();
		}
	}

	@Override
	public void optionsClicked()
	{
		// The analytics event is logged before the base handler shows the options, and it carries
		// the runtime class name as its label.
		analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Workout Post Options", null, this.getClass().getName());

		super.optionsClicked();
	}

	@Override
	public int getOptionsListId()
	{
		return R.array.story_options;
	}

	/**
	 * Populates the Workout portion of the UI - meaning populates any pending workouts that may exist.
	 * @param workout
	 * @param context
	 * @param workoutViewHolder
	 */
	private void populateWorkout(Workout workout, Context context, ViewHolder workoutViewHolder)
	{
		// Unlike story mode, the relative time comes from the workout's start time, and the
		// highlights always go to the full highlights view because a pending workout has no
		// attachments.
		DateTime dateTime = new DateTime(workout.getStartTime());
		viewHolder.populateFeedDetail(dateTime.howLongAgo(context));

		if(!TextUtils.isEmpty(workout.getNotes()))
		{
			viewHolder.populateFeedNote(workout.getNotes(), true);
		} else
		{
			viewHolder.populateFeedNote(null, false);
		}

		populateLikesString();

		List<HighlightViewItem> highlightViewItems = convertHighlights(workout);
		workoutViewHolder.populateHighlights(highlightViewItems, true);

		// The name and the author are both taken from the current user, since a pending workout
		// belongs to the person using the app.
		workoutViewHolder.populateFeedText(workoutNameFormat.getNameForFeed(workout, userManager.getCurrentUser()), userManager.getCurrentUser());

		// A non-null server id means the workout has been uploaded; for example, a workout whose
		// ref id is still null shows the feed_workout_syncing text instead of synced.
		if(workout.getRef().getId() != null)
		{
			workoutViewHolder.setSynced(true);
		} else
		{
			workoutViewHolder.setSynced(false);
		}

		// Only the list layout reacts to this call, where it swaps the social bar for the syncing
		// view.
		workoutViewHolder.showSyncing(true);
		// A pending workout has no source to show
		workoutViewHolder.showSource(null);
	}

	@Override
	protected String getProfilePhotoUri()
	{
		String uri;
		// In pending mode there is no story actor, so the current user's photo is requested as a
		// square of 60 density-independent pixels converted to device pixels, and the URI is null
		// if the user has no photo.
		if(inPendingWorkout)
		{
			User user = userManager.getCurrentUser();

			int profileSize = Utils.calculateDpiPixels(60);

			ImageUrl imageUrl = user.getUserProfilePhoto();
			uri = imageUrl != null ? imageUrl.getCustom(profileSize, profileSize) : null;
		} else
		{
			uri = super.getProfilePhotoUri();
		}
		return uri;
	}

	/**
	 * Populates the activity story returned from the server for this item
	 * @param workoutObject
	 * @param context
	 * @param workoutViewHolder
	 */
	private void populateStory(ActivityStoryWorkoutObject workoutObject, Context context, ViewHolder workoutViewHolder)
	{
		// The record-equipped banner is shown only when the story carries the record_equipped
		// attribution.
		if(isRecordEquipped(workoutObject))
		{
			workoutViewHolder.recordEquippedLayout.setVisibility(View.VISIBLE);
		} else {
			workoutViewHolder.recordEquippedLayout.setVisibility(View.GONE);
		}

		DateTime dateTime = new DateTime(story.getPublished());
		// The location appears only when it has both a locality and a region; otherwise only the
		// relative publish time is shown.
		if(workoutObject.getLocation() != null && workoutObject.getLocation().getLocality() != null && workoutObject.getLocation().getRegion() != null)
		{
			viewHolder.populateFeedDetail(workoutObject.getLocation(),
					dateTime.howLongAgo(context));

		} else
		{
			viewHolder.populateFeedDetail(dateTime.howLongAgo(context));
		}

		if(!TextUtils.isEmpty(workoutObject.getNotes()))
		{
			viewHolder.populateFeedNote(workoutObject.getNotes(), true);
		} else
		{
			viewHolder.populateFeedNote(null, false);
		}

		populateLikesString();
		// The share button is turned on only when the story's actor is the current user.
		viewHolder.setShareButton(story.getActor().getId().equals(userManager.getCurrentUser().getId()));

		// Image attachment
		workoutViewHolder.populateImage(story);

		// Use the full highlights view only when there is no image attachment.
		List<HighlightViewItem> highlightViewItems = convertHighlights(workoutObject);
		// With at least one attachment the compact image highlights view is used, so a story with
		// one photo shows the photo and the smaller highlights strip.
		workoutViewHolder.populateHighlights(highlightViewItems, story.getAttachmentCount()==0);

		workoutViewHolder.populateFeedText(workoutNameFormat.getNamePastTense(story), story.getActor());
		// A story has already come from the server, so the list layout shows the social bar rather
		// than the syncing view.
		workoutViewHolder.showSyncing(false);
		workoutViewHolder.showSource(story.getSource());

		// Only the person who did the workout sees the options button
		if(story.getActor().getId().equals(userManager.getCurrentUserRef().getId()))
			workoutViewHolder.optionsButton.setVisibility(View.VISIBLE);
		else
			workoutViewHolder.optionsButton.setVisibility(View.GONE);
	}

	/**
	 * Iterates over the WorkoutAttributionRef list from an ActivityStoryWorkoutObject
	 * and returns true if it contains the record_equipped attribution, false otherwise.
	 * @param workoutObject
	 * @return
	 */
	private boolean isRecordEquipped(ActivityStoryWorkoutObject workoutObject)
	{
		// A null attribution list gives false, and the loop stops at the first ref whose id equals
		// record_equipped.
		if(workoutObject.getWorkoutAttributionRefList() != null)
		{
			for (WorkoutAttributionRef workoutAttributionRef : workoutObject.getWorkoutAttributionRefList())
			{
				if(workoutAttributionRef.getId().equals("record_equipped"))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Loops over the highlights in the activity story and converts them to highlight view items.
	 * @param workoutObject
	 * @return
	 */
	private List<HighlightViewItem> convertHighlights(ActivityStoryWorkoutObject workoutObject)
	{
		// Produces one item per server highlight in the server's order, and that order decides
		// which highlights get the left, center and right slots; an empty list gives an empty
		// result.
		List<ActivityStoryHighlight> activityStoryHighlights = workoutObject.getHighlights();
		List<HighlightViewItem> highlightViewItems = new ArrayList<>();

		for(ActivityStoryHighlight activityStoryHighlight : activityStoryHighlights)
		{
			highlightViewItems.add(convertHighlight(activityStoryHighlight, workoutObject));
		}

		return highlightViewItems;
	}

	/**
	 * Converts a workout aggregate to a list of highlight view items.
	 * @param workout
	 * @return
	 */
	private List<HighlightViewItem> convertHighlights(Workout workout)
	{
		// Builds at most three items in the fixed order distance, duration, energy, each only when
		// its aggregate is non-null and greater than zero; for example, a distance of 0, an active
		// time of 1800 and a null energy total give one duration item, which then fills the left
		// slot alone.
		WorkoutAggregates aggregates = workout.getAggregates();

		List<HighlightViewItem> viewItems = new ArrayList<>();

		if(aggregates.getDistanceTotal() != null && aggregates.getDistanceTotal() > 0D)
		{
			HighlightViewItem highlightViewItem = new HighlightViewItem();
			highlightViewItem.key = TYPE_DISTANCE;
			highlightViewItem.iconResId = R.drawable.distance_icon;
			highlightViewItem.label = res.getString(R.string.feed_workout_highlight_distance);
			highlightViewItem.value = distanceFormat.format(aggregates.getDistanceTotal().doubleValue());
			highlightViewItem.unit = distanceFormat.getUnits();

			viewItems.add(highlightViewItem);
		}

		if(aggregates.getActiveTimeTotal() != null && aggregates.getActiveTimeTotal() > 0D)
		{
			HighlightViewItem highlightViewItem = new HighlightViewItem();

			highlightViewItem.key = TYPE_DURATION;
			highlightViewItem.iconResId = R.drawable.duration_icon;
			highlightViewItem.label = res.getString(R.string.feed_workout_highlight_duration);
			// The active time is truncated to a whole int before formatting.
			highlightViewItem.value = durationFormat.formatShort(aggregates.getActiveTimeTotal().intValue());
			highlightViewItem.unit = "";

			viewItems.add(highlightViewItem);
		}

		if(aggregates.getMetabolicEnergyTotal() != null && aggregates.getMetabolicEnergyTotal() > 0D)
		{
			HighlightViewItem highlightViewItem = new HighlightViewItem();

			highlightViewItem.key = TYPE_ENERGY;
			highlightViewItem.iconResId = R.drawable.calories_icon;
			highlightViewItem.label = res.getString(R.string.feed_workout_highlight_energy);
			// The energy total is truncated to a whole long before being formatted from joules.
			highlightViewItem.value = caloriesFormat.formatFromJoules(aggregates.getMetabolicEnergyTotal().longValue(), false, false);
			highlightViewItem.unit = "";

			viewItems.add(highlightViewItem);
		}

		return viewItems;
	}

	/**
	 * Converts an ActivityStoryHighlight to an HighlightViewItem.
	 * @param activityStoryHighlight
	 * @param workoutObject
	 * @return
	 */
	private HighlightViewItem convertHighlight(ActivityStoryHighlight activityStoryHighlight, ActivityStoryWorkoutObject workoutObject)
	{
		// Only the key, and for most types the percentile, come from the highlight itself; the
		// shown value is read from the story's workout object. A key that matches no case keeps
		// icon 0 and null label, value and unit.
		HighlightViewItem viewItem = new HighlightViewItem();

		viewItem.key = activityStoryHighlight.getKey();
		switch(activityStoryHighlight.getKey())
		{
			case TYPE_DISTANCE:
				viewItem.iconResId = R.drawable.distance_icon;
				viewItem.label = res.getString(R.string.feed_workout_highlight_distance);
				viewItem.value = distanceFormat.format(workoutObject.getDistance().doubleValue());
				viewItem.unit = distanceFormat.getUnits();
				viewItem.percentile = activityStoryHighlight.getPercentile();
				break;
			case TYPE_PACE:
				viewItem.iconResId = R.drawable.avgpace_icon;
				viewItem.label = res.getString(R.string.feed_workout_highlight_pace);
				// Pace and speed both read the same average pace value and differ only in how
				// paceSpeedFormat renders it.
				viewItem.value = paceSpeedFormat.getPace(workoutObject.getAveragePace(), true);
				viewItem.unit = "";
				viewItem.percentile = activityStoryHighlight.getPercentile();
				break;
			case TYPE_SPEED:
				viewItem.iconResId = R.drawable.avgpace_icon;
				viewItem.label = res.getString(R.string.feed_workout_highlight_speed);
				viewItem.value = paceSpeedFormat.getSpeed(workoutObject.getAveragePace());
				viewItem.unit = paceSpeedFormat.getSpeedUnits();
				viewItem.percentile = activityStoryHighlight.getPercentile();
				break;
			case TYPE_DURATION:
				viewItem.iconResId = R.drawable.duration_icon;
				viewItem.label = res.getString(R.string.feed_workout_highlight_duration);
				viewItem.value = durationFormat.formatShort((int) workoutObject.getDuration());
				viewItem.unit = "";
				viewItem.percentile = activityStoryHighlight.getPercentile();
				break;
			case TYPE_ENERGY:
				viewItem.iconResId = R.drawable.calories_icon;
				viewItem.label = res.getString(R.string.feed_workout_highlight_energy);
				viewItem.value = caloriesFormat.formatFromJoules(workoutObject.getEnergyBurned().intValue(), false,
						false);
				viewItem.unit = "";
				viewItem.percentile = activityStoryHighlight.getPercentile();
				break;
			case TYPE_STEPS:
				viewItem.iconResId = R.drawable.steps_icon;
				viewItem.label = res.getString(R.string.feed_workout_highlight_steps);
				viewItem.value = workoutObject.getSteps().toString();
				viewItem.unit = "";
				viewItem.percentile = activityStoryHighlight.getPercentile();
				break;
			case TYPE_CADENCE:
				viewItem.iconResId = R.drawable.cadence_icon;
				viewItem.label = res.getString(R.string.feed_workout_highlight_cadence);
				viewItem.value = cadenceFormat.format(workoutObject.getCadence(), null, false);
				viewItem.unit = "";
				viewItem.percentile = activityStoryHighlight.getPercentile();
				break;
			case TYPE_ROUTE:
				// The route highlight shows no icon or text and is drawn from its thumbnail URL
				// alone, and no percentile is set for it.
				viewItem.iconResId = 0;
				viewItem.label = "";
				viewItem.value = "";
				viewItem.unit = "";
				viewItem.imageURL = activityStoryHighlight.getThumbnailUrl();
				break;
		}

		return viewItem;
	}

	public Workout getWorkout(){
		return this.workout;
	}

	public boolean isInPendingWorkout(){
		return this.inPendingWorkout;
	}

	/**
	 * Changes only the syncing text on the holder currently bound to this item, which must be this
	 * class's ViewHolder for the cast to work.
	 */
	public void setSynced(boolean synced)
	{
		((ViewHolder)viewHolder).setSynced(synced);
	}

	/**
	 * Holds the views of one workout row, for either the full or the list layout, and carries the
	 * pending flag that turns off social actions.
	 */
	public static class ViewHolder extends FeedItemViewHolder
	{
		private boolean pending;

		/**
		 * Taken from the layout resource in the private constructor, and read by showSyncing and
		 * populateImage.
		 */
		private boolean fullLayout;

		private FeedHighlightsView fullHighlightsView;
		private FeedHighlightsView imageHighlightsView;

		private LinearLayout storyHeader;
		private View syncingView;
		private LinearLayout recordEquippedLayout;
		private ImageView image;


		public ViewHolder(ViewGroup parentViewGroup)
		{
			// The public one-argument constructor defaults to the list layout.
			this(parentViewGroup, false);
		}

		public ViewHolder(ViewGroup parentViewGroup, boolean fullLayout)
		{
			this(parentViewGroup,
					(fullLayout ? R.layout.full_workout_story : R.layout.list_workout_story));
		}

		private ViewHolder(ViewGroup parent, int layoutRes)
		{
			super(LayoutInflater.from(parent.getContext()).inflate(
					layoutRes, parent, false));

			// Any layout id other than full_workout_story is treated as the list layout.
			this.fullLayout = layoutRes == R.layout.full_workout_story;

			fullHighlightsView = (FeedHighlightsView) itemView.findViewById(R.id.fullHighlights);
			// Taps on either highlights view and on the story header all go to
			// DetailOnClickListener.
			fullHighlightsView.setOnClickListener(new DetailOnClickListener());

			imageHighlightsView = (FeedHighlightsView) itemView.findViewById(R.id.imageHighlights);
			imageHighlightsView.setOnClickListener(new DetailOnClickListener());

			storyHeader = (LinearLayout) itemView.findViewById(R.id.storyHeader);
			storyHeader.setOnClickListener(new DetailOnClickListener());

			syncingView = itemView.findViewById(R.id.syncingView);
			recordEquippedLayout = (LinearLayout) itemView.findViewById(R.id.record_equipped_layout);
			image = (ImageView) itemView.findViewById(R.id.image);
		}

		public void populateImage(ActivityStory story)
		{
			// Only the first attachment is shown; with no attachments the image view is hidden.
			if(story.getAttachmentCount() > 0)
			{
				image.setVisibility(View.VISIBLE);
				Attachment attachment = story.getAttachment(0);
				// Image is full screen wide, requested at up to 3x as tall
				int fullWidth = context.getResources().getDisplayMetrics().widthPixels;
				// A non-photo attachment leaves the image view visible but loads nothing into it.
				if(attachment.getType() == Attachment.Type.PHOTO)
				{
					// A ready photo loads from its server URL, an unready one falls back to its
					// local URI, and with neither only the loading placeholder is set, with no
					// click listener attached.
					if(attachment.getStatus() == Attachment.Status.READY)
					{
						imageLoader.loadImage(image,
								((PhotoAttachment) attachment).getImageUrl().getCustom(fullWidth, 3 * fullWidth),
								R.drawable.loading_photo);
						// The full layout and the feed list attach different image click
						// listeners.
						if(fullLayout)
						{
							image.setOnClickListener(new ImageOnClickListener());
						} else
						{
							image.setOnClickListener(new FeedImageOnClickListener());
						}
					}
					else if(attachment.getUri() != null)
					{
						imageLoader.loadImage(image, attachment.getUri(),
								R.drawable.loading_photo);
						if(fullLayout)
						{
							image.setOnClickListener(new ImageOnClickListener());
						} else
						{
							image.setOnClickListener(new FeedImageOnClickListener());
						}
					}
					else
					{
						image.setImageResource(R.drawable.loading_photo);
					}
				}
			}
			else
			{
				image.setVisibility(View.GONE);
			}
		}

		public void showSyncing(boolean syncing)
		{
			// In the full layout this does nothing; in the list layout the syncing view and the
			// social bar are always shown one at a time.
			if(!fullLayout)
			{
				if (syncing)
				{
					syncingView.setVisibility(View.VISIBLE);
					socialBar.setVisibility(View.GONE);
				}
				else
				{
					syncingView.setVisibility(View.GONE);
					socialBar.setVisibility(View.VISIBLE);
				}
			}
		}

		public void setSynced(boolean synced)
		{
			// Only the text is changed here; whether the syncing view is visible is decided by
			// showSyncing.
			TextView syncingTextView = (TextView) syncingView.findViewById(R.id.syncText);
			syncingTextView.setText(synced ? R.string.synced : R.string.feed_workout_syncing);
		}

		/**
		 * use picks the full view when true and the image view when false, and the other one is
		 * always hidden. A null or empty list then hides the chosen view too, so no highlights
		 * appear at all.
		 */
		public void populateHighlights(List<HighlightViewItem> highlights, boolean use)
		{
			if(use)
			{
				fullHighlightsView.setVisibility(View.VISIBLE);
				imageHighlightsView.setVisibility(View.GONE);
			}
			else
			{
				fullHighlightsView.setVisibility(View.GONE);
				imageHighlightsView.setVisibility(View.VISIBLE);
			}

			FeedHighlightsView highlightsView;
			if(use)
			{
				highlightsView = fullHighlightsView;
			}
			else
			{
				highlightsView = imageHighlightsView;
			}

			if(highlights != null && !highlights.isEmpty())
			{
				highlightsView.setVisibility(View.VISIBLE);

				// One item goes to the left slot; two items go left and right with the center
				// hidden; three or more fill all three slots and any further items are dropped.
				if(highlights.size() == 1)
				{
					highlightsView.getLeftHighlight().setVisibility(View.VISIBLE);
					highlightsView.getCenterHighlight().setVisibility(View.GONE);
					highlightsView.getRightHighlight().setVisibility(View.GONE);
					highlightsView.getLeftHighlight().populate(imageLoader, highlights.get(0));
				} else if (highlights.size() == 2)
				{
					highlightsView.getLeftHighlight().setVisibility(View.VISIBLE);
					highlightsView.getCenterHighlight().setVisibility(View.GONE);
					highlightsView.getRightHighlight().setVisibility(View.VISIBLE);

					highlightsView.getLeftHighlight().populate(imageLoader, highlights.get(0));
					highlightsView.getRightHighlight().populate(imageLoader, highlights.get(1));
				} else if (highlights.size() >= 3)
				{
					highlightsView.getLeftHighlight().setVisibility(View.VISIBLE);
					highlightsView.getCenterHighlight().setVisibility(View.VISIBLE);
					highlightsView.getRightHighlight().setVisibility(View.VISIBLE);

					highlightsView.getLeftHighlight().populate(imageLoader, highlights.get(0));
					highlightsView.getCenterHighlight().populate(imageLoader, highlights.get(1));
					highlightsView.getRightHighlight().populate(imageLoader, highlights.get(2));
				}
			}
			else
			{
				highlightsView.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean isLikingEnabled()
		{
			// Liking and commenting are turned off while the workout is pending, since there is no
			// server story to act on.
			return !pending;
		}

		@Override
		public boolean isCommentingEnabled()
		{
			return !pending;
		}
	}
}
