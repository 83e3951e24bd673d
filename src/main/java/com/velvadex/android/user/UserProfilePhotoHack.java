/*
 * Loads a user's profile photo into an ImageView through the injected image cache, adding a saved
 * timestamp to the photo URL so that a newly saved photo is not served from the cache.
 * bustProfilePhotoTimestampCache writes the current time into a private shared-preferences file.
 * Each set call starts a SetImageTask: onExecute reads that value and wraps the user's photo URL
 * in UserProfileImageUrl when it is present, and onPostExecute loads a rounded or plain image at
 * the requested square size. Both paths read the injected fields, so injection must happen before
 * any method is called.
 */
package com.velvadex.android.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class UserProfilePhotoHack {

    private static final String USER_PROFILE_PHOTO_HACK = "userProfilePhotoHack";
    private static final String PREF_CURRENT_PICTURE_PROFILE_LAST_SAVED = "currentPictureProfileLastSaved";

    @Inject
    public UserProfilePhotoHack() {

    }

    @ForApplication
    @Inject Context appContext;
    @Inject ImageCache imageCache;

    /**
     * Stores the current time in milliseconds as a string. apply updates the in-memory preferences
     * at once, so a task started afterwards already sees the new value.
     */
    public void bustProfilePhotoTimestampCache() {
        final SharedPreferences sharedPreferences = appContext.getSharedPreferences(USER_PROFILE_PHOTO_HACK, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_CURRENT_PICTURE_PROFILE_LAST_SAVED, String.valueOf(System.currentTimeMillis())).apply();
    }
    
    public void setImageViewFromCache(int profilePhotoSize, User user, ImageView imageView) {
        new SetImageTask(profilePhotoSize, user, imageView, false).execute();
    }

    public void setRoundedImageViewFromCache(int profilePhotoSize, User user, ImageView imageView) {
        new SetImageTask(profilePhotoSize, user, imageView, true).execute();
    }

    private class SetImageTask extends ExecutorTask<Void, Void, ImageUrl> {

        private User user;
        private ImageView imageView;
        private int profileImageSize;
        private boolean roundImage;
        private ImageUrl userProfilePhoto;

        public SetImageTask(int profileImageSize, User user, ImageView imageView, boolean roundImage){
            this.profileImageSize = profileImageSize;
            this.imageView = imageView;
            this.user = user;
            this.roundImage = roundImage;
            // The photo URL is read here at construction, so a null user fails in the set call
            // itself, before the task is started.
            userProfilePhoto = user.getUserProfilePhoto();
        }

        @Override
        protected ImageUrl onExecute(Void... params) {
            final SharedPreferences sharedPreferences = appContext.getSharedPreferences(USER_PROFILE_PHOTO_HACK,
                    Context.MODE_PRIVATE);
            // The value is null until bustProfilePhotoTimestampCache has run once; both null and
            // an empty string fall back to the plain photo URL.
            final String currentPictureProfileLastSaved = sharedPreferences.getString(PREF_CURRENT_PICTURE_PROFILE_LAST_SAVED, null);
            // Append the last save timestamp so a changed photo isn't served from cache
            if (currentPictureProfileLastSaved != null && currentPictureProfileLastSaved.length() > 0) {
                return new UserProfileImageUrl(userProfilePhoto, currentPictureProfileLastSaved);
            }
            return userProfilePhoto;
        }

        @Override
        protected void onPostExecute(ImageUrl imageUrl){
            // Both branches request a square image, so a size of 80 gives getCustom(80, 80). Only
            // the plain load passes a fallback drawable.
            if (roundImage) {
                imageCache.loadRoundImage(imageView, imageUrl.getCustom(profileImageSize, profileImageSize));
            }else {
                imageCache.loadImage(imageView, imageUrl.getCustom(profileImageSize, profileImageSize), R.drawable.avatar_run_male_80);
            }
        }
    }

    /**
     * Each URL getter appends the timestamp straight onto the wrapped URL with no separator, so
     * URL X with timestamp T becomes XT. Parceling delegates to the wrapped URL alone, so the
     * timestamp is not written.
     */
    private class UserProfileImageUrl implements ImageUrl {

        private final ImageUrl userProfilePhoto;
        private final String timestamp;

        public UserProfileImageUrl(ImageUrl userProfilePhoto, String timestamp) {
            this.userProfilePhoto = userProfilePhoto;
            this.timestamp = timestamp;
        }

        @Override
        public String getSmall() {
            return userProfilePhoto.getSmall() + timestamp;
        }

        @Override
        public String getMedium() {
            return userProfilePhoto.getMedium() + timestamp;
        }

        @Override
        public String getLarge() {
            return userProfilePhoto.getLarge() + timestamp;
        }

        @Override
        public String getCustom(int maxWidth, int maxHeight) {
            return userProfilePhoto.getCustom(maxWidth, maxHeight) + timestamp;
        }

        @Override
        public int describeContents() {
            return userProfilePhoto.describeContents();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            userProfilePhoto.writeToParcel(dest, flags);
        }
    }
}
