package com.ua.zenvenix.user;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A reference to a list of users picked by id.
 */
public class UserListRef extends LinkListRef<User> {

    private final List<String> ids;

    UserListRef(String href, List<String> ids) {
        super(href);
        this.ids = ids;
    }

    public static MultiGetBuilder getMultiGetBuilder() {
        return new MultiGetBuilder();
    }

    public static SearchBuilder getSearchBuilder() {
        return new SearchBuilder();
    }

    /** The ids of the users, in the order they were added. */
    public List<String> getIds() {
        return Collections.unmodifiableList(ids);
    }

    /** Collects the users to read in one request. */
    public static class MultiGetBuilder {

        private final List<String> ids = new ArrayList<>();

        public MultiGetBuilder addUser(EntityRef<User> user) {
            ids.add(user.getId());
            return this;
        }

        public UserListRef build() {
            StringBuilder href = new StringBuilder("/v7.1/user/?id=");
            for (int i = 0; i < ids.size(); i++) {
                href.append(i == 0 ? "" : ",").append(ids.get(i));
            }
            return new UserListRef(href.toString(), new ArrayList<>(ids));
        }
    }

    /** Builds a search for users whose name, username or email holds a text. */
    public static class SearchBuilder extends BaseReferenceBuilder {

        SearchBuilder() {
            super("/v7.1/user/");
        }

        public SearchBuilder setQuery(String text) {
            setParam("q", text);
            return this;
        }

        public UserListRef build() {
            return new UserListRef(getHref(), new ArrayList<String>());
        }
    }
}
