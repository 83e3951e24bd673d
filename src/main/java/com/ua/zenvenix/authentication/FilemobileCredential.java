package com.ua.zenvenix.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * The credentials the API issues for uploading a video to the video host: a session token, the
 * host's virtual host name and the uploader's id there.
 */
public class FilemobileCredential {

    @SerializedName("token")
    String token;

    @SerializedName("vhost")
    String vhost;

    @SerializedName("uid")
    String uid;

    public String getToken() {
        return token;
    }

    public String getVhost() {
        return vhost;
    }

    public String getUid() {
        return uid;
    }
}
