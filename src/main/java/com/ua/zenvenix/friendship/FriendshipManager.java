package com.ua.zenvenix.friendship;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.User;

/**
 * Sends friend requests and reads friendships.
 */
public interface FriendshipManager {

    /** Asks the user to become the current user's friend, with a message. */
    Request createNewFriendRequest(EntityRef<User> toUser, String message, CreateCallback<Friendship> callback);

    /** Reads a page of friendships, always from the network. */
    EntityList<Friendship> fetchFriendshipList(FriendshipListRef ref) throws UaException;
}
