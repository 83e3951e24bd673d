package com.velvadex.android.activity.feed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

/**
 * Lists the options of one of the user's own comments (R.array.comment_options: 0 cancel,
 * 1 delete) and hands the chosen index and the comment's row view to its listener.
 */
public class CommentOptionsDialog extends BaseDialogFragment {

    private CommentOptionListener listener;
    private View commentView;

    /**
     * Must be called before show: the listener told of the choice and the comment's row, whose
     * tag holds the comment's ActivityStory.
     */
    public void init(CommentOptionListener listener, View commentView) {
        this.listener = listener;
        this.commentView = commentView;
    }

    @Override
    public String getAnalyticsKey() {
        return "comment_options";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(R.array.comment_options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onResult(which, commentView);
                }
            }
        });
        return builder.create();
    }

    /**
     * Told which option (its index in R.array.comment_options) was chosen for the comment row.
     */
    public interface CommentOptionListener {
        void onResult(int which, View commentView);
    }
}
