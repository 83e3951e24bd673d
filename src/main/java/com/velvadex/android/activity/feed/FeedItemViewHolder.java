/*
 * Binds one feed story to a list row's views and sends every tap in that row back to the bound
 * FeedItem. The constructor looks up each child view once and attaches click listeners, skipping
 * views the layout lacks. setFeedItem stores the item and hands this holder to it. The populate,
 * update and show methods then write text, clickable spans, icons and visibility into the views.
 * The listeners read the shared feedItem field only at click time, so a recycled holder always
 * reports taps to the item it currently holds; adLink and storeDetailEnabled are other state that
 * later calls read.
 */
package com.velvadex.android.activity.feed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.CommentsView;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Source;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.user.User;

import java.util.List;

public class FeedItemViewHolder extends BaseViewHolder {
    protected Context context;
    protected TextView ctaText;

    protected FeedItem feedItem;

    /**
     * Read by updateLikeViews to decide whether the comment count may be shown, so
     * setStoryDetailEnabled must run before updateLikeViews for it to take effect.
     */
    private boolean storeDetailEnabled = true;
    protected ImageView profilePhoto;
    protected TextView feedText;
    protected TextView feedDetail;
    protected TextView feedNote;
    private TextView feedLikes;
    /**
     * Unlike the other views it is final and never null-checked, so populateLikesString needs the
     * layout to contain R.id.likesDivider.
     */
    private final View feedLikesDivider;


    protected ImageView optionsButton;
    protected CommentsView comments;
    protected SourceOnClickListener sourceOnClickListener;
    protected StoryOnClickListener storyClickListener;
    private ImageButton likeButton;
    private ImageButton shareButton;
    private ImageButton commentButton;
    private TextView likeCount;
    private View likeTextSeparator;
    private TextView commentsCount;
    private LinearLayout storyHeader;

    protected View socialBar;

    private View sourceView;
    /**
     * Set by populateCtaText and read only when the call-to-action span is tapped, so it holds the
     * link from the latest non-empty CTA text.
     */
    private String adLink;

    public FeedItemViewHolder(final View itemView) {
        super(itemView);
        context = itemView.getContext();
        storyHeader = (LinearLayout) itemView.findViewById(R.id.storyHeader);
        commentButton = (ImageButton) itemView.findViewById(R.id.comment_button);
        profilePhoto = (ImageView) itemView.findViewById(R.id.feedImage);
        feedText = (TextView) itemView.findViewById(R.id.feedText);
        feedDetail = (TextView) itemView.findViewById(R.id.feedDetail);
        feedNote = (TextView) itemView.findViewById(R.id.note);
        feedLikes = (TextView) itemView.findViewById(R.id.likes);
        feedLikesDivider = itemView.findViewById(R.id.likesDivider);
        comments = (CommentsView) itemView.findViewById(R.id.commentView);
        likeButton = (ImageButton) itemView.findViewById(R.id.like_button);
        shareButton = (ImageButton) itemView.findViewById(R.id.share_button);
        likeCount = (TextView) itemView.findViewById(R.id.like_count);
        likeTextSeparator = itemView.findViewById(R.id.likes_text_separator);
        commentsCount = (TextView) itemView.findViewById(R.id.comment_count);
        socialBar = itemView.findViewById(R.id.social_bar);
        sourceView = itemView.findViewById(R.id.source);
        optionsButton = (ImageView) itemView.findViewById(R.id.optionsButton);

        // Both listeners are kept in fields because one instance serves several views (header,
        // comment button, comment list and count; source view), whereas the others are created
        // once per view.
        storyClickListener = new StoryOnClickListener();
        sourceOnClickListener = new SourceOnClickListener();

        // Each setter skips a view that findViewById did not find, so shorter layouts work.
        // setShareButtonListener is not called here; the share button only gets a listener through
        // setShareButton(true).
        setLikeButtonListener();
        setStoryHeaderClickListener();
        setCommentButtonClickListener();
        setCommentViewClickListener();
        setFeedLikesClickListener();
        setSourceClickListener();
        setOptionClickListener();
        setProfilePhotoClickListener();
    }

    private void setProfilePhotoClickListener() {
        if (profilePhoto != null) {
            profilePhoto.setOnClickListener(new ProfilePhotoClickListener());
        }
    }

    protected void setLikeButtonListener() {
        if (likeButton != null) {
            likeButton.setOnClickListener(new LikeButtonClickListener());
        }
    }

    protected void setShareButtonListener() {
        if (shareButton != null) {
            shareButton.setOnClickListener(new ShareButtonClickListener());
        }
    }

    protected void setStoryHeaderClickListener() {
        if (storyHeader != null) {
            storyHeader.setOnClickListener(storyClickListener);
        }
    }

    protected void setCommentButtonClickListener() {
        if (commentButton != null) {
            commentButton.setOnClickListener(storyClickListener);
        }
    }

    protected void setCommentViewClickListener() {
        if (comments != null) {
            comments.setOnClickListener(storyClickListener);
        }

        if (commentsCount != null) {
            commentsCount.setOnClickListener(storyClickListener);
        }
    }

    protected void setFeedLikesClickListener() {
        if (feedLikes != null) {
            feedLikes.setOnClickListener(new LikesOnClickListener());
        }

        if (likeCount != null) {
            likeCount.setOnClickListener(new LikesOnClickListener());
        }
    }

    protected void setSourceClickListener() {
        if (sourceView != null) {
            sourceView.setOnClickListener(sourceOnClickListener);
        }
    }

    protected void setOptionClickListener() {
        if (optionsButton != null) {
            optionsButton.setOnClickListener(new OptionsListener());
        }
    }

    /**
     * Always true here; subclasses can override these to report that their layout lacks the
     * feature.
     */
    public boolean hasProfilePhoto() {
        return true;
    }

    public boolean isLikingEnabled() {
        return true;
    }

    public boolean isCommentingEnabled() {
        return true;
    }

    /**
     * The field is assigned before initViewHolder so that any holder method that reads feedItem
     * during that call, such as updateLikeViews, sees the new item rather than the one the
     * recycled holder showed before.
     */
    public void setFeedItem(@NonNull FeedItem feedItem) {
        this.feedItem = feedItem;
        this.feedItem.initViewHolder(this);
    }

    public void updateProfilePhoto(String photoUrl) {
        // We need the user's profile image
        if (photoUrl == null) {
            // A null URL clears the photo. With a URL but no image loader the view keeps whatever
            // image it already had; with a loader the avatar drawable is the placeholder while
            // loading.
            profilePhoto.setImageDrawable(null);
        } else {
            if (imageLoader != null) {
                imageLoader.loadImage(profilePhoto, photoUrl, R.drawable.avatar_run_male_80);
            }
        }
    }

    /**
     * Needs likeButton, likeCount and commentsCount to exist, as none are null-checked. Example: 3
     * likes and 0 comments shows the plural "likes" text and the separator and hides the comment
     * count; 0 and 0 hides both counts and leaves the separator as it was.
     */
    public void updateLikeViews() {
        if (feedItem.getStory().isLikedByCurrentUser()) {
            likeButton.setImageResource(R.drawable.like_icon_active);
        } else {
            likeButton.setImageResource(R.drawable.like_icon);
        }

        if (feedItem.getStory().getLikeCount() == 0 && feedItem.getStory().getCommentCount() == 0) {
            likeCount.setVisibility(View.GONE);
            commentsCount.setVisibility(View.GONE);
        } else {
            if (feedItem.getStory().getLikeCount() > 0) {
                feedItem.populateLikesString();
                likeCount.setText(String.format(context.getResources().getQuantityString(R.plurals.likesCount, feedItem.getStory().getLikeCount()), feedItem.getStory().getLikeCount()));
                likeCount.setVisibility(View.VISIBLE);
                if (likeTextSeparator != null) {
                    likeTextSeparator.setVisibility(View.VISIBLE);
                }
            } else {
                if (likeTextSeparator != null) {
                    likeTextSeparator.setVisibility(View.GONE);
                }
                likeCount.setVisibility(View.GONE);
            }

            // A positive count is still hidden when story detail is disabled, and the text is
            // cleared so stale counts from a recycled row cannot reappear.
            if (feedItem.getStory().getCommentCount() > 0 && storeDetailEnabled) {
                commentsCount.setText(String.format(context.getResources().getQuantityString(R.plurals.commentsCount, feedItem.getStory().getCommentCount()), feedItem.getStory().getCommentCount()));
                commentsCount.setVisibility(View.VISIBLE);
            } else {
                commentsCount.setText("");
                commentsCount.setVisibility(View.GONE);
            }
        }
    }

    public void setLikeButton(boolean visible) {
        // The flag picks the icon only; the button stays visible either way. True gives the active
        // (liked) icon.
        likeButton.setImageResource(visible ? R.drawable.like_icon_active : R.drawable.like_icon);
    }


    private void populateSource(String feedSource, int resource) {
        // Both parts are hidden first and then shown one by one, so a null text and a zero
        // resource leave the source view visible but empty.
        sourceView.setVisibility(View.VISIBLE);
        TextView sourceText = (TextView) sourceView.findViewById(R.id.sourceText);
        ImageView sourceImage = (ImageView) sourceView.findViewById(R.id.sourceLogo);
        sourceText.setVisibility(View.GONE);
        sourceImage.setVisibility(View.GONE);

        if (feedSource != null) {
            sourceText.setVisibility(View.VISIBLE);
            sourceText.setText(feedSource);
        }

        if (resource != 0) {
            sourceImage.setVisibility(View.VISIBLE);
            sourceImage.setImageResource(resource);
        }
    }


    public void setLikeButtonClickable(boolean clickable) {
        likeButton.setClickable(clickable);
    }

    public void populateFeedText(String text) {
        feedText.setText(text);
    }

    /**
     * Appends to whatever feedNote already holds, so populateFeedNote must come first; a later
     * populateFeedNote replaces the text and drops the link. Null or empty text changes nothing,
     * including adLink.
     */
    public void populateCtaText(String text, String CTALink) {
        if (text != null && text.length() > 0) {
            adLink = CTALink;
            feedNote.append(" ");
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannableString.length(), 0);
            // The clickable span covers the whole CTA text, and the LinkMovementMethod below is
            // what makes spans in a TextView respond to taps.
            spannableString.setSpan(new CtaTextClickListener(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            feedNote.append(spannableString);
            feedNote.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * For a user actor the text must start with the actor's title and be at least that long,
     * because the clickable and bold spans run from 0 to the title's length; other actor types get
     * plain text.
     */
    public void populateFeedText(String text, ActivityStoryActor actor) {
        if (actor.getType() == ActivityStoryActor.Type.USER) {
            SpannableString boldText = new SpannableString(text);
            ActivityStoryUserActor userActor = (ActivityStoryUserActor) actor;

            FeedClickableSpan clickSpan  = new FeedClickableSpan(userActor.getUserRef());
            boldText.setSpan(clickSpan, 0, userActor.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            boldText.setSpan(new StyleSpan(Typeface.BOLD), 0, userActor.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            feedText.setText(boldText, TextView.BufferType.SPANNABLE);
            feedText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            feedText.setText(text);
        }
    }

    /**
     * Same marking as the actor overload, using the display name's length from index 0, so the
     * text must start with that name.
     */
    public void populateFeedText(String text, User user) {
        // Without a display name the text has no name to mark (see WorkoutNameFormat).
        String displayName = user.getDisplayName();
        if (displayName == null || displayName.trim().isEmpty()) {
            feedText.setText(text);
            return;
        }
        SpannableString boldText = new SpannableString(text);

        FeedClickableSpan clickSpan  = new FeedClickableSpan(user.getRef());
        boldText.setSpan(clickSpan, 0, user.getDisplayName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        boldText.setSpan(new StyleSpan(Typeface.BOLD), 0, user.getDisplayName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedText.setText(boldText, TextView.BufferType.SPANNABLE);
        feedText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void populateFeedDetail(String text) {
        feedDetail.setText(text);
    }

    public void populateFeedDetail(Location activityLocation, String time) {
        // The format string receives locality, region and time in that order.
        feedDetail.setText(context.getString(R.string.feed_detail_location_with_time, activityLocation.getLocality(), activityLocation.getRegion(), time));
    }


    public void populateFeedNote(String text, boolean visibility) {
        // setText runs after the visibility change in both cases, so a hidden note still has its
        // text replaced.
        feedNote.setVisibility(visibility ? View.VISIBLE : View.GONE);
        feedNote.setText(text);
    }

    private class LikesOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            feedItem.likesClicked();
        }
    }

    /**
     * The likes text and its divider are shown or hidden together; the movement method lets link
     * spans inside the given text respond to taps.
     */
    protected void populateLikesString(final Spanned string, final boolean visibility) {
        feedLikes.setVisibility(visibility ? View.VISIBLE : View.GONE);
        feedLikesDivider.setVisibility(visibility ? View.VISIBLE : View.GONE);
        feedLikes.setText(string);
        feedLikes.setLinksClickable(true);
        feedLikes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The list overload and the story overload both pass straight to the CommentsView.
     */
    public void populateComments(List<ActivityStory> comments) {
        this.comments.populateComments(comments);
    }

    public void populateComments(ActivityStory story, boolean hideLike) {
        comments.populateComments(story, hideLike);
    }

    /**
     * Shown only when a source exists and the item agrees. A source whose id equals "32" gets a
     * logo drawable and no text; any other shows its site name without a logo.
     */
    public void showSource(Source source) {
        if (source != null && feedItem.shouldShowSource()) {
            if (source.getId().equals("32")) {
                populateSource(null, R.drawable.ua_record_source);

            } else {
                populateSource(source.getSiteName(), 0);
            }
        } else {
            sourceView.setVisibility(View.GONE);
        }
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Passes the same loader to the comments view so its images load like the rest of the row.
     */
    @Override
    public void setImageLoader(ImageLoader imageLoader) {
        super.setImageLoader(imageLoader);
        if (comments != null) {
            comments.setImageLoader(imageLoader);
        }
    }

    /**
     * Each call with true attaches a new share listener, replacing any earlier one; false only
     * hides the button.
     */
    public void setShareButton(boolean visible) {
        shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            setShareButtonListener();
        }
    }

    /**
     * Besides storing the flag, this shows or hides the comment button, list and count. Enabling
     * makes the count visible even at zero, so updateLikeViews should follow to hide it again when
     * there are no comments.
     */
    public void setStoryDetailEnabled(boolean enabled) {
        storeDetailEnabled = enabled;
        if (storyHeader != null) {
            storyHeader.setClickable(enabled);
        }

        if (commentButton != null) {
            commentButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        if (comments != null) {
            comments.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        if (commentsCount != null) {
            commentsCount.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    protected class FeedImageOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            feedItem.feedImageClicked();
        }
    }

    protected class DetailOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            feedItem.detailClicked();
        }
    }

    protected class ImageOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            feedItem.imageClicked();
        }
    }

    private class LikeButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            feedItem.likeButtonClicked();
        }
    }

    private class ShareButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            feedItem.shareButtonClicked();
        }
    }

    private class StoryOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tapped view is passed on so the item can tell which part of the row was touched.
            feedItem.storyClicked(v);
        }

    }

    private class ProfilePhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            feedItem.profilePhotoClicked();
        }
    }

    /**
     * Opens adLink in whatever app handles ACTION_VIEW for that URI; when no app can, the error is
     * logged and a short toast is shown instead of crashing.
     */
    private class CtaTextClickListener extends ClickableSpan {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(adLink));

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                MmfLogger.error("Activity not found for launched intent when profile photo was clicked", e);
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Attached over a user's name so a tap reports that user's reference to the item.
     */
    protected class FeedClickableSpan extends ClickableSpan {
        private final EntityRef ref;

        public FeedClickableSpan(EntityRef ref) {
            super();
            this.ref = ref;
        }

        @Override
        public void onClick(View widget) {
            feedItem.userClicked(ref);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setFakeBoldText(true);
            ds.setColor(context.getResources().getColor(R.color.mmfMainText));
            ds.setUnderlineText(false);
        }
    }

    private class OptionsListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            feedItem.optionsClicked();
        }
    }

    private class SourceOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Passes the tapped view's context rather than the holder's stored context.
            feedItem.sourceClicked(v.getContext());
        }
    }

}
