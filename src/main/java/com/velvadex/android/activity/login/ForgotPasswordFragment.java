/*
 * Lets a signed-out user request a password reset by email. The typed address is kept in a
 * serializable Model: it is restored from saved state in onCreateSafe, written into the field on
 * resume and read back on pause, so it survives pauses and recreation. Both the submit button and
 * the keyboard's send action go through validateAndSendEmail. That method either shows an error
 * dialog for an empty field or starts a MyResetPasswordTask, which calls the injected
 * PasswordResetProcess and then shows a confirmation dialog whose OK sends the parent TourFragment
 * to login. A new submit cancels and replaces the tracked task, and onStopSafe cancels any task
 * that is still pending.
 */
package com.velvadex.android.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.PasswordResetProcess;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EditText;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Forgot password fragment.
 */
public class ForgotPasswordFragment extends BaseFragment
{
    /**
     * Bundle key used both to save the Model and to restore it, so the two sides must match.
     */
    private static final String MODEL_KEY = "ForgotPasswordFragmentModel";

    private EditText email;
    private Button submitButton;
    private TextView contactSupport;
    private View forgotPasswordIndicator;

    @Inject
    Provider<PasswordResetProcess> passwordResetProcessProvider;

    /**
     * Set in onCreateSafe, and dereferenced without a check in onResumeSafe and onPauseSafe.
     */
    private Model model;

    // Async tasks
    private MyResetPasswordTask resetPasswordTask;

    // Data
    private static class Model implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Starts as an empty string, so onResumeSafe on a fresh model clears the field instead of
         * setting null.
         */
        private String email = "";
    }

    public static Bundle createArgs()
    {
        // The fragment needs no arguments, so this is an empty Bundle.
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Forgot_Password";
    }

    @Override
    public boolean isAuthRequired()
    {
        // Returning false lets this screen open before the user is signed in.
        return false;
    }

    @Override
    public void onStopSafe()
    {
        // Cancels any outstanding reset request when the fragment stops and drops the reference,
        // so a later submit starts a fresh task.
        if (resetPasswordTask != null)
        {
            resetPasswordTask.cancel();
            resetPasswordTask = null;
        }
    }

    // Fragment lifecycle
    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            model = (Model)savedInstanceState.getSerializable(MODEL_KEY);
        }
        else
        {
            model = new Model();
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);


        forgotPasswordIndicator = view.findViewById(R.id.forgotPasswordIndicator);


        email = (EditText)view.findViewById(R.id.email);
        email.setOnEditorActionListener(new TextView.OnEditorActionListener() 
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
            {
                // Only the IME send action submits. Returning false for other actions leaves them
                // to the default editor handling.
                if (actionId==EditorInfo.IME_ACTION_SEND)
                {
                    validateAndSendEmail();
                    return true;
                }
                return false;
            }
        });

        
        submitButton = (Button)view.findViewById(R.id.submit);
        submitButton.setOnClickListener(new MySubmitOnClickListener());
        
        contactSupport = (TextView)view.findViewById(R.id.contactSupport);
        contactSupport.setOnClickListener(new MyContactSupportOnClickListener());

        return view;
    }

    @Override
    public void onResumeSafe()
    {
        // Refills the field from the model, restoring text typed before a pause or recreation.
        email.setText(model.email);
    }

    @Override
    public void onPauseSafe()
    {
        // Copies the typed text into the model so that a later resume or state save sees it.
        model.email = email.getText().toString();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        // Skips saving when there is no model, so no entry is written under MODEL_KEY.
        if (model != null)
        {
            outState.putSerializable(MODEL_KEY, model);
        }
    }

    /**
     * Validate that the email entered is not empty.
     * If validation was successful, attempt to send a password reset to the
     * provided email address and show the confirmation dialog.
     */
    private void validateAndSendEmail()
    {
        // Clears any earlier field error first, so a corrected entry no longer shows a stale
        // error.
        email.setError(null);
        
        // This local String shadows the field, so the EditText is reached through this.email.
        String email = this.email.getText().toString();
        boolean valid = true;
        // The dialog message is this generic heading, a blank line, and then the specific
        // requirement, while the field error shows only the requirement.
        String somethingDoesntLookRight = getHostActivity().getResources().getString(R.string.somethingDoesntLookRight) + "\n\n";
        String emailRequired = getHostActivity().getResources().getString(R.string.emailRequired);
        
        StringBuilder errorMessage = new StringBuilder();
        
        // email can't be empty
        if (email.isEmpty())
        {
            valid = false;
            errorMessage.append(somethingDoesntLookRight).append(emailRequired);
            this.email.setError(emailRequired);
        }
        
        // Only an empty string fails, so text made only of spaces passes and is sent.
        if (valid == false)
        {           
            // create dialog
            AlertDialog dialog = new AlertDialog.Builder(getHostActivity())
                    .setMessage(errorMessage.toString())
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
                    })
                    .create();

            // show dialog
            getHostActivity().showDialogNowOrOnResume(dialog);

        }
        else
        {
            // Cancels an earlier task that is still tracked, so only the newest request reports
            // its result.
            if (resetPasswordTask != null)
            {
                resetPasswordTask.cancel();
                resetPasswordTask = null;
            }
            // The task gets the string read at validation time, so later edits to the field do not
            // change what is sent.
            resetPasswordTask = new MyResetPasswordTask(email);
            resetPasswordTask.execute();
            
        }
    }

    private void showNextStepDialog(String message, DialogInterface.OnClickListener onClickListener)
    {
        // Builds the post-reset dialog. Cancelling it, for example with back, only dismisses it,
        // so the caller's listener runs only when OK is pressed.
        AlertDialog dialog = new AlertDialog.Builder(getHostActivity())
        .setMessage(message)
        .setPositiveButton(R.string.ok, onClickListener)
        .setOnCancelListener(new DialogInterface.OnCancelListener() 
        {
            @Override
            public void onCancel(DialogInterface dialog) 
            {
                dialog.dismiss();
            }
        })
        .create();

        // show dialog
        getHostActivity().showDialogNowOrOnResume(dialog);
    }

    // Submit button event handling
    private class MySubmitOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // The clicked view is disabled at once and re-enabled after 2000 ms whether or not
            // validation passed or the task finished, which throttles repeated taps.
            view.setEnabled(false);
            getHostActivity().hideKeyboard();
            validateAndSendEmail();

            // re-enable submit button after 2 seconds
            Handler handler = new Handler();
            // The Runnable re-enables submitButton, the view this listener is attached to, rather
            // than the view parameter.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    submitButton.setEnabled(true);
                }
            }, 2000);
        }
    }


    // Confirmation dialog button event handling
    private class MyDialogOnClickListener implements DialogInterface.OnClickListener
    {

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Clears the field, so the next onPauseSafe stores an empty string in the model.
            email.setText(null);

            // getParentFragment is null when the fragment is not nested; in that case navigation
            // is skipped but the success event is still tracked.
            TourFragment tourFragment = (TourFragment)getParentFragment();
            if (tourFragment != null)
            {
                tourFragment.navigate(TourChild.LOGIN);
            }

            // This is recorded as a success even when the reset process returned false, because
            // this dialog follows every completed task.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Reset Password", "Success", getClass().getName());
            dialog.dismiss();
        }
    }

    // Contact support button event handling
    private class MyContactSupportOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Opens the support ticket form with these two tags.
            getHostActivity().show(ZendeskCreateTicketFragment.class,
                    ZendeskCreateTicketFragment.createArgs(false, new String[]{"report_problem", "forgot_password"}));
        }
    }
    
    /**
     * Task for resetting a password
     */
    private class MyResetPasswordTask extends ExecutorTask<Void, Void, Boolean>
    {
        final String email;

        public MyResetPasswordTask(String email)
        {
            this.email = email;
        }

        @Override
        protected void onPreExecute()
        {
            // The indicator becomes visible when the task starts and is hidden again at the end of
            // onPostExecute.
            forgotPasswordIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean onExecute(Void... params)
        {
            // The PasswordResetProcess is taken from the provider at run time and given the email
            // captured when the task was created.
            return passwordResetProcessProvider.get().process(email);
        }

        @Override
        protected void onPostExecute(Boolean response)
        {
            // A false result is only sent to analytics, and the same confirmation dialog is shown
            // either way.
            if (response == false)
            {
                analytics.trackException("Reset Password", getString(R.string.deniedResetPassword), false, getClass().getName());
            }

            // show alert dialog
            showNextStepDialog(getString(R.string.confirmResetPassword, email), new MyDialogOnClickListener());
            forgotPasswordIndicator.setVisibility(View.INVISIBLE);
        }
        
        @Override
        protected void onFinally()
        {
            // Clears the tracked task so that onStopSafe and the next submit find nothing to
            // cancel.
            resetPasswordTask = null;
        }
    }
}
