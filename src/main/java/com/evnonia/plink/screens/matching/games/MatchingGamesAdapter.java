/*
 * Turns a list of Item objects into RecyclerView rows for the matching games screen.
 * getItemViewType(Item) maps each item class to a type constant. onCreateViewHolder builds the
 * holder for that constant, and onBindViewHolder casts the holder and the item back by the same
 * constant, so these three methods must stay in step. Game items split further by whether
 * prediction is enabled for the game. Clicks go to the three listener interfaces supplied by the
 * owner, and setItems replaces the whole list and redraws every row.
 */
package com.evnonia.plink.screens.matching.games;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Boosts;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.ItemGamesBinding;
import com.evnonia.plink.databinding.ItemGamesMatchingBinding;
import com.evnonia.plink.databinding.ItemMatchingListAttachBinding;
import com.evnonia.plink.databinding.ItemOtgBannerBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.RoundTransformation;

import java.util.List;

public class MatchingGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids only need to be distinct; each has a branch in onCreateViewHolder,
     * onBindViewHolder and getItemViewType(Item).
     */
    static final int HEADER_ITEM = 1;
    static final int GAME_ITEM = 2;
    static final int SIMPLE_MATCHING = 4;
    static final int ATTACH_PLATFORM = 6;
    static final int ADD_MORE_ACCOUNTS = 7;
    static final int XBOX_MANUAL = 8;
    static final int HIDDEN_GAMES = 9;
    static final int OTG = 10;

    private final GamesActionListener gameActionListener;
    private final OnAttachPlatformClickListener onAttachPlatformClick;
    /**
     * Not set by the constructor; it is assigned through setHiddenGamesListener and read only when
     * the hidden-games title is clicked.
     */
    private HiddenGamesListener hiddenGamesListener;

    /**
     * The caller's list is kept by reference, so changing that list only shows after setItems or a
     * notify call.
     */
    private List<Item> items;

    /**
     * Callbacks for game rows and the banner; onViewedClicked receives the tapped counter view as
     * an anchor along with the liked-match count it shows.
     */
    public interface GamesActionListener {
        void onGameClick(UserGameVM game);
        void onGameActiveBoostClick(GameItem item);
        void onGameLongClick(UserGameVM game);
        void onViewedClicked(View anchor, int count);
        void onOtgBannerClick();
    }

    public interface OnAttachPlatformClickListener {
        void onAttachPlatformClick();
        void onXboxTryAgainClick();
        void onAddAnyPlatformClick();
    }

    public interface HiddenGamesListener {
        void onHiddenGamesClick();
    }

    MatchingGamesAdapter(GamesActionListener gameActionListener, OnAttachPlatformClickListener onAttachPlatformClick, List<Item> items) {
        this.gameActionListener = gameActionListener;
        this.onAttachPlatformClick = onAttachPlatformClick;
        this.items = items;
    }

    public void setHiddenGamesListener(HiddenGamesListener hiddenGamesListener) {
        this.hiddenGamesListener = hiddenGamesListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout; four holders use generated view binding classes and
        // the other four look up views by id.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER_ITEM) {
            return new PlatformHeaderHolder(inflater.inflate(R.layout.item_matching_list_header, parent, false));
        }
        if (viewType == ATTACH_PLATFORM) {
            return new PlatformAttachHolder(ItemMatchingListAttachBinding.inflate(inflater, parent, false));
        }
        if (viewType == GAME_ITEM) {
            return new DefaultGameHolder(ItemGamesMatchingBinding.inflate(inflater, parent, false));
        }
        if (viewType == SIMPLE_MATCHING) {
            return new SimpleGameHolder(ItemGamesBinding.inflate(inflater, parent, false));
        }
        if (viewType == ADD_MORE_ACCOUNTS) {
            return new AddMoreAccountsHolder(inflater.inflate(R.layout.item_matching_games_add_account, parent, false));
        }
        if (viewType == XBOX_MANUAL) {
            return new XboxManualHolder(inflater.inflate(R.layout.item_matching_xbox_manual, parent, false));
        }
        if (viewType == HIDDEN_GAMES) {
            return new HiddenGamesHolder(inflater.inflate(R.layout.item_matching_games_hidden, parent, false));
        }
        if (viewType == OTG) {
            return new OtgBannerHolder(ItemOtgBannerBinding.inflate(inflater, parent, false));
        }

        // Reached only for a type value not listed above; getItemViewType(Item) already throws for
        // unknown item classes.
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Item item = items.get(position);

        // The type is computed from the item again, so the holder cast in each case matches the
        // holder onCreateViewHolder built for that same type.
        switch (getItemViewType(item)) {
            case HEADER_ITEM: {
                ((PlatformHeaderHolder) holder).bind(((HeaderItem) item).getTitle());
                break;
            }

            case GAME_ITEM: {
                ((DefaultGameHolder) holder).bind(gameActionListener, (GameItem) item);
                break;
            }

            case SIMPLE_MATCHING: {
                ((SimpleGameHolder) holder).bind(gameActionListener, (GameItem) item);
                break;
            }

            case ATTACH_PLATFORM: {
                ((PlatformAttachHolder) holder).bind(onAttachPlatformClick, ((AttachPlatform)item).isNoAccounts());
                break;
            }

            case ADD_MORE_ACCOUNTS: {
                // The add-more row has no views to fill, so only its root click is wired.
                holder.itemView.setOnClickListener(v -> onAttachPlatformClick.onAddAnyPlatformClick());
                break;
            }

            case XBOX_MANUAL: {
                ((XboxManualHolder) holder).buttonRefresh.setOnClickListener(
                        v -> onAttachPlatformClick.onXboxTryAgainClick()
                );
                break;
            }

            case HIDDEN_GAMES: {
                bindHiddenGames((HiddenGamesHolder)holder, (HiddenGamesItem)item);
                break;
            }

            case OTG: {
                // The banner holder needs no data; only the root click is set.
                holder.itemView.setOnClickListener(v -> gameActionListener.onOtgBannerClick());
            }
        }
    }

    private void bindHiddenGames(HiddenGamesHolder holder, HiddenGamesItem item) {
        final Context context = holder.itemView.getContext();
        // The count is the format argument of the hidden_games_counter string, so a count of 3 is
        // inserted into that text.
        holder.title.setText(context.getString(R.string.hidden_games_counter, item.getCount()));
        holder.title.setOnClickListener(
                v -> hiddenGamesListener.onHiddenGamesClick()
        );
    }

    private int getItemViewType(Item item) {
        // Checks run in order and the first matching class wins; a GameItem becomes GAME_ITEM when
        // its game has prediction enabled and SIMPLE_MATCHING otherwise, so one item class uses
        // two layouts.
        if (item instanceof OtgBanner) {
            return OTG;
        }

        if (item instanceof GameItem) {
            final GameItem gameItem = (GameItem) item;
            return gameItem.getGame().isPredictionEnabled() ?
                    GAME_ITEM : SIMPLE_MATCHING;
        }

        if (item instanceof HiddenGamesItem) {
            return HIDDEN_GAMES;
        }

        if (item instanceof HeaderItem) {
            return HEADER_ITEM;
        }

        if (item instanceof AttachPlatform) {
            return ATTACH_PLATFORM;
        }

        if (item instanceof AddMoreAccountsItem) {
            return ADD_MORE_ACCOUNTS;
        }

        if (item instanceof XboxHiddenGamesItem) {
            return XBOX_MANUAL;
        }

        // Any other Item implementation fails here, and so do getItemViewType(int) and
        // onBindViewHolder for that position.
        throw new IllegalStateException();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list and redraws all rows through notifyDataSetChanged, with no per-item change
     * animations.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static class PlatformHeaderHolder extends RecyclerView.ViewHolder {

        final TextView tvGameName;

        PlatformHeaderHolder(View itemView) {
            super(itemView);

            tvGameName = itemView.findViewById(R.id.tvGameName);
        }

        /**
         * name is a string resource id, passed to TextView.setText(int).
         */
        void bind(int name) {
            tvGameName.setText(name);
        }

    }

    static class PlatformAttachHolder extends RecyclerView.ViewHolder {

        final ItemMatchingListAttachBinding binding;

        PlatformAttachHolder(ItemMatchingListAttachBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(OnAttachPlatformClickListener listener, boolean noAccounts) {
            // noAccounts picks the no-linked-account texts or the empty-games texts; both cases
            // share the same attach button.
            binding.title.setText(noAccounts ? R.string.no_linked_account : R.string.empty_games);
            binding.description.setText(noAccounts ? R.string.no_linked_account_description : R.string.empty_matching_games_list);
            binding.btnAttach.setOnClickListener(view -> listener
                    .onAttachPlatformClick());
        }

    }


    static final class OtgBannerHolder extends RecyclerView.ViewHolder {

        final ItemOtgBannerBinding binding;

        OtgBannerHolder(ItemOtgBannerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class HiddenGamesHolder extends RecyclerView.ViewHolder {

        final TextView title;

        HiddenGamesHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
        }
    }

    static final class XboxManualHolder extends RecyclerView.ViewHolder {

        final TextView text1;
        final Button buttonRefresh;

        XboxManualHolder(View itemView) {
            super(itemView);

            text1 = itemView.findViewById(R.id.text1);
            buttonRefresh = itemView.findViewById(R.id.buttonRefresh);

            // Opens the external privacy settings page with an ACTION_VIEW intent, using a Russian
            // page when the display language preference is "ru" and an English page otherwise.
            final ClickableSpan linkXboxPrivacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    final Context context = widget.getContext();
                    final String url;
                    if ("ru".equals(PreferenceUtils.getDisplayLanguage(context))) {
                        url = "https://account.xbox.com/ru-ru/Settings?rtc=1&wa=wsignin1.0&source=lp&activetab=main:privacytab";
                    } else {
                        url = "https://account.xbox.com/en-us/Settings?rtc=1&wa=wsignin1.0&activetab=main%3aprivacytab";
                    }

                    final Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(url));

                    // startActivity throws when no app can handle the intent; in that case a toast
                    // is shown instead of a crash.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            };

            final Context context = itemView.getContext();
            // LinkMovementMethod is needed for the ClickableSpan in this text to receive taps.
            text1.setMovementMethod(LinkMovementMethod.getInstance());
            text1.setText(
                    new SpannableBuilder()
                    .append(
                            context.getString(R.string.xbox_hidden_manual_1),
                            context.getString(R.string.xbox_hidden_manual_1_link_text),
                            linkXboxPrivacy
                    )
                    .create()
            );
        }
    }

    private static final class AddMoreAccountsHolder extends RecyclerView.ViewHolder {

        AddMoreAccountsHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for games with prediction enabled
     */
    static class DefaultGameHolder extends RecyclerView.ViewHolder {

        final ItemGamesMatchingBinding binding;

        DefaultGameHolder(ItemGamesMatchingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Every listener is set again on each bind, because a recycled holder still carries the
         * listeners of the game it showed before.
         */
        void bind(GamesActionListener listener, GameItem gameItem) {
            final UserGameVM game = gameItem.getGame();
            itemView.setOnLongClickListener(v -> {
                listener.onGameLongClick(game);
                return true;
            });
            itemView.setOnClickListener(v -> listener.onGameClick(game));

            // A null boost state and a null boost both count as no active boost, which hides the
            // badge.
            final Boosts.Boost state =
                    gameItem.getBoostState() != null ?
                            gameItem.getBoostState().getBoost() : null;

            binding.activeBoost.setOnClickListener(v -> listener.onGameActiveBoostClick(gameItem));
            binding.activeBoost.setVisibility(
                    state != null && state.isActive() ? View.VISIBLE : View.GONE
            );
            binding.tvGameName.setText(game.getName());
            PicassoInstance.get().load(game.getPicture()).into(binding.ivIcon);

            ViewUtils.displayAvatar(binding.ivGameLogo, game.getLogo(),
                    new RoundTransformation(), null, R.drawable.icon_default_avatar);

            // Zero hides the counter with INVISIBLE, which keeps its space in the row; other
            // values are shown through OtherUtils.sizeLess100.
            final int viewed = game.getLikedMatches();
            binding.viewed.setVisibility(
                    viewed == 0 ? View.INVISIBLE : View.VISIBLE
            );
            binding.viewed.setText(OtherUtils.sizeLess100(viewed));
            binding.viewed.setOnClickListener(v -> listener.onViewedClicked(binding.viewed, viewed));
        }

    }

    static class SimpleGameHolder extends RecyclerView.ViewHolder {

        final ItemGamesBinding binding;

        SimpleGameHolder(ItemGamesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(GamesActionListener listener, GameItem gameItem) {
            final UserGameVM game = gameItem.getGame();
            // The platform id is turned into a GameSystem only to pick the platform icon.
            final GameSystem platform = GameSystem.getFromId(game.getPlatform());
            itemView.setOnLongClickListener(v -> {
                listener.onGameLongClick(game);
                return true;
            });
            itemView.setOnClickListener(v -> listener.onGameClick(game));

            final Boosts.Boost state =
                    gameItem.getBoostState() != null ?
                            gameItem.getBoostState().getBoost() : null;


            // Unlike DefaultGameHolder, an inactive boost here uses INVISIBLE and keeps its space,
            // while a zero liked-match count below uses GONE and removes the counter from the
            // layout.
            binding.boostLayout.setVisibility(state != null && state.isActive() ?
                    View.VISIBLE : View.INVISIBLE);
            binding.boost.setOnClickListener(v -> listener.onGameActiveBoostClick(gameItem));
            binding.name.setText(game.getName());
            ViewUtils.displayAvatar(binding.logo, game.getLogo(),
                    new RoundTransformation(), null, R.drawable.icon_default_avatar);

            binding.platform.setImageResource(UiUtil.getPlatformIcon(platform));

            final int viewed = game.getLikedMatches();
            binding.viewed.setVisibility(
                    viewed == 0 ? View.GONE : View.VISIBLE
            );
            binding.viewed.setText(OtherUtils.sizeLess100(viewed));
            binding.viewed.setOnClickListener(v -> listener.onViewedClicked(binding.viewed, viewed));
        }
    }
}
