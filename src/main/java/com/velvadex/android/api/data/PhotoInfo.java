package com.velvadex.android.api.data;

import com.velvadex.android.storage.UserInfo;

/**
 * The photos taken during the current recording, kept as comma-separated URIs in UserInfo
 * "workoutPhotoUrls" until the stopped workout takes them over.
 */
public class PhotoInfo {
    private static final String WORKOUT_PHOTO_URLS = "workoutPhotoUrls";

    private PhotoInfo() {
    }

    /** Adds a photo to the recording's, to be uploaded with the workout once it is saved. */
    public static void addPhoto(String uri) {
        String urls = UserInfo.getUserInfoDataString(WORKOUT_PHOTO_URLS);
        UserInfo.setUserInfoDataString(WORKOUT_PHOTO_URLS, urls == null || urls.isEmpty() ? uri : urls + "," + uri);
    }

    /** Forgets the photos of the recording, so the next one starts without any. */
    public static void resetPhotoInfo() {
        UserInfo.removeUserInfoData(WORKOUT_PHOTO_URLS);
    }
}
