/*
 * A fragment that lists pending workouts and lets the user delete one or save them all.
 * onCreateViewSafe builds the list, empty view and save button, then starts an asynchronous fetch
 * through the injected PendingWorkoutManager. MyGetPendingWorkoutCallback fills the adapter and
 * switches between the list and the empty view. A delete asks for confirmation, then removes the
 * workout from both the manager and the adapter. Saving all hands the work to the manager;
 * afterwards the screen either shows an error or fetches the list again. The injected fields must
 * be set before onCreateViewSafe runs, because it uses them at once.
 */
package com.velvadex.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DateDurationDistanceSpeedFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EmptyView;
import com.velvadex.android.ui.widget.RaisedImageButton;
import com.ua.zenvenix.workout.Workout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PendingWorkouts extends BaseFragment {

	/**
	 * These are package-private so the inject adapter in this package can assign them directly.
	 */
	@Inject PendingWorkoutManager pendingWorkoutManager;
	@Inject WorkoutConverter workoutConverter;
	@Inject DateDurationDistanceSpeedFormat dateDurationDistanceSpeedFormat;

	private RecyclerView recyclerView;
	private PendingWorkoutsListAdapter mAdapter;

	private EmptyView emptyView;

	private Button saveWorkoutsButton;

	/**
	 * Holds the fetch that is still running so onStopSafe can cancel it; the fetch callbacks reset
	 * it to null when they run.
	 */
	private Retriever<?, ?, ?> getPendingRequest;

	public static Bundle createArgs() {
		return new Bundle();
	}

	@Override
	public String getAnalyticsKey() {
		// The same key is also passed to setAds in onCreateViewSafe.
		return  "Settings_Unsynced_Workouts";
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pendingworkouts, container, false);

		getHostActivity().setContentTitle(R.string.pendingWorkouts);

		getHostActivity().setAds(getAnalyticsKey(), null);

		mAdapter = new PendingWorkoutsListAdapter();

		recyclerView = (RecyclerView) view.findViewById(R.id.lvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(mAdapter);

		emptyView = (EmptyView)view.findViewById(R.id.empty_view);
		emptyView.configureText(R.string.noPendingWorkouts, R.string.emptyString);
		emptyView.configureButton(0, null);

		saveWorkoutsButton = (Button) view.findViewById(R.id.saveWorkoutsButton);
		saveWorkoutsButton.setOnClickListener(new SaveAllPendingListener());

		// The callback uses mAdapter, emptyView and saveWorkoutsButton, so all three must be set
		// up above before the fetch starts.
		getPendingRequest = pendingWorkoutManager.getReadyPendingWorkout(new MyGetPendingWorkoutCallback());

		return view;
	}

	@Override
	public void onStopSafe() {
		// A null value means no fetch is outstanding, either because none started or because a
		// callback already cleared it.
		if(getPendingRequest != null){
			getPendingRequest.cancel();
		}
		
	}

	/**
	 * An error dialog whose OK button only dismisses it; getActivity is used here, so the save-all
	 * callbacks call this only while the fragment is added.
	 */
	protected void showError(){

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				//Just close
			}
		};

		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setTitle(getString(R.string.error));
		dialog.setMessage(getString(R.string.workoutFailMsg));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), listener);
		dialog.show();        
	}

	/**
	 * The false branch also hides the save button, and the true branch does not show it again, so
	 * the button stays hidden until the view is created anew.
	 */
	private void showRecyclerView(boolean showRecycler){
		if(showRecycler){
			emptyView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			recyclerView.setEnabled(true);
		}
		else{
			emptyView.setVisibility(View.VISIBLE);
			saveWorkoutsButton.setVisibility(View.GONE);

			recyclerView.setVisibility(View.GONE);
		}

	}

	private class PendingWorkoutsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		/**
		 * The adapter owns this list; updateItems replaces its contents and removeItem shrinks it.
		 */
		private List<PendingWorkout> pendingWorkouts = new ArrayList<>();

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new PendingWorkoutViewHolder(LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.pending_workout_list_item, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The casts hold because the list contains only PendingWorkout objects and
			// onCreateViewHolder creates only PendingWorkoutViewHolder.
			PendingWorkout item = (PendingWorkout) getItem(position);
			((PendingWorkoutViewHolder)holder).init(item);
		}

		private Object getItem(int position) {
			return pendingWorkouts.get(position);
		}

		private void removeItem(PendingWorkout pendingWorkout) {
			// Removal uses equals and takes out only the first matching element.
			pendingWorkouts.remove(pendingWorkout);
			// When the last item goes, the screen switches to the empty view and hides the list
			// instead of notifying the adapter.
			if (pendingWorkouts.size() == 0) {
				//TODO: for now just calling showRecyclerView() as that logic does exactly what we want.
				//TODO: Empty view is there to tell the user that there are no more pending workouts.
				showRecyclerView(false);
			} else {
				notifyDataSetChanged();
			}
		}

		@Override
		public int getItemCount() {
			return pendingWorkouts.size();
		}

		public void updateItems(List<PendingWorkout> data) {
			// A null result leaves the previous items in place; the caller then shows the empty
			// view anyway.
			if(data != null) {
				pendingWorkouts.clear();
				pendingWorkouts.addAll(data);
				notifyDataSetChanged();
			}
		}

	}

	private class PendingWorkoutViewHolder extends RecyclerView.ViewHolder {

		private final TextView title;
		private final TextView subText;

		private RaisedImageButton deleteButton;
		private Workout workout;
		private PendingWorkout pendingWorkout;

		public PendingWorkoutViewHolder(View inflate) {
			super(inflate);
			title = (TextView) itemView.findViewById(R.id.tvMmfItem);
			subText = (TextView) itemView.findViewById(R.id.tvMmfItemButtonExtra);
			deleteButton = (RaisedImageButton)itemView.findViewById(R.id.buttonDelete);
		}

		public void init(PendingWorkout item) {
			pendingWorkout = item;
			// The conversion runs again on every bind, and both extra arguments are null.
			workout = workoutConverter.toUaSdkWorkout(pendingWorkout.getWorkoutInfo(), null, null);
			title.setText(workout.getName());
			subText.setText(getSubText());
			// The listener reads the holder's pendingWorkout field at click time, so it acts on
			// the item the holder is bound to when the user taps.
			deleteButton.setOnClickListener(new MyWorkoutClickListener());
		}

		public String getSubText() {
			// A missing total counts as 0; for example, an active time of 1805.7 is cut by
			// intValue to 1805 seconds.
			int durationSeconds = 0;
			if (workout.getAggregates().getActiveTimeTotal() != null) {
				durationSeconds = workout.getAggregates().getActiveTimeTotal().intValue();
			}

			double distanceInMeters = 0;
			if (workout.getAggregates().getDistanceTotal() != null) {
				distanceInMeters = workout.getAggregates().getDistanceTotal();
			}

			return  dateDurationDistanceSpeedFormat.format(
					workout.getStartTime(),
					durationSeconds,
					distanceInMeters
			);
		}

		private class MyWorkoutClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				// This is null only if init has never run for this holder.
				if(pendingWorkout != null){
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(R.string.pendingWorkouts);
					builder.setMessage(R.string.confirm_delete_pending_workout);
					builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// The manager is given a null callback, so the delete result is never
							// seen; the row leaves the list at once either way.
							pendingWorkoutManager.deletePendingSave(pendingWorkout, null);
							mAdapter.removeItem(pendingWorkout);
						}
					});
					builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							//Nothing
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		}
	}

	private class SaveAllPendingListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The result comes back in MyProcessRequestPendingWorkoutCallback.
			pendingWorkoutManager.processAllCompletePendingWorkout(new MyProcessRequestPendingWorkoutCallback());
		}

	}

	private class MyProcessRequestPendingWorkoutCallback implements PendingWorkoutManager.ProcessAllPendingWorkoutCallback{

		@Override
		public void onDataReceived(PendingWorkoutManager.ProcessAllPendingWorkoutResponse data) {
			// If a retry is requested, only an error is shown and the list is not reloaded.
			// Otherwise the list is fetched again so it shows what processing left pending. A
			// screen closed meanwhile shows neither.
			if(!isAdded()){
				return;
			}
			if(data.isRequestedRetry()){
				showError();
			}
			else{
				// The new fetch is stored so onStopSafe can cancel it as well.
				getPendingRequest = pendingWorkoutManager.getReadyPendingWorkout(new MyGetPendingWorkoutCallback());
			}
		}

		@Override
		public void onDataError(int response) {
			// The check is needed because showError needs the host activity.
			if(isAdded()){
				showError();
			}
		}

	}

	private class MyGetPendingWorkoutCallback implements PendingWorkoutManager.GetPendingWorkoutCallback{

		@Override
		public void onDataReceived(List<PendingWorkout> data) {
			// Cleared first, so a later onStopSafe does not cancel a fetch that has already
			// finished.
			getPendingRequest = null;
			mAdapter.updateItems(data);
			// For example, three items show the list, while an empty or null result shows the
			// empty view and hides the save button.
			showRecyclerView(data != null && data.size() > 0);
		}

		@Override
		public void onDataError(int response) {
			// Unlike showError, this dialog's OK button closes the screen through finish().
			getPendingRequest = null;
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Just exit
					finish();
				}
			};

			AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
			dialog.setTitle(getString(R.string.error));
			dialog.setMessage(getString(R.string.workoutFailMsg));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), listener);
			dialog.show();
		}

	}

}
