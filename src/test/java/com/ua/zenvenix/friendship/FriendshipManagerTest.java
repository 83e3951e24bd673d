package com.ua.zenvenix.friendship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManagerImpl;
import com.ua.zenvenix.user.UserJsonParser;
import com.ua.zenvenix.user.UserJsonWriter;
import com.ua.zenvenix.user.UserListJsonParser;
import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.user.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A friend request through FriendshipManager needs a known signed-in user to send it from.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendshipManagerTest extends ManagerApiTestBase {

    @Test
    public void aRequestWithoutASignedInUserFails() throws Exception {
        // A real user manager with its own service, but no current user has been fetched or
        // stored.
        UserManagerImpl userManager = new UserManagerImpl(networkOnly(), memCache, null,
                new UserService(okHttpClient, headers, auth, urlBuilder, new UserJsonParser(), new UserJsonWriter(),
                        new UserListJsonParser()), executor, auth, RuntimeEnvironment.getApplication());
        // The friendship manager takes this user manager as its source for the sender.
        FriendshipManager friendshipManager = new FriendshipManagerImpl(networkOnly(), memCache, null,
                new FriendshipService(okHttpClient, headers, auth, urlBuilder, new FriendshipJsonParser(),
                        new FriendshipJsonWriter(), null), executor, userManager);

        // The slot starts non-null, so a null afterwards proves the callback ran and passed a null
        // entity.
        final Friendship[] created = {new Friendship()};
        // Single-element arrays let the anonymous callback write results that the test reads
        // afterwards.
        final UaException[] error = new UaException[1];
        friendshipManager.createNewFriendRequest(UserRef.getBuilder().setId("8").build(), "Run with me?",
                new CreateCallback<Friendship>() {
                    @Override
                    public void onCreated(Friendship entity, UaException e) {
                        created[0] = entity;
                        error[0] = e;
                    }
                });
        // The request goes through the executor, so the callback only fires after this wait.
        awaitCallbacks();
        assertNull(created[0]);
        // The token alone is not enough; without a known current user the request fails with
        // NOT_AUTHENTICATED.
        assertEquals(UaException.Code.NOT_AUTHENTICATED, error[0].getCode());
    }
}
