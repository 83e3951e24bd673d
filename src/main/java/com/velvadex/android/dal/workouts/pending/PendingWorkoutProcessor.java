/*
 * Pushes one locally stored workout to the server and finishes the work tied to it.
 * processPendingSave rebuilds an SDK workout from the stored WorkoutInfo and its time series,
 * fetching the server copy first when one exists. For workouts from Atlas files it can reject the
 * workout as a duplicate. Otherwise it creates or updates the workout, then queues photos, shares,
 * rates, writes to Google Fit and S Health, and patches the training plan. On success or duplicate
 * the local records are deleted. Server and network failures are mapped to retry, backoff or fatal
 * results, and whatever local state remains is saved in the finally block.
 */
package com.velvadex.android.dal.workouts.pending;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;

import com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.WorkoutUpdatedEvent;
import com.velvadex.android.externalsync.googlefit.GoogleFitManager;
import com.velvadex.android.externalsync.shealth.exercise.SHealthExerciseService;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeRef;
import com.ua.zenvenix.internal.workoutrating.WorkoutRating;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingImpl;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PendingWorkoutProcessor {
	public static final String TAG = "PendingWorkoutProcessor";

	@Inject
	@ForApplication
	Context appContext;
	@Inject
	SocialManager socialManager;
	@Inject
	AnalyticsManager analytics;
	@Inject
	EventBus eventBus;
	@Inject
	WorkoutManager workoutManager;
	@Inject
	WorkoutConverter workoutConverter;
	@Inject
	GoogleFitManager fitManager;
	@Inject
	WorkoutRatingManger workoutRatingManager;
	@Inject
	UserManager userManager;
    @Inject
    ActivityTypeManager activityTypeManager;
	@Inject
	WorkoutDatabase workoutDatabase;
	@Inject
	TrainingPlanManager trainingPlanManager;
	@Inject
	SHealthExerciseService sHealthExerciseService;
	
	/**
	 * Returns the outcome the caller uses to decide whether to drop, retry or back off. The
	 * workout and workoutInfo locals are also read by the finally block, which uses their null
	 * state to decide what to persist and which events to post.
	 */
	protected PendingWorkoutManager.Result processPendingSave(PendingWorkout pendingWorkout) {
		PendingWorkoutManager.Result result = null;
		Workout workout = null;
		WorkoutInfo workoutInfo = pendingWorkout.getWorkoutInfo();
		
		MmfLogger.info("PendingWorkoutProcessor processPendingSave start. workoutInfo.localId=" + workoutInfo.getLocalId());

		try {
			// If conversion throws, workout stays null, so neither the begin event nor the end
			// events are posted for this attempt.
			workout = convertToWorkout(pendingWorkout, workoutInfo);
			eventBus.postAsync(new PendingWorkoutManager.ProcessPendingWorkoutBeginEvent(workout));
			
			// if src file is from atlas and overlaps existing atlas workout, reject as duplicate and delete
			if (pendingWorkout.getSource() == PendingWorkoutSource.ATLAS_WORKOUT_FILE && overlapsExistingAtlas(workout)) {
				MmfLogger.debug("PendingWorkoutProcessor workout overlaps existing. duplicate rejected.");
				// A duplicate still reaches the deletions below, so the pending record is
				// discarded instead of retried.
				result = PendingWorkoutManager.Result.DUPLICATE;
			} else {
			
				// The server's returned workout replaces the local one, so every later step sees
				// the server-assigned ref.
				workout = saveWorkout(workout, workoutInfo);
				workoutInfo = workoutConverter.fromUaSdkWorkout(workout);	// updated to connect to completed ref
				// Photos, social share, rating, Fit and S Health each catch their own exceptions,
				// so a failure there does not change SUCCESS. sendTrainingPlan has no catch of its
				// own, so anything it throws is classified by the catches below even though the
				// workout is already saved.
				queuePhotoUploads(pendingWorkout, workout);
				sendSocialShare(pendingWorkout, workout);
				saveRating(pendingWorkout, workout);
                saveFitData(workout);
                saveSHealthData(workout);
				sendTrainingPlan(workoutInfo, workout);
	
				result = PendingWorkoutManager.Result.SUCCESS;
			}
			// Both records are removed for SUCCESS and DUPLICATE alike; only the failure paths
			// keep them.
			workoutDatabase.deletePendingWorkout(pendingWorkout);
			workoutDatabase.deleteWorkoutInfo(workoutInfo);
			// Without the nulling, the finally block would write back the records just deleted.
			pendingWorkout = null; // handled. must null to clear.
			workoutInfo = null;
		} catch (UaRequestFailedException ex) {
			MmfLogger.error("PendingWorkoutProcessor: workout save failed. responseCode=" + ex.getResponseCode(), ex);
			
			// Example: 404 sets the fatal flag and gives FATAL_ERROR. 503 gives RETRY_BACKOFF. Any
			// code outside 400 to 599, such as 302, gives a plain RETRY.
			if (ex.getResponseCode() >= 400 && ex.getResponseCode() <= 499) {
				// bad request. something is wrong. don't retry
				pendingWorkout.setFatalError(true);
				result = PendingWorkoutManager.Result.FATAL_ERROR;
				
			} else if (ex.getResponseCode() >= 500 && ex.getResponseCode() <= 599) {
				result = PendingWorkoutManager.Result.RETRY_BACKOFF;
				
			} else {
				result = PendingWorkoutManager.Result.RETRY;
			}
			
		} catch (UaNetworkFailedException ex) {
			// UaNetworkFailedException indicates network connection events
			MmfLogger.error("PendingWorkoutProcessor: workout save failed. network failure. \n    " + ex.getMessage());
			// No fatal flag is set, so the record is saved unchanged in finally and can be tried
			// again.
			result = PendingWorkoutManager.Result.RETRY;
			
		} catch (Exception ex) {
			MmfLogger.reportError("PendingWorkoutProcessor: Unhandled exception.", ex);
			
			if (pendingWorkout != null) {
				// The flag set here is stored by the savePendingSave call in finally.
				pendingWorkout.setFatalError(true);
			}
			result = PendingWorkoutManager.Result.FATAL_ERROR;
			
		} finally {
			// if we still have pendingWorkout, save it. save workoutInfo.
			if (pendingWorkout != null) {
				// Reached on every failure path: the pending record is stored again, carrying any
				// fatal flag, so a later run can see it.
				workoutDatabase.savePendingSave(pendingWorkout);
			}
			if (workoutInfo != null) {
				// Keeps any id or date changes made to workoutInfo before the failure.
				workoutDatabase.updateWorkoutInfo(workoutInfo);
			}
			if (workout != null) {
				// Both events are posted only when a workout was built, so they always follow a
				// matching begin event.
				eventBus.postAsync(new WorkoutUpdatedEvent(workout));
				eventBus.postAsync(new PendingWorkoutManager.ProcessPendingWorkoutEndEvent(workout, result));
			}
		}
		MmfLogger.info("PendingWorkoutProcessor processPendingSave ended. result=" + result + " pendingWorkout=" + pendingWorkout + " workout=" + workout);
		
		String sendStatus;
		if (result != null) {
			sendStatus = result.toString();
		} else {
			sendStatus = "none";
		}
		// Analytics receives the result name, or "none" when no result was set.
		analytics.trackPendingWorkoutProcessor(sendStatus);

		
		return result;
	}

    /**
     * Builds the analytics dimensions for a route: activity name, id, distance and location.
     * Returns null if an activity type fetch throws UaException. A geocoder IOException only
     * leaves the location fields blank.
     */
    private HashMap<String, Object> buildTrackRouteCreateDimensions(WorkoutInfo workoutInfo, Long routeId, Location startingLocation) {
        HashMap<String, Object> dimensions = null;
        ActivityType rootActivityType = null;
        String country;
        String state;
        String city;
        try {
            // The activity type ref is built from the WorkoutInfo's id, then the loop walks root
            // refs until it reaches a type whose isRoot is true. Each step is a separate fetch.
            ActivityType thisActivity = activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().setActivityTypeId(workoutInfo.getWorkoutId()).build());
            while (!thisActivity.isRoot()) {
                thisActivity = activityTypeManager.fetchActivityType(thisActivity.getRootRef());
            }
            rootActivityType = thisActivity;

            dimensions = new HashMap<String, Object>();
            dimensions.put("label", routeId);
            dimensions.put("route-activity", rootActivityType.getName());

            // location values start empty and are filled in from the geocoder below
            state = "";
            city = "";
            country = "";
            dimensions.put("route-state", state);
            dimensions.put("route-city", city);
            dimensions.put("route-country", country);

            dimensions.put("route-id", routeId);
            dimensions.put("route-distance", workoutInfo.getDistanceMeters().toString());
            dimensions.put("route-elevation-delta", "");
            // intValue truncates the distance, so 5234.9 meters becomes 5234 next to the string
            // "5234.9".
            dimensions.put("route-distance-int", workoutInfo.getDistanceMeters().intValue());
            dimensions.put("route-elevation-delta-int", "");

            Geocoder geocoder = new Geocoder(appContext, Locale.getDefault());
            List<Address> listaddress;
            try {
                // Asks for at most one address for the starting coordinates.
                listaddress = geocoder.getFromLocation(startingLocation.getLatitude(), startingLocation.getLongitude(), 1);

                if (listaddress != null && listaddress.size() >= 1) {
                    // Only the first address is used. Address getters can return null, so a field
                    // the geocoder lacks is stored as null and replaces the empty string.
                    Address address = listaddress.get(0);
                    dimensions.put("route-country", address.getCountryName());
                    dimensions.put("route-city", address.getLocality());
                    dimensions.put("route-state", address.getAdminArea());
                }
            } catch (IOException e) {
                MmfLogger.warn("Exception thrown from getting the location", e);
            }
        } catch (UaException e) {
            MmfLogger.error("Error fetching activity type", e);
            dimensions = null;
        }
        return dimensions;
    }

    /**
     * Converts the WorkoutInfo to UaSdkWorkout.
     * 
     * @param pendingWorkout
     *            pending workout
     * @param workoutInfo
     *            workout info
     * @return UaSdkWorkout
     * @throws UaException
     */
    protected Workout convertToWorkout(PendingWorkout pendingWorkout, WorkoutInfo workoutInfo) throws UaException {
        // Time series are read by local id and passed to the converter on both branches.
        List<TimeSeries> timeSeries = workoutDatabase.getTimeSeries(workoutInfo.getLocalId());

        Workout workout;
        // A workout already on the server is fetched and merged with the local edits. Otherwise a
        // fresh workout is built from local data alone.
        if (workoutInfo.isServerSaved()) {
            String id = workoutInfo.getWorkoutId();
            WorkoutRef workoutRef = WorkoutRef.getBuilder().setId(id).build();
            Workout existingWorkout = workoutManager.fetchWorkout(workoutRef, true);
            workout = workoutConverter.toUaSdkWorkout(existingWorkout, workoutInfo, pendingWorkout, timeSeries);
        } else {
            workout = workoutConverter.toUaSdkWorkout(workoutInfo, pendingWorkout, timeSeries);
        }

        return workout;
    }

    /**
     * Returns true if the workout passed in overlapped an existing workout that was collected from atlas hardware.
     *
     * @param workout
     * @throws UaException
     */
    protected boolean overlapsExistingAtlas(Workout workout) throws UaException {
        // Without a start time or duration no range can be formed, so the workout is not treated
        // as a duplicate.
        if (workout.getStartTime() == null || workout.getAggregates().getElapsedTimeTotal() == null) {
            // not enough info. this is a dodgy workout, but proceed.
            return false;
        }

        Date workoutStartTime = workout.getStartTime();
        // end time is the start time plus the workout duration
        Date workoutEndTime = new Date(workoutStartTime.getTime() +
                (long)(workout.getAggregates().getElapsedTimeTotal() * 1000));


        // Asks the server for the current user's workouts whose time range intersects this one.
        WorkoutListRef listRef = WorkoutListRef.getBuilder()
                .setUser(userManager.getCurrentUserRef())
                .setRangeIntersectionStart(workoutStartTime).setRangeIntersectionEnd(workoutEndTime)
                .build();

        EntityList<Workout> workouts = workoutManager.fetchWorkoutList(listRef);
        for (Workout checkWorkout : workouts.getAll()) {
            // determine if src file overlaps a workout from atlas - if so, mark as duplicate
            // look for band tag in entity
            boolean hasRecordEquipped = false;
            boolean hasBand = false;

            List<WorkoutAttributionRef> attributionRefs = checkWorkout.getWorkoutAttributionRefList();
            if (attributionRefs != null) {
                for (WorkoutAttributionRef ref : attributionRefs) {
                    if (ref.getId().equals("record_equipped")) {
                        hasRecordEquipped = true;
                    }
                    if (ref.getId().equals("ua_band")) {
                        hasBand = true;
                    }
                }
            }

            // Example: refs of only record_equipped return true. record_equipped together with
            // ua_band do not, and checking moves on to the next workout.
            if (hasRecordEquipped && !hasBand) {
                // overlaps and item overlapping was from atlas!
                return true;
            }
        }
        return false;
    }

    /**
     * Save workout on the server. Updates the workout info id and dates.
     * 
     * @param workout
     *            workout
     * @param workoutInfo
     *            workout info
     * @throws UaException
     */
    protected Workout saveWorkout(Workout workout, WorkoutInfo workoutInfo) throws UaException {
        // create the workout, or save the changes of one the server already holds (an edit)
        Workout workout2 = workoutInfo.isServerSaved() ? workoutManager.updateWorkout(workout)
                : workoutManager.createWorkout(workout);

        // The new server id and the creation time are stored only on create. An edit only stamps
        // the update date.
        if (!workoutInfo.isServerSaved()) {
            workoutInfo.setWorkoutId(workout2.getRef().getId());
            workoutInfo.setServerCreateDate(new Date());
        } else {
            workoutInfo.setUpdateDate(new Date());
        }
        return workout2;
    }
	
	protected void queuePhotoUploads(PendingWorkout pendingWorkout, Workout workout) {
		try {
			// photoInfo holds comma-separated URI strings, so "a,b" starts the upload service
			// twice, once per photo.
			if (pendingWorkout.getPhotoInfo() != null && !pendingWorkout.getPhotoInfo().isEmpty()) {
				String[] photoInfo = pendingWorkout.getPhotoInfo().split(",");
				for (String workoutPhotoFile : photoInfo) {
					// start the upload service for each photo
					Intent postIntent = new Intent(appContext, WorkoutPhotoUploadIntentService.class);
					postIntent.putExtra("workout", workout);
					postIntent.putExtra("uri", Uri.parse(workoutPhotoFile));
					appContext.startService(postIntent);
				}
				
				// Cleared and saved only after every service has started. If a start throws
				// partway through, the list stays intact.
				pendingWorkout.setPhotoInfo(null);
				workoutDatabase.savePendingSave(pendingWorkout);
			}
		} catch (Exception ex) {
			// must catch all exceptions that could be thrown
			MmfLogger.warn("PendingWorkoutProcessor: failed to queue photos for upload. non-fatal. will not retry.", ex);
		}
	}
	
	public void saveRating(PendingWorkout pendingWorkout, Workout workout) {
        try {
            // A rating is created only when the pending workout carries a badge ref, and it is
            // tied to the saved workout's ref.
            if (pendingWorkout.getRatingBadgeRef() != null) {
                RatingBadgeRef ratingBadgeRef = new RatingBadgeRef(pendingWorkout.getRatingBadgeRef());
                WorkoutRating workoutRating = new WorkoutRatingImpl(workout.getRef(), ratingBadgeRef);
                workoutRatingManager.createRating(workoutRating);
            }
        } catch (Exception ex) {
            // must catch all exceptions that could be thrown
            MmfLogger.warn("PendingWorkoutProcessor: failed to save run rating. non-fatal. will not retry.", ex);
        }
    }
	
	/**************************************************************************
	 * Social Sharing
	 **************************************************************************/
	protected static class MyShareWorkoutCallback implements SocialManager.ShareWorkoutCallback {

		@Override
		public void onDataReceived(Boolean data) {
			// ignore success
		}

		@Override
		public void onDataError(int httpResponseCode) {
			// on 405, turn off posting to facebook on finish
			if (httpResponseCode == 405) {
				// Turns off the Facebook post-on-finish setting, so later workouts no longer
				// request Facebook sharing through it.
				UserInfo.setSocialPostOnFinish(SocialNetwork.FACEBOOK, false);
			}
		}
	}

	/**
	 * Share the workout on social networks if the user allows the network.
	 * 
	 * @param pendingWorkout
	 *            pending workout
	 * @param workout
	 *            workout
	 */
	protected void sendSocialShare(PendingWorkout pendingWorkout, Workout workout) {
		try {
			// if workout public
			Privacy privacy = workout.getPrivacy();

			// if workout was not marked for facebook or twitter sharing, this is null.
			boolean shareToFacebook = false;
			boolean shareToTwitter = false;
			// A null flag means the network was not chosen, so it stays false.
			if (pendingWorkout.getShareFacebook() != null) {
				shareToFacebook = pendingWorkout.getShareFacebook();
			}
			if (pendingWorkout.getShareTwitter() != null) {
				shareToTwitter = pendingWorkout.getShareTwitter();
			}

			// ok if shareX extras are null
			if (privacy.getLevel() != Privacy.Level.PRIVATE && (shareToFacebook || shareToTwitter)) {
				socialManager.shareWorkout(workout, shareToFacebook, shareToTwitter, workout
						.getNotes(), new MyShareWorkoutCallback());

				if (shareToFacebook) {
					analytics.trackGenericEvent(AnalyticsManager.EventCategory.SOCIAL, "Share Workout",
							SocialNetwork.FACEBOOK.name(), this.getClass().getName());
				}
				if (shareToTwitter) {
					analytics.trackGenericEvent(AnalyticsManager.EventCategory.SOCIAL, "Share Workout",
							SocialNetwork.TWITTER.name(), this.getClass().getName());
				}
			}
		} catch (Exception ex) {
			// must catch all exceptions that could be thrown
			MmfLogger.warn("PendingWorkoutProcessor: failed to request social share. non-fatal. will not retry.", ex);
		}
	}

    /**
     * Save workout in S Health
     *
     * @param workout
     */
    protected void saveSHealthData(Workout workout) {
        try {
	        // Any exception from the S Health sync is logged and does not affect the save result.
	        sHealthExerciseService.syncWorkoutToSHealthOnThread(workout);
        } catch (Exception ex) {
            MmfLogger.warn("PendingWorkoutProcessor: failed writing workout to S Health", ex);
        }
    }

	/**
	 * Save data to Google Fit!
	 * 
	 * @param workout
	 *            workout
	 */
	protected void saveFitData(Workout workout) {
		try {
			// Nothing is written when Fit is disabled. After an insert the manager is disconnected
			// whether insertData returned true or false.
			if (fitManager.isEnabled()) {
				boolean response = fitManager.insertData(workout);

				if (!response) {
					MmfLogger.error("Google Fit - Failed add data to fit");
				} else {
					MmfLogger.debug("Google Fit - Successfully added data to fit");
				}
				// disconnect after writing, whether or not it succeeded
				fitManager.disconnect();
			}
		} catch (Exception ex) {
			// must catch all exceptions that could be thrown
			MmfLogger.warn("PendingWorkoutProcessor: failed to queue photos for upload. non-fatal. will not retry.",
					ex);
		}
	}
	
	protected void sendTrainingPlan(WorkoutInfo workoutInfo, Workout workout) {
		// The session is patched with the workoutInfo rebuilt from the saved workout, so it
		// carries the server ref.
		trainingPlanManager.patchSessionWithWorkoutRef(workoutInfo, workout);
	}

}
