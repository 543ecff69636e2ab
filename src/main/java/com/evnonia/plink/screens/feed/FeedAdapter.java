/*
 * Extends the posts adapter with three horizontally scrolled feed rows: live streams, popular
 * games and trending users. getItemViewType maps each of these item classes to its own view type.
 * onCreateAnotherViewHolder inflates that row's layout and builds its holder, and
 * onBindAnotherViewHolder casts the item and fills the holder. Each holder wraps a nested
 * horizontal RecyclerView. Each bind runs between the ScrollingStateSaver's before and after
 * calls, and the holder exposes its scroll state under a fixed key. Row buttons and nested clicks
 * are routed to the listeners set through the two setters and to the inherited actionListener.
 */
package com.evnonia.plink.screens.feed;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.content.TrendingUser;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.utils.AmplitudeEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedAdapter extends AbsPostsAdapter {

    /**
     * These view type ids are checked before any inherited type in getItemViewType, so an item of
     * one of these classes is never given a base type.
     */
    private static final int VTYPE_POPULAR_USERS = 7;

    private static final int VTYPE_POPULAR_GAMES = 6;

    private static final int VTYPE_STREAMS = 1;

    /**
     * Callbacks for the feed row buttons. The same object is also installed as the game click
     * listener of each popular games adapter.
     */
    public interface FeedActionListener extends FeedHubsAdapter.GameClickListener {
        void onViewAllClick();

        void onViewAllStreamsClick();

        void onTrendingMoreClick();
    }

    /**
     * Each StreamHolder captures this value when it is constructed. Set it before the first
     * streams row is inflated, because holders that already exist keep the old value.
     */
    private StreamAdapter.StreamClickListener streamClickListener;

    /**
     * Read only when a click happens, with no null check. It must be set before any row button or
     * trending "more" entry can be clicked.
     */
    private FeedActionListener feedActionListener;

    /**
     * Bridges the trending users list. A user click logs an analytics event with the user's slug
     * and then passes the simplified user to the inherited actionListener. The "more" click is
     * passed on to feedActionListener.
     */
    private final FeedTrendingUsersAdapter.ActionListener trendingActionListener = new FeedTrendingUsersAdapter.ActionListener() {
        @Override
        public void onUserClick(TrendingUser user) {
            AmplitudeEvents.logTopProfileOpen("Top_posters_feed", user.getUser().getSlug());
            actionListener.onUserClick(user.getUser().simplify());
        }

        @Override
        public void onTrendingMoreClick() {
            feedActionListener.onTrendingMoreClick();
        }
    }
            ;

    /**
     * Everything here goes to the base adapter; the listeners for these rows are supplied
     * afterwards through the package-private setters.
     */
    FeedAdapter(List<AbsPostItem> items, ResumeHook resumeHook, PostsActionListener actionListener, ScrollingStateSaver scrollingSaver) {
        super(items, resumeHook, actionListener, scrollingSaver);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the item's class; any other item falls through to the base
        // adapter's view types.
        Object item = get(position);
        if (item instanceof StreamsItem)
            return VTYPE_STREAMS;

        if (item instanceof PopularGamesItem)
            return VTYPE_POPULAR_GAMES;
        if (item instanceof TrendingUsersItem)
            return VTYPE_POPULAR_USERS;

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateAnotherViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each case inflates its row layout without attaching it and shares the adapter's
        // scrollingStateSaver with the holder. Any other type throws, so a new row class needs a
        // case here and in getItemViewType.
        switch (viewType) {
            case VTYPE_STREAMS: {
                View view = inflater.inflate(R.layout.content_streams, parent, false);
                holder = new StreamHolder(view, streamClickListener, scrollingStateSaver);
            }
            break;
            case VTYPE_POPULAR_GAMES: {
                View view = inflater.inflate(R.layout.content_popular_games, parent, false);
                holder = new PopularGameHolder(view, scrollingStateSaver);
            }
            break;
            case VTYPE_POPULAR_USERS: {
                View view = inflater.inflate(R.layout.content_popular_users, parent, false);
                holder = new TrendingUsersHolder(view, trendingActionListener, scrollingStateSaver);
            }
            break;
            default:
                throw new IllegalStateException();
        }
        return holder;
    }


    @Override
    public void onBindAnotherViewHolder(RecyclerView.ViewHolder holder, int position, AbsPostItem itemObj) {
        // Dispatches on getItemViewType for the position, so the casts of itemObj and holder match
        // the type chosen when the holder was created. Types outside these three do nothing here.
        switch (getItemViewType(position)) {
            case VTYPE_STREAMS: {
                StreamsItem data = (StreamsItem) itemObj;
                StreamHolder streamHolder = (StreamHolder) holder;
                bindStreamHolder(streamHolder, data);
            }
            break;
            case VTYPE_POPULAR_GAMES: {
                PopularGamesItem data = (PopularGamesItem) itemObj;
                PopularGameHolder popularGameHolder = (PopularGameHolder) holder;
                bindPopularGameHolder(popularGameHolder, data);
            }
            break;
            case VTYPE_POPULAR_USERS: {
                TrendingUsersItem item = (TrendingUsersItem) itemObj;
                TrendingUsersHolder trendingUsersHolder = (TrendingUsersHolder) holder;
                bindTrendingUsers(trendingUsersHolder, item);
            }
            break;
        }
    }

    private void bindTrendingUsers(TrendingUsersHolder holder, TrendingUsersItem item) {
        // The row title switches between the daily and weekly wording according to the item.
        holder.title.setText(item.isDaily() ? R.string.top_plinkers_daily_feed_title : R.string.top_plinkers_weekly_feed_title);
        // The see-all button calls feedActionListener directly. Its target is the same as the
        // "more" entry inside the list, which arrives via trendingActionListener.
        holder.buttonSeeAll.setOnClickListener(view -> {
            feedActionListener.onTrendingMoreClick();
        });

        holder.bind(item.getUsers());
    }

    private void bindPopularGameHolder(PopularGameHolder holder,PopularGamesItem item){
        holder.bind(item.getGames());
        // The click listener is reassigned on each bind instead of at holder creation, so a
        // recycled holder uses whichever feedActionListener is current at bind time.
        holder.adapter.setClickListener(feedActionListener);
        holder.buttonViewAll.setOnClickListener(v -> feedActionListener.onViewAllClick());
    }

    private void bindStreamHolder(StreamHolder holder, StreamsItem data){
        holder.setData(data.getStreams());
        holder.buttonViewAll.setOnClickListener(view -> {
            // The analytics event is logged before control passes to the view-all callback.
            AmplitudeEvents.logAmplitudeEvent("All streams");
            feedActionListener.onViewAllStreamsClick();
        });
    }

    void setStreamClickListener(StreamAdapter.StreamClickListener streamClickListener) {
        this.streamClickListener = streamClickListener;
    }
    void setFeedActionListener(FeedActionListener feedActionListener) {
        this.feedActionListener = feedActionListener;
    }

    /**
     * A row with a title, a see-all button and a horizontal list of trending users. Its scroll
     * position is saved under the key "trending".
     */
    static final class TrendingUsersHolder extends RecyclerView.ViewHolder implements IHorizontalScrollableHolder {
        final TextView title;
        final FeedTrendingUsersAdapter adapter;
        final LinearLayoutManager layoutManager;
        final View buttonSeeAll;
        final RecyclerView recyclerView;
        final ScrollingStateSaver scrollingStateSaver;
        /**
         * Set by bind and cleared by resetBinding. getBindedKey returns null while this is false.
         */
        boolean binded;

        TrendingUsersHolder(View itemView, FeedTrendingUsersAdapter.ActionListener actionListener, ScrollingStateSaver scrollingStateSaver) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            buttonSeeAll = itemView.findViewById(R.id.buttonSeeAll);
            // The list starts empty; bind later replaces its items.
            adapter = new FeedTrendingUsersAdapter(Collections.emptyList(), actionListener);
            layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            this.scrollingStateSaver = scrollingStateSaver;
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        void bind(List<TrendingUser> data) {
            // The saver's before and after calls bracket both the flag change and the adapter
            // update, so the saved scroll state can be applied once the new items are in place.
            scrollingStateSaver.beforeHolderBinding(this);
            binded = true;
            List<FeedTrendingUsersAdapter.Item> trendingUsersItems = new ArrayList<>();
            // More than five users triggers the grouping. For example, 8 users give UserItems for
            // indices 0 to 4 plus one MoreItem. With five or fewer users, each user gets its own
            // item, and an empty list produces an empty row.
            if (data.size() > 5) {
                // The last three users are grouped into a single "more" item
                for (int i = 0; i < data.size() - 3; i++)
                    trendingUsersItems.add(new FeedTrendingUsersAdapter.UserItem(data.get(i)));
                // The arguments run from the last user back to the third-to-last, so the MoreItem
                // receives them in reverse list order (indices 7, 6, 5 for 8 users).
                trendingUsersItems.add(new FeedTrendingUsersAdapter.MoreItem(data.get(data.size() - 1), data.get(data.size() - 2), data.get(data.size() - 3)));
            } else
                for (TrendingUser user : data)
                    trendingUsersItems.add(new FeedTrendingUsersAdapter.UserItem(user));
            adapter.setItems(trendingUsersItems);
            scrollingStateSaver.afterHolderBinding(this);
        }

        @Override
        public String[] getScrollsKeys() {
            // This is the holder's only scroll key. getScrollState throws for any other key, while
            // applyScrollState silently ignores one.
            return new String[]{"trending"};
        }

        @Override
        public String getBindedKey() {
            // The bound key "trending_users" differs from the scroll key "trending".
            return binded ? "trending_users" : null;
        }

        @Override
        public void resetBinding() {
            binded = false;
        }

        @Override
        public Parcelable getScrollState(String key) {
            if (!"trending".equals(key)) {
                throw new IllegalStateException();
            }
            // The horizontal scroll position comes from the LinearLayoutManager's own saved
            // instance state.
            return layoutManager.onSaveInstanceState();
        }

        @Override
        public void applyScrollState(String key, Parcelable data) {
            if ("trending".equals(key)) {
                layoutManager.onRestoreInstanceState(data);
            }
        }
    }

    /**
     * A row with a title, a view-all button and a horizontal list of streams, scroll-saved under
     * the key "streams". The stream click listener is fixed at construction.
     */
    static class StreamHolder extends RecyclerView.ViewHolder implements IHorizontalScrollableHolder {
        final View title;
        final StreamAdapter adapter;
        final RecyclerView streams;
        final View buttonViewAll;
        final ScrollingStateSaver scrollingStateSaver;
        final LinearLayoutManager layoutManager;
        boolean binded;

        StreamHolder(View itemView, StreamAdapter.StreamClickListener streamClickListener, ScrollingStateSaver scrollingStateSaver) {
            super(itemView);
            this.scrollingStateSaver = scrollingStateSaver;
            layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            title = itemView.findViewById(R.id.title);
            adapter = new StreamAdapter(new ArrayList<>(), streamClickListener);
            streams = itemView.findViewById(R.id.streams);
            streams.setLayoutManager(layoutManager);
            streams.setAdapter(adapter);
            buttonViewAll = itemView.findViewById(R.id.buttonViewAll);
        }

        void setData(List<StreamVM> data) {
            scrollingStateSaver.beforeHolderBinding(this);
            binded = true;
            // An empty stream list hides the title with GONE, so it takes no space. The list and
            // the view-all button keep their visibility.
            title.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
            adapter.setData(data);
            scrollingStateSaver.afterHolderBinding(this);
        }

        @Override
        public String[] getScrollsKeys() {
            // Here one string, "streams", serves as both the scroll key and the bound key.
            return new String[]{"streams"};
        }

        @Override
        public String getBindedKey() {
            return binded ? "streams" : null;
        }

        @Override
        public void resetBinding() {
            binded = false;
        }

        @Override
        public Parcelable getScrollState(String key) {
            if (!"streams".equals(key)) {
                throw new IllegalStateException();
            }
            // Same layout-manager state save as the trending row, under this holder's key.
            return layoutManager.onSaveInstanceState();
        }

        @Override
        public void applyScrollState(String key, Parcelable data) {
            if ("streams".equals(key)) {
                layoutManager.onRestoreInstanceState(data);
            }
        }
    }

    /**
     * A row of game hubs with a view-all button, scroll-saved under the key "games". Its click
     * listener is set by the adapter on each bind, not in this constructor.
     */
    static class PopularGameHolder extends RecyclerView.ViewHolder implements IHorizontalScrollableHolder {
        final FeedHubsAdapter adapter;
        final LinearLayoutManager layoutManager;
        final ScrollingStateSaver scrollingStateSaver;
        final RecyclerView popularGames;
        final View buttonViewAll;

        boolean binded;

        PopularGameHolder(View itemView, ScrollingStateSaver scrollingStateSaver) {
            super(itemView);
            buttonViewAll = itemView.findViewById(R.id.buttonViewAll);
            this.scrollingStateSaver = scrollingStateSaver;
            adapter = new FeedHubsAdapter(new ArrayList<>());
            layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            popularGames = itemView.findViewById(R.id.popular_games);
            popularGames.setLayoutManager(layoutManager);
            popularGames.setAdapter(adapter);
        }


        void bind(List<Hub> data) {
            scrollingStateSaver.beforeHolderBinding(this);
            binded = true;
            List<FeedHubsAdapter.Item> games = new ArrayList<>();

            // When the Constants switch is on, a banner item is placed first, so game i appears at
            // adapter position i + 1. When it is off, positions match the data list.
            if (Constants.isOtgBannersEnabled())
                games.add(new FeedHubsAdapter.OtgBannerItem());

            for (Hub game : data)
                games.add(new FeedHubsAdapter.HubItem(game));

            adapter.setData(games);
            scrollingStateSaver.afterHolderBinding(this);
        }

        @Override
        public String[] getScrollsKeys() {
            // The scroll key "games" differs from the bound key "popular_games".
            return new String[]{"games"};
        }

        @Override
        public String getBindedKey() {
            return binded ? "popular_games" : null;
        }

        @Override
        public void resetBinding() {
            binded = false;
        }

        @Override
        public Parcelable getScrollState(String key) {
            if (!"games".equals(key)) {
                throw new IllegalStateException();
            }
            // For the only accepted key, returns the horizontal layout manager's saved position;
            // any other key throws before this point.
            return layoutManager.onSaveInstanceState();
        }

        @Override
        public void applyScrollState(String key, Parcelable data) {
            if ("games".equals(key)) {
                layoutManager.onRestoreInstanceState(data);
            }
        }
    }
}
