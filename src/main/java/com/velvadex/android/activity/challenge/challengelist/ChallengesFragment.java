package com.velvadex.android.activity.challenge.challengelist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeListRef;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.view.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The challenges open to the user, fetched for the signed-in user. The tab it opens on decides
 * whether the rows show the time left of joined challenges or the number of participants.
 */
public class ChallengesFragment extends BaseFragment {

    private static final String EXTRA_TAB = "tab";

    /**
     * The list the screen opens on.
     */
    public enum Tab {
        ALL,
        JOINED
    }

    @Inject
    BrandChallengeManager brandChallengeManager;
    @Inject
    UserManager userManager;
    @Inject
    CustomUrlBuilder urlBuilder;
    @Inject
    AnalyticsManager analytics;
    @Inject
    ImageCache imageCache;

    private final List<BrandChallenge> challenges = new ArrayList<>();
    private ChallengeAdapter adapter;

    public static Bundle createArgs() {
        return createArgs(Tab.ALL);
    }

    public static Bundle createArgs(Tab tab) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_TAB, tab);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "challenges";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.challenges);
        View view = inflater.inflate(R.layout.fragment_challenges, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.challenge_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChallengeAdapter(getArguments().getSerializable(EXTRA_TAB) == Tab.JOINED);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResumeSafe() {
        BrandChallengeListRef ref = BrandChallengeListRef.getBuilder()
                .setUserId(userManager.getCurrentUserRef().getId())
                .build();
        brandChallengeManager.fetchBrandChallengeList(ref, new FetchCallback<EntityList<BrandChallenge>>() {
            @Override
            public void onFetched(EntityList<BrandChallenge> list, UaException e) {
                if (e == null && list != null && isAdded()) {
                    challenges.clear();
                    challenges.addAll(list.getAll());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private class ChallengeAdapter extends RecyclerView.Adapter<ChallengeViewHolder> implements BaseViewHolder.ImageLoader {
        private final boolean joined;

        ChallengeAdapter(boolean joined) {
            this.joined = joined;
        }

        @Override
        public ChallengeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_list_item, parent, false);
            ChallengeViewHolder holder = new ChallengeViewHolder(itemView, joined, urlBuilder.getBaseWebUrl(), analytics);
            holder.setImageLoader(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(ChallengeViewHolder holder, int position) {
            holder.bind(challenges.get(position));
        }

        @Override
        public int getItemCount() {
            return challenges.size();
        }

        @Override
        public void loadImage(ImageView imageView, int resId) {
            imageCache.loadImage(imageView, resId);
        }

        @Override
        public void loadImage(ImageView imageView, String imagePath) {
            imageCache.loadImage(imageView, imagePath);
        }

        @Override
        public void loadImage(ImageView imageView, String imagePath, int resId) {
            imageCache.loadImage(imageView, imagePath, resId);
        }
    }
}
