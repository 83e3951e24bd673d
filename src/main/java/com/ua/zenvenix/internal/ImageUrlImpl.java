package com.ua.zenvenix.internal;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ImageUrl;

/**
 * The ImageUrl the SDK reads from JSON ("small", "medium", "large") or the app fills in.
 */
public class ImageUrlImpl implements ImageUrl {

    /** Widest box, in pixels, the small picture fills. */
    static final int SMALL_SIZE = 100;
    /** Widest box, in pixels, the medium picture fills. */
    static final int MEDIUM_SIZE = 300;

    @SerializedName("small")
    String small;
    @SerializedName("medium")
    String medium;
    @SerializedName("large")
    String large;

    public ImageUrlImpl() {
    }

    @Override
    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    @Override
    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    @Override
    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    /**
     * The small picture for a box up to 100 pixels, the medium one up to 300, else the large
     * one; a missing size falls back to the next larger, then to any.
     */
    @Override
    public String getCustom(int maxWidth, int maxHeight) {
        int size = Math.max(maxWidth, maxHeight);
        String[] bySize = size <= SMALL_SIZE ? new String[]{small, medium, large}
                : size <= MEDIUM_SIZE ? new String[]{medium, large, small} : new String[]{large, medium, small};
        for (String url : bySize) {
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(small);
        dest.writeString(medium);
        dest.writeString(large);
    }

    public static final Creator<ImageUrlImpl> CREATOR = new Creator<ImageUrlImpl>() {
        @Override
        public ImageUrlImpl createFromParcel(Parcel source) {
            ImageUrlImpl url = new ImageUrlImpl();
            url.small = source.readString();
            url.medium = source.readString();
            url.large = source.readString();
            return url;
        }

        @Override
        public ImageUrlImpl[] newArray(int size) {
            return new ImageUrlImpl[size];
        }
    };
}
