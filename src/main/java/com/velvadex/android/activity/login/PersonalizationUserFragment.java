/*
 * Collects a user's height, weight, profile photo and promotional opt-in, saves them, then moves
 * the parent tour to its connections step. Lifecycle callbacks build the views, keep a parcelable
 * Model (current user, photo reference, cached photo file) across recreation, and register the
 * fragment on the event bus between start and stop. Click listeners open the height and weight
 * dialogs and the attachment dialog. Three background tasks do the slow work: one copies a chosen
 * photo into the external cache, one looks up the privacy standard for the default locale to
 * preset the opt-in box, and one sends the user update, optional promotional record and photo
 * upload. Height is stored on the User in meters and weight in kilograms, while the dialogs work
 * in inches and pounds.
 */
package com.velvadex.android.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.HeightDialog;
import com.velvadex.android.activity.dialog.WeightPickerDialog;
import com.velvadex.android.activity.feed.AttachmentDialog;
import com.velvadex.android.activity.format.HeightFormat;
import com.velvadex.android.activity.format.WeightFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.event.type.OptInVisibilityEvent;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.event.type.UserCreateEvent;
import com.velvadex.android.media.MediaUploadManager;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.CheckBox;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.user.UserProfilePhotoHack;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.promotional.Promotional;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;
import com.ua.zenvenix.util.Convert;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class PersonalizationUserFragment extends BaseFragment {

	/**
	 * Request codes matched in onActivityResultSafe and onRequestPermissionsEvent; they must stay
	 * distinct from each other.
	 */
	protected static final int ACTION_SELECT_PICTURE = 1;
	protected static final int ACTION_SELECT_CAMERA = 2;

	private static final String MODEL_KEY = PersonalizationUserFragment.class.getSimpleName() + "_model";
	/**
	 * Fallbacks used only when the user has no height or weight yet. 67 inches is about 1.70 m.
	 */
	private static final int DEFAULT_HEIGHT = 67; //in inches
	private static final int DEFAULT_WEIGHT = 150; //in pounds
	/**
	 * Divisor that turns inches from the height dialog back into meters: 70 in / 39.3701 ≈ 1.778
	 * m.
	 */
	private static final double METER_IN_INCHES = 39.3701;//1 meter is approx. 39.3701 inches

	/**
	 * In dp; getMaxImageSize turns it into pixels for the current screen.
	 */
	private static final int MAX_IMAGE_SIZE = 100;

	private Button addProfileImageButton;
	private ImageButton profileImageButton;
	private TextView profileImageButtonEditText;
	private EditText height;
	private EditText weight;
	private AttachmentDialog attachmentDialog;
	private View progressBar;
	private View personalizeLayout;
	private HeightDialog heightDialog;
	private WeightPickerDialog weightDialog;
	private Button doneButton;
	/**
	 * Each task field is non-null only while its task is pending. The field lets the fragment
	 * cancel the task or skip starting a duplicate, and each task's onFinally clears its own
	 * field.
	 */
	private MyPhotoLoaderTask photoLoaderTask;
	private MySaveUserInformationTask saveUserInformationTask;
	private MyFindPrivacyStandardTask privacyStandardTask;
	private View optInLayout;
	private CheckBox optIn;

	private static final String FILE_PREFIX = "IMG_";
	private static final String FILE_FROM = "Personalization";

	/**
	 * Holds state that must survive recreation. It is written to the saved-state bundle in
	 * onSaveInstanceStateSafe and read back in onCreateSafe.
	 */
	private static class Model implements Parcelable {
		User user;
		UserProfilePhotoRef userProfilePhotoRef;
		File photoFile;

		private Model() {
		}

		/**
		 * Fields must be read in the same order writeToParcel writes them (user, photo reference,
		 * file), or the parcel is misread.
		 */
		private Model(Parcel in) {
			user = in.readParcelable(User.class.getClassLoader());
			userProfilePhotoRef = in.readParcelable(UserProfilePhotoRef.class.getClassLoader());
			// java.io.File is Serializable, so it travels through the serializable slot rather
			// than as a Parcelable.
			photoFile = (File) in.readSerializable();
		}

		public static final Parcelable.Creator<Model> CREATOR = new Parcelable.Creator<Model>() {
			@Override
			public Model createFromParcel(Parcel in) {
				return new Model(in);
			}

			@Override
			public Model[] newArray(int size) {
				return new Model[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeParcelable(user, flags);
			dest.writeParcelable(userProfilePhotoRef, flags);
			dest.writeSerializable(photoFile);
		}
	}

	private Model model;

	@Inject
	UserProfilePhotoManager userProfilePhotoManager;

	@Inject
	MediaUploadManager mediaUploadManager;

	@Inject
	UserManager userManager;

	@Inject
	UaExceptionHandler uaExceptionHandler;

	@Inject
	HeightFormat heightFormat;

	@Inject
	WeightFormat weightFormat;

	@Inject
	UserProfilePhotoHack userProfilePhotoHack;

	@Inject
	PromotionalManager promotionalManager;

	@Inject
	PermissionsManager permissionsManager;

	@Inject
	ImageCache imageCache;

	@Inject
	PrivacyStandardHelper privacyStandardHelper;

	/**
	 * Starts with an empty model, which onCreateSafe may replace with a saved one.
	 */
	@Inject
	public PersonalizationUserFragment() {
		this.model = new Model();
	}

	@Override
	public void onCreateSafe(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Restores the cached user, including unsaved height and weight edits, together with
			// any cached photo file.
			model = savedInstanceState.getParcelable(MODEL_KEY);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAnalyticsKey() {
		return "Native_Login";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isAuthRequired() {
		return false;
	}

	@Override
	public void onStartSafe() {
		// Event subscriptions are live only between start and stop.
		eventBus.register(this);
	}

	@Override
	public void onStopSafe() {
		eventBus.unregister(this);

		// Stopping cancels any pending task and clears its field so a later call can start a fresh
		// one. The privacy lookup is restarted only when the view is created again.
		if (photoLoaderTask != null) {
			photoLoaderTask.cancel();
			photoLoaderTask = null;
		}

		if (saveUserInformationTask != null) {
			saveUserInformationTask.cancel();
			saveUserInformationTask = null;
		}

		if (privacyStandardTask != null) {
			privacyStandardTask.cancel();
			privacyStandardTask = null;
		}
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personalization, container, false);

		ProfileImageClickListener profileImageClickListener = new ProfileImageClickListener();
		addProfileImageButton = (Button) view.findViewById(R.id.addProfileImage);
		addProfileImageButton.setOnClickListener(profileImageClickListener);

		profileImageButton = (ImageButton) view.findViewById(R.id.profileImageButton);
		profileImageButton.setOnClickListener(profileImageClickListener);

		profileImageButtonEditText = (TextView) view.findViewById(R.id.profileImageButtonEditText);
		profileImageButtonEditText.setOnClickListener(profileImageClickListener);

		MyPersonalizeClickListener personalizeClickListener = new MyPersonalizeClickListener();
		doneButton = (Button) view.findViewById(R.id.done);
		doneButton.setOnClickListener(personalizeClickListener);

		height = (EditText) view.findViewById(R.id.height);
		height.setOnClickListener(personalizeClickListener);
		weight = (EditText) view.findViewById(R.id.weight);
		weight.setOnClickListener(personalizeClickListener);

		progressBar = view.findViewById(R.id.joinIndicator);

		personalizeLayout = view.findViewById(R.id.personalizeLayout);

		// A new dialog is made with each view. Restoring the saved photo URI here lets a camera
		// result delivered after recreation still find the file the camera wrote.
		attachmentDialog = new AttachmentDialog();
		if (savedInstanceState != null) {
			attachmentDialog.setPhotoUriString(savedInstanceState.getString("photoUri"));
		}

		optInLayout = view.findViewById(R.id.optin_layout);
		optIn = (CheckBox) view.findViewById(R.id.opt_in);
		optIn.setOnClickListener(new MyCheckboxClickListener());

		// Starts unchecked. updateOptIn sets the real value once the privacy lookup finishes.
		optIn.setChecked(false);

		// Skips starting a lookup while one is still pending.
		if (privacyStandardTask == null) {
			privacyStandardTask = new MyFindPrivacyStandardTask(Locale.getDefault());
			privacyStandardTask.execute();
		}

		return view;
	}

	@Override
	public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
		// A restored photo file is shown again. The dialog's saved URI is preferred; otherwise a
		// content URI for the cached file is built through FileProvider. Either way the loader
		// copies the content into a new cache file.
		if (model.photoFile != null) {
			Uri uri = attachmentDialog.getPhotoUri();
			if (uri == null) {
				uri = FileProvider.getUriForFile(appContext, appConfig.getFileProviderKey(), model.photoFile);
			}
			executePhotoLoaderTask(uri);
		}
		// Fills the height and weight fields from the cached or current user.
		updateProfileInfo();
	}

	@Override
	public void onPauseSafe() {
		// Open dialogs are dismissed on pause. The show methods build new ones on the next tap.
		if (heightDialog != null) {
			heightDialog.dismiss();
		}
		if (weightDialog != null) {
			weightDialog.dismiss();
		}
	}

	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		// Pairs with onCreateSafe (model) and onCreateViewSafe ("photoUri").
		outState.putParcelable(MODEL_KEY, model);
		outState.putString("photoUri", attachmentDialog == null ? null : attachmentDialog.getPhotoUriString());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
		// On camera success the photo sits at the dialog's URI. The current image is cleared
		// first, so a failed load leaves no photo and shows a toast.
		if (requestCode == ACTION_SELECT_CAMERA && resultCode == Activity.RESULT_OK) {
			removeImage();
			executePhotoLoaderTask(attachmentDialog.getPhotoUri());
		} else if (requestCode == ACTION_SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
			removeImage();
			if (data == null) {
				showToast(R.string.error_image);
			} else {
				executePhotoLoaderTask(data.getData());
			}
		} else if (requestCode == ACTION_SELECT_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				updateImageView();
			} else {
				updateImageView();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onRequestPermissionsEvent(RequestPermissionsEvent requestPermissionsEvent) {
		// Acts only when permissionsManager reports the grant results as granted. Request codes 1,
		// 2 and 3 all start camera capture, and any other code is ignored.
		if (permissionsManager.areResultsGranted(requestPermissionsEvent.getGrantResults())) {

			switch (requestPermissionsEvent.getRequestCode()) {
				case ACTION_SELECT_PICTURE:
				case ACTION_SELECT_CAMERA:
				case 3:
					attachmentDialog.startCameraCaptureIntentForResult();
					break;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onOptInVisibilityEvent(OptInVisibilityEvent optInVisibilityEvent) {
		// This visibility also decides, in the save task, whether a promotional record is created.
		optInLayout.setVisibility(optInVisibilityEvent.getVisibility());
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onUserCreateEvent(UserCreateEvent userCreateEvent) {
		// Hints naming the units are added only once a user is authenticated.
		if (userManager.isAuthenticated()) {
			addHintText();
		}
	}

	private void addHintText() {
		height.setHint(getString(R.string.heightHintText, heightFormat.getUnits()));
		weight.setHint(getString(R.string.weightHintText, weightFormat.getUnits()));
	}

	/**
	 * Copies the content behind a URI into a new file in the external cache and returns that file,
	 * or null on any failure. onPostExecute stores the result in the model.
	 */
	private class MyPhotoLoaderTask extends ExecutorTask<Uri, Void, File> {

		@Override
		protected File onExecute(Uri... uri) {
			InputStream inputStream;
			try {
				// Only the first URI is used. Content that cannot be opened ends the task with
				// null.
				inputStream = getContext().getContentResolver().openInputStream(uri[0]);
			} catch (FileNotFoundException e) {
				MmfLogger.error("Photo file not found.", e);
				return null;
			}

			// The name is "IMG_" plus a timestamp to the second plus "Personalization", so two
			// copies made in the same second use the same file name.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			String fileName = FILE_PREFIX + timeStamp + FILE_FROM;
			File dest = new File(getContext().getExternalCacheDir(), fileName);

			OutputStream outputStream;
			try {
				outputStream = new FileOutputStream(dest);
				try {
					// Copies 1024 bytes at a time until read returns -1 at end of stream.
					byte[] buffer = new byte[1024];
					int i;
					while ((i = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, i);
					}
					outputStream.flush();
				} catch (IOException e) {
					MmfLogger.error("Photo was not able to be cached", e);
					// A failed write sets the result to null so onPostExecute shows the error
					// toast.
					dest = null;
				} finally {
					try {
						outputStream.close();
					} catch (IOException e) {
						MmfLogger.error("Photo was not able to be cached", e);
					}
				}
			} catch (FileNotFoundException e) {
				MmfLogger.error("Photo file not found.", e);
				dest = null;
			} finally {
				try {
					// The input stream is closed whether or not the copy succeeded.
					inputStream.close();
				} catch (IOException e) {
					MmfLogger.error("Photo was not able to be cached", e);
				}
			}
			return dest;
		}

		@Override
		protected void onPostExecute(File photo) {
			// The fragment may have been detached while the copy ran, so its views and model are
			// touched only while it is still added.
			if (isAdded()) {
				if (photo == null) {
					showToast(R.string.error_image);
				} else {
					PersonalizationUserFragment.this.model.photoFile = photo;
					updateImageView();
				}
			}
		}

		@Override
		protected void onFinally() {
			photoLoaderTask = null;
		}
	}

	private void executePhotoLoaderTask(Uri uri) {
		// Cancels any earlier load so only the latest selection's result reaches the model.
		if (photoLoaderTask != null) {
			photoLoaderTask.cancel();
			photoLoaderTask = null;
		}
		photoLoaderTask = new MyPhotoLoaderTask();
		photoLoaderTask.execute(uri);
	}

	private void showToast(int errorId) {
		Toast.makeText(getActivity(), errorId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Looks up the privacy standard for the locale captured at construction and uses it to preset
	 * the opt-in checkbox.
	 */
	private class MyFindPrivacyStandardTask extends ExecutorTask<Void, Void, Promotional.PrivacyStandard> {

		private Locale locale;

		public MyFindPrivacyStandardTask(Locale locale) {
			this.locale = locale;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected Promotional.PrivacyStandard onExecute(Void... params) {
			return privacyStandardHelper.findPrivacyStandard(locale);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void onPostExecute(Promotional.PrivacyStandard privacyStandard) {
			if (isAdded()) {
				updateOptIn(privacyStandard);
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void onFinally() {
			privacyStandardTask = null;
		}
	}

	private class MyPersonalizeClickListener implements View.OnClickListener {

		@Override
		public void onClick(android.view.View view) {
			// The keyboard is hidden before any of the three actions.
			getHostActivity().hideKeyboard();
			switch (view.getId()) {
				case R.id.weight:
					showWeightDialog();
					break;
				case R.id.height:
					showHeightDialog();
					break;
				case R.id.done:
					saveUserInformation();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Saves the user, optional promotional record and photo off the main thread, returning true
	 * only if every step succeeds.
	 */
	private class MySaveUserInformationTask extends ExecutorTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			// Disables Done and hides the form while saving, so repeated taps cannot start
			// overlapping saves through the button.
			doneButton.setEnabled(false);
			progressBar.setVisibility(View.VISIBLE);
			personalizeLayout.setVisibility(View.INVISIBLE);
		}

		@Override
		protected Boolean onExecute(Void... params) {
			try {
				// Sends the cached user object that the dialogs edited. A promotional record is
				// created only when the opt-in section is visible, re-looking up the standard for
				// the current default locale. The photo is uploaded last, so if the upload fails
				// after updateUser succeeded, the user update stands but false is returned.
				User updatedUser = userManager.updateUser(getUser());
				if (optInLayout.getVisibility() == View.VISIBLE) {
					Promotional.PrivacyStandard privacyStandard = privacyStandardHelper.findPrivacyStandard(Locale.getDefault());
					promotionalManager.createPromotional(updatedUser, Locale.getDefault(), privacyStandard, optIn.isChecked());
				}
				saveProfilePicture();
				return true;
			} catch (UaException e) {
				uaExceptionHandler.handleException(e);
			} catch (IOException e) {
				// IOException is wrapped so both failure kinds go through the same handler.
				uaExceptionHandler.handleException(new UaException(e));
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (success) {
				// On success the image cache is cleared so the new photo is not served stale. A
				// LoginEvent is posted and the fields are refreshed, then the parent tour, if any,
				// moves to CONNECTIONS.
				imageCache.clear();
				eventBus.postAsync(new LoginEvent());
				updateProfileInfo();

				TourFragment tourFragment = (TourFragment) getParentFragment();
				if (tourFragment != null) {
					tourFragment.navigate(TourChild.CONNECTIONS);
				}
			}
			// The form and button are restored whether or not the save succeeded.
			doneButton.setEnabled(true);
			progressBar.setVisibility(View.INVISIBLE);
			personalizeLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onFinally() {
			saveUserInformationTask = null;
		}
	}

	private class ProfileImageClickListener implements View.OnClickListener {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onClick(View v) {
			// Shows the attachment dialog only when it is not already added, which avoids showing
			// it twice.
			if (attachmentDialog == null || !attachmentDialog.isAdded()) {
				attachmentDialog.show(getFragmentManager(), AttachmentDialog.class.getSimpleName());
			}
		}
	}

	/**
	 * With a photo file, loads it scaled to at most getMaxImageSize pixels on each side, shows the
	 * image and edit label, and hides the add button. Without one, shows only the add button and
	 * removes the other two from layout with GONE.
	 */
	private void updateImageView() {
		if (model.photoFile != null) {
			int maxImageSize = getMaxImageSize();
			imageCache.loadImage(profileImageButton, model.photoFile, maxImageSize, maxImageSize);

			addProfileImageButton.setVisibility(View.INVISIBLE);
			profileImageButton.setVisibility(View.VISIBLE);
			profileImageButtonEditText.setVisibility(View.VISIBLE);
		} else {
			addProfileImageButton.setVisibility(View.VISIBLE);
			profileImageButton.setVisibility(View.GONE);
			profileImageButtonEditText.setVisibility(View.GONE);
		}
	}

	/**
	 * Converts the maximum profile photo size from dp to pixels
	 *
	 * @return max image size for profile photo
	 */
	private int getMaxImageSize() {
		// Multiplies the dp value by screen density, for example 100 dp at density 2.0 gives 200
		// px. The int cast drops any fraction.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				MAX_IMAGE_SIZE,
				getResources().getDisplayMetrics()));
	}

	private void removeImage() {
		// Clears both the shown bitmap and the model's file, so saveProfilePicture will skip the
		// upload until a new photo loads.
		profileImageButton.setImageBitmap(null);
		model.photoFile = null;
		updateImageView();
	}

	private User getUser() {
		// The current user is fetched once and cached in the model. Later height and weight edits
		// change this same object, which the save task then sends. Returns null while no user is
		// cached and none is authenticated.
		if (model.user == null && userManager.isAuthenticated()) {
			model.user = userManager.getCurrentUser();
		}
		return model.user;
	}

	private void updateProfileInfo() {
		if (getUser() != null) {
			// A missing or non-positive height shows an empty field. The imperial and other
			// measurement systems pass different flags to heightFormat, while weight always passes
			// true.
			if (getUser().getHeight() == null || getUser().getHeight() <= 0.0) {
				height.setText("");
			} else if (model.user.getDisplayMeasurementSystem().equals(MeasurementSystem.IMPERIAL)) {
				height.setText(heightFormat.format(getUser().getHeight(), false));
			} else {
				height.setText(heightFormat.format(getUser().getHeight(), true));
			}

			if (getUser().getWeight() == null || getUser().getWeight() <= 0.0) {
				weight.setText("");
			} else {
				weight.setText(weightFormat.format((getUser().getWeight()), true));
			}
		}
	}

	private void saveUserInformation() {
		// A new save replaces any pending one, cancelling it first.
		if (saveUserInformationTask != null) {
			saveUserInformationTask.cancel();
			saveUserInformationTask = null;
		}
		saveUserInformationTask = new MySaveUserInformationTask();
		saveUserInformationTask.execute();
	}

	private void saveProfilePicture() throws IOException, UaException {
		// Uploads only when the cached file exists and can be read. The photo reference is built
		// from the user id once and then reused from the model.
		if (model.photoFile != null && model.photoFile.exists() && model.photoFile.canRead()) {
			Uri latestPhoto = Uri.fromFile(model.photoFile);
			if (model.userProfilePhotoRef == null) {
				model.userProfilePhotoRef = UserProfilePhotoRef.getBuilder().setId(getUser().getId()).build();
			}
			UserProfilePhoto profilePicture = userProfilePhotoManager.fetchCurrentProfilePhoto(model.userProfilePhotoRef);
			mediaUploadManager.uploadProfileImage(latestPhoto, profilePicture);
			// Runs only after the upload call returns without throwing.
			userProfilePhotoHack.bustProfilePhotoTimestampCache();
		}
	}

	private void showHeightDialog() {
		// If there's no user, something is horribly wrong
		if (getUser() == null) {
			MmfLogger.warn("User summary data is NULL or still loading.");
			return;
		}
		// Replaces any earlier dialog instead of stacking a second one.
		if (heightDialog != null) {
			heightDialog.dismiss();
			heightDialog = null;
		}
		double inches;
		// With no stored height the dialog opens at 67 inches; otherwise the stored meters are
		// converted to inches.
		if (getUser().getHeight() == null) {
			inches = DEFAULT_HEIGHT;
		} else {
			inches = Convert.meterToInch(getUser().getHeight());
		}
		heightDialog = new HeightDialog();
		heightDialog.setArguments(inches, R.string.setHeight);
		heightDialog.setDialogListener(new PersonalizationHeightDialogListener());
		heightDialog.show(getChildFragmentManager(), HeightDialog.class.getSimpleName());
	}

	private class PersonalizationHeightDialogListener implements HeightDialog.DialogListener {

		@Override
		public void onResult(double inches) {
			// Converts the chosen inches back to meters before storing and redrawing, for example
			// 67 / 39.3701 ≈ 1.702 m.
			getUser().setHeight(inches / METER_IN_INCHES);
			updateProfileInfo();
		}
	}

	private void showWeightDialog() {
		// If there's no user, something is horribly wrong
		if (getUser() == null) {
			MmfLogger.warn("User summary data is NULL or still loading.");
			return;
		}
		if (weightDialog != null) {
			weightDialog.dismiss();
			weightDialog = null;
		}
		double pounds;
		// With no stored weight the picker opens at 150 pounds; otherwise the stored kilograms are
		// converted to pounds.
		if (getUser().getWeight() == null) {
			pounds = DEFAULT_WEIGHT;
		} else {
			pounds = Convert.kgToLbs(getUser().getWeight());
		}
		weightDialog = new WeightPickerDialog();
		weightDialog.setArguments(pounds, R.string.setWeight);
		weightDialog.setDialogListener(new PersonalizationWeightDialogListener());
		weightDialog.show(getChildFragmentManager(), "WeightDialog");
	}

	private class PersonalizationWeightDialogListener implements WeightPickerDialog.DialogListener {

		@Override
		public void onResult(double pounds) {
			// The picked pounds are stored as kilograms, then the fields are redrawn.
			getUser().setWeight(Convert.lbsToKg(pounds));
			updateProfileInfo();
		}
	}

	private class MyCheckboxClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

	private void updateOptIn(Promotional.PrivacyStandard privacyStandard) {

		// A failed lookup (null) leaves the box unchecked and logs an error. Only the US standard
		// pre-checks it; every other standard leaves it unchecked.
		if (privacyStandard == null) {
			optIn.setChecked(false);
			MmfLogger.error("PersonalizationUserFragment updateOptIn from JSON failed");

		} else {
			boolean checked;
			switch (privacyStandard) {
				case US:
					checked = true;
					break;
				default:
					checked = false;
			}
			optIn.setChecked(checked);
		}
	}
}
