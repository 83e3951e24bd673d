/*
 * Sends friend requests and reads friendship pages through the inherited manager. A request runs
 * through runAsync. It looks up the signed-in user in UserManager, builds a pending Friendship
 * from that user to the target, and creates it through the service. The entity or error then
 * reaches the caller's create callback through a fetch-callback adapter. Friendship pages are
 * always read from the network.
 */
package com.ua.zenvenix.friendship;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.concurrent.ExecutorService;

/**
 * Creates friendships through the friendship service, from the signed-in user, and reads them.
 */
public class FriendshipManagerImpl extends AbstractManager<Friendship> implements FriendshipManager {

    private final UserManager userManager;

    public FriendshipManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<Friendship> diskCache,
                                 FriendshipService service, ExecutorService executorService, UserManager userManager) {
        super(cacheSettings, memCache, diskCache, service, executorService);
        this.userManager = userManager;
    }

    /** Fails with NOT_AUTHENTICATED when no user is signed in. */
    @Override
    public Request createNewFriendRequest(final EntityRef<User> toUser, final String message,
                                         final CreateCallback<Friendship> callback) {
        return runAsync(new Call<Friendship>() {
            @Override
            public Friendship run() throws UaException {
                // Looked up inside the task, so the user signed in when the task runs is the one
                // used.
                EntityRef<User> fromUser = userManager.getCurrentUserRef();
                if (fromUser == null) {
                    // Ends the task before anything is sent when no user is signed in.
                    throw new UaException(UaException.Code.NOT_AUTHENTICATED, "no user is signed in");
                }
                return create(new Friendship(fromUser, toUser, message));
            }
        }, new FetchCallback<Friendship>() {
            @Override
            public void onFetched(Friendship entity, UaException e) {
                // runAsync reports through a FetchCallback, so this adapter passes the entity and
                // the error unchanged to onCreated.
                callback.onCreated(entity, e);
            }
        });
    }

    @Override
    public EntityList<Friendship> fetchFriendshipList(FriendshipListRef ref) throws UaException {
        // NETWORK_ONLY means a cached page is never returned here.
        return fetchPage(ref, CachePolicy.NETWORK_ONLY);
    }
}
