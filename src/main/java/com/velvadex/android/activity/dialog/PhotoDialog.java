/*
 * Builds a full-screen black dialog holding one image view, which fits the picture inside the
 * screen and closes the dialog when tapped. createArgs chooses the address, and the injected image
 * cache loads it; with no address the dialog opens empty.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.PhotoAttachment;

import javax.inject.Inject;

/**
 * Shows a story's photo over the screen; a tap closes it.
 */
public class PhotoDialog extends BaseDialogFragment {
    private static final String ARG_URL = "url";

    @Inject ImageCache imageCache;

    @Inject
    public PhotoDialog() {
    }

    /** The photo's largest served size, or its local uri while it is still uploading. */
    public static Bundle createArgs(Attachment attachment) {
        // Tries the large remote image first. When the attachment is not a photo or has no image
        // urls yet, its own uri is used; with neither, the stored url stays null.
        String url = null;
        if (attachment instanceof PhotoAttachment && ((PhotoAttachment) attachment).getImageUrl() != null) {
            url = ((PhotoAttachment) attachment).getImageUrl().getLarge();
        }
        if (url == null && attachment.getUri() != null) {
            url = attachment.getUri().toString();
        }
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "photo_dialog";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Handles missing arguments as well as a null url; in either case nothing is loaded.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        if (url != null) {
            imageCache.loadImage(imageView, url);
        }
        dialog.setContentView(imageView);
        return dialog;
    }
}
