package com.ua.zenvenix.user.profilephoto;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Reads users' profile photos.
 */
public interface UserProfilePhotoManager {

    /** Reads the photo as it is now, past any cached copy. */
    UserProfilePhoto fetchCurrentProfilePhoto(UserProfilePhotoRef ref) throws UaException;

    Request fetchCurrentProfilePhoto(UserProfilePhotoRef ref, FetchCallback<UserProfilePhoto> callback);
}
