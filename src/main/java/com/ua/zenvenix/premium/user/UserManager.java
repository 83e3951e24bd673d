package com.ua.zenvenix.premium.user;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserListRef;

/**
 * Reads and saves users and keeps the signed-in one.
 */
public interface UserManager extends com.ua.zenvenix.user.UserManager {

    /** Whether a user is signed in. */
    boolean isAuthenticated();

    /** The signed-in user as last read or saved, or null when none is known. */
    User getCurrentUser();

    /** The signed-in user's reference, or null when none is known. */
    EntityRef<User> getCurrentUserRef();

    /** A new, empty user to fill in and create. */
    User newUser();

    User fetchUser(EntityRef<User> ref) throws UaException;

    User fetchUser(EntityRef<User> ref, CachePolicy cachePolicy) throws UaException;

    Request fetchUser(EntityRef<User> ref, FetchCallback<User> callback);

    /** Reads the users of the list in one go. */
    EntityList<User> fetchUserList(UserListRef ref) throws UaException;

    /** Finds users by name, username or email; always from the network. */
    EntityList<User> searchUsers(String text) throws UaException;

    /** Saves the user and returns it as the server stored it. */
    User updateUser(User user) throws UaException;

    Request updateUser(User user, SaveCallback<User> callback);
}
