/*
 * Fragment that runs the login screen, offering an e-mail and password form and a Facebook login.
 * Clicks, the keyboard send action and onStart pass through validation or the social login. Either
 * path starts a background task whose result goes to handleLoginResults. On success that method
 * either hands off to reconciliation, or registers for push and posts the login event, after a
 * Play Services config connect when billing is supported. On failure it shows dialogs or toasts. A
 * serializable Model keeps the typed e-mail and the wrong-password count across recreation. The
 * event bus is registered only between onStart and onStop, and running tasks are cancelled at
 * onStop.
 */
package com.velvadex.android.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.login.LoginUserInformationEvent;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.gcm.GcmRegisterTask;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.google.GoogleConfig;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextInputEditText;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.UaException;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Provider;

public class LoginFragment extends BaseFragment
{
    @Inject SocialManager socialManager;
    @Inject PremiumManager premiumManager;
    @Inject GoogleConfig googleConfig;
    @Inject UaExceptionHandler uaExceptionHandler;
    /**
     * Each login task calls get() on this provider inside its own onExecute, so each execution
     * asks for its own UserLoginProcess.
     */
    @Inject Provider<UserLoginProcess> userLoginProcessProvider;
    @Inject Provider<GcmRegisterTask> gcmRegisterTaskProvider;
    @Inject UserCreationAndLoginHelper userCreationAndLoginHelper;

    /**
     * Bundle key that onSaveInstanceStateSafe writes the Model under and onCreateSafe reads it
     * back from.
     */
    private static final String MODEL_KEY = "LoginFragmentModel";

    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private TextInputEditText email;
    private TextInputEditText password;
    private Button loginButton;
    private Button loginFbButton;
    private View loginIndicator;

    /**
     * Set on the first successful non-reconciling login and never cleared, so
     * registerNotifications starts registration at most once per fragment instance.
     */
    private GcmRegisterTask gcmRegisterTask;
    /**
     * Each task field is null when no task of that kind is running. The task clears its own field
     * in onFinally, and the field is cancelled and replaced when a new task of the same kind
     * starts.
     */
    private MyLoginEmailPasswordTask loginEmailPasswordTask;
    private MyLoginWithSocialNetworkTask loginWithSocialNetworkTask;
    /**
     * Obtained in onAttachSafe and passed to every socialManager.login call.
     */
    private SocialManager.SocialActivityRegistration socialActivityRegistration;

    private Model model;

    /**
     * Used only to post the delayed button re-enable from beginInProgress.
     */
    private Handler uiHandler = new Handler();  // For disabling UI for a few seconds

    @Inject
    public LoginFragment()
    {

    }

    public static Bundle createArgs()
    {
        // No arguments are put in; callers get an empty Bundle.
        Bundle args = new Bundle();
        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Native_Login";
    }

    @Override
    public boolean isAuthRequired()
    {
        return false;
    }

    @Override
    public void onAttachSafe(Activity activity)
    {
        // Registration depends on the host activity, so it is done at attach time, before any
        // Facebook button click can need it.
        socialActivityRegistration = socialManager.registerActivityForSocial(getHostActivity());
    }

    @Override
    public void onStartSafe()
    {
        eventBus.register(this);

        // The views exist here because onCreateViewSafe runs before onStart. If a stop cancelled
        // an in-flight login and both fields still hold text, the login is resent on restart.
        boolean e = TextUtils.isEmpty(email.getText().toString());
        boolean p = TextUtils.isEmpty(password.getText().toString());

        if ( (!e) && (!p) )
        {
            // If both e-mail and password are filled, re-submit login request
            validateAndSendCredentials();
        }
    }

    @Override
    public void onStopSafe()
    {
        // Unregistering stops LoginUserInformationEvent delivery. Cancelling the tasks keeps their
        // results from arriving while the fragment is stopped.
        eventBus.unregister(this);
        if(loginEmailPasswordTask!= null)
        {
            loginEmailPasswordTask.cancel();
            loginEmailPasswordTask = null;
        }
        if(loginWithSocialNetworkTask != null)
        {
            loginWithSocialNetworkTask.cancel();
            loginWithSocialNetworkTask = null;
        }
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        // A restored Model keeps the earlier e-mail and wrong-password count. Otherwise the Model
        // starts with an empty e-mail and a count of zero.
        if (savedInstanceState != null)
        {
            model = (Model) savedInstanceState.getSerializable(MODEL_KEY);
        }
        else
        {
            model = new Model();
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        loginIndicator = view.findViewById(R.id.loginIndicator);
        emailLayout = (TextInputLayout) view.findViewById(R.id.email_layout);
        email = (TextInputEditText) view.findViewById(R.id.email);
        passwordLayout = (TextInputLayout) view.findViewById(R.id.password_layout);
        password = (TextInputEditText) view.findViewById(R.id.password);
        password.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Treats the keyboard Send action like a login click. Returning true consumes the
                // action, and any other action falls through to default handling.
                if (isAdded() && actionId == EditorInfo.IME_ACTION_SEND)
                {
                    validateAndSendCredentials();
                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.forgot_password).setOnClickListener(new MyForgotPasswordClickListener());

        loginFbButton = (Button) view.findViewById(R.id.login_with_facebook);
        loginFbButton.setOnClickListener(new MyLoginWithFacebookClickListener());

        loginButton = (Button) view.findViewById(R.id.login);
        loginButton.setOnClickListener(new MyLoginClickListener());

        return view;
    }

    @Override
    public void onResumeSafe()
    {
        // Only the e-mail goes through the Model: onPauseSafe saves it and this method puts it
        // back. The password field is not restored from the Model.
        email.setText(model.email);
    }

    @Override
    public void onPauseSafe()
    {
        model.email = email.getText().toString();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        // Guards against a save before onCreateSafe has assigned a Model.
        if (model != null)
        {
            outState.putSerializable(MODEL_KEY, model);
        }
    }

    private void validateAndSendCredentials()
    {
        // Clears errors from a previous attempt so only the current problems are shown.
        emailLayout.setError(null);
        emailLayout.setErrorEnabled(false);
        passwordLayout.setError(null);
        passwordLayout.setErrorEnabled(false);

        String e = email.getText().toString();
        String p = password.getText().toString();
        boolean dataValid = true;

        String linePrefix = getString(R.string.somethingDoesntLookRight) + "\n\n";
        String noEmailString = getString(R.string.emailRequired);
        String noPasswordString = getString(R.string.passwordRequired);
        StringBuilder errorDialogText = new StringBuilder();
        String errorDialogLinePrefix = "\n";

        // Example: if both fields are empty, the dialog reads
        // "<somethingDoesntLookRight>\n\n<emailRequired>\n<passwordRequired>". If only the
        // password is empty, it reads "<somethingDoesntLookRight>\n\n<passwordRequired>".
        if (e.isEmpty())
        {
            dataValid = false;
            errorDialogText.append(linePrefix).append(noEmailString);
            emailLayout.setError(noEmailString);
        }

        if (p.isEmpty())
        {
            dataValid = false;

            // If the email is on the dialog, a prefixed newline is needed.  If not,
            // then the first line prefix is needed.
            if (errorDialogText.length() > 0)
            {
                linePrefix = errorDialogLinePrefix;
            }

            errorDialogText.append(linePrefix).append(noPasswordString);
            passwordLayout.setError(noPasswordString);
        }

        // Invalid input never starts a task. The dialog is shown through the host activity, which
        // can postpone it until resume.
        if (!dataValid)
        {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(errorDialogText.toString())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            dialog.dismiss();
                        }
                    }).create();
            getHostActivity().showDialogNowOrOnResume(dialog);
        }
        else
        {
            // Cancels any earlier e-mail/password task so only the newest credentials produce a
            // result.
            if (loginEmailPasswordTask != null)
            {
                loginEmailPasswordTask.cancel();
                loginEmailPasswordTask = null;
            }
            loginEmailPasswordTask = new MyLoginEmailPasswordTask(e, p);
            loginEmailPasswordTask.execute();
        }
    }

    private void showNoFbAccountDialog()
    {
        // The message string is formatted with the app name from appConfig.
        AlertDialog dialog = new AlertDialog.Builder(getHostActivity()).setMessage(getString(R.string.fbAccountNotLinked, appConfig.getAppName()))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        dialog.dismiss();
                    }
                }).create();
        getHostActivity().showDialogNowOrOnResume(dialog);
    }

    private void beginInProgress()
    {
        loginIndicator.setVisibility(View.VISIBLE);

        // Disable the button and give the UI a breather.  When the 4 seconds elapse,
        // if there's still network traffic apparently, the spinner will still be there.
        loginButton.setEnabled(false);
        loginFbButton.setEnabled(false);
        // Re-enables both buttons 4*1000 = 4000 ms later whether or not the task has finished. The
        // spinner is hidden separately, by handleLoginResults or the social handler.
        uiHandler.postDelayed(new Runnable()
                              {
                                  @Override
                                  public void run()
                                  {
                                      loginButton.setEnabled(true);
                                      loginFbButton.setEnabled(true);
                                  }
                              },
                4*1000);
    }

    /**
     * socialLoginInfo is null for e-mail logins. actionName decides how failures are reported in
     * handleException.
     */
    private void handleLoginResults(String actionName, SocialManager.SocialLoginInfo socialLoginInfo, UserLoginResult result)
    {
        // Hides the spinner first, whatever the outcome.
        loginIndicator.setVisibility(View.INVISIBLE);
        if (result.isSuccess())
        {
            if (result.getReconcileUser() != null)
            {
                // Passes the current password text and the social info so the helper can finish
                // the reconciling login; no push registration or login event happens on this path.
                userCreationAndLoginHelper.handleReconciliationUser(getParentFragment(), result, password.getText().toString(), socialLoginInfo);
            }
            else
            {
                // Registration for notifications
                registerNotifications();

                // With billing support, postLoginEvent waits for PlayServicesConnectionListener,
                // which calls it on both connect and error, so login still completes if Play
                // Services fails.
                if (premiumManager.isBillingSupported())
                {
                    googleConfig.connectToPlayServices(new PlayServicesConnectionListener(), GoogleConfig.ConnectionType.CONFIG);
                }
                else
                {
                    postLoginEvent();
                }
            }
        }
        else
        {
            handleException(actionName, result.getUaException());
        }
    }

    // Sets up Google Cloud Messaging (GCM) to enable push notifications
    private void registerNotifications()
    {
        if (gcmRegisterTask == null)
        {
            gcmRegisterTask = gcmRegisterTaskProvider.get();
            gcmRegisterTask.setLocation("LOGIN");
            gcmRegisterTask.execute();
        }
    }

    private void postLoginEvent()
    {
        // Posts asynchronously, records successful-login analytics, then navigates home only if
        // the fragment is still attached.
        eventBus.postAsync(new LoginEvent());

        analytics.trackLoginSuccess(userCreationAndLoginHelper.buildTrackLoginDimensions(true), LoginFragment.class.getName());

        // Navigation to Home Tab
        if (isAdded())
        {
            getHostActivity().showDefaultHome();
        }
    }

    private void handleException(String actionName, UaException ex)
    {
        // Any failure from the social task (matched case-insensitively) shows the
        // no-linked-account dialog, whatever the exception holds.
        if ("Facebook Login".equalsIgnoreCase(actionName))
        {
            showNoFbAccountDialog();
        }
        else
        {
            if (ex.getCode() == UaException.Code.NOT_AUTHENTICATED)
            {
                // The counter lives in the Model, so it survives recreation. On the first wrong
                // password (count 1) a short loginFailure toast shows; from count 2 on, the long
                // loginFailureRetry toast shows instead.
                if (++model.wrongPasswordRetry == 1)
                {
                    Toast.makeText(getActivity(), R.string.loginFailure, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getActivity(), R.string.loginFailureRetry, Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                // Other error codes go to the shared exception handler.
                uaExceptionHandler.handleException(ex);
            }
        }
        // Failed-login analytics are tracked on every failure branch above.
        analytics.trackLoginFailed(userCreationAndLoginHelper.buildTrackLoginDimensions(false), LoginFragment.class.getName());
    }

    @Subscribe
    public void onLoginUserInformationEvent(LoginUserInformationEvent event)
    {
        // Fills the e-mail field from the event when the view exists.
        if(email != null && event != null) {
            email.setText(event.getEmail());
        }
    }

    /**
     * Lifecycle hooks run in order: onPreExecute shows progress, onExecute performs the login,
     * onPostExecute routes the result, and onFinally clears the fragment's reference so a finished
     * task is never cancelled later.
     */
    private class MyLoginEmailPasswordTask extends ExecutorTask<Void, Void, UserLoginResult>
    {
        final String email;
        final String password;

        public MyLoginEmailPasswordTask(String email, String password)
        {
            this.email = email;
            this.password = password;
        }

        @Override
        protected void onPreExecute()
        {
            beginInProgress();
        }

        @Override
        protected UserLoginResult onExecute(Void... v)
        {
            return userLoginProcessProvider.get().process(email, password);
        }

        @Override
        protected void onPostExecute(UserLoginResult result)
        {
            // "Login" sends failures down the wrong-password and general-exception branches of
            // handleException.
            handleLoginResults("Login", null, result);
        }

        @Override
        protected void onFinally()
        {
            loginEmailPasswordTask = null;
        }
    }

    /**
     * Same flow as the e-mail task but logs in with the social info; its "Facebook Login" action
     * name routes every failure to the no-linked-account dialog.
     */
    private class MyLoginWithSocialNetworkTask extends ExecutorTask<Void, Void, UserLoginResult>
    {
        final SocialManager.SocialLoginInfo socialLoginInfo;

        public MyLoginWithSocialNetworkTask(SocialManager.SocialLoginInfo socialLoginInfo)
        {
            this.socialLoginInfo = socialLoginInfo;
        }

        @Override
        protected void onPreExecute()
        {
            beginInProgress();
        }

        @Override
        protected UserLoginResult onExecute(Void... v)
        {
            return userLoginProcessProvider.get().process(socialLoginInfo);
        }

        @Override
        protected void onPostExecute(UserLoginResult result)
        {
            handleLoginResults("Facebook Login", socialLoginInfo, result);
        }

        @Override
        protected void onFinally()
        {
            loginWithSocialNetworkTask = null;
        }
    }

    private class PlayServicesConnectionListener implements GoogleConfig.ConnectionListener
    {
        @Override
        public void onConnected()
        {
            // Both callbacks dispose googleConfig before posting the login event, so the
            // connection is released on either outcome.
            googleConfig.dispose();
            postLoginEvent();
        }

        @Override
        public void onConnectionError()
        {
            MmfLogger.error("PlayServicesConnectionListener failed. Moving on...");
            googleConfig.dispose();
            // Uses the application context for the toast, so it does not depend on the fragment's
            // activity.
            Toast.makeText(appContext, R.string.iabLoadError, Toast.LENGTH_LONG).show();
            postLoginEvent();
        }
    }

    private class MyForgotPasswordClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            getHostActivity().hideKeyboard();
            // Does nothing when there is no parent fragment.
            TourFragment parentFragment = (TourFragment) getParentFragment();
            if (parentFragment != null)
            {
                parentFragment.navigate(TourChild.FORGOT_PASSWORD);
            }
        }
    }

    private class MyLoginClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            getHostActivity().hideKeyboard();
            validateAndSendCredentials();
        }
    }

    private class MyLoginWithFacebookClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            getHostActivity().hideKeyboard();
            // The spinner shows at once, but the buttons are disabled only later, when the social
            // task's onPreExecute calls beginInProgress.
            loginIndicator.setVisibility(View.VISIBLE);

            try
            {
                socialManager.login(SocialNetwork.FACEBOOK, socialActivityRegistration, new MySocialLoginHandler());
            }
            catch (UaException e)
            {
                // A UaException thrown while starting the login is reported as no internet and
                // removes the spinner with GONE.
                Toast.makeText(appContext, R.string.noInternet, Toast.LENGTH_SHORT).show();
                loginIndicator.setVisibility(View.GONE);
            }
        }
    }

    private class MySocialLoginHandler implements SocialManager.SocialLoginHandler
    {
        /**
         * Built lazily on the first failure and reused for later failures reported to this
         * handler, since each click creates a new handler.
         */
        private AlertDialog dialog;

        public MySocialLoginHandler()
        {
        }

        @Override
        public void onSuccess(SocialManager.SocialLoginInfo loginInfo)
        {
            // Shows the social account's e-mail, cancels any earlier social task, then starts a
            // new one with this login info.
            email.setText(loginInfo.getEmail());
            if (loginWithSocialNetworkTask != null)
            {
                loginWithSocialNetworkTask.cancel();
                loginWithSocialNetworkTask = null;
            }
            loginWithSocialNetworkTask = new MyLoginWithSocialNetworkTask(loginInfo);
            loginWithSocialNetworkTask.execute();
        }

        @Override
        public void onFailed(String message)
        {
            // The dialog is shown only while the fragment is attached; analytics tracking and
            // hiding the spinner still run when it is not.
            if (isAdded())
            {
                if (dialog == null)
                {
                    dialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.loginFacebookFailed)).setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                        }
                                    }).setOnCancelListener(new DialogInterface.OnCancelListener()
                                    {
                                        @Override
                                        public void onCancel(DialogInterface dialog)
                                        {
                                            dialog.dismiss();
                                        }
                                    }).create();
                }
                getHostActivity().showDialogNowOrOnResume(dialog);
            }
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Facebook Login", "Failed", getClass().getName());
            loginIndicator.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onCancelled()
        {
            // Cancelling logs and hides the spinner; no dialog or analytics event is produced.
            MmfLogger.warn("LoginFragment MySocialLoginHandler - user cancelled social login");
            loginIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Serializable so the Model can go into the saved-state Bundle under MODEL_KEY. The fixed
     * serialVersionUID keeps saved copies readable when the class changes compatibly.
     */
    private static class Model implements Serializable
    {
        private static final long serialVersionUID = 1L;
        String email = "";
        /**
         * Counts NOT_AUTHENTICATED failures and is never reset in this class.
         */
        int wrongPasswordRetry = 0;
    }
}
