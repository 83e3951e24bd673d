/*
 * Lists three kinds of rows in one recycler view: brand challenges, then group challenges the user
 * has joined, then those the user is invited to. Each resume fetches all three again into lists
 * that the adapter reads by position. Brand challenges replace their list in one step. Each group
 * arrives by its own fetch, so a generation counter discards group answers left over from an
 * earlier resume. A group seen both as joined and as invited is kept only in the joined list. The
 * floating button opens the challenge creation screen.
 */
package com.velvadex.android.activity.challenge.challengelist;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.GroupRef;
import com.ua.zenvenix.group.invite.GroupInviteManager;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeListRef;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.CreateChallengeFragment;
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
 * whether the brand challenge rows show the time left of joined challenges or the number of
 * participants. Below them come the group challenges the user is a member of (to their
 * leaderboard) and those the user is invited to (to their details). Its button creates one.
 */
public class ChallengesFragment extends BaseFragment {

    /**
     * Key of the Tab argument. Any value other than JOINED, including none, gives brand rows their
     * not-joined form.
     */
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
    @Inject
    GroupUserManager groupUserManager;
    @Inject
    GroupInviteManager groupInviteManager;
    @Inject
    GroupManager groupManager;

    /**
     * Brand challenges, cleared and refilled by each successful fetch. They take the first adapter
     * positions.
     */
    private final List<BrandChallenge> challenges = new ArrayList<>();
    /** The group challenges, joined ones first. */
    private final List<Group> groups = new ArrayList<>();
    /**
     * Groups the user is invited to but has not joined. They take the last adapter positions.
     */
    private final List<Group> invitedGroups = new ArrayList<>();
    private ChallengeAdapter adapter;
    /** Counts the resumes, so that group fetches of an earlier resume are ignored. */
    private int generation;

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
        // The tab is chosen once here from the arguments and stays fixed for the adapter's life.
        adapter = new ChallengeAdapter(getArguments().getSerializable(EXTRA_TAB) == Tab.JOINED);
        recyclerView.setAdapter(adapter);
        FloatingActionButton fab = getHostActivity().getFab();
        fab.setImageResource(R.drawable.ic_action_add);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(CreateChallengeFragment.class, CreateChallengeFragment.createArgs(null, null));
            }
        });
        // The button belongs to the host, so this screen sets its icon and action before showing
        // it.
        fab.show();
        return view;
    }

    @Override
    public void onResumeSafe() {
        // Brand challenges are requested by the signed-in user's id.
        BrandChallengeListRef ref = BrandChallengeListRef.getBuilder()
                .setUserId(userManager.getCurrentUserRef().getId())
                .build();
        brandChallengeManager.fetchBrandChallengeList(ref, new FetchCallback<EntityList<BrandChallenge>>() {
            @Override
            public void onFetched(EntityList<BrandChallenge> list, UaException e) {
                // An error, a null list or a detached screen leaves the shown rows untouched.
                // Otherwise the list is cleared before refilling, so repeated resumes do not
                // duplicate rows.
                if (e == null && list != null && isAdded()) {
                    challenges.clear();
                    challenges.addAll(list.getAll());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // This is bumped before the group callbacks are built, because each callback copies the
        // current value when it is constructed. Answers whose copy no longer matches belong to an
        // earlier resume and are dropped.
        generation++;
        // Group lists start empty on each resume and fill as each group's own fetch returns.
        groups.clear();
        invitedGroups.clear();
        // Memberships and invitations are listed through link paths by user id; each entry's group
        // is then fetched separately.
        LinkListRef<GroupUser> mine = new LinkListRef<>("/v7.1/group_user/?user_id=" + userManager.getCurrentUserRef().getId());
        groupUserManager.fetchGroupUserList(mine, new GroupsCallback(groups));
        LinkListRef<GroupUser> invites = new LinkListRef<>("/v7.1/group_invite/?user_id=" + userManager.getCurrentUserRef().getId());
        groupInviteManager.fetchGroupInviteList(invites, new GroupsCallback(invitedGroups));
    }

    /** Fetches the group of each membership or invitation into the list. */
    private class GroupsCallback implements FetchCallback<EntityList<GroupUser>> {
        private final List<Group> into;
        /**
         * This initializer runs during construction inside onResumeSafe, after the counter was
         * bumped, so it holds that resume's generation.
         */
        private final int fetchGeneration = generation;

        GroupsCallback(List<Group> into) {
            this.into = into;
        }

        @Override
        public void onFetched(EntityList<GroupUser> list, UaException e) {
            // On an error or a detached screen the whole page of entries is skipped, and none of
            // its groups is fetched.
            if (e != null || !isAdded()) {
                return;
            }
            // There is one group fetch per entry. These can return in any order, so row order
            // follows the order of arrival rather than the entry list.
            for (GroupUser groupUser : list.getAll()) {
                GroupRef ref = GroupRef.getBuilder().setGroupId(groupUser.getGroupRef().getId()).build();
                groupManager.fetchGroup(ref, new FetchCallback<Group>() {
                    @Override
                    public void onFetched(Group group, UaException error) {
                        // A group is added only if its fetch succeeded, the screen is attached,
                        // this resume is still the latest, and ChallengeModel accepts the group.
                        if (error == null && isAdded() && fetchGeneration == generation && ChallengeModel.isSupportedGroup(group)) {
                            // A joined group is listed once, as joined, though its invitation is
                            // still there.
                            String id = group.getRef().getId();
                            // Example: group 7 is both joined and invited. If its invite answer
                            // comes first, it enters invitedGroups; the later joined answer
                            // removes it there and adds it to groups. If the joined answer comes
                            // first, the invite answer removes nothing and is then skipped below.
                            invitedGroups.removeIf(invited -> id.equals(invited.getRef().getId()));
                            // A joined answer is always added. An invite answer is added only when
                            // no joined group has the same id.
                            if (into == groups || groups.stream().noneMatch(joined -> id.equals(joined.getRef().getId()))) {
                                into.add(group);
                            }
                            // The whole list is redrawn, since a removal and an insert may both
                            // have happened.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    private class ChallengeAdapter extends RecyclerView.Adapter<ChallengeViewHolder> implements BaseViewHolder.ImageLoader {
        private final boolean joined;

        ChallengeAdapter(boolean joined) {
            this.joined = joined;
        }

        /** 0: a brand challenge, 1: a joined group challenge, 2: one the user is invited to. */
        @Override
        public int getItemViewType(int position) {
            // Positions run over the three lists in order. With 3 brand challenges, 2 joined
            // groups and 1 invite, positions 0 to 2 are type 0, 3 and 4 are type 1, and 5 is type
            // 2.
            return position < challenges.size() ? 0 : position < challenges.size() + groups.size() ? 1 : 2;
        }

        @Override
        public ChallengeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_list_item, parent, false);
            // The second argument is the joined flag: brand rows take the tab's flag, joined
            // groups get true and invited groups get false.
            ChallengeViewHolder holder = new ChallengeViewHolder(itemView, viewType == 0 ? joined : viewType == 1,
                    urlBuilder.getBaseWebUrl(), analytics);
            holder.setImageLoader(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(ChallengeViewHolder holder, int position) {
            // This uses the same boundaries as getItemViewType, with each list indexed from its
            // own start, so position 5 in that example maps to invitedGroups index 0.
            if (position < challenges.size()) {
                holder.bind(challenges.get(position));
            } else if (position < challenges.size() + groups.size()) {
                holder.bind(groups.get(position - challenges.size()), null);
            } else {
                holder.bind(invitedGroups.get(position - challenges.size() - groups.size()), null);
            }
        }

        @Override
        public int getItemCount() {
            // This sum is what the position boundaries above assume; each list's size counts once.
            return challenges.size() + groups.size() + invitedGroups.size();
        }

        /**
         * All three loaders pass straight to the injected image cache, so the view holders need no
         * cache of their own.
         */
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
