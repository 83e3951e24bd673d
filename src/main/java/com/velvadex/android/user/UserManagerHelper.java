package com.velvadex.android.user;

import com.velvadex.android.common.Utils;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserListRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Wrapper for the User Manager to utilize java collections
 */
public class UserManagerHelper {
    /**
     * Maximum number of refs sent in one multi-get request. The current user is never counted
     * toward it.
     */
    private static final int MULIT_GET_LIMIT = 20;

    private UserManager userManager;

    @Inject
    public UserManagerHelper(UserManager userManager) {
        this.userManager = userManager;
    }

    /**
     * Convenience method for fetching all users within the users given
     *
     * @param userRefs
     * @return A map of all users fetched, keyed by user id
     * @throws UaException
     */
    public Map<String, User> fetchAllMapById(Collection<EntityRef<User>> userRefs) throws UaException {
        List<User> list = fetchAllList(userRefs);
        Map<String, User> answer = new HashMap<String, User>(list.size());

        for (User user : list)
        {
            // Users with the same id overwrite each other, so the map can hold fewer entries than
            // the list.
            answer.put(user.getId(), user);
        }

        return answer;
    }

    /**
     * Convenience method for fetching all users within the users given. Will perform multi-gets if
     * needs require it. Makes no guarantees on the order of results.
     *
     * @param userRefs
     * @return A list of all users fetched
     * @throws UaException
     */
    public List<User> fetchAllList(Collection<EntityRef<User>> userRefs) throws UaException {
        // Checked before any fetch, because every request below blocks.
        Utils.assertBackgroundThread();

        // The current user is added directly instead of being part of a multi-get.
        User me = userManager.getCurrentUser();
        // getCurrentUser must return a user; a null here throws before anything is fetched.
        String myId = me.getId();

        List<User> answer = new ArrayList<User>();
        Iterator<EntityRef<User>> usersToFetchItr = userRefs.iterator();

        while (usersToFetchItr.hasNext()) {

            UserListRef.MultiGetBuilder userMultiget = UserListRef.getMultiGetBuilder();
            int count = 0;
            // Each pass fills one batch of up to 20 refs other than the current user. With 45 such
            // refs the requests hold 20, 20 and 5. Matches for the current user are not counted,
            // so a pass can take more than 20 refs.
            while (usersToFetchItr.hasNext() && count < MULIT_GET_LIMIT) {
                EntityRef<User> fetchUser = usersToFetchItr.next();
                // The current user is added once for every ref carrying that id, with no request
                // made for it.
                if (myId.equals(fetchUser.getId())) {
                    answer.add(me);
                } else {
                    userMultiget.addUser(fetchUser);
                    count++;
                }
            }

            // A batch that matched only the current user sends no request.
            if (count > 0) {
                // A UaException from any batch ends the call, and users from earlier batches are
                // dropped with it.
                EntityList<User> result = userManager.fetchUserList(userMultiget.build());
                for (User u : result.getAll()) {
                    answer.add(u);
                }
            }
        }

        return answer;
    }
}
