package com.velvadex.android.ads;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.velvadex.android.R;

/**
 * Asks the user to confirm an ad's email offer, with the title and message the ad gave.
 */
public class EmailAdConfirmationDialog extends DialogFragment {

    private static final String ARG_OFFER_CONFIG = "offerConfig";

    /**
     * A dialog for the ad's offer; the offer is kept in the arguments as JSON so it survives a
     * restart.
     */
    public static EmailAdConfirmationDialog newInstance(OfferConfigModel offerConfigModel) {
        EmailAdConfirmationDialog dialog = new EmailAdConfirmationDialog();
        Bundle args = new Bundle();
        args.putString(ARG_OFFER_CONFIG, new Gson().toJson(offerConfigModel));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        OfferConfigModel offer = new Gson().fromJson(getArguments().getString(ARG_OFFER_CONFIG), OfferConfigModel.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (offer != null) {
            builder.setTitle(offer.getTitle()).setMessage(offer.getMessage());
        }
        return builder.setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
