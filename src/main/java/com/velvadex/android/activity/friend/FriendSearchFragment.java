/*
 * Searches users by the typed text and lets the user send each result a friend request. The search
 * button or any editor action runs search, which ignores blank text, fetches the matches and lists
 * them without the current user. Pressing a row's add button records that user's id in requested
 * and redraws, so getView shows the request as sent and disables the button at once. A failed
 * request removes the id again and shows a toast. The requested set lives as long as the fragment,
 * so it also marks users who turn up again in later searches.
 */
package com.velvadex.android.activity.friend;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.ListLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Finds people to add as friends: the users whose name or email holds the text typed, each with
 * a button that sends them a friend request.
 */
public class FriendSearchFragment extends BaseFragment {

    @Inject
    FriendshipManager friendshipManager;
    @Inject
    UserManager userManager;

    /** The ids of the users sent a request from this screen. */
    private final Set<String> requested = new HashSet<>();
    private UserAdapter adapter;
    private EditText searchText;
    private TextView message;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "friend_search";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.friend_search_title);
        View view = inflater.inflate(R.layout.fragment_friend_search, container, false);
        searchText = (EditText) view.findViewById(R.id.friend_search_text);
        message = (TextView) view.findViewById(R.id.item_list_message);
        adapter = new UserAdapter(getContext());
        ((ListView) view.findViewById(R.id.item_list)).setAdapter(adapter);
        view.findViewById(R.id.friend_search_button).setOnClickListener(v -> search());
        // Any editor action runs a search, but only the search action reports it as handled,
        // leaving others such as done or next to their default behaviour.
        searchText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            search();
            return actionId == EditorInfo.IME_ACTION_SEARCH;
        });
        return view;
    }

    private void search() {
        // Trimmed so that text made only of spaces counts as empty and starts no request.
        final String text = searchText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        new ListLoader<User>(this, message) {
            @Override
            protected List<User> read() throws Exception {
                return userManager.searchUsers(text).getAll();
            }

            @Override
            protected void show(List<User> users) {
                adapter.clear();
                // The current user is left out by comparing ids, so a search matching one's own
                // name never offers adding oneself.
                String me = userManager.getCurrentUserRef().getId();
                for (User user : users) {
                    if (!me.equals(user.getRef().getId())) {
                        adapter.add(user);
                    }
                }
                // The message is chosen after filtering, so a search that found only the current
                // user reports none; the search text is passed into either string.
                message.setText(getString(adapter.isEmpty() ? R.string.friend_search_none : R.string.friend_search_found, text));
            }
        }.execute();
    }

    /** Sends the user a friend request; on failure the button can be pressed again. */
    private void addFriend(final User user) {
        // The id is added before the request is sent, so the button disables immediately and a
        // second press cannot send a duplicate while the first is in flight.
        requested.add(user.getRef().getId());
        adapter.notifyDataSetChanged();
        friendshipManager.createNewFriendRequest(user.getRef(), getString(R.string.friend_request), new CreateCallback<Friendship>() {
            @Override
            public void onCreated(Friendship entity, UaException e) {
                // On success the id stays in requested, so the row keeps showing the request as
                // sent; a failure is only undone while the fragment is still added.
                if (e != null && isAdded()) {
                    requested.remove(user.getRef().getId());
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), R.string.fail_to_send_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Rows of the users found: the name and the add button, or "Request sent". */
    private class UserAdapter extends ArrayAdapter<User> {

        UserAdapter(Context context) {
            super(context, R.layout.friend_search_row);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so the text, enabled state and listener are all set again
            // below for the row's current user.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.friend_search_row, parent, false);
            final User user = getItem(position);
            ((TextView) row.findViewById(R.id.friend_search_name)).setText(FriendListFragment.nameOf(user));
            Button add = (Button) row.findViewById(R.id.friend_search_add);
            // Whether a request counts as sent comes only from the ids pressed on this screen, not
            // from the server.
            boolean sent = requested.contains(user.getRef().getId());
            add.setText(sent ? R.string.request_sent : R.string.friend_search_add);
            add.setEnabled(!sent);
            add.setOnClickListener(v -> addFriend(user));
            return row;
        }
    }
}
