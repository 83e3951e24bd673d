/*
 * Shows one workout's detail screen by handing its views and arguments to a
 * WorkoutDetailController and a MapController, and by forwarding fragment lifecycle, menu and
 * activity-result events to them. The static createAgs methods build the argument bundle, and
 * onCreateViewSafe reads it back together with the inflated views to configure the controller. The
 * controller calls back through the inner listener classes to hide the keyboard, set a result and
 * finish, open the share dialog, refresh the menu or open the gear editor. Map state and a pending
 * share-dialog request survive recreation through the saved-instance bundle. The register calls in
 * onStartSafe are paired with reset and unregister in onStopSafe.
 */
package com.velvadex.android.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.CommentsView;
import com.velvadex.android.activity.components.SlideOutToast;
import com.velvadex.android.activity.dialog.ShareWorkoutDialog;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.gear.GearEditFragment;
import com.velvadex.android.graphs.splits.SplitsGraphFragment;
import com.velvadex.android.map.MapController;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.stats.workout.WorkoutDetailStatsView;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EditText;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.workout.WorkoutRef;

import java.io.Serializable;

import javax.inject.Inject;

public class WorkoutDetailFragment extends BaseFragment {

	public enum GraphType {
		NONE,
		SPEED,
		PACE
	}

	/**
	 * KEY_MAP_STATE and EXTRA_SHARE_DIALOG live in saved instance state, WORKOUT_INFO_KEY is read
	 * from a result intent, and the other keys belong to the argument bundle.
	 */
	private static final String KEY_MAP_STATE = "mapStateKey";
	private static final String WORKOUT_INFO_KEY = "workoutInfo";
	private static final String SEEN_INTERSTITIAL_AD_KEY = "seenInterstitialAd";
	private static final String AD_TYPE_KEY = "adType";
	private static final String REFERENCE_KEY = "reference_key";
	private static final String WORKOUT_REF = "workout_ref";
	private static final String FEED_POSITION = "feed_position";
	private static final String EXTRA_SHARE_DIALOG = "shareDialogExtra";

	private static final String SHOW_CREATE_COMMENT = "show_create_comment";
	private static final String FOCUS_ON_COMMENTS = "focus_on_comment";

	/**
	 * Uses no feed position, which is stored as 0, and leaves comment creation and comment focus
	 * off.
	 */
	public static Bundle createAgs(WorkoutRef workoutRef) {
		return createAgs(workoutRef, null, false);
	}

	public static Bundle createAgs(WorkoutRef workoutRef, Integer feedPosition, boolean showCreateComment) {
		return createAgs(workoutRef, feedPosition, showCreateComment, false);
	}

	public static Bundle createAgs(WorkoutRef workoutRef, Integer feedPosition, boolean showCreateComment, boolean focusOnComments) {
		Bundle ags = new Bundle();
		ags.putParcelable(WORKOUT_REF, workoutRef);
		// A null position is stored as 0, so the getInt in onCreateViewSafe cannot tell "no
		// position" from position 0.
		ags.putInt(FEED_POSITION, feedPosition == null ? 0 : feedPosition);
		ags.putBoolean(SHOW_CREATE_COMMENT, showCreateComment);
		ags.putBoolean(FOCUS_ON_COMMENTS, focusOnComments);
		// Every workout-ref variant fixes the ad type to NORMAL; only the reference-key variant
		// lets the caller choose it.
		ags.putSerializable(AD_TYPE_KEY, WorkoutDetailController.AdType.NORMAL);
		return ags;
	}

	/**
	 * Stores no WORKOUT_REF, FEED_POSITION or comment flags, so onCreateViewSafe passes a null
	 * workout ref, feed position 0 and false for both comment flags to the controller.
	 */
	public static Bundle createAgs(String activtyUrl, WorkoutDetailController.AdType adType) {
		Bundle ags = new Bundle();
		ags.putString(REFERENCE_KEY, activtyUrl);
		ags.putSerializable(AD_TYPE_KEY, adType);
		return ags;
	}
	
	/**
	 * These three fields are filled by the generated inject adapter, so they are null until
	 * injection has run.
	 */
	@Inject MapController mapController;
	@Inject WorkoutDetailController workoutDetailController;
	@Inject FeatureChecker featureChecker;

	/**
	 * Request codes handed to the edit-workout and gear-editor screens; onActivityResultSafe
	 * switches on them to tell the replies apart.
	 */
	private static final int REQUEST_LOG_WORKOUT = 1;
	private static final int REQUEST_EDIT_GEAR = 2;

	/**
	 * Non-null only while a share request is waiting for the host activity to become active; it is
	 * saved with instance state and replayed in onStartSafe.
	 */
	private ShareDialogModel shareDialogModel;

	/**
	 * Serializable so it can be stored in the saved-instance Bundle with putSerializable.
	 */
	private static class ShareDialogModel implements Serializable {
		private boolean isInProgress;
		private SocialNetwork network;

		public boolean isInProgress() {
			return isInProgress;
		}

		public void setInProgress(boolean isInProgress) {
			this.isInProgress = isInProgress;
		}

		public SocialNetwork getNetwork() {
			return network;
		}

		public void setNetwork(SocialNetwork network) {
			this.network = network;
		}
	}

	public WorkoutDetailFragment() {
		// An empty Bundle keeps getArguments() non-null in onCreateViewSafe even when no createAgs
		// bundle is supplied; every key read from it then falls back to null, 0 or false.
		setArguments(new Bundle());
	}
	@Override
	public String getAnalyticsKey() {
		return "Workout_Details";
	}

	@Override
	public void onCreateSafe(Bundle savedInstanceState) {
		if(null != savedInstanceState) {
			shareDialogModel = (ShareDialogModel) savedInstanceState.getSerializable(EXTRA_SHARE_DIALOG);
			// If the key is missing, the controller is told the interstitial ad was already seen,
			// because the default is true.
			workoutDetailController.setSeenInterstitialKey(savedInstanceState.getBoolean(SEEN_INTERSTITIAL_AD_KEY, true));
		}
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getHostActivity().setContentTitle(R.string.workoutDetails);
		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.workout_detail_fragment, container, false);

		// On first creation the state stays null, so the map starts fresh.
		Bundle state = null;
		if (savedInstanceState != null) {
			state = savedInstanceState.getParcelable(KEY_MAP_STATE);
		}

		// MapView
		MapView mapView = (MapView) rootView.findViewById(R.id.map_view);
		// The map view is attached and created before the controller receives the map controller
		// on the next call.
		mapController.setMapViewForRoute(mapView).onCreate(state);

		// Each view is looked up in the just-inflated layout and the arguments are read here, so
		// the controller is fully configured before onStartSafe registers it.
		workoutDetailController.setMapController(mapController)
			.setFragmentManager(getFragmentManager())
			.setChildFragmentManager(getChildFragmentManager())
			.setScrollView((ScrollView) rootView.findViewById(R.id.scroll_view)) 
			.setWorkoutName((TextView) rootView.findViewById(R.id.workoutName))
			.setWorkoutDateTime((TextView) rootView.findViewById(R.id.workoutDateTime))
			.setActivityTypeLabel((TextView) rootView.findViewById(R.id.activityTypeLabel)) 
			.setActivityTypeName((TextView) rootView.findViewById(R.id.activityType))
			.setActivityTypeIcon((ImageView) rootView.findViewById(R.id.activityTypeIcon)) 
			.setSyncNote((SlideOutToast) rootView.findViewById(R.id.syncNote))
			.setWorkoutNote((LinearLayout) rootView.findViewById(R.id.workout_note)) 
			.setRecordEquippedBanner(rootView.findViewById(R.id.record_equipped_banner)) 
			.setStatsView((WorkoutDetailStatsView) rootView.findViewById(R.id.stats_view))
			.setCoursesView(rootView.findViewById(R.id.coursesContent))
			.setCoursesList((LinearLayout) rootView.findViewById(R.id.lvCourseList))
			.setAnalyzeWorkoutButton((Button) rootView.findViewById(R.id.analyzeWorkout))
			.setGearContent(rootView.findViewById(R.id.gear_content))
			.setSocialContent(rootView.findViewById(R.id.social_content))
			.setSocialBar(rootView.findViewById(R.id.social_bar)) 
			.setSocialButtons(rootView.findViewById(R.id.social_buttons))
			.setLikeButton((ImageButton) rootView.findViewById(R.id.like_button))
			.setCommentButton((ImageButton) rootView.findViewById(R.id.comment_button))
			.setShareButton((ImageButton) rootView.findViewById(R.id.share_button))
			.setLikeCount((TextView) rootView.findViewById(R.id.like_count))
			.setLikeText((TextView) rootView.findViewById(R.id.likes_text)) 
			.setLikeTextSeparator(rootView.findViewById(R.id.likes_text_separator))
			.setCommentsCount((TextView) rootView.findViewById(R.id.comment_count))
			.setCommentsView((CommentsView) rootView.findViewById(R.id.comments_view))
			.setEmptySocialText((TextView) rootView.findViewById(R.id.empty_social_text)) 
			.setPostCommentRow(rootView.findViewById(R.id.postCommentRow))
			.setPostCommentButton((Button) rootView.findViewById(R.id.socialPostCommentButton))
			.setCommentField((EditText) rootView.findViewById(R.id.socialCommentField)) 
			.setPrivacyButton((ImageView) rootView.findViewById(R.id.privacyButton))
			.setAdType((WorkoutDetailController.AdType) getArguments().getSerializable(AD_TYPE_KEY))
			.setWeatherView(rootView.findViewById(R.id.weatherContent))
			.setWeatherLinearLayout((LinearLayout) rootView.findViewById(R.id.lvWeatherList))
			.setAnalyticsKey(getAnalyticsKey())
			.setReferenceKey(getArguments().getString(REFERENCE_KEY))
			.setWorkoutRef((WorkoutRef) getArguments().getParcelable(WORKOUT_REF))
			.setFeedPosition(getArguments().getInt(FEED_POSITION))
			.setShowCreateNewComment(getArguments().getBoolean(SHOW_CREATE_COMMENT, false))
			.setFocusOnComments(getArguments().getBoolean(FOCUS_ON_COMMENTS, false))
			.setOnBackPressedListener(new MyOnBackPressedListener())
			.setOnResultListener(new MyOnResultListener())
			.setOnShareDialogListener(new MyOnShareDialogListener())
			.setOnMenuOptionsListener(new MyOnMenuOptionsListener())
			.setOnGearClickListener(new MyOnGearClickListener());

		// SplitsGraphFragment
		if (savedInstanceState == null) {
			// The splits graph is added only on first creation, because after recreation the child
			// fragment manager restores it itself, and adding it again would create a duplicate.
			getChildFragmentManager()
				.beginTransaction()
				.add(R.id.splitsContainer, new SplitsGraphFragment(), SplitsGraphFragment.class.getSimpleName())
				.commit();
		}

		// Return view hierarchy root
		return rootView;
	}
	
	@Override
	public void onStartSafe() {
		mapController.register();
		workoutDetailController.register();
		
		// Reopens a share dialog that was requested while the host was inactive, keeping the same
		// social network for auto-share.
		if (shareDialogModel != null && shareDialogModel.isInProgress()) {
			openShareDialog(shareDialogModel.getNetwork());
		}
	}

	@Override
	public void onStopSafe() {
		// Each controller is reset before it is unregistered; the matching register calls are in
		// onStartSafe.
		mapController.reset().unregister(); 
		workoutDetailController.reset().unregister();
	}

	@Override
	public void onResumeSafe() {
		mapController.onResume();
		// The map is loaded only after the map controller has handled onResume.
		workoutDetailController.loadMap();
	}

	@Override
	public void onDestroySafe() {
		mapController.onDestroy();
	}

	@Override
	public void onLowMemorySafe() {
		mapController.onLowMemory();
	}

	@Override
	public void onPauseSafe() {
		mapController.onPause();
	}

	@Override
	public boolean onBackPressed() {
		workoutDetailController.onBackPressed();
		// Always reports the back press as handled, so the host does not run its own back
		// handling; the controller decides what follows.
		return true;
	}

	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		Bundle mapState = new Bundle();
		mapController.onSaveInstanceState(mapState);
		outState.putBundle(KEY_MAP_STATE, mapState);

		// A null model is stored as well, so a restore reads null and no dialog is replayed.
		outState.putSerializable(EXTRA_SHARE_DIALOG, shareDialogModel);
	}

	@Override
	public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
		
		switch(requestCode) {
		case REQUEST_LOG_WORKOUT:
			// The edited workout replaces the detail model only after the render state is
			// invalidated, so the screen is drawn again from the new data.
			if(resultCode == Activity.RESULT_OK && data.getSerializableExtra(WORKOUT_INFO_KEY) != null) {
				workoutDetailController.invalidateRenderState().resetWorkoutDetailModel((WorkoutInfo) data.getSerializableExtra(WORKOUT_INFO_KEY));
			} else if (resultCode == Activity.RESULT_FIRST_USER) {
				// Passes RESULT_FIRST_USER up to the host activity and closes this screen.
				getActivity().setResult(Activity.RESULT_FIRST_USER);
				finish();
			}
			break;
		case WorkoutDetailFragment.REQUEST_EDIT_GEAR: 
			// gear was removed in the gear editor
			if (resultCode == 11) {
				workoutDetailController.removeGear();
			}
			break;
		}
	}

	@Override
	public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.workout_details_menu, menu);
	}

	@Override
	public void onPrepareOptionsMenuSafe(Menu menu) {
		// Edit and delete show only for the user's own workout; share also needs the social
		// section to be rendered.
		boolean isUserWorkout = workoutDetailController.isUserWorkout();
		menu.findItem(R.id.menu_edit).setVisible(isUserWorkout);
		menu.findItem(R.id.menu_delete).setVisible(isUserWorkout);
		
		if(isUserWorkout && workoutDetailController.isSocialRendered()) {
			menu.findItem(R.id.menu_share).setVisible(true);
		} else {
			menu.findItem(R.id.menu_share).setVisible(false);
		}
	}

	@Override
	public boolean onOptionsItemSelectedSafe(MenuItem item) {
		// Edit and home count as handled, while share, delete and unknown items return false so
		// that other handlers still see them.
		boolean isConsumed = true;
		int id = item.getItemId();
		if(id == R.id.menu_edit) {
			workoutDetailController.editWorkout(this,
					REQUEST_LOG_WORKOUT);
		} else if (id == R.id.menu_share) {
			openShareDialog(null);
			isConsumed = false;
		} else if (id == R.id.menu_delete) {
			workoutDetailController.deleteWorkout();
			isConsumed = false;
		} else if (id == android.R.id.home) {
			onBackPressed();
		} else {
			isConsumed = false;
		}
		return isConsumed;
	}	

	private class MyOnBackPressedListener implements WorkoutDetailController.OnBackPressedListener {
		@Override
		public void onHideKeyboard() {
			
			View focusedView = getHostActivity().getCurrentFocus();
		    // Without a focused view there is no window token to hide the keyboard from, so it
		    // returns early.
		    if (focusedView == null){
		    	return;
		    }
		    InputMethodManager imm = (InputMethodManager)getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
	}
	
	private class MyOnResultListener implements WorkoutDetailController.OnResultListener {
		@Override
		public void resultForActivityFeed(ActivityStory activityStory, int feedPosition) {
			// Returns the story and its feed position under "story" and "position" with RESULT_OK,
			// then closes the screen.
			Bundle bundle = new Bundle();
			bundle.putParcelable("story", activityStory);
			bundle.putInt("position", feedPosition);
			setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
			finish();
		}

		@Override
		public void resultForWorkout(boolean wasModified) {
			// For example, an unmodified workout yields RESULT_CANCELED, so the caller can skip a
			// refresh.
			setResult(wasModified ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
			finish();
		}
		
		@Override
		public void resultForDeleteWorkout(ActivityStory activityStory, int feedPosition) {
			Intent result = new Intent();
			result.putExtra("story", activityStory);
			result.putExtra("position", feedPosition);
			// Uses the same "story" and "position" extras as the feed result but
			// RESULT_FIRST_USER, so the caller can tell a deletion from an update.
			setResult(Activity.RESULT_FIRST_USER, result);
			finish();
		}
	}

	private class MyOnShareDialogListener implements WorkoutDetailController.OnShareDialogListener {
		@Override
		public void open() {
			openShareDialog(null);
		}
	}

	private class MyOnMenuOptionsListener implements WorkoutDetailController.OnMenuOptionsListener {

		@Override
		public void invalidate() {
			invalidateOptionsMenu();
		}
		
	}

	private class MyOnGearClickListener implements WorkoutDetailController.OnGearClickListener {

		@Override
		public void onClick(UserGear gear) {
			// Opens the gear editor with this fragment as its target and REQUEST_EDIT_GEAR, so its
			// reply arrives in onActivityResultSafe.
			getHostActivity().show(GearEditFragment.class, GearEditFragment.createArgs(gear), WorkoutDetailFragment.this, REQUEST_EDIT_GEAR);
		}

		
	}
	
	private void openShareDialog(SocialNetwork network) {
		 // The dialog is shown only while the host activity exists and is active; otherwise the
		 // request is stored for onStartSafe.
		 if (getHostActivity() != null && getHostActivity().isActive()) {
			ShareWorkoutDialog shareDialog = new ShareWorkoutDialog();
			// The share arguments come from the loaded detail model's workout ref, so the model
			// must be present by the time this runs.
			shareDialog.setArguments(ShareWorkoutDialog.createArgs(workoutDetailController.getWorkoutDetailModel().getWorkout().getRef()));
			if (network != null) {
				// A null network opens the plain dialog without auto-share, as the menu and
				// controller callers do.
				shareDialog.setAutoShare(network);
			}
            shareDialog.show(getChildFragmentManager(), "ShareDialog");
            // Clearing the model stops onStartSafe from opening the dialog a second time.
            shareDialogModel = null;
        } else {
        	// Stores the request and the network so that onStartSafe can reopen the dialog once
        	// the host is active again.
        	shareDialogModel = new ShareDialogModel();
        	shareDialogModel.setInProgress(true);
        	shareDialogModel.setNetwork(network);
        }
	}
}
