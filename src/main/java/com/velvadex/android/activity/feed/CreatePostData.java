package com.velvadex.android.activity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvadex.android.dal.settings.feed.FeedSettings;

import java.io.File;

/**
 * What a status post is made of while it is written: its text, its cached photo and the post
 * settings (privacy, shares). CreatePostFragment keeps it across restarts and hands it to
 * CreatePostIntentService, so it travels as a Parcelable.
 */
public class CreatePostData implements Parcelable {

    /** The text of the post, or null if none was typed. */
    public String post;
    /** The cached photo of the post, or null for a text-only post. */
    public File photoFile;
    /** The privacy and share settings, or null until they have been loaded. */
    public FeedSettings feedSettings;

    public CreatePostData() {
    }

    protected CreatePostData(Parcel in) {
        post = in.readString();
        String path = in.readString();
        photoFile = path == null ? null : new File(path);
        if (in.readByte() != 0) {
            feedSettings = new FeedSettings();
            feedSettings.setPrivacy((Long) in.readValue(Long.class.getClassLoader()));
            feedSettings.setHasFacebookShare(in.readByte() != 0);
            feedSettings.setHasTwitterShare(in.readByte() != 0);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(post);
        dest.writeString(photoFile == null ? null : photoFile.getPath());
        dest.writeByte((byte) (feedSettings == null ? 0 : 1));
        if (feedSettings != null) {
            dest.writeValue(feedSettings.getPrivacy());
            dest.writeByte((byte) (feedSettings.getHasFacebookShare() ? 1 : 0));
            dest.writeByte((byte) (feedSettings.getHasTwitterShare() ? 1 : 0));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreatePostData> CREATOR = new Creator<CreatePostData>() {
        @Override
        public CreatePostData createFromParcel(Parcel in) {
            return new CreatePostData(in);
        }

        @Override
        public CreatePostData[] newArray(int size) {
            return new CreatePostData[size];
        }
    };
}
