package com.ua.zenvenix;

import com.google.gson.annotations.SerializedName;

/**
 * The site or app an activity story came from.
 */
public class Source {

    @SerializedName("id")
    String id;
    @SerializedName("site_name")
    String siteName;

    public Source() {
    }

    public String getId() {
        return id;
    }

    public String getSiteName() {
        return siteName;
    }
}
