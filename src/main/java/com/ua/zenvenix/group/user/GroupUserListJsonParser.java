/*
 * Parses a page of memberships into GroupUserList, or into a subclass the caller passes in. Its
 * Gson is a copy of the factory's instance with a deserializer registered for the GroupUser
 * interface, and that deserializer forwards each list element to GroupUserImpl. Without it the
 * list's GroupUser entries could not be built, because Gson cannot instantiate an interface.
 */
package com.ua.zenvenix.group.user;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads a page of group members from JSON. Each entry is read as a GroupUserImpl.
 */
public class GroupUserListJsonParser extends AbstractGsonParser<EntityList<GroupUser>> {

    private final Class<? extends GroupUserList> listClass;

    public GroupUserListJsonParser() {
        this(GroupUserList.class);
    }

    /** Reads pages of the given list class (whose key names the collection). */
    public GroupUserListJsonParser(Class<? extends GroupUserList> listClass) {
        super(GsonFactory.newInstance().newBuilder()
                .registerTypeAdapter(GroupUser.class, new JsonDeserializer<GroupUser>() {
                    @Override
                    public GroupUser deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                        return context.deserialize(json, GroupUserImpl.class);
                    }
                }).create());
        this.listClass = listClass;
    }

    @Override
    protected EntityList<GroupUser> read(Gson gson, JsonReader reader) throws IOException {
        // Reads into the chosen list class, whose getListKey decides which "_embedded" key holds
        // the entries.
        return gson.fromJson(reader, listClass);
    }
}
