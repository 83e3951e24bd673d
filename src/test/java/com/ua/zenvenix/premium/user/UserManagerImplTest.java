/*
 * Tests UserManagerImpl as newUserManager builds it: a service on the shared client, the base
 * class's cacheElseNetwork settings and memory cache, no database, plus the executor, auth and
 * application context. setUp builds a new manager before each test. The fetch-and-update test
 * reads a user, saves changes through a SaveCallback, and confirms them with a network-only read.
 * Other tests check that a multi-get keeps the order of its refs, and that a repeat fetch returns
 * the identical instance after the server closes. The logout test builds its own manager with an
 * EntityDatabase.
 */
package com.ua.zenvenix.premium.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.ImageUrlImpl;
import com.ua.zenvenix.internal.util.EntityDatabase;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserJsonParser;
import com.ua.zenvenix.user.UserImpl;
import com.ua.zenvenix.user.UserJsonWriter;
import com.ua.zenvenix.user.UserListJsonParser;
import com.ua.zenvenix.user.UserListRef;
import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.user.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Users through UserManagerImpl against the API stand-in: fetch, update with a callback,
 * several users at once, a missing user and a cached one.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerImplTest extends ManagerApiTestBase {

    private UserManagerImpl userManager;

    @Before
    public void setUp() {
        userManager = newUserManager();
    }

    private UserManagerImpl newUserManager() {
        UserService service = new UserService(okHttpClient, headers, auth, urlBuilder,
                new UserJsonParser(), new UserJsonWriter(), new UserListJsonParser());
        // The database slot is null here; only the logout test passes an EntityDatabase.
        return new UserManagerImpl(cacheElseNetwork(), memCache, null, service, executor, auth,
                RuntimeEnvironment.getApplication());
    }

    /** A user handed on through a Parcel (an intent, saved state) keeps the photo its JSON leaves out. */
    @Test
    public void aParcelledUserKeepsItsProfilePhoto() {
        UserImpl user = new UserImpl();
        ImageUrlImpl photo = new ImageUrlImpl();
        photo.setLarge("https://photos.example.com/ada-large.jpg");
        user.setUserProfilePhoto(photo);

        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        // The read position must return to the start before createFromParcel, or reading would
        // begin after everything just written.
        parcel.setDataPosition(0);
        UserImpl copy = UserImpl.CREATOR.createFromParcel(parcel);
        // The parcel is recycled right after the copy is made, and the assertion reads only the
        // copy.
        parcel.recycle();

        assertEquals("https://photos.example.com/ada-large.jpg", copy.getUserProfilePhoto().getLarge());
    }

    @Test
    public void fetchAUserAndUpdateIt() throws Exception {
        // workout_privacy is posted as 0 and must read back as PRIVATE, and the month asserted as
        // 2 means getMonth counts from zero.
        String id = idOf(post("/v7.1/user/", "{\"first_name\":\"Ada\",\"last_name\":\"Byron\",\"gender\":\"F\","
                + "\"height\":1.7,\"birthdate\":\"1990-03-09\",\"display_measurement_system\":\"imperial\","
                + "\"workout_privacy\":0}"));
        User user = userManager.fetchUser(UserRef.getBuilder().setId(id).build());
        assertEquals(id, user.getId());
        assertEquals("Ada", user.getFirstName());
        assertEquals(Gender.FEMALE, user.getGender());
        assertEquals(2, user.getBirthdate().getMonth());
        assertEquals(Privacy.Level.PRIVATE, user.getWorkoutPrivacy().getLevel());

        user.setWorkoutPrivacy(Privacy.Level.PUBLIC);
        user.setWeight(60.5);
        final User[] saved = new User[1];
        // The error holder starts with a non-null exception, so assertNull passes only if the
        // callback actually ran and stored a null error.
        final UaException[] error = {new UaException("not called")};
        userManager.updateUser(user, new SaveCallback<User>() {
            @Override
            public void onSaved(User entity, UaException e) {
                saved[0] = entity;
                error[0] = e;
            }
        });
        // The assertions read the arrays the callback fills, so they rely on it having run by this
        // point.
        awaitCallbacks();
        assertNull(error[0]);
        assertEquals(Privacy.Level.PUBLIC, saved[0].getWorkoutPrivacy().getLevel());

        // NETWORK_ONLY makes this read show what the server stored. The last name was never
        // changed and must come through the update unchanged.
        User stored = userManager.fetchUser(user.getRef(), CachePolicy.NETWORK_ONLY);
        assertEquals(Privacy.Level.PUBLIC, stored.getWorkoutPrivacy().getLevel());
        assertEquals(60.5, stored.getWeight(), 0);
        assertEquals("Byron", stored.getLastName());
    }

    @Test
    public void severalUsersAreReadInTheListsOrder() throws Exception {
        String first = idOf(post("/v7.1/user/", "{\"username\":\"one\"}"));
        String second = idOf(post("/v7.1/user/", "{\"username\":\"two\"}"));
        // Refs are added second then first, and the result must follow that request order rather
        // than creation order.
        EntityList<User> users = userManager.fetchUserList(UserListRef.getMultiGetBuilder()
                .addUser(UserRef.getBuilder().setId(second).build())
                .addUser(UserRef.getBuilder().setId(first).build()).build());
        assertEquals(2, users.getSize());
        assertEquals("two", users.get(0).getUsername());
        assertEquals("one", users.get(1).getUsername());
    }

    @Test
    public void aMissingUserFailsWithNotFoundAndACachedOneNeedsNoNetwork() throws Exception {
        try {
            // Id 99 was never posted, so this fetch must fail before any user exists.
            userManager.fetchUser(UserRef.getBuilder().setId("99").build());
            fail("a missing user was read");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_FOUND, e.getCode());
        }

        String id = idOf(post("/v7.1/user/", "{\"username\":\"ada\"}"));
        User user = userManager.fetchUser(UserRef.getBuilder().setId(id).build());
        server.close();
        // assertSame demands the very instance from the first fetch, and with the server closed
        // only the manager's memory cache can supply it.
        assertSame(user, userManager.fetchUser(UserRef.getBuilder().setId(id).build()));
    }

    @Test
    public void aUserOnDiskIsForgottenAtLogout() throws Exception {
        UserService service = new UserService(okHttpClient, headers, auth, urlBuilder,
                new UserJsonParser(), new UserJsonWriter(), new UserListJsonParser());
        // The anonymous EntityDatabase on users.db stores UserImpl through a Gson instance from
        // GsonFactory, giving this manager a disk store.
        UserManagerImpl manager = new UserManagerImpl(cacheElseNetwork(), memCache,
                new EntityDatabase<User>(RuntimeEnvironment.getApplication(), "users.db",
                        GsonFactory.newInstance(), UserImpl.class) { }, service, executor, auth,
                RuntimeEnvironment.getApplication());
        String id = idOf(post("/v7.1/user/", "{\"username\":\"ada\"}"));
        // This fetch stores the user, so logout has something to clear.
        manager.fetchUser(UserRef.getBuilder().setId(id).build());

        // After onLogout, the cache-only read that ignores age must fail with NOT_FOUND instead of
        // returning the stored user.
        manager.onLogout();
        try {
            manager.fetchUser(UserRef.getBuilder().setId(id).build(), CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE);
            fail("the old account's user came back from the disk cache");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_FOUND, e.getCode());
        }
    }
}
