/*
 * Receives a likes list ref as a parcelable argument, fetches that list on each resume and shows
 * the likers' names in a plain ListView. Only likes whose actor is a user are kept. likers holds
 * those actors in the same order as the adapter's names, so a row position maps straight to the
 * actor whose profile opens. Fetch errors go to UaExceptionHandler and leave the list as it was.
 */
package com.velvadex.android.activity.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Who liked a story: the likers' names, each opening their profile.
 */
public class LikeSummaryFragment extends BaseFragment {
    /**
     * Key shared by createArgs and onResumeSafe; both must use the same one.
     */
    private static final String ARG_LIKES_REF = "likesRef";

    @Inject ActivityStoryManager activityStoryManager;
    @Inject UaExceptionHandler exceptionHandler;

    private ListView listView;
    /**
     * Parallel to the adapter's name list and rebuilt on each successful fetch, so the two indexes
     * always match.
     */
    private final List<ActivityStoryUserActor> likers = new ArrayList<>();

    public static Bundle createArgs(EntityListRef<ActivityStory> likesRef) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_LIKES_REF, likesRef);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "like_summary";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.likes_title);
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes likers directly, which works only because the adapter was
                // built from names in the same order.
                getHostActivity().show(ProfileFragment.class, ProfileFragment.createArgs(likers.get(position).getUserRef()), false);
            }
        });
        return listView;
    }

    @Override
    public void onResumeSafe() {
        // The fetch runs on every resume, so coming back from a profile reloads the list.
        EntityListRef<ActivityStory> likesRef = getArguments().getParcelable(ARG_LIKES_REF);
        activityStoryManager.fetchActivityStoryList(likesRef, new FetchCallback<EntityList<ActivityStory>>() {
            @Override
            public void onFetched(EntityList<ActivityStory> entity, UaException e) {
                // Results that arrive after the fragment is detached are dropped.
                if (!isAdded()) {
                    return;
                }
                if (e != null) {
                    exceptionHandler.handleException("Failed to fetch likes.", e);
                    return;
                }
                // Cleared only on success; after an error the old likers and adapter stay in
                // place.
                likers.clear();
                List<String> names = new ArrayList<>();
                for (ActivityStory like : entity.getAll()) {
                    // Likes whose actor is not a user are skipped, so the list can be shorter than
                    // the story's like count.
                    if (like.getActor() instanceof ActivityStoryUserActor) {
                        ActivityStoryUserActor actor = (ActivityStoryUserActor) like.getActor();
                        likers.add(actor);
                        names.add(actor.getTitle());
                    }
                }
                // A new adapter is set each time, which replaces the rows shown from an earlier
                // fetch.
                listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
            }
        });
    }
}
