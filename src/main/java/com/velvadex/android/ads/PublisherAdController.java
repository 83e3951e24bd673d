package com.velvadex.android.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.velvadex.android.analytics.GoogleTagManagerWrapper;
import com.velvadex.android.common.Device;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.util.Convert;
import com.ua.zenvenix.workout.Workout;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Used to control how ad requests are made and what data is sent with the
 * requests.
 */
public class PublisherAdController {

	/** The Constant ADS_PREFIX. */
	public static final String ADS_PREFIX = "_ads.";

	/** The Constant USER_ID_KEY. */
	static final String USER_ID_KEY = "user_id";

	/** The Constant GENDER_KEY. */
	static final String GENDER_KEY = "gender";

	/** The Constant GENDER_MALE. */
	static final String GENDER_MALE = "male";

	/** The Constant GENDER_FEMALE. */
	static final String GENDER_FEMALE = "female";

	/** The Constant AGE_GROUP_KEY. */
	static final String AGE_GROUP_KEY = "age_group";

	/** The Constant BMI_KEY. */
	static final String BMI_KEY = "user_stat2";

	/** The Constant BMI_VERY_SEVERELY_UNDERWEIGHT. */
	static final String BMI_VERY_SEVERELY_UNDERWEIGHT = "a";

	/** The Constant BMI_SEVERELY_UNDERWEIGHT. */
	static final String BMI_SEVERELY_UNDERWEIGHT = "b";

	/** The Constant BMI_UNDERWEIGHT. */
	static final String BMI_UNDERWEIGHT = "c";

	/** The Constant BMI_NORMAL. */
	static final String BMI_NORMAL = "d";

	/** The Constant BMI_OVERWEIGHT. */
	static final String BMI_OVERWEIGHT = "e";

	/** The Constant BMI_OBESE_CLASS_I. */
	static final String BMI_OBESE_CLASS_I = "f";

	/** The Constant BMI_OBESE_CLASS_II. */
	static final String BMI_OBESE_CLASS_II = "g";

	/** The Constant BMI_OBESE_CLASS_III. */
	static final String BMI_OBESE_CLASS_III = "h";

	/** The Constant KEYWORDS_KEY. */
	static final String KEYWORDS_KEY = "keywords";

	/** The Constant AGE_UNDER_18. */
	static final String AGE_UNDER_18 = "under18";

	/** The Constant AGE_18_TO 24. */
	static final String AGE_18_TO_24 = "18to24";

	/** The Constant AGE_25_TO 34. */
	static final String AGE_25_TO_34 = "25to34";

	/** The Constant AGE_35_TO 44. */
	static final String AGE_35_TO_44 = "35to44";

	/** The Constant AGE_45_TO 54. */
	static final String AGE_45_TO_54 = "45to54";

	/** The Constant AGE_55_OVER. */
	static final String AGE_55_OVER = "55andover";

	/** The Constant CUSTOM_TEMPLATE_ID. */
	public static final String CUSTOM_TEMPLATE_ID = "10089485";

	/** The Constant WORKOUT_TIME_KEY. */
	static final String WORKOUT_TIME_KEY = "wo_time";

	/** The Constant WORKOUT_DISTANCE_KEY. */
	static final String WORKOUT_DISTANCE_KEY = "wo_dis";

	/** The Constant WORKOUT_SPEED_KEY. */
	static final String WORKOUT_SPEED_KEY = "wo_speed";

	/** The Constant WORKOUT_PACE_KEY. */
	static final String WORKOUT_PACE_KEY = "wo_pace";

	/** The Constant WORKOUT_HEART_RATE_KEY. */
	static final String WORKOUT_HEART_RATE_KEY = "wo_hr";

	/** The Constant WORKOUT_CALORIES_KEY. */
	static final String WORKOUT_CALORIES_KEY = "wo_cal";

	/** The Constant WORKOUT_TYPE_KEY. */
	static final String WORKOUT_TYPE_KEY = "wo_type";

	/** The Constant GOAL_KEY. */
	static final String GOAL_KEY = "pg";

	/** The Constant OAUTH_KEY_KEY. */
	static final String OAUTH_KEY_KEY = "oauth_key";

	/** The Constant POSTAL_CODE_KEY. */
	static final String POSTAL_CODE_KEY = "postal_code";

	/** The Constant LATITUDE. */
	static final String LATITUDE = "lat";

	/** The Constant LONGITUDE. */
	static final String LONGITUDE = "lng";

	/** The user manager. */
	@Inject
	UserManager userManager;

	/** The app context. */
	@Inject
    @ForApplication
	Context appContext;

	/** The location manager. */
	@Inject
	LocationManager locationManager;

	/** The activity type manager. */
	@Inject
	ActivityTypeManager activityTypeManager;

	/** The activity type manager helper. */
	@Inject
	ActivityTypeManagerHelper activityTypeManagerHelper;

	/** The premium manager. */
	@Inject
	PremiumManager premiumManager;

	/** The app config. */
	@Inject
	AppConfig appConfig;

	/** The app store helper. */
	@Inject
	AppStoreHelper appStoreHelper;

	/** The ad debug setting manager. */
	@Inject
	AdDebugSettingManager adDebugSettingManager;

	/** The NTP system time. */
	@Inject
	NtpSystemTime ntpSystemTime;

	/** The google tag manager wrapper. */
	@Inject
	GoogleTagManagerWrapper googleTagManagerWrapper;

	/** The cur ad request task. */
	private AdRequestTask curAdRequestTask;

	/** The cur ad request info. */
	private AdRequestInfo curAdRequestInfo;

	/** The advertising id manager. */
	@Inject
	AdvertisingIdManager advertisingIdManager;

	/**
	 * Instantiates a new publisher ad controller.
     */
	@Inject
	public PublisherAdController() {
		//empty constructor needed for injection
	}

	/**
	 * Request ad.
	 * 
	 * @param screenName
	 *            the screen name
	 * @param adExtras
	 *            the ad extras
	 * @param bannerAdView
	 *            the banner ad view
	 * @param adPosition
	 *            the ad position
	 */
	public void requestAd(String screenName, AdExtras adExtras, PublisherAdView bannerAdView,
			AdPosition adPosition) {
		// Banner only, with no interstitial.
		requestAd(screenName, adExtras, bannerAdView, adPosition, null);
	}

	/**
	 * Request native ad.
	 * 
	 * @param screenName
	 *            the screen name
	 * @param adPosition
	 *            the ad position
	 * @param nativeBannerAdView
	 *            the native banner ad view
	 */
	public void requestNativeAd(String screenName, AdPosition adPosition, ImageView nativeBannerAdView) {
		// When the user is signed out or ads are off, nothing happens and any pending request is
		// left running.
		if (userManager.isAuthenticated() && premiumManager.showAds()) {
			// if we have a pending ad request, cancel it
			cancelAdRequest();

			// remember the info for this ad request
			curAdRequestInfo = new AdRequestInfo(screenName, null, null, adPosition, null, nativeBannerAdView);
			// create task to do ad request
			curAdRequestTask = new AdRequestTask(curAdRequestInfo);
			// make request
			curAdRequestTask.execute();
		}
	}

	/**
	 * Request ad.
	 * 
	 * @param screenName
	 *            the screen name
	 * @param adExtras
	 *            the ad extras
	 * @param bannerAdView
	 *            the banner ad view
	 * @param adPosition
	 *            the ad position
	 * @param interstitialAdView
	 *            the interstitial ad view
	 */
	public void requestAd(String screenName, AdExtras adExtras, PublisherAdView bannerAdView,
			AdPosition adPosition, PublisherInterstitialAd interstitialAdView) {

		// Same gate as requestNativeAd; a new request replaces the pending one.
		if (userManager.isAuthenticated() && premiumManager.showAds()) {
			// if we have a pending ad request, cancel it
			cancelAdRequest();

			// remember the info for this ad request
			curAdRequestInfo = new AdRequestInfo(screenName, adExtras, bannerAdView, adPosition,
					interstitialAdView, null);
			// create task to do ad request
			curAdRequestTask = new AdRequestTask(curAdRequestInfo);
			// make request
			curAdRequestTask.execute();
		}
	}

	/**
	 * Should request ad frequency check.
	 * 
	 * @param screenName
	 *            the screen name
	 * @param placement
	 *            the placement
	 * @return true, if successful
     */
	private boolean shouldRequestAdFrequencyCheck(String screenName, AdPosition placement) {
		int frequency = getRequestAdFrequency(screenName, placement);
		int adCount = getRequestAdCount(screenName, placement);
		// The stored count is read before incrementRequestAdFrequency adds this request, hence the
		// +1. With frequency 3, stored counts 2, 5 and 8 pass, so the 3rd, 6th and 9th requests go
		// out. Frequency 0 (no GTM value, or "id,0") never passes, and the check also keeps the
		// modulo from dividing by zero.
		return frequency > 0 && (adCount + 1) % frequency == 0;
	}

	/**
	 * Increment request ad frequency.
	 * 
	 * @param screenName
	 *            the screen name
	 * @param placement
	 *            the placement
     */
	private void incrementRequestAdFrequency(String screenName, AdPosition placement) {
		// The preferences file is named after this class, so renaming the class restarts every
		// count from zero. The key "screen.position" is the GTM key without the "_ads." prefix.
		SharedPreferences preferences = appContext.getSharedPreferences(PublisherAdController.class
				.getSimpleName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(screenName + "." + placement.getPosition(),
				getRequestAdCount(screenName, placement) + 1);
		editor.apply();
	}

	/**
	 * Fetches the number of ad requests counted for the given screen and placement.
	 * 
	 * @param screenName
	 * @param placement
	 * @return Return int values default int value if not found is 0
     */
	private int getRequestAdCount(String screenName, AdPosition placement) {
		// This reads SharedPreferences and must run off the main thread.
		// incrementRequestAdFrequency and shouldRequestAdFrequencyCheck both call it, so the same
		// rule applies to them.
		Utils.assertBackgroundThread();
		SharedPreferences preferences = appContext.getSharedPreferences(PublisherAdController.class
				.getSimpleName(), Context.MODE_PRIVATE);
		return preferences.getInt(screenName + "." + placement.getPosition(), 0);
	}

	/**
	 * Cancel ad request.
	 */
	public void cancelAdRequest() {
		if (curAdRequestInfo != null) {
			curAdRequestInfo = null;
		}
		// Dropping the reference lets the next request start a fresh task.
		if (curAdRequestTask != null) {
			curAdRequestTask.cancel();
			curAdRequestTask = null;
		}
	}

	/**
	 * Builds the ad unit id for the given screen and position.
	 * 
	 * @param screenName
	 *            the screen name
	 * @param adPosition
	 *            the ad position
	 * @return the string
     */
	private String buildAdUnitId(String screenName, AdPosition adPosition) {
		String adUnitId = getAdUnitId(screenName, adPosition);
		if (adUnitId != null) {
			// Returns null when GTM has no value for this screen and position; callers treat null
			// as no ad configured.
			return "/17729925/UACF_M/" + getAdAppName() + "/" + adUnitId;
		} else {
			return null;
		}
	}

	/**
	 * Gets the ad request frequency from GTM value for the given screen and position.
	 * 
	 * @param screenName
	 *            the screen name
	 * @param adPosition
	 *            the ad position
	 * @return the frequency, 0 if no ad unit is configured
     */
	private int getRequestAdFrequency(String screenName, AdPosition adPosition) {
		int frequency = 0;
		String gtmKey = PublisherAdController.ADS_PREFIX + screenName + "."
				+ adPosition.getPosition();
		String gtmString = googleTagManagerWrapper.getString(gtmKey);
		if (gtmString == null || gtmString.isEmpty()) {
			MmfLogger.debug(PublisherAdController.class.getSimpleName() + " no adUnitData for gtmLookupKey= " + gtmKey);
		} else if (gtmString.contains(",")){
			// The GTM value is either "adUnitId" or "adUnitId,frequency". split drops trailing
			// empty strings, so "id," gives one field and frequency 1. Three or more fields also
			// give frequency 1.
			String[] adUnitData = gtmString.split(",");
			// Frequency not set means its 1
			// If set then the value sits at the 2nd index and hence length 2
			if(adUnitData.length == 2) {
				// A non-numeric second field throws NumberFormatException, which is not caught
				// here.
				frequency = Integer.parseInt(adUnitData[1]);
			} else {
				frequency = 1;
			}
		} else {
			frequency = 1;
		}
		return frequency;
	}

	/**
	 * Gets the ad unit id from GTM value for the given screen and position.
	 * 
	 * @param screenName
	 *            the screen name
	 * @param adPosition
	 *            the ad position
	 * @return the ad unit id
	 */
	private String getAdUnitId(String screenName, AdPosition adPosition) {
		String adUnitId = null;
		String gtmKey = PublisherAdController.ADS_PREFIX + screenName + "."
				+ adPosition.getPosition();
		String gtmString = googleTagManagerWrapper.getString(gtmKey);
		if (gtmString == null || gtmString.isEmpty()) {
			MmfLogger.debug(PublisherAdController.class.getSimpleName() + " no adUnitId for gtmLookupKey= " + gtmKey);
		} else if (gtmString.contains(",")){
			String[] adUnitData = gtmString.split(",");
			adUnitId = adUnitData[0];
		} else {
			adUnitId = gtmString;
		}
		return adUnitId;
	}

	/**
	 * Builds an AdRequest that is optimized with extra data for this
	 * app/account.
	 * 
	 * @param adExtras
	 *            the ad extras
	 * @return the publisher ad request
	 */
	protected PublisherAdRequest buildAdRequest(AdExtras adExtras) {
		PublisherAdRequest adRequest = null;
		PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
		Bundle extras = new Bundle();

		Location location = locationManager.getBestLocation();
		if (location != null) {
			builder.setLocation(location);

			// Round the lat/lng to 2 decimal places
			double latitude;
			double longitude;

			// This truncates toward zero rather than rounding. For example, 40.75987 becomes 40.75
			// and -73.98765 becomes -73.98. Only the extras are coarsened; builder.setLocation
			// above still gets the full location.
			if (location.getLatitude() < 0) {
				latitude = Math.ceil(location.getLatitude() * 100);
			} else {
				latitude = Math.floor(location.getLatitude() * 100);
			}

			if (location.getLongitude() < 0) {
				longitude = Math.ceil(location.getLongitude() * 100);
			} else {
				longitude = Math.floor(location.getLongitude() * 100);
			}

			extras.putDouble(LATITUDE, latitude / 100);
			extras.putDouble(LONGITUDE, longitude / 100);

		}

		String lastZip = locationManager.getLastZip();
		if (!TextUtils.isEmpty(lastZip)) {
			extras.putString(POSTAL_CODE_KEY, lastZip);
		}

		String authKey = premiumManager.getAdAuthKey();
		if (authKey != null) {
			// Semicolons in the key are sent as commas.
			authKey = authKey.replace(';', ',');
			extras.putString(OAUTH_KEY_KEY, authKey);
		}

		if (adExtras != null) {
			if (adExtras.getWorkout() != null) {
				addWorkout(adExtras.getWorkout(), extras);
			}

			if (adExtras.getGoal() != null) {
				addUserGoal(adExtras.getGoal(), extras);
			}

			addWorkoutType(adExtras, extras);
		}

		addUserData(builder, extras);
		addKeywords(builder, extras);
		addDeviceInformation(extras);
		addAdvertisingId(extras);
		addPremiumSponsorId(extras);

		// The bundle is attached only after every add* call above has filled it.
		builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

		adRequest = builder.build();

		if (adRequest == null) {
			MmfLogger.error("PublisherAdRequest build failed.");
		}

		return adRequest;
	}

	/**
	 * Adds the user data.
	 * 
	 * @param builder
	 *            the builder
	 * @param extras
	 *            the extras
	 */
	private void addUserData(PublisherAdRequest.Builder builder, Bundle extras) {
		try {
			// If UaException is thrown partway through, the extras already put stay in the bundle.
			User user = userManager.fetchUser(userManager.getCurrentUserRef());
			if (user != null) {
				// add birthday for demographic data
				LocalDate localeBirthday = user.getBirthdate();
				if (localeBirthday != null) {
					Calendar calendar = Calendar.getInstance();
					// Here and in extractAge, getMonth() is used on the same scale as
					// Calendar.MONTH (0 for January). The time fields are set to midnight, but
					// milliseconds keep the current time's value.
					calendar.set(localeBirthday.getYear(), localeBirthday.getMonth(), localeBirthday.getDayOfMonth(), 0,
							0, 0);
					builder.setBirthday(calendar.getTime());

					String ageGroup = null;
					// Every int falls into one branch, so ageGroup is always set. A birthdate in
					// the future gives a negative age and "under18".
					int age = extractAge(localeBirthday);
					if (age < 18) {
						ageGroup = AGE_UNDER_18;
					} else if ((age >= 18) && (age <= 24)) {
						ageGroup = AGE_18_TO_24;
					} else if ((age >= 25) && (age <= 34)) {
						ageGroup = AGE_25_TO_34;
					} else if ((age >= 35) && (age <= 44)) {
						ageGroup = AGE_35_TO_44;
					} else if ((age >= 45) && (age <= 54)) {
						ageGroup = AGE_45_TO_54;
					} else if (age >= 55) {
						ageGroup = AGE_55_OVER;
					}
					if (ageGroup != null) {
						extras.putString(AGE_GROUP_KEY, ageGroup);
					}
				}

				Gender userGender = user.getGender();
				if (userGender != null) {
					switch (userGender) {
					case MALE:
						extras.putString(GENDER_KEY, GENDER_MALE);
						// The values 1 and 2 match the ads library's GENDER_MALE and
						// GENDER_FEMALE. Any other Gender leaves both the extra and the builder
						// gender unset.
						builder.setGender(1);
						break;
					case FEMALE:
						extras.putString(GENDER_KEY, GENDER_FEMALE);
						builder.setGender(2);
						break;
					}
				}

				// Height is in meters and weight in kilograms. For example, 70 kg at 1.75 m gives
				// 70 / 3.0625 ≈ 22.9, which is code "d". A missing or non-positive value yields
				// null and no extra.
				String bmiValue = calculateBmi(user.getHeight(), user.getWeight());
				if (!TextUtils.isEmpty(bmiValue)) {
					extras.putString(BMI_KEY, bmiValue);
				}

				extras.putString(USER_ID_KEY, user.getId());
			}
		} catch (UaException e) {
			MmfLogger.warn("Failed to add user data to AdRequest.", e);
		}
	}

	/**
	 * Adds keywords for optimization of ads.
	 * 
	 * @param builder
	 *            the builder
	 * @param extras
	 *            the extras
	 */
	private void addKeywords(PublisherAdRequest.Builder builder, Bundle extras) {
		// This uses the activity type currently selected for recording, not the one in adExtras.
		// The same name goes both into the extras and into the builder's keywords.
		ActivityType workoutActivity = activityTypeManagerHelper.getSelectedRecordActivityType();

		if (workoutActivity != null) {
			String keywords;
			keywords = workoutActivity.getName();
			extras.putString(KEYWORDS_KEY, keywords);
			builder.addKeyword(keywords);
		}
	}

	/**
	 * Adds the workout to the extras bundle if found.
	 * 
	 * @param workout
	 *            the workout
	 * @param extras
	 *            the extras
	 */
	private void addWorkout(@NonNull Workout workout, Bundle extras) {
		if (workout.getAggregates().getActiveTimeTotal() != null) {
			// intValue drops the fraction, so 1805.9 is sent as "1805". getAggregates() is
			// expected to be non-null for every field below.
			extras.putString(WORKOUT_TIME_KEY, Integer.valueOf(workout.getAggregates().getActiveTimeTotal().intValue()).toString());
		}
		Double distanceMeters = workout.getAggregates().getDistanceTotal();
		if (distanceMeters != null) {
			extras.putString(WORKOUT_DISTANCE_KEY, distanceMeters.toString());
		}
		if (workout.getAggregates().getSpeedAvg() != null) {
			extras.putString(WORKOUT_SPEED_KEY, Convert.meterPerSecToMilePerHour(workout.getAggregates().getSpeedAvg()).toString());
            // Pace is the inverse of the speed in m/s, which gives seconds per meter; 2.5 m/s
            // gives 0.4. A zero or negative speed sends "0.0" instead of dividing.
            Double workoutPace = 0.0;
			if(workout.getAggregates().getSpeedAvg() > 0 ){
				workoutPace =   1/workout.getAggregates().getSpeedAvg();
			}
			extras.putString(WORKOUT_PACE_KEY, workoutPace.toString());
		}
		Integer heartrate = workout.getAggregates().getHeartRateAvg();
		if (heartrate != null) {
			extras.putString(WORKOUT_HEART_RATE_KEY, heartrate.toString());
		}
		Double energyBurned = workout.getAggregates().getMetabolicEnergyTotal();
		if (energyBurned != null) {
			extras.putString(WORKOUT_CALORIES_KEY, Convert.joulesToCalories(energyBurned).toString());
		}
	}

	/**
	 * Adds the workout type.
	 * 
	 * @param adExtras
	 *            the ad extras
	 * @param extras
	 *            the extras
     */
	private void addWorkoutType(AdExtras adExtras, Bundle extras) {
		ActivityTypeRef activityTypeRef = null;
		// A workout's activity type wins over a route's. The route's ref is rebuilt as an
		// ActivityTypeRef from its id.
		if (adExtras.getWorkout() != null) {
			activityTypeRef = adExtras.getWorkout().getActivityTypeRef();
		} else if (adExtras.getRoute() != null) {
			EntityRef<ActivityType> tempRef = adExtras.getRoute().getActivityTypeRef();
			if (tempRef != null) {
				activityTypeRef = ActivityTypeRef.getBuilder()
						.setActivityTypeId(tempRef.getId()).build();
			}
		}

		if (activityTypeRef != null) {
			try {
				ActivityType activityType = activityTypeManager.fetchActivityType(activityTypeRef);
				if (activityType != null) {
					extras.putString(WORKOUT_TYPE_KEY, activityType.getName());
				}
			} catch (UaException e) {
				MmfLogger.error("Failed to fetch activity type for ad.", e);
			}
		}
	}

	/**
	 * Adds the user goal to the extras bundle if found.
	 * 
	 * @param userGoal
	 *            the user goal
	 * @param extras
	 *            the extras
	 */
	private void addUserGoal(@NonNull UserGoal userGoal, Bundle extras) {
		String goalName = null;
		// Only the first entry of the first threshold metric of the first criterion is read. Empty
		// lists throw IndexOutOfBoundsException, which is not caught here. Data field ids not
		// listed below add no goal key.
		DataField dataField = userGoal.getGoalCriteria().get(0).getThresholdMetrics().get(0).get(0)
				.getDataField();
		if (dataField != null) {
			switch (dataField.getId()) {
			case "steps_sum":
				goalName = "ste";
				break;
			case "sessions_sum":
				goalName = "cw";
				break;
			case "sessions_distance_sum":
				goalName = "tdur";
				break;
			case "sessions_duration_sum":
				goalName = "tdis";
				break;
			case "energy_expended_sum":
				goalName = "cb";
				break;
			}
			if (goalName != null) {
				extras.putString(GOAL_KEY, goalName);
			}
		}
	}

	/**
	 * Adds the device information.
	 * 
	 * @param extras
	 *            the extras
	 */
	private void addDeviceInformation(Bundle extras) {
		extras.putString("make", getDeviceManufacturer());
		extras.putString("model", getDeviceModel());
		extras.putString("os", "android");
		extras.putString("os_ver", android.os.Build.VERSION.RELEASE);
		extras.putString("locale", Locale.getDefault().toString());
		extras.putString("carrier", getCarrier(appContext));
		extras.putString("app_ver", appConfig.getVersionName());
		extras.putString("app_store", appStoreHelper.getAppStoreName());
	}

	/**
	 * Adds the premium sponsor id to the request if found.
	 * 
	 * @param extras
	 *            the extras
     */
	private void addPremiumSponsorId(Bundle extras) {
		String sponsorId = premiumManager.getPremiumSponsorId();
		if (sponsorId != null) {
			extras.putString("promo_code", sponsorId);
		}
	}

	/**
	 * Adds the advertising id to the extras, or a test advertising id if we
	 * are testing ads.
	 * 
	 * @param extras
	 *            the extras
	 */
	private void addAdvertisingId(Bundle extras) {
		if (adDebugSettingManager.isUsingTestAds()) {
			// While test ads are on, this fixed id replaces the device's advertising id.
			extras.putString("did", "55555555-4444-3333-2222-111111111111");
		} else {
			if (advertisingIdManager.geAdvertisingId() != null){
				extras.putString("did", advertisingIdManager.geAdvertisingId());
			} else {
				// With no id loaded, this request is sent without "did". init() is called so that
				// a later request can include it.
				advertisingIdManager.init(); //make a call to re-populate it for next run.
				MmfLogger.warn(PublisherAdController.class.getSimpleName() + " advertisingId requested but has not been loaded yet. abort.");
			}
		}
	}

	/**
	 * Gets the device manufacturer.
	 * 
	 * @return the device manufacturer
	 */
	private String getDeviceManufacturer() {
		return android.os.Build.MANUFACTURER.toLowerCase(Locale.US);
	}

	/**
	 * Gets the device model.
	 * 
	 * @return the device model
	 */
	private String getDeviceModel() {
		// Locale.US keeps lowercasing the same under any device locale, for example Turkish dotted
		// and dotless i. The manufacturer is prefixed unless the model already starts with it:
		// "lge" and "nexus 5" give "lge nexus 5".
		String model = android.os.Build.MODEL.toLowerCase(Locale.US);
		String manufacturer = android.os.Build.MANUFACTURER.toLowerCase(Locale.US);
		if (!model.startsWith(manufacturer)) {
			model = manufacturer + " " + model;
		}
		return model;
	}

	/**
	 * Gets the carrier.
	 * 
	 * @param context
	 *            the context
	 * @return the carrier
	 */
	private String getCarrier(Context context) {
		return Device.getCarrier(context);
	}

	/**
	 * Extract age the given birthdate.
	 * 
	 * @param birthdate
	 *            the birthdate
	 * @return the age in years
	 */
	private int extractAge(LocalDate birthdate) {
		Calendar cur = Calendar.getInstance(Locale.US);
		cur.setTimeInMillis(ntpSystemTime.currentTimeMillis());
		// This uses NTP-corrected time rather than the device clock. One year is subtracted below
		// when the birthday falls later in the year than today.
		int age = cur.get(Calendar.YEAR) - birthdate.getYear();
		// birthday not reached yet this year
		if ((birthdate.getMonth() > cur.get(Calendar.MONTH))
				|| ((birthdate.getMonth() == cur.get(Calendar.MONTH)) && (birthdate.getDayOfMonth() > cur.get(Calendar.DAY_OF_MONTH)))) {
			age--;
		}
		return age;
	}

	/**
	 * Calculates the BMI code for the given user.
	 * 
	 * @param height
	 *            the height in Meters
	 * @param weight
	 *            the weight in Kilograms
	 * @return the bmi code, or null if height or weight is not valid
	 */
	private String calculateBmi(Double height, Double weight) {
		String bmiCode = null;
		if ((height != null) && (height > 0)) {
			if ((weight != null) && (weight > 0)) {
				double h2 = Math.pow(height, 2);
				double bmi = weight / h2;

				bmiCode = getBmiCode(bmi);
			}
		}
		return bmiCode;
	}

	/**
	 * Gets the bmi code for the give bmi value.
	 * 
	 * @param bmi
	 *            the bmi
	 * @return the bmi code
	 */
	private String getBmiCode(double bmi) {
		String bmiCode = null;
		// Each range includes its lower bound and excludes its upper one: 18.5 is "d", 24.99 is
		// "d" and 25.0 is "e".
		if ((0.0f <= bmi) && (bmi < 15.0f)) {
			bmiCode = BMI_VERY_SEVERELY_UNDERWEIGHT;
		} else if ((15.0f <= bmi) && (bmi < 16.0f)) {
			bmiCode = BMI_SEVERELY_UNDERWEIGHT;
		} else if ((16.0f <= bmi) && (bmi < 18.5f)) {
			bmiCode = BMI_UNDERWEIGHT;
		} else if ((18.5f <= bmi) && (bmi < 25.0f)) {
			bmiCode = BMI_NORMAL;
		} else if ((25.0f <= bmi) && (bmi < 30.0f)) {
			bmiCode = BMI_OVERWEIGHT;
		} else if ((30.0f <= bmi) && (bmi < 35.0f)) {
			bmiCode = BMI_OBESE_CLASS_I;
		} else if ((35.0f <= bmi) && (bmi < 40.0f)) {
			bmiCode = BMI_OBESE_CLASS_II;
		} else if (40.0f <= bmi) {
			bmiCode = BMI_OBESE_CLASS_III;
		}
		return bmiCode;
	}

	/**
	 * Gets the AD app name.
	 * 
	 * @return the AD app name
	 */
	private String getAdAppName() {
		// Debug builds and test-ad mode both put the test app name into the ad unit path.
		if (appConfig.isDebug() || adDebugSettingManager.isUsingTestAds()) {
			return adDebugSettingManager.getTestAdsName();
		} else {
			return appConfig.getAdAppName();
		}
	}

	/**
	 * The Class MyBannerAdListener.
	 */
	protected class MyBannerAdListener extends BaseAdListenerWrapper {

		/** The my ad request info. */
		private AdRequestInfo myAdRequestInfo;

		/**
		 * Instantiates a new my banner ad listener.
		 * 
		 * @param myAdRequestInfo
		 *            the my ad request info
		 */
		public MyBannerAdListener(AdRequestInfo myAdRequestInfo) {
			// bannerAdView must be non-null. The view's existing listener is wrapped so it keeps
			// receiving callbacks.
			super(myAdRequestInfo.bannerAdView.getAdListener());
			this.myAdRequestInfo = myAdRequestInfo;
		}

		/**
		 * On ad failed to load.
		 * 
		 * @param errorCode
		 *            the error code
		 * @see com.google.android.gms.ads.AdListener#onAdFailedToLoad(int)
		 */
		@Override
		public void onAdFailedToLoad(int errorCode) {
			MmfLogger.debug(PublisherAdController.class.getSimpleName() + " failed to load banner ad. adUnitId="
					+ myAdRequestInfo.bannerAdView.getAdUnitId() + " errorCode=" + convertErrorCode(errorCode));
			super.onAdFailedToLoad(errorCode);
		}
	}

	/**
	 * The Class MyInterstitialAdListener.
	 */
	protected class MyInterstitialAdListener extends BaseAdListenerWrapper {

		/** The my ad request info. */
		private AdRequestInfo myAdRequestInfo;

		/**
		 * Instantiates a new my interstitial ad listener.
		 * 
		 * @param myAdRequestInfo
		 *            the my ad request info
		 */
		public MyInterstitialAdListener(AdRequestInfo myAdRequestInfo) {
			// interstitialAdView must be non-null.
			super(myAdRequestInfo.interstitialAdView.getAdListener());
			this.myAdRequestInfo = myAdRequestInfo;
		}

		/**
		 * On ad loaded.
		 * 
		 * @see com.google.android.gms.ads.AdListener#onAdLoaded()
		 */
		@Override
		public void onAdLoaded() {
			// The interstitial is shown as soon as it loads, right after the wrapped listener's
			// onAdLoaded.
			super.onAdLoaded();
			// display ad
			myAdRequestInfo.interstitialAdView.show();
		}

		/**
		 * On ad failed to load.
		 * 
		 * @param errorCode
		 *            the error code
		 * @see com.google.android.gms.ads.AdListener#onAdFailedToLoad(int)
		 */
		@Override
		public void onAdFailedToLoad(int errorCode) {
			// A banner in the same info is requested by a new task that reuses this info. The task
			// is stored in curAdRequestTask so cancelAdRequest can reach it.
			MmfLogger.debug(PublisherAdController.class.getSimpleName() + " failed to load interstitial ad. adUnitId="
					+ myAdRequestInfo.interstitialAdView.getAdUnitId() + " errorCode="
					+ convertErrorCode(errorCode));
			// if we have a banner too, request it
			if (myAdRequestInfo.bannerAdView != null) {
				// create task to do ad request (reuse same ad request info)
				curAdRequestTask = new AdRequestTask(myAdRequestInfo);
				// the interstitial just failed, so this task asks for the banner only
				curAdRequestTask.skipInterstitial = true;
				// make request
				curAdRequestTask.execute();
			}

			super.onAdFailedToLoad(errorCode);
		}
	}

	/**
	 * The Class BaseAdListenerWrapper.
	 */
	protected static class BaseAdListenerWrapper extends AdListener {

		/** The wrapped ad listener. */
		private AdListener wrappedAdListener;

		/**
		 * Instantiates a new base banner ad listener.
		 * 
		 * @param wrappedAdListener
		 *            the wrapped ad listener
		 */
		public BaseAdListenerWrapper(AdListener wrappedAdListener) {
			// A view requested again still holds the wrapper of its last request: the new wrapper
			// takes over what that one wrapped, so each callback runs once.
			this.wrappedAdListener = wrappedAdListener instanceof BaseAdListenerWrapper
					? ((BaseAdListenerWrapper) wrappedAdListener).wrappedAdListener : wrappedAdListener;
		}

		/**
		 * On ad failed to load.
		 * 
		 * @param errorCode
		 *            the error code
		 * @see com.google.android.gms.ads.AdListener#onAdFailedToLoad(int)
		 */
		@Override
		public void onAdFailedToLoad(int errorCode) {
			// The wrapped listener is called after the base AdListener; a null wrapped listener
			// means there is nothing to forward to.
			super.onAdFailedToLoad(errorCode);

			if (wrappedAdListener != null) {
				wrappedAdListener.onAdFailedToLoad(errorCode);
			}
		}

		/**
		 * Convert error code.
		 * 
		 * @param errorCode
		 *            the error code
		 * @return the string
		 */
		public String convertErrorCode(int errorCode) {
			String curError;
			switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				curError = "ERROR_CODE_INTERNAL_ERROR";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				curError = "ERROR_CODE_INVALID_REQUEST";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				curError = "ERROR_CODE_NETWORK_ERROR";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				curError = "ERROR_CODE_NO_FILL";
				break;
			default:
				curError = "Unknown code:" + errorCode;
			}
			return curError;
		}

		/**
		 * On ad closed.
		 * 
		 * @see com.google.android.gms.ads.AdListener#onAdClosed()
		 */
		@Override
		public void onAdClosed() {
			super.onAdClosed();

			if (wrappedAdListener != null) {
				wrappedAdListener.onAdClosed();
			}
		}

		/**
		 * On ad left application.
		 * 
		 * @see com.google.android.gms.ads.AdListener#onAdLeftApplication()
		 */
		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();

			if (wrappedAdListener != null) {
				wrappedAdListener.onAdLeftApplication();
			}
		}

		/**
		 * On ad opened.
		 * 
		 * @see com.google.android.gms.ads.AdListener#onAdOpened()
		 */
		@Override
		public void onAdOpened() {
			super.onAdOpened();

			if (wrappedAdListener != null) {
				wrappedAdListener.onAdOpened();
			}
		}

		/**
		 * On ad loaded.
		 * 
		 * @see com.google.android.gms.ads.AdListener#onAdLoaded()
		 */
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();

			if (wrappedAdListener != null) {
				wrappedAdListener.onAdLoaded();
			}
		}
	}

	/**
	 * The Class MyNativeAdListener.
	 */
	protected static class MyNativeAdListener extends BaseAdListenerWrapper {

		/** The my ad request info. */
		private AdRequestInfo myAdRequestInfo;

		/** The ad unit id. */
		private String adUnitId;

		/**
		 * Instantiates a new my native ad listener.
		 * 
		 * @param adUnitId
		 *            the ad unit id
		 * @param myAdRequestInfo
		 *            the my ad request info
		 */
		public MyNativeAdListener(String adUnitId, AdRequestInfo myAdRequestInfo) {
			// no wrapped listener for native ads
			super(null);
			this.adUnitId = adUnitId;
			this.myAdRequestInfo = myAdRequestInfo;
		}

		/**
		 * On ad failed to load.
		 * 
		 * @param errorCode
		 *            the error code
		 * @see com.google.android.gms.ads.AdListener#onAdFailedToLoad(int)
		 */
		@Override
		public void onAdFailedToLoad(int errorCode) {
			// The image view is hidden on failure, so no empty slot stays on screen.
			MmfLogger.debug(PublisherAdController.class.getSimpleName() + " failed to load banner ad. adUnitId="
					+ adUnitId + " errorCode=" + convertErrorCode(errorCode));
			// Failed to load, hide view
			myAdRequestInfo.nativeAdView.setVisibility(View.GONE);
			super.onAdFailedToLoad(errorCode);
		}
	}

	/**
	 * Shows the first image asset of a loaded custom template ad in the
	 * given image view.
	 */
	private static class MyOnCustomTemplateAdLoadedListener implements
			NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener {

		/** The image view. */
		private final ImageView imageView;

		/**
		 * Instantiates a new my on custom template ad loaded listener.
		 * 
		 * @param imageView
		 *            the image view
		 */
		public MyOnCustomTemplateAdLoadedListener(ImageView imageView) {
			this.imageView = imageView;
		}

		/**
		 * On custom template ad loaded.
		 * 
		 * @param ad
		 *            the ad
		 * @see com.google.android.gms.ads.formats.NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener#onCustomTemplateAdLoaded(com.google.android.gms.ads.formats.NativeCustomTemplateAd)
		 */
		@Override
		public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
			// Only the first asset is used, and it is read as an image. An ad with no assets gets
			// no image, no click handler and no recorded impression.
			if (ad.getAvailableAssetNames() != null && ad.getAvailableAssetNames().size() > 0) {
				imageView.setImageDrawable(ad.getImage(ad.getAvailableAssetNames().get(0)).getDrawable());
				imageView.setOnClickListener(new MyOnClickListener(ad));
				// For custom template ads the app reports impressions and clicks itself through
				// recordImpression and performClick.
				ad.recordImpression();
			}
		}

		/**
		 * Reports a click on the first asset of the ad.
		 */
		private static class MyOnClickListener implements View.OnClickListener {

			/** The ad. */
			private final NativeCustomTemplateAd ad;

			/**
			 * Instantiates a new my on click listener.
			 * 
			 * @param ad
			 *            the ad
			 */
			public MyOnClickListener(NativeCustomTemplateAd ad) {
				this.ad = ad;
			}

			/**
			 * On click.
			 * 
			 * @param v
			 *            the v
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			@Override
			public void onClick(View v) {
				// The click is reported for the same first asset that was displayed.
				ad.performClick(ad.getAvailableAssetNames().get(0));
			}
		}
	}

	/**
	 * The Class AdRequestInfo.
	 */
	protected class AdRequestInfo {
		
		/** The screen name. */
		private final String screenName;
		
		/** The ad position. */
		private final AdPosition bannerAdPosition;
		
		/** The ad extras. */
		private final AdExtras adExtras;
		
		/** The banner ad view. */
		private final PublisherAdView bannerAdView;
		
		/** The interstitial ad view. */
		private final PublisherInterstitialAd interstitialAdView;
		
		/** The Native ad view. */
		private final ImageView nativeAdView;

		/**
		 * Instantiates a new ad request info.
		 *
		 * @param screenName
		 *            the screen name
		 * @param adExtras
		 *            the ad extras
		 * @param bannerAdView
		 *            the banner ad view
		 * @param bannerAdPosition
		 *            the  banner ad position
		 * @param interstitialAdView
		 *            the interstitial ad view
		 * @param nativeBannerAdView
		 * 			  The native banner ad view
     	 */
		public AdRequestInfo(String screenName, AdExtras adExtras, PublisherAdView bannerAdView,
				AdPosition bannerAdPosition, PublisherInterstitialAd interstitialAdView, ImageView nativeBannerAdView) {
			// Native requests pass null for adExtras and both ad views; banner and interstitial
			// requests pass null for nativeBannerAdView. bannerAdPosition also selects the native
			// ad unit.
			this.screenName = screenName;
			this.adExtras = adExtras;
			this.bannerAdView = bannerAdView;
			this.bannerAdPosition = bannerAdPosition;
			this.interstitialAdView = interstitialAdView;
			this.nativeAdView = nativeBannerAdView;
		}
	}

	/**
	 * The Class AdRequestTask.
	 * 
	 * Builds the ad requests in a background thread.
	 * 
	 */
    protected class AdRequestTask extends ExecutorTask<Void, Void, Void> {
		
		/** The interstitial ad request. */
		private PublisherAdRequest interstitialAdRequest;
		
		/** The banner ad request. */
		private PublisherAdRequest bannerAdRequest;

		/** The native banner ad request. */
		private PublisherAdRequest nativeBannerAdRequest;
		
		/** The my ad request info. */
		private AdRequestInfo myAdRequestInfo;

		/** Set for the banner request that follows a failed interstitial. */
		private boolean skipInterstitial;

        /**
		 * Instantiates a new ad request task.
		 * 
		 * @param myAdRequestInfo
		 *            the my ad request info
		 */
		public AdRequestTask(AdRequestInfo myAdRequestInfo) {
			this.myAdRequestInfo = myAdRequestInfo;
		}

        /**
		 * On execute.
		 * 
		 * @param params
		 *            the params
		 * @return the void
         */
		@Override
        protected Void onExecute(Void... params) {
			// do we have an interstitial to request?
			if (myAdRequestInfo.interstitialAdView != null && !skipInterstitial) {
				// Interstitial is checked first. When it passes the frequency check the task
				// returns at once, so the banner is neither counted nor requested here; it is only
				// tried later from MyInterstitialAdListener if the interstitial fails.
				boolean adRequestFrequencyCheckPass = shouldRequestAdFrequencyCheck(
						myAdRequestInfo.screenName, AdPosition.INTERSTITIAL);
				// keep count even if we should not make the ad request
				incrementRequestAdFrequency(myAdRequestInfo.screenName, AdPosition.INTERSTITIAL);
				if (adRequestFrequencyCheckPass) {
					String adUnitId = buildAdUnitId(myAdRequestInfo.screenName,
							AdPosition.INTERSTITIAL);
					// A passing frequency check implies a GTM value, so adUnitId is not null here.
					// The Google Mobile Ads views accept an ad unit id only once, so an id already
					// on the view is kept and the GTM one is ignored.
					if (TextUtils.isEmpty(myAdRequestInfo.interstitialAdView.getAdUnitId())) {
						myAdRequestInfo.interstitialAdView.setAdUnitId(adUnitId);
					}
					interstitialAdRequest = buildAdRequest(myAdRequestInfo.adExtras);
					// done for now, wait for interstitial callback
					return null;
				}
			}

			// do we have a banner to request?
			if (myAdRequestInfo.bannerAdView != null) {
				// The banner is counted and checked only when no interstitial was requested in
				// this task.
				boolean adRequestFrequencyCheckPass = shouldRequestAdFrequencyCheck(
						myAdRequestInfo.screenName, myAdRequestInfo.bannerAdPosition);
				// keep count even if we should not make the ad request
				incrementRequestAdFrequency(myAdRequestInfo.screenName,
						myAdRequestInfo.bannerAdPosition);
				if (adRequestFrequencyCheckPass) {
					String adUnitId = buildAdUnitId(myAdRequestInfo.screenName,
							myAdRequestInfo.bannerAdPosition);
					if (TextUtils.isEmpty(myAdRequestInfo.bannerAdView.getAdUnitId())) {
						myAdRequestInfo.bannerAdView.setAdUnitId(adUnitId);
					}
					bannerAdRequest = buildAdRequest(myAdRequestInfo.adExtras);
					// done for now, wait for banner callback
					return null;
				}
			}

			// do we have a native ad to request?
			if (myAdRequestInfo.nativeAdView != null) {
				// Native ads skip the frequency check and are never counted. They are also loaded
				// right here in onExecute, whereas interstitial and banner requests are only built
				// here and loaded in onPostExecute.
				String adUnitId = buildAdUnitId(myAdRequestInfo.screenName,
						myAdRequestInfo.bannerAdPosition);
				// only request if an ad unit is configured
				if (adUnitId != null) {
					nativeBannerAdRequest = buildAdRequest(myAdRequestInfo.adExtras);
					MyNativeAdListener myNativeAdListener = new MyNativeAdListener(adUnitId,
							myAdRequestInfo);

					// Build ad loader
					AdLoader adLoader;
					// The native loader takes its ad unit id here instead of from a view.
					AdLoader.Builder builder = new AdLoader.Builder(appContext, adUnitId);

					// Pass in an image view that will receive our image. Set a
					// user defined click listener
					adLoader = builder.forCustomTemplateAd(CUSTOM_TEMPLATE_ID,
							new MyOnCustomTemplateAdLoadedListener(myAdRequestInfo.nativeAdView),
							null).withAdListener(myNativeAdListener).withNativeAdOptions(
							new NativeAdOptions.Builder().build()).build();
					MmfLogger.debug(PublisherAdController.class.getSimpleName() + " requesting native ad. "
							+ "screenName=" + myAdRequestInfo.screenName + " adPosition="
							+ myAdRequestInfo.bannerAdPosition + " adUnitId=" + adUnitId);
					adLoader.loadAd(nativeBannerAdRequest);
					// done for now, wait for callback
					return null;
				}
			}
            // Reached when the frequency checks fail or no native ad unit is configured.
            MmfLogger.debug(PublisherAdController.class.getSimpleName() + " no ad request. screenName="
					+ myAdRequestInfo.screenName);
            return null;
        }

		/**
		 * On post execute.
		 * 
		 * @param result
		 *            the result
		 */
		@Override
		protected void onPostExecute(Void result) {
			// onExecute sets at most one of the two requests, so each task starts at most one
			// load.
			if (interstitialAdRequest != null) {
				MmfLogger.debug(PublisherAdController.class.getSimpleName() + " requesting interstitial"
						+ " screenName=" + myAdRequestInfo.screenName + " adUnitId = "
						+ myAdRequestInfo.interstitialAdView.getAdUnitId());
				// The new listener wraps whatever listener the view already had (for a former
				// wrapper, the listener it wrapped), so that listener still receives every callback.
				PublisherAdController.MyInterstitialAdListener myInterstitialAdListener = new MyInterstitialAdListener(myAdRequestInfo);
				myAdRequestInfo.interstitialAdView.setAdListener(myInterstitialAdListener);
				myAdRequestInfo.interstitialAdView.loadAd(interstitialAdRequest);
			} else if (bannerAdRequest != null) {
				MmfLogger.debug(PublisherAdController.class.getSimpleName() + " requesting banner ad. screenName="
						+ myAdRequestInfo.screenName + " adPosition="
						+ myAdRequestInfo.bannerAdPosition + " adUnitId="
						+ myAdRequestInfo.bannerAdView.getAdUnitId());
				// Same wrapping as for the interstitial, so the banner view's previous listener is
				// still called.
				PublisherAdController.MyBannerAdListener myBannerAdListener = new MyBannerAdListener(myAdRequestInfo);
				myAdRequestInfo.bannerAdView.setAdListener(myBannerAdListener);
				myAdRequestInfo.bannerAdView.loadAd(bannerAdRequest);
			}
		}

        /**
         * On finally
         */
        @Override
        protected void onFinally() {
            // clear task as it is complete
            curAdRequestTask = null;
        }
    }
}
