/*
 * Adds signed-in user tracking to the generic AbstractManager paths for users. Fetches and updates
 * go through the base fetch and save, and whenever the reference matches the signed-in user, the
 * result replaces currentUser and is also written as JSON into private shared preferences. init
 * must be called after construction to restore that stored copy, and it does so only while the
 * authentication manager still reports a session. onLogout undoes all of it: the field, the stored
 * JSON and both caches. Readers copy the volatile currentUser into a local once, so a null check
 * and the later use see the same object.
 */
package com.ua.zenvenix.premium.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.user.CurrentUserRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.ua.zenvenix.user.UserListImpl;
import com.ua.zenvenix.user.UserListRef;
import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.user.UserService;

import java.util.concurrent.ExecutorService;

/**
 * Reads and saves users through the user service and keeps the signed-in user: whenever the
 * current user is read or saved it becomes the one getCurrentUser returns, and it is stored so
 * init can bring it back after a restart.
 */
public class UserManagerImpl extends AbstractManager<User> implements UserManager {

    /**
     * The preferences file and key for the signed-in user's JSON. init, setCurrentUser and
     * onLogout must all use this same pair.
     */
    static final String PREFERENCES = "com.ua.zenvenix.user";
    static final String KEY_CURRENT_USER = "current_user";

    private final AuthenticationManager authenticationManager;
    private final SharedPreferences preferences;
    /**
     * Volatile because it is written from fetchUser and updateUser, which runAsync may run on
     * executor threads, and it is read from callers on other threads.
     */
    private volatile User currentUser;

    public UserManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<User> diskCache,
                           UserService service, ExecutorService executorService,
                           AuthenticationManager authenticationManager, Context context) {
        super(cacheSettings, memCache, diskCache, service, executorService);
        this.authenticationManager = authenticationManager;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Brings back the signed-in user stored by an earlier run, when the user is still signed in;
     * otherwise drops what was stored.
     */
    public void init() {
        // A null value means nothing was stored, so there is nothing to restore and nothing to
        // remove.
        String json = preferences.getString(KEY_CURRENT_USER, null);
        if (json == null) {
            return;
        }
        if (authenticationManager.isAuthenticated()) {
            // The JSON is read back into UserImpl, the concrete class that newUser also builds.
            currentUser = GsonFactory.newInstance().fromJson(json, UserImpl.class);
        } else {
            // A stored user with no live session is erased, so a later init cannot bring it back.
            preferences.edit().remove(KEY_CURRENT_USER).apply();
        }
    }

    @Override
    public boolean isAuthenticated() {
        return authenticationManager.isAuthenticated();
    }

    @Override
    public User getCurrentUser() {
        return currentUser;
    }

    @Override
    public EntityRef<User> getCurrentUserRef() {
        // Reads the field once so that a concurrent onLogout cannot null it between the check and
        // getRef.
        User user = currentUser;
        return user == null ? null : user.getRef();
    }

    @Override
    public User newUser() {
        return new UserImpl();
    }

    @Override
    public User createUser(User user) throws UaException {
        return create(user);
    }

    @Override
    public User fetchUser(EntityRef<User> ref) throws UaException {
        // Uses the default policy from the cache settings passed to the constructor.
        return fetchUser(ref, cacheSettings.getDefaultCachePolicy());
    }

    @Override
    public User fetchUser(EntityRef<User> ref, CachePolicy cachePolicy) throws UaException {
        User user = fetch(ref, cachePolicy);
        // The match is tested on the requested ref, so a fetch through a current-user reference
        // also refreshes the stored copy.
        if (isCurrentUser(ref)) {
            setCurrentUser(user);
        }
        return user;
    }

    @Override
    public Request fetchUser(final EntityRef<User> ref, FetchCallback<User> callback) {
        // Runs the blocking fetchUser(ref) through runAsync, so asynchronous fetches update the
        // current user too; the result or the UaException goes to the callback.
        return runAsync(new Call<User>() {
            @Override
            public User run() throws UaException {
                return fetchUser(ref);
            }
        }, callback);
    }

    /** Reads each user of the list, from the cache when fresh, in the list's order. */
    @Override
    public EntityList<User> fetchUserList(UserListRef ref) throws UaException {
        // Makes one fetch per id with the default policy. An empty id list gives an empty list,
        // and a UaException on any id ends the loop and drops the users already read.
        UserListImpl users = new UserListImpl();
        for (String id : ref.getIds()) {
            users.add(fetch(UserRef.getBuilder().setId(id).build()));
        }
        return users;
    }

    @Override
    public EntityList<User> searchUsers(String text) throws UaException {
        // Search results are always read with NETWORK_ONLY, never from the cache.
        return fetchPage(UserListRef.getSearchBuilder().setQuery(text).build(), CachePolicy.NETWORK_ONLY);
    }

    @Override
    public User updateUser(User user) throws UaException {
        User saved = save(user);
        // The match is tested on the argument's ref, not on the saved result.
        if (isCurrentUser(user.getRef())) {
            setCurrentUser(saved);
        }
        return saved;
    }

    @Override
    public Request updateUser(final User user, SaveCallback<User> callback) {
        // Reuses the fetch-style runAsync: updateUser runs as the call, and a FetchCallback
        // adapter passes both the entity and the error on to onSaved.
        final SaveCallback<User> saveCallback = callback;
        return runAsync(new Call<User>() {
            @Override
            public User run() throws UaException {
                return updateUser(user);
            }
        }, new FetchCallback<User>() {
            @Override
            public void onFetched(User entity, UaException e) {
                saveCallback.onSaved(entity, e);
            }
        });
    }

    /** Forgets the signed-in user, the stored copy and every cached resource. */
    @Override
    public void onLogout() {
        // The field is cleared first, so getCurrentUser returns null even while the caches are
        // still being cleared.
        currentUser = null;
        preferences.edit().remove(KEY_CURRENT_USER).apply();
        // Either cache may be null, so each one is checked before clear.
        if (memCache != null) {
            memCache.clear();
        }
        if (diskCache != null) {
            diskCache.clear();
        }
    }

    /**
     * A ref counts as the current user when it is a CurrentUserRef, carries the current-user href,
     * or has the same id as the held user. For example, a ref with id "42" matches while
     * currentUser has id "42"; a null ref never matches.
     */
    private boolean isCurrentUser(EntityRef<User> ref) {
        if (ref == null) {
            return false;
        }
        if (ref instanceof CurrentUserRef || CurrentUserRef.HREF.equals(ref.getHref())) {
            return true;
        }
        User user = currentUser;
        return user != null && user.getId() != null && user.getId().equals(ref.getId());
    }

    private void setCurrentUser(User user) {
        // A null result leaves the previous user and its stored copy in place.
        if (user == null) {
            return;
        }
        currentUser = user;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // init on a later run sees the last user set here.
        preferences.edit().putString(KEY_CURRENT_USER, GsonFactory.newInstance().toJson(user)).apply();
    }
}
