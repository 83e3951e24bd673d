/*
 * Hosts child fragments in a full-screen translucent dialog whose root is a dimmed frame with a
 * fixed id, and that frame is the child container. The initial fragment must be set before the
 * view is created because onViewCreated adds it; addFragment swaps in later steps and records each
 * one on the child back stack. Back pops that stack one step at a time and closes the dialog only
 * when it is empty, while a tap on the frame closes it at once. The listener is told on every
 * dismissal.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

/**
 * A full-screen dialog over a dimmed screen that hosts a chain of small fragments: it opens on
 * the initial one, addFragment moves on to the next (Back returns to the previous), and the
 * listener hears when it closes.
 */
public class BlurredDialogFragment extends BaseDialogFragment {

    private Fragment initialFragment;
    private BlurredDialogInterface listener;

    /**
     * Told when the dialog closes.
     */
    public interface BlurredDialogInterface {
        void handleOnDimiss();
    }

    public static BlurredDialogFragment newInstance() {
        return new BlurredDialogFragment();
    }

    /** The fragment shown first. */
    public void setInitialFragment(Fragment fragment) {
        this.initialFragment = fragment;
    }

    /** Shows the fragment in place of the current one, which Back brings back. */
    public void addFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.blurred_dialog_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void setListener(BlurredDialogInterface listener) {
        this.listener = listener;
    }

    @Override
    public String getAnalyticsKey() {
        return "blurred_dialog";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                // Back first steps through the fragments added with addFragment. The initial
                // fragment was added without the back stack, so once it is the only one left, Back
                // falls through and closes the dialog.
                if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                    getChildFragmentManager().popBackStack();
                } else {
                    super.onBackPressed();
                }
            }
        };
        // Requested here, before the frame becomes the dialog's content; window features must be
        // set before content is.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getActivity());
        // This id lets the child transactions in addFragment and onViewCreated place their
        // fragments in this frame.
        frame.setId(R.id.blurred_dialog_container);
        frame.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.semiTransparentBackground)));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checking the container first prevents a second copy of the initial fragment when the
        // child fragment manager has already restored one into the frame.
        if (initialFragment != null && getChildFragmentManager().findFragmentById(R.id.blurred_dialog_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.blurred_dialog_container, initialFragment)
                    .commitNow();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.handleOnDimiss();
        }
    }
}
