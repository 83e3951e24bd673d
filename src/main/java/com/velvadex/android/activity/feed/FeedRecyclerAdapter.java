/*
 * Turns pages of activity stories into feed items and shows them in a RecyclerView, adding a
 * loading row at the end while the next page is fetched. addAll filters each story through
 * filterAndConvertStories, which builds items through getFeedItemForStory and the injected
 * providers. loadNext asks activityStoryManager for the page behind nextPageRef and passes this
 * adapter as the callback, and onFetched feeds the result back into addAll. The filteredItems,
 * size, loading and nextPageRef fields are shared by every method, and setFeedItemListener should
 * be called before stories are added, because items capture the listener when they are built.
 */
package com.velvadex.android.activity.feed;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryToutObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class FeedRecyclerAdapter extends BaseRecyclerAdapter<FeedItemViewHolder>  implements FetchCallback<EntityList<ActivityStory>>
{

    // listener
    private FeedItem.FeedItemListener feedItemListener;

	// UA SDK properties
	private EntityListRef<ActivityStory> nextPageRef;
	/**
	 * Kept so that clear can cancel a page fetch that is still running; it is not reset when that
	 * fetch completes.
	 */
	private Request nextPageRequest;

    // state
	private int size;
	/**
	 * Set by the fetch path and read by getItemCount and getItemViewType to add the extra loading
	 * row at index size.
	 */
	private boolean loading;

	// items
    private ArrayList<FeedItem> filteredItems = new ArrayList<>();

	/**
	 * getFeedItemForStory calls one of these providers each time it converts a story, then runs
	 * init on the item it gets back.
	 */
	@Inject Provider<WorkoutFeedItem> workoutItemProvider;
	@Inject Provider<FriendshipItem> friendshipItemProvider;
	@Inject Provider<SuggestedFriendsItem> suggestedFriendsItemProvider;
	@Inject Provider<AdItem> adItemProvider;
	@Inject Provider<StatusPostItem> statusPostItemProvider;
	@Inject Provider<GroupItem> groupItemProvider;
	@Inject Provider<GroupLeaderboardItem> groupLeaderboardItemProvider;
	@Inject Provider<ProductCarouselItem> productCarouselItemProvider;
	
	// managers
	@Inject ActivityStoryManager activityStoryManager;
	@Inject PremiumManager premiumManager;
	@Inject ActivityTypeManagerHelper activityTypeManagerHelper;
	@Inject ImageCache imageCache;
	@Inject AppConfig appConfig;

    public FeedRecyclerAdapter() {
    }

    public void setFeedItemListener(FeedItem.FeedItemListener feedItemListener) {
        this.feedItemListener = feedItemListener;
    }

    @Override
    @FeedItem.ViewType
    public int getItemViewType(int position) {
        int viewType;
        // The loading row sits one past the last item. For example, with size 10 while loading,
        // position 10 gets view type 5, which matches case 5 in onCreateViewHolder. A null item
        // gives 0, which falls to that switch's default.
        if (loading && position == size) {
            // loading row
            viewType = 5;
        } else {
            FeedItem item = getItem(position);
            viewType = item != null ? item.getViewType() : 0;
        }
        return viewType;
    }

    /**
	 * Converts the stories of an EntityList into feed items and appends them to this Adapter.
	 * 
	 * @param entity
	 *            The new data
	 */
	public void addAll(EntityList<ActivityStory> entity) {
        if(entity != null) {
            // Replaced on every call. A null value means there is no further page, so loadNext and
            // canLoadNext stop.
            nextPageRef = entity.getNextPage();
            filteredItems.addAll(filterAndConvertStories(entity));
            size = filteredItems.size();
            // Fires only when no page remains and no item has been kept, so a page whose stories
            // were all filtered out still counts as empty. feedItemListener must be set by then.
            if(nextPageRef == null && filteredItems.isEmpty()) {
                feedItemListener.onFeedEmpty();
            }
        }
	}

    /**
     * Neither add overload notifies the RecyclerView, so the caller must do that.
     */
    public void add(FeedItem feedItem) {
        filteredItems.add(feedItem);
        size = filteredItems.size();
    }

    public void add(FeedItem feedItem, int position) {
        filteredItems.add(position, feedItem);
        size = filteredItems.size();
    }

    private List<FeedItem> filterAndConvertStories(EntityList<ActivityStory> entity) {
		// Rebuilt on each call, so ads follow whatever premiumManager.showAds() reports for this
		// page.
		List<ActivityStoryObject.Type> typeAllowList = new ArrayList<>();
		typeAllowList.add(ActivityStoryObject.Type.WORKOUT);
		typeAllowList.add(ActivityStoryObject.Type.USER);
		typeAllowList.add(ActivityStoryObject.Type.TOUT);
		typeAllowList.add(ActivityStoryObject.Type.STATUS);
		typeAllowList.add(ActivityStoryObject.Type.GROUP);
		typeAllowList.add(ActivityStoryObject.Type.GROUP_LEADERBOARD);

		if(premiumManager.showAds()) {
			typeAllowList.add(ActivityStoryObject.Type.AD);
		}

		// simple de-dupe system - only allow one "FIND_FRIENDS" item
		boolean suggestedFriendsItemAdded = false;

		List<FeedItem> filteredFeedItems = new ArrayList<>();

		boolean enablingProductCarousal;
        // Only a RUN app that is not a plus app, for a user without the premium feature, gets
        // PRODUCT_STATIC touts. For any other app type the check stops at the first test.
        if (appConfig.getAppType() == AppConfig.AppType.RUN && !appConfig.getAppType().isPlusApp() && !premiumManager.isPremiumFeatureEnabled()) {
            // product carousel only for non-premium users of the non-plus Run app
            enablingProductCarousal = true;
        }
        else {
            enablingProductCarousal = false;
        }

		if (entity!=null && !entity.getAll().isEmpty()) {
			// Records the type of the previous story whether or not it was kept, and starts over
			// on each call. For example, AD, AD keeps only the first ad, AD, WORKOUT, AD keeps
			// both ads, and an ad closing one page and an ad opening the next are both kept.
			ActivityStoryObject.Type prevObjectType = null;
			for (ActivityStory model : entity.getAll()) {
				ActivityStoryObject.Type objectType = null;
				if(model.getObject() != null) {
					objectType = model.getObject().getType();
				}

                if (objectType != null && typeAllowList.contains(objectType)) {
                    if (objectType == ActivityStoryObject.Type.TOUT) {
                        // for tout items, only display a single "FriendItem" (type tout, subtype find friends) to prevent duplicates
                        ActivityStoryToutObject object = (ActivityStoryToutObject) model.getObject();
                        // After the first FIND_FRIENDS tout, later ones reach the else-if, which
                        // rejects them unless they are PRODUCT_STATIC. Tout subtypes of any other
                        // kind are dropped.
                        if (!suggestedFriendsItemAdded && object.getSubtype() == ActivityStoryToutObject.Subtype.FIND_FRIENDS) {
                            suggestedFriendsItemAdded = true;
                            FeedItem feedItem = getFeedItemForStory(model);
                            if (feedItem != null) {
                                filteredFeedItems.add(feedItem);
                            }
                        } else if (object.getSubtype() == ActivityStoryToutObject.Subtype.PRODUCT_STATIC && enablingProductCarousal) {
                            filteredFeedItems.add(getFeedItemForStory(model));
                        }
                    } else if (objectType == ActivityStoryObject.Type.AD) {
                        //don't return adItems adjacent to each other
                        if (prevObjectType != objectType) {
                            filteredFeedItems.add(getFeedItemForStory(model));
                        }
                    } else {
                        filteredFeedItems.add(getFeedItemForStory(model));
                    }
                }

				prevObjectType = objectType;
			}
		}
		
		return filteredFeedItems;
	}

	@Nullable
	private FeedItem getFeedItemForStory(ActivityStory story) {
		// Requires story.getObject() to be non-null. Only filterAndConvertStories checks this; add
		// and replace pass their story straight in.
		ActivityStoryObject.Type type = story.getObject().getType();

		FeedItem feedItem = null;
		// Returns null for a TOUT that is neither FIND_FRIENDS nor PRODUCT_STATIC, and for any
		// type with no case here.
		switch (type) {
			case WORKOUT:
				feedItem = workoutItemProvider.get();
				break;
			case USER:
				feedItem = friendshipItemProvider.get();
				break;
			case TOUT:
				ActivityStoryToutObject object = (ActivityStoryToutObject) story.getObject();
				if(object.getSubtype ()== ActivityStoryToutObject.Subtype.FIND_FRIENDS) {
					feedItem = suggestedFriendsItemProvider.get();
				}
                else if(object.getSubtype ()== ActivityStoryToutObject.Subtype.PRODUCT_STATIC) {
                    feedItem = productCarouselItemProvider.get();
                }
				break;
			case AD:
				feedItem = adItemProvider.get();
				break;
			case STATUS:
				feedItem = statusPostItemProvider.get();
				break;
			case GROUP:
				feedItem = groupItemProvider.get();
				break;
			case GROUP_LEADERBOARD:
				feedItem = groupLeaderboardItemProvider.get();
				break;
		}

		if(feedItem!= null) {
			// Passes in the listener held at this moment, so items built before
			// setFeedItemListener keep the earlier value.
			feedItem.init(story, false, feedItemListener);
		}
		return feedItem;
	}

    @Override
	public FeedItemViewHolder onCreateViewHolder(ViewGroup parent, @FeedItem.ViewType int viewType) {
		FeedItemViewHolder holder;
		// These numbers are the values returned by getViewType, plus 5 for the loading row. Any
		// other value, such as 0 for a missing item, gets an EmptyItemViewHolder.
		switch (viewType) {
			case 1:
                holder = new WorkoutFeedItem.ViewHolder(parent);
				break;
			case 2:
                holder = new FriendshipItem.ViewHolder(parent);
				break;
            case 3:
                holder = new SuggestedFriendsItem.ViewHolder(parent);
				break;
            case 4:
                holder = new AdItem.ViewHolder(parent);
				break;
            case 5:
                holder = new LoadingItemViewHolder(parent);
                break;
			case 6:
				holder = new StatusPostItem.ViewHolder(parent);
				break;
			case 7:
				holder = new GroupItem.ViewHolder(parent, activityTypeManagerHelper);
				break;
			case 8:
				holder = new GroupLeaderboardItem.ViewHolder(parent, activityTypeManagerHelper);
				break;
			case 9:
				holder = new SuggestedChallengeItem.ViewHolder(parent, activityTypeManagerHelper);
				break;
			case 10:
                holder = new ProductCarouselItem.ViewHolder(parent);
                break;
            default:
                holder = new EmptyItemViewHolder(parent);
		}

		// imageLoader is inherited from BaseRecyclerAdapter and is handed to every holder,
		// whatever its type.
		holder.setImageLoader(imageLoader);
		return holder;
	}

	@Override
	public void onBindViewHolder(FeedItemViewHolder holder, int position) {
		FeedItem item = getItem(position);
		if (item != null) {
			// Reset on every bind, so an item learns its new index after inserts or removals shift
			// the list.
			item.setPosition(position);
			holder.setFeedItem(item);
		}
	}

	public FeedItem getItem(int position) {
        // Returns null for the loading row and for any index past the end.
        return position < filteredItems.size() ? filteredItems.get(position) : null;
	}

	@Override
	public int getItemCount() {
		// Adds one row for the loading indicator while a fetch is running.
		return loading ? size + 1 : size;
	}

	public boolean isEmpty() {
		return size == 0;
	}

	public void loadNext() {
		MmfLogger.debug("Load next page.");
		// Applies the same test as canLoadNext, so repeated triggers during a fetch, or after the
		// last page, start nothing.
		if (!loading && nextPageRef != null) {
			loading = true;

            nextPageRequest = activityStoryManager.fetchActivityStoryList(nextPageRef, this);
			// Redraws so that the loading row appears at index size.
			notifyDataSetChanged();
		}
	}

	public boolean canLoadNext() {
		return !loading && nextPageRef != null;		
	}
	
	public void clear() {
		// Without a next page, loadNext does nothing until addAll supplies a new one. A next page
		// still loading is cancelled, so its stories do not join the cleared feed.
		if (nextPageRequest != null) {
			nextPageRequest.cancel();
		}
		loading = false;
		nextPageRef = null;
        filteredItems.clear();
		size = 0;
		notifyDataSetChanged();
	}


    public void clearImageCache() {
		imageCache.clear();
	}

    /**
     * A story that cannot be converted is still inserted, as a null item, and is drawn with the
     * empty holder. size is incremented here rather than recomputed.
     */
    public void add(ActivityStory newItem, int position) {

		FeedItem feedItem = getFeedItemForStory(newItem);
		filteredItems.add(position, feedItem);
		size ++;
		notifyItemInserted(position);

	}

	public void replace(ActivityStory newModel, int position) {
		// Positions out of range are ignored, and size stays the same because the list length does
		// not change.
		if(position < filteredItems.size()){
			FeedItem feedItem = getFeedItemForStory(newModel);
			filteredItems.set(position, feedItem);
			notifyItemChanged(position);
		}
    }
	
    /**
     * Removes only the first item whose story id equals id, then returns. Items without a story
     * are skipped.
     */
    public void remove(String id) {
        for(int i = 0; i < filteredItems.size(); i++) {
            FeedItem item = filteredItems.get(i);
            if (item.getStory()!=null && item.getStory().getId().equals(id)) {
                filteredItems.remove(i);
				size --;
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void remove(FeedItem item) {
        // The item must be in the list: indexOf returns -1 otherwise, and remove(-1) throws
        // IndexOutOfBoundsException.
        int position = filteredItems.indexOf(item);
        filteredItems.remove(position);
		size --;
        notifyItemRemoved(position);
    }

	//////////////////////////////////////////
	//UA Fetch Callback
	//////////////////////////////////////////
	@Override
	public void onFetched(EntityList<ActivityStory> entity, UaException e) {
		// On an error the page is dropped but nextPageRef is left as it was, so a later loadNext
		// asks for the same page again.
		if (e == null) {
			addAll(entity);
		}
		// Cleared on success and on failure alike, then a full redraw removes the loading row and
		// shows any new items.
		loading = false;
		notifyDataSetChanged();
	}
}
