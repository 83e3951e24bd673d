/*
 * Runs the screen where a new account is completed with first name, last name, gender and
 * birthdate before the account is created. While the fragment is started it listens on the
 * EventBus for UpdateUserInformationEvent, which prefills the form and supplies the email,
 * password, id and social login info. On Next, validateAndSendUserInfo checks the form and either
 * shows one dialog listing every problem, or builds a User and runs MyCreateUserTask in the
 * background. When that task finishes, the parent TourFragment is moved on or an error is shown. A
 * second task looks up the privacy standard for the device locale and sets the opt-in checkbox's
 * default, and a serializable Model keeps form state across recreation.
 */
package com.velvadex.android.activity.login;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.login.LoginUserInformationEvent;
import com.velvadex.android.event.registration.UpdateUserInformationEvent;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.event.type.OptInVisibilityEvent;
import com.velvadex.android.registration.UserCreateProcess;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.CheckBox;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.user.UserPreferredLanguageHelper;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.promotional.Promotional;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Provider;

public class CompleteAccountFragment extends BaseFragment
{
	/**
	 * Bundle key under which the Model is saved and restored.
	 */
	private final static String MODEL_KEY = "CompleteAccountFragmentModel";
	/**
	 * String.matches must consume the whole string: one or more letters, combining marks, hyphens,
	 * apostrophes, periods or spaces. For example "Anne-Marie" and "O'Neil" pass, while "R2" or
	 * "Ann!" fail.
	 */
	private final static String NAME_REGEX_PATTERN = "^[\\p{L}\\p{M}\\-'. ]+";

	//**********************************************************************************************
	// Injected
	//**********************************************************************************************

	@Inject PromotionalManager promotionalManager;
	@Inject UserManager userManager;
	@Inject UaExceptionHandler uaExceptionHandler;
	@Inject Provider<UserCreateProcess> userCreateProcessProvider;
	@Inject EventBus eventBus;
	@Inject UserPreferredLanguageHelper userPreferredLanguageHelper;
	@Inject PrivacyStandardHelper privacyStandardHelper;

	//**********************************************************************************************
	// Members
	//**********************************************************************************************

	private String uacfId;

	/**
	 * Filled only by onUpdateUserInformation, as are uacfId, password and socialLoginInfo; they
	 * stay null if no such event arrived while the fragment was registered.
	 */
	private String email;
	private String password;
	private SocialManager.SocialLoginInfo socialLoginInfo;

	private Model model;

	private EditText fName;
	private EditText lName;

	private CheckBox male;
	private CheckBox female;
	private TextView birthdate;

	private CheckBox optIn;

	private DatePickerDialog dateDialog;
	private Button next;

	private View progressBar;
	/**
	 * Each task field is non-null while that task is in flight and is reset in the task's
	 * onFinally or when onStopSafe cancels it.
	 */
	private MyCreateUserTask createUserTask;
	private MyFindPrivacyStandardTask privacyStandardTask;

	private Handler uiHandler = new Handler();

	@Inject
	public CompleteAccountFragment()
	{
	}

	//**********************************************************************************************
	// Fragment Lifecycle
	//**********************************************************************************************

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_complete_account, container, false);

		// Restore the model
		if (savedInstanceState != null)
		{
			// Restoring the Model keeps a picked birthdate across recreation, and validation reads
			// the birthdate only from the model, not from the text view.
			model = (Model) savedInstanceState.getSerializable(MODEL_KEY);
		}
		else
		{
			model = new Model();
		}


		// Intro text
		TextView headerText = (TextView) view.findViewById(R.id.header_text);
		// The app name is substituted into the welcome string before it is upper-cased.
		headerText.setText(getString(R.string.welcome_to_ua_mapmyrun, appConfig.getAppName()).toUpperCase());
		TextView textView = (TextView) view.findViewById(R.id.weNeedAFewMoreDetails);
		textView.setText(getString(R.string.we_need_a_few_more_details, appConfig.getAppName()));

		// Working indicator
		progressBar = view.findViewById(R.id.joinIndicator);

		// Name
		fName = (EditText) view.findViewById(R.id.fName);
		fName.setHintTextColor(getResources().getColor(R.color.completeAccountTextColor));
		lName = (EditText) view.findViewById(R.id.lName);
		lName.setHintTextColor(getResources().getColor(R.color.completeAccountTextColor));

		// Gender
		male = (CheckBox) view.findViewById(R.id.male);
		male.setOnClickListener(new MyGenderCheckboxClickListener());

		female = (CheckBox) view.findViewById(R.id.female);
		female.setOnClickListener(new MyGenderCheckboxClickListener());

		// Birthdate
		birthdate = (TextView) view.findViewById(R.id.birthdate);
		birthdate.setHintTextColor(getResources().getColor(R.color.completeAccountTextColor));
		birthdate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Birthdate", "Entered", JoinFragment.class.getName());
				showDobDialog();
			}
		});

		// Next
		next = (Button) view.findViewById(R.id.next);
		next.setOnClickListener(new MyNextOnClickListener());

		// Opt in
		optIn = (CheckBox) view.findViewById(R.id.opt_in);
		optIn.setOnClickListener(new MyCheckboxClickListener());

		// Kick off request to get the privacy standard for the device locale
		if (privacyStandardTask == null)
		{
			// The null check stops a second lookup while one is running. onStopSafe clears the
			// field, so a view created after a stop starts a new lookup using the locale current
			// at that moment.
			privacyStandardTask = new MyFindPrivacyStandardTask(Locale.getDefault());
			privacyStandardTask.execute();
		}

		return view;
	}

	@Override
	public void onStartSafe()
	{
		// Events are only delivered between start and stop, so prefill data posted while the
		// fragment is stopped is not received here.
		eventBus.register(this);
	}

	@Override
	public void onStopSafe()
	{
		eventBus.unregister(this);

		// Both tasks are cancelled so their results are not applied to a fragment that is no
		// longer started.
		if (createUserTask != null)
		{
			createUserTask.cancel();
			createUserTask = null;
		}

		if (privacyStandardTask != null)
		{
			privacyStandardTask.cancel();
			privacyStandardTask = null;
		}
	}

	@Override
	public void onSaveInstanceStateSafe(Bundle outState)
	{
		// If the views were never created, the EditText and CheckBox fields are still null. The
		// NullPointerException is caught and an empty Model is saved instead, which also drops any
		// birthdate already picked.
		try
		{
			model.fName = fName.getText().toString();
			model.lName = lName.getText().toString();

			model.male = male.isChecked();
			model.female = female.isChecked();
		}
		catch (NullPointerException e)
		{
			model = new Model();
			MmfLogger.error("Error saving to model.", e);
		}

		outState.putSerializable(MODEL_KEY, model);
	}

	//**********************************************************************************************
	// Baseclass Method Overrides
	//**********************************************************************************************

	@Override
	public String getAnalyticsKey()
	{
		return null;
	}

	//**********************************************************************************************
	// User Methods
	//**********************************************************************************************

	private void showDobDialog()
	{
		// Dismissing any earlier dialog first keeps at most one picker open.
		if (dateDialog != null)
		{
			dateDialog.dismiss();
			dateDialog = null;
		}

		Calendar calDateAlreadySet = Calendar.getInstance(Locale.US);
		// The picker opens on today's month and day, 18 years back. Calendar.MONTH is zero-based,
		// which is the form DatePickerDialog expects.
		calDateAlreadySet.add(Calendar.YEAR, -18); // go back 18 yrs from today

		DateTime dateTime = new DateTime(calDateAlreadySet.getTime());
		dateTime.setTimeZone(TimeZone.getDefault());

		dateDialog = new DatePickerDialog(
				getActivity(),
				new MyDatePickerSetListener(),
				calDateAlreadySet.get(Calendar.YEAR),
				calDateAlreadySet.get(Calendar.MONTH),
				calDateAlreadySet.get(Calendar.DAY_OF_MONTH));

		dateDialog.show();
	}

	private void updateUserInformation(User user)
	{
		fName.setText(user.getFirstName());
		lName.setText(user.getLastName());
		male.setChecked(user.getGender() == Gender.MALE);
		female.setChecked(user.getGender() == Gender.FEMALE);

		LocalDate birth = user.getBirthdate();
		if (birth != null)
		{
			DateTime dateTime = new DateTime(birth);
			birthdate.setText(dateTime.getLocaleDisplayDate(getContext()));

			// Storing the date in the model lets a prefilled birthdate count as entered when
			// validation runs.
			model.birthdate = new GregorianCalendar(birth.getYear(), birth.getMonth(), birth.getDayOfMonth()).getTime();
		}
	}

	private boolean regexValidateName(String name)
	{
		return name.matches(NAME_REGEX_PATTERN);
	}


	/**
	 * Validates various fields on the form for required input validity
	 * Updates the user model and builds a data object then sends it to the server
	 * for new account create consideration
	 */
	private void validateAndSendUserInfo()
	{
		// Errors from a previous attempt are cleared first so only problems found in this pass
		// stay marked.
		fName.setError(null);
		lName.setError(null);
		male.setError(null);
		female.setError(null);
		birthdate.setError(null);

		String email = this.email;
		String password = this.password;
		String fName = this.fName.getText().toString();
		String lName = this.lName.getText().toString();

		// Each failed check sets valid to false and appends its message. The first message is
		// preceded by the header and a blank line, later ones by a single newline. For example, a
		// missing first name and gender give the header, a blank line, the first-name message, a
		// newline, then the gender message.
		boolean valid = true;

		// Headless Error
		final String HEADLESS_ERROR = getString(R.string.somethingDoesntLookRight) + "\n\n";

		// Final Strings
		final String FIRSTNAME_REQUIRED = getString(R.string.firstNameRequired);
		final String LASTNAME_REQUIRED = getString(R.string.lastNameRequired);
		final String BIRTHDATE_REQUIRED = getString(R.string.birthDateRequired);
		final String BIRTHDATE_AGE13 = getString(R.string.birthDateAge13);
		final String GENDER_REQUIRED = getString(R.string.genderRequired);

		StringBuilder sb = new StringBuilder();

		LocalDate birthdate = null;

		// Birthdate validation
		if (model.birthdate != null)
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(model.birthdate);
			birthdate = LocalDate.fromCalendar(cal);

			Calendar thirteenYearsAgo = Calendar.getInstance();
			thirteenYearsAgo.add(Calendar.YEAR, -13); // go back 13 yrs from today

			// The birthdate fails when it falls after the instant exactly 13 years before now. A
			// birthdate 12 years ago is after that point and is rejected; one 14 years ago passes.
			// An under-age date still sets birthdate, so the required-birthdate error is not added
			// as well.
			if (cal.after(thirteenYearsAgo))
			{
				valid = false;

				sb.append(sb.length() > 0 ? "\n" : HEADLESS_ERROR)
						.append(BIRTHDATE_AGE13);

				this.birthdate.setError(BIRTHDATE_AGE13);

				analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Birthdate", "Under Age User", JoinFragment.class.getName());
			}

		}

		// First name validation
		if (fName.isEmpty() || !regexValidateName(fName))
		{
			valid = false;

			sb.append(sb.length() > 0 ? "\n" : HEADLESS_ERROR)
					.append(FIRSTNAME_REQUIRED);
			this.fName.setError(FIRSTNAME_REQUIRED);
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "First Name", "Missing First Name", JoinFragment.class.getName());
		}

		// Last name validation
		if (lName.isEmpty() || !regexValidateName(lName))
		{
			valid = false;

			sb.append(sb.length() > 0 ? "\n" : HEADLESS_ERROR)
					.append(LASTNAME_REQUIRED);
			this.lName.setError(LASTNAME_REQUIRED);
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Last Name", "Missing Last Name", JoinFragment.class.getName());
		}

		// Birthdate required validation
		if (birthdate == null)
		{
			valid = false;

			sb.append(sb.length() > 0 ? "\n" : HEADLESS_ERROR)
					.append(BIRTHDATE_REQUIRED);
			this.birthdate.setError(BIRTHDATE_REQUIRED);
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Birthdate", "Missing Birthdate", JoinFragment.class.getName());
		}

		// Gender validation
		if (!male.isChecked() && !female.isChecked())
		{
			valid = false;

			sb.append(sb.length() > 0 ? "\n" : HEADLESS_ERROR)
					.append(GENDER_REQUIRED);
			// The gender error is shown on the female checkbox only, so a single marker covers the
			// pair.
			female.setError(GENDER_REQUIRED);

			analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "gender", "Missing Gender", JoinFragment.class.getName());
		}

		// There are validation errors to communicate
		if (!valid)
		{
			final AlertDialog dialog = new AlertDialog.Builder(getHostActivity())
					.setMessage(sb.toString())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener()
					{
						@Override
						public void onCancel(DialogInterface dialog)
						{
							dialog.dismiss();
						}
					}).create();

			// The dialog is handed to the host activity rather than shown directly.
			getHostActivity().showDialogNowOrOnResume(dialog);
		}

		else
		{
			// Create user and send to the server
			User user = userManager.newUser();

			user.setUacfId(uacfId);
			user.setEmail(email);
			user.setFirstName(fName);
			user.setLastName(lName);

			// Validation guarantees that one box is checked, so an unchecked male box here means
			// female.
			user.setGender(male.isChecked() ? Gender.MALE : Gender.FEMALE);

			user.setBirthdate(birthdate);

			String deviceTimeZoneId = TimeZone.getDefault().getID();
			user.setTimeZone(deviceTimeZoneId);

			// Measurement system follows the device locale
			Locale locale = Locale.getDefault();
			// Countries are compared by their ISO 3166 three-letter codes: en_US gives IMPERIAL,
			// while en_GB or de_DE give METRIC.
			if (locale.getISO3Country().equalsIgnoreCase(Locale.US.getISO3Country()))
			{
				user.setDisplayMeasurementSystem(MeasurementSystem.IMPERIAL);
			}
			else
			{
				user.setDisplayMeasurementSystem(MeasurementSystem.METRIC);
			}

			// Set preferred language
			user.setPreferredLanguage(userPreferredLanguageHelper.findPreferredLanguage(locale));

			// A task that is still running is cancelled before a new one starts. This can happen
			// when Next is tapped again after beginInProcess re-enables the button.
			if (createUserTask != null)
			{
				createUserTask.cancel();
				createUserTask = null;
			}

			createUserTask = new MyCreateUserTask(email, password, user);
			createUserTask.execute();
		}
	}


	private void beginInProcess()
	{
		// The button is disabled against repeat taps, but re-enabled after 6000 ms whatever the
		// outcome. The progress bar is hidden only in handleCreateResults.
		progressBar.setVisibility(View.VISIBLE);
		next.setEnabled(false);

		uiHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// re-enable the button after 6 sec
				next.setEnabled(true);
			}
		}, 6000);
	}

	//**********************************************************************************************
	// User Handler Methods
	//**********************************************************************************************

	private void showEmailAlreadyInUseDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(getHostActivity())
				.setTitle(R.string.youAlreadyHaveAnAccount)
				.setMessage(R.string.emailAlreadyExists)
				.setPositiveButton(R.string.login, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						// Uses the fragment's email field, the address received through
						// UpdateUserInformationEvent.
						navigateToLoginFragment(email);
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						dialog.dismiss();
					}
				}).create();

		getHostActivity().showDialogNowOrOnResume(dialog);
	}

	private void navigateToLoginFragment(String email)
	{
		// If there is no parent fragment, navigation is skipped but the event carrying the email
		// is still posted.
		TourFragment tourFragment = (TourFragment) getParentFragment();
		if (tourFragment != null)
		{
			tourFragment.navigate(TourChild.LOGIN);
		}
		LoginUserInformationEvent loginUserInformationEvent = new LoginUserInformationEvent(email);
		eventBus.postAsync(loginUserInformationEvent);
	}

	private void handleCreateResults(UserLoginResult result)
	{
		// The task may finish after the fragment has been detached; the isAdded check then skips
		// all UI work and event posting.
		if (this.isAdded())
		{
			progressBar.setVisibility(View.INVISIBLE);

			if (result.isSuccess())
			{
				TourFragment tourFragment = (TourFragment) getParentFragment();
				if (tourFragment != null)
				{
					tourFragment.navigate(TourChild.PERSONALIZE);
				}
			}
			else
			{
				handleException(result);
			}

			// Notify
			LoginEvent loginEvent = new LoginEvent();
			eventBus.postAsync(loginEvent);
			eventBus.postAsync(new OptInVisibilityEvent(View.GONE));
		}
	}


	/**
	 * exception handler for this fragment only
	 * @param result
	 */
	private void handleException(UserLoginResult result)
	{
		// An email already in use offers a route to login. Any other failure goes to the shared
		// exception handler and is tracked as a failed registration.
		if (result.isEmailInUse())
		{
			showEmailAlreadyInUseDialog();
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Email", "Email Already Exists", CompleteAccountFragment.class.getName());
		}
		else
		{
			uaExceptionHandler.handleException(result.getUaException());
			analytics.trackRegistrationFailed(buildTrackRegistrationDimensions(false), JoinFragment.class.getName());
		}

	}

	private HashMap<String, Object> buildTrackRegistrationDimensions(boolean isRegistrationSuccessful)
	{
		HashMap<String, Object> dimensions = new HashMap<>();
		// Only the label depends on the outcome: "Success" or "Failed". Site and platform are
		// fixed for this app.
		dimensions.put("label", isRegistrationSuccessful ? "Success" : "Failed");
		dimensions.put("registration-site", appConfig.getBrandName());
		dimensions.put("registration-platform", "Android");
		return dimensions;
	}

	//**********************************************************************************************
	// Events
	//**********************************************************************************************

	@Subscribe
	public void onUpdateUserInformation(UpdateUserInformationEvent event)
	{
		User user = event.getUser();
		// An event without a user is ignored and leaves the stored credentials unchanged.
		if (user != null)
		{
			updateUserInformation(user);
			uacfId = user.getUacfId();
			email = user.getEmail();
			password = event.getPassword();
			socialLoginInfo = event.getSocialLoginInfo();
		}
	}

	//**********************************************************************************************
	// Classes
	//**********************************************************************************************

	private class MyDatePickerSetListener implements DatePickerDialog.OnDateSetListener
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			// DatePicker supplies a zero-based month, which is passed to LocalDate as is. The
			// resulting Date goes into the serializable model, and the locale-formatted text goes
			// into the view.
			DateTime dateTime = new DateTime(new LocalDate(year, monthOfYear, dayOfMonth));

			model.birthdate = dateTime.getTime();
			birthdate.setText(dateTime.getLocaleDisplayDate(getContext()));

			analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Birthdate", "Saved", CompleteAccountFragment.class.getName());
		}
	}

	private class MyNextOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			validateAndSendUserInfo();
		}
	}

	private class MyCheckboxClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{

		}
	}

	private class MyGenderCheckboxClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Mutex the checkboxes
			if (v == male)
			{
				male.setChecked(true);
				female.setChecked(false);
				analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "gender", "Male", JoinFragment.class.getName());
			}
			else if (v == female)
			{
				female.setChecked(true);
				male.setChecked(false);
				analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "gender", "Female", JoinFragment.class.getName());
			}
		}
	}

	//**********************************************************************************************
	// Async Task
	//**********************************************************************************************

	private class MyCreateUserTask extends ExecutorTask<Void, Void, UserLoginResult>
	{
		final String email;
		final String password;
		final User user;

		public MyCreateUserTask(String email, String password, User user)
		{
			this.email = email;
			this.password = password;
			this.user = user;
		}

		@Override
		protected void onPreExecute()
		{
			// Runs before the background work, so the progress bar and the disabled button appear
			// straight away.
			beginInProcess();
		}

		@Override
		protected UserLoginResult onExecute(Void... params)
		{
			// Account creation happens first, and its result is returned whatever happens with the
			// promotional preference below.
			UserLoginResult result = userCreateProcessProvider.get().process(user, email, password, socialLoginInfo);

			try
			{
				Promotional.PrivacyStandard privacyStandard =
						privacyStandardHelper.findPrivacyStandard(Locale.getDefault());

				// Create promotional preference
				if (result.getReconcileUser() != null)
				{
					promotionalManager.createPromotional(
							((result.getReconcileUser()) != null) ? result.getReconcileUser() : user,
							Locale.getDefault(),
							privacyStandard,
							optIn.isChecked());
				}
			}
			catch (UaException e)
			{
				MmfLogger.reportError("unable to create a user's promotional preference.", e);
			}

			return result;
		}

		@Override
		protected void onPostExecute(UserLoginResult result)
		{
			handleCreateResults(result);
		}

		@Override
		protected void onFinally()
		{
			createUserTask = null;
		}
	}

	private class MyFindPrivacyStandardTask extends ExecutorTask<Void, Void, Promotional.PrivacyStandard>
	{
		/**
		 * Captured at construction, so the lookup uses the locale current when the task was
		 * created.
		 */
		private Locale locale;

		public MyFindPrivacyStandardTask(Locale locale)
		{
			this.locale = locale;
		}

		@Override
		protected Promotional.PrivacyStandard onExecute(Void... params)
		{
			return privacyStandardHelper.findPrivacyStandard(locale);
		}

		@Override
		protected void onPostExecute(Promotional.PrivacyStandard privacyStandard)
		{
			// The result is applied only while the fragment is still added, since the opt-in view
			// belongs to it.
			if (isAdded())
			{
				updateOptIn(privacyStandard);
			}
		}

		@Override
		protected void onFinally()
		{
			privacyStandardTask = null;
		}
	}

	private void updateOptIn(Promotional.PrivacyStandard privacyStandard)
	{
		if (privacyStandard == null)
		{
			optIn.setChecked(false);
			MmfLogger.error("PersonalizationUserFragment updateOptIn from JSON failed");
		}
		else
		{
			boolean isChecked;
			// Only the US standard pre-checks the opt-in; every other standard unchecks it, as
			// does a null result.
			switch (privacyStandard)
			{
				case US:
					isChecked = true;
					break;
				default:
					isChecked = false;
					break;
			}
			optIn.setChecked(isChecked);
		}
	}

	/**
	 * Form state saved in the Bundle through Java serialization. Name and gender are copied in at
	 * save time, and birthdate whenever one is picked or prefilled.
	 */
	private static class Model implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private Date birthdate;
		private String fName = "";
		private String lName = "";

		private boolean male = false;
		private boolean female = false;

		private String password = "";
	}
}
