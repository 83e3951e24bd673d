/*
 * Shows the signed-in user's active friendships as a list of friend names and opens a friend's
 * profile when a row is tapped. On every resume, read fetches the active friendships from the
 * current user, then fetches the users on their other side in one multi-get. Then show replaces
 * both the friends list and the adapter's names with that result. The friends list and the adapter
 * rows are filled in the same order, so a row's position indexes its User for the click handler.
 */
package com.velvadex.android.activity.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipListRef;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserListRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.ListLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The user's friends: the signed-in user's active friendships, each row the friend's name; a row
 * opens the friend's profile.
 */
public class FriendListFragment extends BaseFragment {

    @Inject
    FriendshipManager friendshipManager;
    @Inject
    UserManager userManager;

    /**
     * Holds the Users behind the adapter's rows, index for index; only show writes it.
     */
    private final List<User> friends = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView message;

    public static Bundle createArgs() {
        return new Bundle();
    }

    /** The name a user goes by: the display name, else first and last name. */
    public static String nameOf(User user) {
        // An empty or null display name falls through to the full name.
        if (!TextUtils.isEmpty(user.getDisplayName())) {
            return user.getDisplayName();
        }
        // A null part counts as empty and trim drops the spare space: first name "Ana" with no
        // last name gives "Ana", and neither name gives "".
        return ((user.getFirstName() == null ? "" : user.getFirstName()) + " "
                + (user.getLastName() == null ? "" : user.getLastName())).trim();
    }

    @Override
    public String getAnalyticsKey() {
        return "friends";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.friends);
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        message = (TextView) view.findViewById(R.id.item_list_message);
        adapter = new ArrayAdapter<>(getContext(), R.layout.item_list_row);
        ListView list = (ListView) view.findViewById(R.id.item_list);
        list.setAdapter(adapter);
        // The position maps straight into friends because show adds the names in the order of the
        // list it stores.
        list.setOnItemClickListener((parent, row, position, id) -> getHostActivity().show(ProfileFragment.class,
                ProfileFragment.createArgs(friends.get(position).getRef()), false));
        return view;
    }

    @Override
    public void onResumeSafe() {
        // Runs on every resume, so coming back from a profile reloads the list; the loader is also
        // handed the message view.
        new ListLoader<User>(this, message) {
            /** The active friendships the user asked for, then their other side's users. */
            @Override
            protected List<User> read() throws Exception {
                EntityList<Friendship> friendships = friendshipManager.fetchFriendshipList(FriendshipListRef.getBuilder()
                        .setFromUser(userManager.getCurrentUserRef().getId()).setStatus(FriendshipStatus.ACTIVE).build());
                // One multi-get request covers every friend rather than one fetch per friendship;
                // users are added in friendship order.
                UserListRef.MultiGetBuilder users = UserListRef.getMultiGetBuilder();
                for (Friendship friendship : friendships.getAll()) {
                    users.addUser(friendship.getToUserRef());
                }
                return userManager.fetchUserList(users.build()).getAll();
            }

            @Override
            protected void show(List<User> result) {
                // Clearing both before adding keeps friends and the rows in step on each reload.
                friends.clear();
                friends.addAll(result);
                adapter.clear();
                for (User friend : result) {
                    adapter.add(nameOf(friend));
                }
                // No friends shows the empty text; otherwise the count string receives the number
                // of rows.
                message.setText(result.isEmpty() ? getString(R.string.friend_list_empty)
                        : getString(R.string.friend_list_count, result.size()));
            }
        }.execute();
    }
}
