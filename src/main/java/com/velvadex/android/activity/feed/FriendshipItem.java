/*
 * Binds one people-feed story about another user to a FriendshipItem.ViewHolder and lets the
 * viewer send that user a friend request. initViewHolder stores the story's user object in the
 * userObject field and fills the name, feed text, location or request-sent label, photo and button
 * state. addFriendClicked reads that field later, so binding must come first. Sending a request
 * switches the button to PENDING at once; success then refreshes the story, while an error shows a
 * toast and puts the button back to NONE. The nested ViewHolder owns the views, the clickable name
 * spans and the button states.
 */
package com.velvadex.android.activity.feed;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.ui.widget.Button;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.activitystory.ActivityStoryUserObject;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;

import javax.inject.Inject;

/**
 * Activity in the people feed that is either a newly added friend or a suggestion to add friend
 * 
 */
public class FriendshipItem extends FeedItem {

    @Inject 
    UserProfilePhotoManager userProfilePictureManager;
    
    @Inject
    FriendshipManager friendshipManager;
       
    private ActivityStoryUserObject userObject;

    @Override
    @ViewType
    public int getViewType() {
        return 2;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        super.initViewHolder(viewHolder);

        // The cast requires the story's object to be an ActivityStoryUserObject; it is kept in a
        // field because addFriendClicked needs its user ref after binding.
        userObject = (ActivityStoryUserObject) story.getObject();
        FriendshipStatus status = userObject.getFriendshipStatus();
        DateTime dt = new DateTime(story.getPublished());

        // The plain template is set first; the three-argument populateFeedText below sets feedText
        // again with bold, clickable names.
        viewHolder.populateFeedText(story.getTemplate().toString());  
        viewHolder.populateFeedDetail(dt.howLongAgo(viewHolder.getItemView().getContext()));
        
        // The holder must have been built as FriendshipItem.ViewHolder, or this cast throws
        // ClassCastException.
        ViewHolder friendshipViewHolder = (ViewHolder) viewHolder;
        friendshipViewHolder.populateFriendName(userObject);
        friendshipViewHolder.populateFeedText(story.getTemplate().toString(), (ActivityStoryUserActor) story.getActor(), userObject);
        // While a request is pending, the location line shows the request-sent string resource
        // instead of a place.
        if (status == FriendshipStatus.PENDING){
            friendshipViewHolder.populateFriendLocation(R.string.request_sent);
        } else {
            friendshipViewHolder.populateFriendLocation(getLocationString(userObject));
        }

        // This is null when the photo lookup fails, and updateFriendPhoto turns null into the
        // silhouette image.
        String friendProfilePhotoUrl = getFriendProfilePhoto(userObject);
        friendshipViewHolder.updateFriendPhoto(friendProfilePhotoUrl);

        friendshipViewHolder.updateFriendButton(status);
    }

    /**
     * Picks the most specific complete location: locality plus region, else region, else country,
     * else an empty string, which is also returned when there is no location. A locality without a
     * region is never shown. For example, Austin and TX give "Austin, TX"; an empty locality with
     * TX gives "TX"; Austin with an empty region and country US gives "US".
     */
    private String getLocationString(ActivityStoryUserObject userObject){
        String locationString = "";
        Location location = userObject.getLocation();
        if (location != null){
            if (! (TextUtils.isEmpty(location.getLocality()) || TextUtils.isEmpty(location.getRegion()))) {
                locationString = String.format("%1$s, %2$s", location.getLocality(), location.getRegion());
            } else if (! TextUtils.isEmpty(location.getRegion())) {
                locationString = location.getRegion();
            } else if (! TextUtils.isEmpty(location.getCountry())) {
                locationString = location.getCountry();
            }
        }
        return locationString;
    }

    /**
     * Builds a profile-photo ref from the user's id and asks the manager for the current photo;
     * the photo's large image URL is returned directly, not through a callback. A UaException is
     * logged and yields null, so callers must accept a missing URL.
     */
    private String getFriendProfilePhoto(ActivityStoryUserObject userObject){
        UserProfilePhotoRef ref = UserProfilePhotoRef.getBuilder().setId( userObject.getId()).build();

        String profilePictureRef = null;
        try {
            profilePictureRef = userProfilePictureManager.fetchCurrentProfilePhoto(ref).getLargeImageURL();
        } catch (UaException e) {
            MmfLogger.error("Error constructing friend image url in FriendshipItem");
        }
        return profilePictureRef;
    }
    
    /**
     * The button is set to PENDING before the request, which makes it non-clickable so it cannot
     * be tapped again. The request carries the friend-request string as its message. On success
     * the story is refreshed; on error a short toast appears and NONE restores a clickable button
     * with its default look.
     */
    public void addFriendClicked(){
        ((ViewHolder) viewHolder).updateFriendButton(FriendshipStatus.PENDING);
        friendshipManager.createNewFriendRequest(userObject.getUserRef(), res.getString(R.string.friend_request), new CreateCallback<Friendship>() {
            @Override
            public void onCreated(Friendship entity, UaException error) {
                if (error == null){
                    refreshStory();
                } else {
                    Toast.makeText(viewHolder.getItemView().getContext(), R.string.fail_to_send_request, Toast.LENGTH_SHORT).show();
                    ((ViewHolder)viewHolder).updateFriendButton(FriendshipStatus.NONE);
                }
            }  
        });
    }
               
    public static class ViewHolder extends FeedItemViewHolder {
        private ImageView friendPhoto;
        private TextView friendName;
        private TextView friendLocation;
        private Button addFriendButton;
        private ColorStateList defaultAddFriendTextColors;
        private Drawable defaultAddFriendBackground;
        private EntityRef<User> userObjectRef;
        private View friendshipCell;

        public ViewHolder(ViewGroup parent) {
            this(parent, false);
        }
        
        /**
         * When full is true, the full-story layout is used and tapping the cell opens the friend's
         * profile; otherwise the list layout is used and the cell gets the inherited story click
         * listener.
         */
        public ViewHolder(ViewGroup parent, boolean full) {
            super(LayoutInflater.from(parent.getContext()).inflate(full ? R.layout.full_friendship_story : R.layout.list_friendship_story, parent, false));

            friendPhoto = (ImageView) itemView.findViewById(R.id.friendProfilePhoto);
            friendName = (TextView)itemView.findViewById(R.id.friendName);
            friendLocation = (TextView)itemView.findViewById(R.id.friendLocation);
            addFriendButton = (Button) itemView.findViewById(R.id.addFriendButton);
            addFriendButton.setOnClickListener(new MyAddFriendClickListener());
            // These are captured before any updateFriendButton call changes them, so that NONE can
            // restore the layout's original text colors and background after PENDING replaced
            // them.
            defaultAddFriendTextColors = addFriendButton.getTextColors();
            defaultAddFriendBackground = addFriendButton.getBackground();
            
            friendshipCell = (View) itemView.findViewById(R.id.friendshipCell);
            friendshipCell.setOnClickListener(full?new FriendshipCellClickListener():storyClickListener);
        }

        public void populateFriendName(ActivityStoryUserObject userObject){
            SpannableString ss = new SpannableString(userObject.getTitle());
            // Both spans cover the whole title, so the full name becomes a bold link to that user.
            ss.setSpan(new FeedClickableSpan(userObject.getUserRef()), 0, userObject.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, userObject.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            friendName.setText(ss);
            // The clickable span only receives taps once LinkMovementMethod is set.
            friendName.setMovementMethod(LinkMovementMethod.getInstance());
            // This ref is saved for FriendshipCellClickListener, so the name must be populated
            // before the full-layout cell is tapped.
            userObjectRef = userObject.getUserRef();
        }

        public void populateFriendLocation(int newLocation){
            friendLocation.setText(newLocation);
        }

        public void populateFriendLocation(String newLocation){
            friendLocation.setText(newLocation);
        }

        public void updateFriendPhoto(String url){
            // A null URL shows the silhouette without calling the image loader; otherwise the
            // loader gets the URL together with the avatar_run_male_80 drawable.
            if (url == null){
                friendPhoto.setImageResource(R.drawable.silhouette);
            } else {
                imageLoader.loadImage(friendPhoto, url, R.drawable.avatar_run_male_80);
            }
        }

        /**
         * PENDING shows a non-clickable "added" button in green. NONE restores clickability, text,
         * and the layout's original color and background. ACTIVE hides the button.
         * Any other status leaves the button unchanged.
         */
        public void updateFriendButton(FriendshipStatus status) {
            switch (status) {
                case PENDING:
                    addFriendButton.setVisibility(View.VISIBLE);
                    addFriendButton.setClickable(false);
                    addFriendButton.setText(R.string.added);
                    addFriendButton.setTextColor(ContextCompat.getColor(context, R.color.greenButton));
                    addFriendButton.setBackgroundResource(R.drawable.btn_transparent_green_bg);
                    break;
                case NONE:
                    addFriendButton.setVisibility(View.VISIBLE);
                    addFriendButton.setClickable(true);
                    addFriendButton.setText(R.string.add);
                    addFriendButton.setTextColor(defaultAddFriendTextColors);
                    addFriendButton.setBackgroundDrawable(defaultAddFriendBackground);
                    break;
                case ACTIVE:
                    addFriendButton.setVisibility(View.GONE);
                    break;
            }
        }
        
        /**
         * Relies on the inherited feedItem being a FriendshipItem, and passes the tap to its
         * addFriendClicked.
         */
        private class MyAddFriendClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                ((FriendshipItem)feedItem).addFriendClicked();
            }
        }

        /**
         * The actor span always starts at index 0, so the text must begin with the actor's title.
         * The object's span starts at the first occurrence of its title, so that title must appear
         * in the text. Example: "Ann is now friends with Bob" with actor Ann and object Bob links
         * and bolds 0 to 3 and 24 to 27. If the two titles are equal, indexOf finds the actor's
         * occurrence, and both spans land at the start.
         */
        public void populateFeedText(String feedTextString, ActivityStoryUserActor actor, ActivityStoryUserObject object) {
            SpannableString ss = new SpannableString(feedTextString);
            
            ss.setSpan(new FeedClickableSpan(actor.getUserRef()), 0, actor.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, actor.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int i = ss.toString().indexOf(object.getTitle());
            ss.setSpan(new FeedClickableSpan(object.getUserRef()), i, i + object.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), i, i + object.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            feedText.setText(ss, TextView.BufferType.SPANNABLE);
            //this allows clicking on the name links
            feedText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        
        /**
         * Opens the profile saved by populateFriendName; the holder's context must be a
         * HostActivity for the cast to succeed.
         */
        private class FriendshipCellClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                ((HostActivity) context).show(ProfileFragment.class, ProfileFragment.createArgs(userObjectRef), false);
            }
        }
    }
}
