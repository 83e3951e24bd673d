/*
 * Feed entry for a status post. initViewHolder fills the holder from the inherited story: elapsed
 * time, actor text, then the first attachment with the text as a note, or only the text. It also
 * sets the profile photo and the source. The options button shows only on the current user's own
 * posts, and tapping it logs an event before the parent's handling runs. The nested ViewHolder
 * inflates a list or full layout and switches the media and text views between the attachment and
 * text-only cases.
 */
package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryStatusObject;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.PhotoAttachment;
import com.ua.zenvenix.activitystory.VideoAttachment;

import javax.inject.Inject;

public class StatusPostItem extends FeedItem {

    @Inject
    ImageCache imageCache;

    @Inject
    public StatusPostItem() {

    }

    @Override
    public @ViewType int getViewType() {
        return 6;
    }

    @Override 
    public void initViewHolder(FeedItemViewHolder vh) {
        super.initViewHolder(vh);
        // Throws ClassCastException if the story's object is not a status object.
        ActivityStoryStatusObject statusObject = (ActivityStoryStatusObject) story.getObject();
        // The published time becomes a relative "how long ago" string for the detail line.
        DateTime creationDate = new DateTime(story.getPublished());
        vh.populateFeedDetail(creationDate.howLongAgo(vh.getItemView().getContext()));

        // The holder passed in must have been created as this class's ViewHolder, or this cast
        // fails.
        ViewHolder statusStoryVH = (ViewHolder) vh;
        statusStoryVH.populateFeedText(getActorTitle(story.getActor()), story.getActor());
        // Only attachment 0 is shown; when one exists the text goes to the feed note under the
        // media, otherwise the text fills the status cell and the media views are hidden.
        if(story.getAttachmentCount() > 0) {
            statusStoryVH.populateAttachment(story.getAttachment(0));
            statusStoryVH.populateTextStatusFeedNote(statusObject.getText());
        } else {
            statusStoryVH.populateTextStatusCell(statusObject.getText());
        }

        // Matches the actor's id against the current user's id, so only the author sees post
        // options.
        if(story.getActor().getId().equals(userManager.getCurrentUserRef().getId())){
            vh.optionsButton.setVisibility(View.VISIBLE);
        } else {
            vh.optionsButton.setVisibility(View.GONE);
        }

        statusStoryVH.updateProfilePhoto(getProfilePhotoUri());

        statusStoryVH.showSource(story.getSource());

        // Stories from a PAGE actor do not open the story detail.
        setStoryDetailEnabled(story.getActor().getType() != ActivityStoryActor.Type.PAGE);
    }   
    @Override
    public void optionsClicked() {
        // The event has no label and uses the concrete class name as its screen value.
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Select Post Options", null, getClass().getName());
        super.optionsClicked();
    }

    @Override
    public int getOptionsListId() {
        return R.array.story_options;
    }

    /**
     * Holds the status-story views. Its layout is either the list or the full-detail one, and the
     * choice decides how taps on media behave.
     */
    public static class ViewHolder extends FeedItemViewHolder {

        private View mediaCell;
        private ImageView image;
        private ImageView videoIcon;
        private TextView statusText;
        /**
         * Set once in the constructor from the inflated layout id and read by populateAttachment
         * to pick click behavior.
         */
        private boolean fullLayout;


        public ViewHolder(ViewGroup parent) {
            this(parent, false);
        }

        public ViewHolder(ViewGroup parent, boolean isFullDetail) {
            // false selects the list layout; this is also what the one-argument constructor
            // passes.
            this(parent, isFullDetail ? R.layout.full_status_story : R.layout.list_status_story);
        }

        private ViewHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            fullLayout = (layout == R.layout.full_status_story);
            image = (ImageView)itemView.findViewById(R.id.image);
            statusText = (TextView)itemView.findViewById(R.id.statusText);
            mediaCell = itemView.findViewById(R.id.media_cell);
            videoIcon = (ImageView) itemView.findViewById(R.id.video_icon);
        }

        public void populateAttachment(Attachment attachment) {
            // The image is requested at screen width with a height limit of three widths, so a
            // 1080 px wide screen asks getCustom(1080, 3240).
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            if(attachment.getType() == Attachment.Type.PHOTO) {
                videoIcon.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                // Full layout: READY uses the server image URL, otherwise a local URI if present,
                // otherwise the placeholder. Only the first two attach ImageOnClickListener.
                if (fullLayout) {
                    if (attachment.getStatus() == Attachment.Status.READY) {
                        imageLoader.loadImage(image, ((PhotoAttachment) attachment).getImageUrl().getCustom(screenWidth, 3 * screenWidth), R.drawable.loading_photo);
                        mediaCell.setOnClickListener(new ImageOnClickListener());
                    } else if (attachment.getUri() != null) {
                        imageLoader.loadImage(image, attachment.getUri(), R.drawable.loading_photo);
                        mediaCell.setOnClickListener(new ImageOnClickListener());
                    } else {
                        image.setImageResource(R.drawable.loading_photo);
                        // Clearing the listener stops a recycled cell from keeping the previous
                        // item's tap handler while no image exists.
                        mediaCell.setOnClickListener(null);
                    }
                } else {
                    // In the list layout a media tap always goes through the story listener,
                    // whatever the load state.
                    mediaCell.setOnClickListener(storyClickListener);
                    if (attachment.getStatus() == Attachment.Status.READY) {
                        imageLoader.loadImage(image, ((PhotoAttachment) attachment).getImageUrl().getCustom(screenWidth, 3 * screenWidth), R.drawable.loading_photo);
                    } else if (attachment.getUri() != null) {
                        imageLoader.loadImage(image, attachment.getUri(), R.drawable.loading_photo);
                    } else {
                        image.setImageResource(R.drawable.loading_photo);
                    }
                }
            } else if(attachment.getType() == Attachment.Type.VIDEO) {
                videoIcon.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                // Videos show a thumbnail only when READY, with no local URI fallback, and
                // otherwise show the video placeholder with taps disabled.
                if (attachment.getStatus() == Attachment.Status.READY) {
                    imageLoader.loadImage(image, ((VideoAttachment) attachment).getThumbnailUrl().getCustom(screenWidth, 3 * screenWidth), R.drawable.loading_video);
                    if (fullLayout) {
                        mediaCell.setOnClickListener(new ImageOnClickListener());
                    } else {
                        mediaCell.setOnClickListener(storyClickListener);
                    }
                } else {
                    image.setImageResource(R.drawable.loading_video);
                    mediaCell.setOnClickListener(null);
                }
            }
        }

        public void populateTextStatusFeedNote(String statusString){
            // A null or empty status hides the note instead of showing a blank line.
            if(statusString != null && !statusString.isEmpty()) {
                feedNote.setVisibility(View.VISIBLE);
                feedNote.setText(statusString);
            } else {
                feedNote.setVisibility(View.GONE);
            }
        }

        /**
         * Text-only case: every media view and the note are hidden so only statusText shows.
         */
        public void populateTextStatusCell(String statusString) {
            videoIcon.setVisibility(View.GONE);
            feedNote.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            statusText.setText(statusString);
        }
    }

}
