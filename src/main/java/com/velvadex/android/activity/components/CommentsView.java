/*
 * Renders an activity story's comments as rows inside a vertical list, each row showing the
 * commenter's name, photo, relative time and text. One populateComments variant takes the story
 * and shows either all comments or a two-comment preview with a read-all link; the other takes a
 * plain list, shows everything and hides the loading spinner. Rows are built by createCommentView,
 * which loads photos through the ImageCache or ImageLoader and wires the click listeners, so those
 * setters must be called before populating.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.feed.CommentOptionsDialog;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.Utils;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryCommentObject;
import com.ua.zenvenix.activitystory.ActivityStoryPageActor;
import com.ua.zenvenix.activitystory.ActivityStoryReplySummary;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;

import java.util.List;

public class CommentsView extends LinearLayout {

    private LinearLayout commentsList;
    private LayoutInflater inflater;

    private Context mContext;
    private OnClickListener commentOnClickListener;
    private OnLongClickListener commentOnLongClickListener;

    private CommentOptionsDialog commentOptionsDialog;
    private TextView readAllTextView;

    private ProgressBar commentLoading;

    private ImageCache imageCache;

    private BaseViewHolder.ImageLoader imageLoader;

	public CommentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.comments_view, this, true);

        readAllTextView = (TextView) findViewById(R.id.viewAllComments);
        commentsList = (LinearLayout) findViewById(R.id.commentsList);
        commentLoading = (ProgressBar) findViewById(R.id.commentLoading);
    }

    public void setImageCache(ImageCache imageCache) {
        this.imageCache = imageCache;
    }

    public void setImageLoader(BaseViewHolder.ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Clears old rows first; with no reply summary, or an empty one, the whole view is hidden.
     */
    public void populateComments(ActivityStory feedActivityStory, boolean showAllComments) {

        ActivityStoryReplySummary replies = feedActivityStory.getCommentsSummary();

        commentsList.removeAllViews();
        if (replies == null || replies.getItems().isEmpty()) {
            this.setVisibility(View.GONE);
        } else {
            List<ActivityStory> comments = replies.getItems();

            this.setVisibility(View.VISIBLE);

            if (showAllComments)
            {
                readAllTextView.setVisibility(View.GONE);
                for (ActivityStory comment : comments) {
                    commentsList.addView(createCommentView(comment));
                }
            }
            else
            {
                // Preview mode: with 5 comments it shows indices 3 and 4 plus the read-all link
                // labelled with replies.getTotalCount(), a figure taken from the summary rather
                // than the list size. With 2 or fewer comments it shows them all and hides the
                // link.
                if (comments.size() > 2) {
                    readAllTextView.setVisibility(View.VISIBLE);
                    readAllTextView.setText(String.format(getResources().getString(R.string.readAllComments), replies.getTotalCount()));
                    // show the last two comments
                    commentsList.addView(createCommentView(comments.get(comments.size() - 2)));
                    commentsList.addView(createCommentView(comments.get(comments.size() - 1)));
                } else {
                    readAllTextView.setVisibility(View.GONE);
                    // two or fewer, show all of them
                    for (int x = 0; x < comments.size(); x++) {
                        commentsList.addView(createCommentView(comments.get(x)));
                    }
                }
            }
        }
    }
	
	/**
	 * Shows every comment in the given list, replacing existing rows; the read-all link and the
	 * loading indicator are both hidden.
	 */
	public void populateComments(List<ActivityStory> comments)
	{
        readAllTextView.setVisibility(View.GONE);
		// remove any child views
		commentsList.removeAllViews();

        this.setVisibility(View.VISIBLE);
        commentLoading.setVisibility(View.GONE);

		for (int i = 0; i < comments.size(); i++) {
			commentsList.addView(createCommentView(comments.get(i)));
		}
	}

    public void showLoading(boolean show) {
        commentLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

	/**
	 * Inflated without a parent; the callers add it to commentsList.
	 */
	private View createCommentView(ActivityStory comment) {
		View commentView = inflater.inflate(R.layout.listitem_workout_comment, null);
		ImageView commenterPic = (ImageView)commentView.findViewById(R.id.commenter_pic);
        TextView commentName = (TextView) commentView.findViewById(R.id.workoutCommentName);
		TextView commentDate = (TextView) commentView.findViewById(R.id.workoutCommentDate);
		TextView commentText = (TextView) commentView.findViewById(R.id.workoutCommentText);

        ActivityStoryActor actor = comment.getActor();

        // Only USER and PAGE actors get a name; other actor types leave the name field as the
        // layout sets it.
        switch(actor.getType()) {
            case USER:
                ActivityStoryUserActor user = (ActivityStoryUserActor) comment.getActor();
                commentName.setText(user.getTitle());
                break;

            case PAGE:
                ActivityStoryPageActor page = (ActivityStoryPageActor) comment.getActor();
                commentName.setText(page.getTitle());
                break;

            default:
                break;
        }
        updateProfilePhoto(commenterPic, getProfilePhotoUri(actor));

		DateTime dt = new DateTime(comment.getPublished());
		commentDate.setText(dt.howLongAgo(mContext));
		// The story's object is cast to ActivityStoryCommentObject, so every story passed here
		// must be a comment.
		ActivityStoryCommentObject cmntObject = (ActivityStoryCommentObject)comment.getObject();
		commentText.setText(cmntObject.getText());

        // The tag lets the shared click listeners find which comment a row belongs to.
        commentView.setTag(comment);
        if (commentOnLongClickListener != null)
        {
            commentView.setOnLongClickListener(commentOnLongClickListener);
        }
        // The read-all link reuses the comment click listener, but only receives it when at least
        // one row is built while that listener is set.
        if (commentOnClickListener != null)
        {
            commentView.setOnClickListener(commentOnClickListener);
            readAllTextView.setOnClickListener(commentOnClickListener);
        }
		return commentView;
	}
	
	/**
	 * Applies only to rows created after the call; existing rows keep the listener they already
	 * had.
	 */
	public void setCommentOnLongClickListener(OnLongClickListener listener)
	{
		this.commentOnLongClickListener = listener;
	}

    public void setCommentOnClickListener(OnClickListener listener)
    {
        this.commentOnClickListener = listener;
    }

    /**
     * Removes one row without touching the read-all link or the count it shows.
     */
    public void removeComment(View view)
	{
		commentsList.removeView(view);
	}

    @Override
    public void setPressed(boolean pressed)
    {
        // pressed state is intentionally ignored
    }

    /**
     * imageCache is preferred over imageLoader, and either is passed R.drawable.avatar_run_male_80
     * with the uri. When neither is set and the uri is non-null, the ImageView is left unchanged.
     */
    public void updateProfilePhoto(ImageView photoView, String imageUri) {
        if (imageUri == null) {
            // no image url present, clear the photo
            photoView.setImageDrawable(null);
        } else {
            if (imageCache != null) {
                imageCache.loadImage(photoView, imageUri, R.drawable.avatar_run_male_80);
            } else if(imageLoader != null) {
                imageLoader.loadImage(photoView, imageUri, R.drawable.avatar_run_male_80);
            }
        }
    }

    /**
     * Asks the actor's ImageUrl for a square image 60 dp on a side, converted to pixels by
     * Utils.calculateDpiPixels. Returns null for a null actor, a missing photo, or any actor type
     * other than USER or PAGE, which makes updateProfilePhoto clear the image.
     */
    protected String getProfilePhotoUri(ActivityStoryActor actor) {
        int squaredDim = Utils.calculateDpiPixels(60);
        if (actor != null) {
            switch(actor.getType()) {
                case USER:
                    ImageUrl photoUrl = ((ActivityStoryUserActor)(actor)).getProfilePhoto();
                    if (photoUrl != null) {
                        return photoUrl.getCustom(squaredDim, squaredDim);
                    }
                    break;

                case PAGE:
                    photoUrl = ((ActivityStoryPageActor)(actor)).getProfilePhoto();
                    if (photoUrl != null) {
                        return photoUrl.getCustom(squaredDim, squaredDim);
                    }
                    break;
                default:
                    break;
            }
        }
        return null;
    }
}
