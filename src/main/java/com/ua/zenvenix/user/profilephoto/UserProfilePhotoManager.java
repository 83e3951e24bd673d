package com.ua.zenvenix.user.profilephoto;

public interface UserProfilePhotoManager {
}
