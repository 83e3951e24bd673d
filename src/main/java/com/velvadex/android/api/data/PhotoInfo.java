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

    /** Forgets the photos of the recording, so the next one starts without any. */
    public static void resetPhotoInfo() {
        UserInfo.removeUserInfoData(WORKOUT_PHOTO_URLS);
    }
}
