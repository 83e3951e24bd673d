/*
 * Reads a JSON stream into a UserProfilePhoto with a Gson from GsonFactory, mapping keys to fields
 * through the class's SerializedName annotations.
 */
package com.ua.zenvenix.user.profilephoto;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one profile photo from JSON.
 */
public class UserProfilePhotoJsonParser extends AbstractGsonParser<UserProfilePhoto> {

    public UserProfilePhotoJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected UserProfilePhoto read(Gson gson, JsonReader reader) throws IOException {
        // The photo class is concrete, so Gson builds it directly.
        return gson.fromJson(reader, UserProfilePhoto.class);
    }
}
