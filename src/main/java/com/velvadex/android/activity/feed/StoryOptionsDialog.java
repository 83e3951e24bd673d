package com.velvadex.android.activity.feed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.activitystory.ActivityStory;

/**
 * Lists the options of a story (the string array the story's FeedItem names, e.g.
 * R.array.story_options) and hands the chosen index and the story to its listener.
 */
public class StoryOptionsDialog extends BaseDialogFragment {

    private StoryOptionListener listener;
    private ActivityStory story;
    private int optionsListId;

    /**
     * Must be called before show: the listener told of the choice, the story it concerns and the
     * id of the string array of options.
     */
    public void init(StoryOptionListener listener, ActivityStory story, int optionsListId) {
        this.listener = listener;
        this.story = story;
        this.optionsListId = optionsListId;
    }

    @Override
    public String getAnalyticsKey() {
        return "story_options";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(optionsListId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onResult(which, story);
                }
            }
        });
        return builder.create();
    }

    /**
     * Told which option (its index in the array) was chosen for the story.
     */
    public interface StoryOptionListener {
        void onResult(int which, ActivityStory story);
    }
}
