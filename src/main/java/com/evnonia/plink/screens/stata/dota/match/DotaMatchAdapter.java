/*
 * Turns one recent Dota match into a flat list of typed rows and shows them in a RecyclerView.
 * setMatch rebuilds the list through create, which lays out a match header, a level-and-KDA
 * section per team, an other-statistics section, and a buildings map row that also carries the
 * chat button state. getItemViewType maps each row class to a view-type constant,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder and the
 * row back to call one bind method. Chat comes later: showChatLoading, setMessages and
 * onLoadChatError replace the map row with one in a new state, and setMessages appends message
 * rows after it. Player clicks and the chat button are passed on to the DotaMatchListener.
 */
package com.evnonia.plink.screens.stata.dota.match;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemStataDotaMatchHeaderBinding;
import com.evnonia.plink.databinding.ItemStataDotaMatchMapBinding;
import com.evnonia.plink.databinding.ItemStataDotaMatchMessageBinding;
import com.evnonia.plink.databinding.ItemStataDotaMatchTeamPlayerBinding;
import com.evnonia.plink.databinding.ItemStataDotaMatchTeamPlayerOtherBinding;
import com.evnonia.plink.databinding.ItemStataDotaMatchTitleBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.stata.common.AbsStataItem;
import com.evnonia.plink.screens.stata.dota.DotaStata;
import com.evnonia.plink.screens.stata.dota.DotaStataAdapter;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DotaMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VTYPE_HEADER = 1;
    private static final int VTYPE_TITLE = 2;
    private static final int VTYPE_TEAM_HEADER = 3;
    private static final int VTYPE_TEAM_PLAYER = 4;
    private static final int VTYPE_DIVIDER = 5;
    private static final int VTYPE_TEAM_HEADER_OTHER = 6;
    private static final int VTYPE_TEAM_PLAYER_OTHER = 7;
    private static final int VTYPE_MAP = 8;
    private static final int VTYPE_MESSAGE = 9;

    /**
     * Shared formatter set up in the static block below; the cast relies on
     * NumberFormat.getInstance returning a DecimalFormat for the default locale.
     */
    private static final DecimalFormat DECIMAL_FORMATTER = (DecimalFormat) NumberFormat.getInstance();

    static {
        // Up to one fraction digit and no grouping, so with the default HALF_EVEN rounding 1234.56
        // formats as "1234.6" and 12.0 as "12"; the decimal separator follows the default locale.
        DECIMAL_FORMATTER.setMinimumFractionDigits(0);
        DECIMAL_FORMATTER.setMaximumFractionDigits(1);
        DECIMAL_FORMATTER.setGroupingUsed(false);
    }

    /**
     * Kept per adapter instance because SimpleDateFormat holds mutable state; it is only used from
     * bindHeader.
     */
    private final DateFormat DF = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault());

    private final DotaMatchListener dotaMatchListener;
    /**
     * Starts as the immutable empty list, so setMatch must run before setMessages, which adds to
     * this list.
     */
    private List<AbsStataItem> items;

    DotaMatchAdapter(DotaMatchListener dotaMatchListener) {
        this.dotaMatchListener = dotaMatchListener;
        this.items = Collections.emptyList();
    }

    /**
     * Builds the rows in display order. For 5 Radiant and 5 Dire players this gives 31 rows:
     * header and title (2), team header plus 5 players for each side (12), divider and title (2),
     * the same 12 for other statistics, then divider, title and map (3).
     */
    private static List<AbsStataItem> create(DotaStata.RecentMatch match) {
        List<DotaStata.RecentMatch.Player> radiantPlayers = match.getRadiantPlayers();
        List<DotaStata.RecentMatch.Player> direPlayers = match.getDirePlayers();

        List<AbsStataItem> items = new ArrayList<>();
        items.add(new DotaMatchHeaderItem(match));
        items.add(new DotaMatchTitleItem(R.string.dota_level_and_kda));
        // A team with a null or empty player list gets no team header and no player rows.
        if (OtherUtils.nonEmpty(radiantPlayers)) {
            items.add(new DotaMatchTeamHeaderItem(true));
            for (int i = 0; i < radiantPlayers.size(); i++) {
                // The even flag restarts at index 0 for each team, so the first player of every
                // team gets the gray stripe.
                items.add(new DotaMatchTeamPlayerItem(radiantPlayers.get(i), i % 2 == 0));
            }
        }
        if (OtherUtils.nonEmpty(direPlayers)) {
            items.add(new DotaMatchTeamHeaderItem(false));
            for (int i = 0; i < direPlayers.size(); i++) {
                items.add(new DotaMatchTeamPlayerItem(direPlayers.get(i), i % 2 == 0));
            }
        }
        // The whole other-statistics section, including its divider and title, is skipped only
        // when both teams are empty.
        if (OtherUtils.nonEmpty(radiantPlayers) || OtherUtils.nonEmpty(direPlayers)) {
            items.add(new DotaMatchDividerItem());
            items.add(new DotaMatchTitleItem(R.string.dota_other_statistics));
            if (OtherUtils.nonEmpty(radiantPlayers)) {
                items.add(new DotaMatchTeamHeaderOtherItem(true));
                for (int i = 0; i < radiantPlayers.size(); i++) {
                    items.add(new DotaMatchTeamPlayerOtherItem(radiantPlayers.get(i), i % 2 == 0));
                }
            }
            if (OtherUtils.nonEmpty(direPlayers)) {
                items.add(new DotaMatchTeamHeaderOtherItem(false));
                for (int i = 0; i < direPlayers.size(); i++) {
                    items.add(new DotaMatchTeamPlayerOtherItem(direPlayers.get(i), i % 2 == 0));
                }
            }
        }
        // The map row is always added last, which is why message rows appended by setMessages
        // appear below it.
        items.add(new DotaMatchDividerItem());
        items.add(new DotaMatchTitleItem(R.string.dota_buildings_map));
        // Starts with the chat closed and not loading, so the show-chat button is visible and the
        // progress bar hidden.
        items.add(new DotaMatchMapItem(match.getBuildMapImage(), false, false));
        return items;
    }

    /**
     * Replaces every row, which also drops any chat messages and resets the map row to its initial
     * chat state.
     */
    public void setMatch(DotaStata.RecentMatch match) {
        this.items = create(match);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header, title, player, map and message rows use generated view bindings; the team
        // headers and the divider are inflated by layout id.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderViewHolder(ItemStataDotaMatchHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_TITLE:
                return new TitleViewHolder(ItemStataDotaMatchTitleBinding.inflate(inflater, parent, false));
            case VTYPE_TEAM_HEADER:
                return new TeamHeaderViewHolder(inflater.inflate(R.layout.item_stata_dota_match_team_header, parent, false));
            case VTYPE_TEAM_PLAYER:
                return new TeamPlayerViewHolder(ItemStataDotaMatchTeamPlayerBinding.inflate(inflater, parent, false));
            case VTYPE_DIVIDER:
                return new DividerViewHolder(inflater.inflate(R.layout.item_stata_dota_match_divider, parent, false));
            case VTYPE_TEAM_HEADER_OTHER:
                return new TeamHeaderOtherViewHolder(inflater.inflate(R.layout.item_stata_dota_match_team_header_other, parent, false));
            case VTYPE_TEAM_PLAYER_OTHER:
                return new TeamPlayerOtherViewHolder(ItemStataDotaMatchTeamPlayerOtherBinding.inflate(inflater, parent, false));
            case VTYPE_MAP:
                return new MapViewHolder(ItemStataDotaMatchMapBinding.inflate(inflater, parent, false));
            case VTYPE_MESSAGE:
                return new MessageViewHolder(ItemStataDotaMatchMessageBinding.inflate(inflater, parent, false));
        }
        // Reached for any type not listed above, including the 0 that getItemViewType returns for
        // an unknown row class.
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each case casts both the holder and the row, which holds only because getItemViewType
        // and onCreateViewHolder pair the same constant with the same classes.
        AbsStataItem item = items.get(position);
        switch (getItemViewType(position)) {
            case VTYPE_HEADER:
                bindHeader((HeaderViewHolder) holder, (DotaMatchHeaderItem) item);
                break;
            case VTYPE_TITLE:
                bindTitle((TitleViewHolder) holder, (DotaMatchTitleItem) item);
                break;
            case VTYPE_TEAM_HEADER:
            // Both header kinds share bindTeamHeader; the cast to TeamHeaderViewHolder works
            // because TeamHeaderOtherViewHolder extends it.
            case VTYPE_TEAM_HEADER_OTHER:
                bindTeamHeader((TeamHeaderViewHolder) holder, (DotaMatchTeamHeaderItem) item);
                break;
            case VTYPE_TEAM_PLAYER:
                bindTeamPlayer((TeamPlayerViewHolder) holder, (DotaMatchTeamPlayerItem) item);
                break;
            case VTYPE_TEAM_PLAYER_OTHER:
                bindTeamPlayerOther((TeamPlayerOtherViewHolder) holder, (DotaMatchTeamPlayerOtherItem) item);
                break;
            case VTYPE_MAP:
                bindMap((MapViewHolder) holder, (DotaMatchMapItem) item);
                break;
            case VTYPE_MESSAGE:
                bindMessage((MessageViewHolder) holder, (DotaMatchMessageItem) item);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        AbsStataItem item = items.get(position);
        if (item instanceof DotaMatchHeaderItem) {
            return VTYPE_HEADER;
        }
        if (item instanceof DotaMatchTitleItem) {
            return VTYPE_TITLE;
        }
        // Must be checked before DotaMatchTeamHeaderItem, its supertype
        if (item instanceof DotaMatchTeamHeaderOtherItem) {
            return VTYPE_TEAM_HEADER_OTHER;
        }
        if (item instanceof DotaMatchTeamHeaderItem) {
            return VTYPE_TEAM_HEADER;
        }
        if (item instanceof DotaMatchTeamPlayerItem) {
            return VTYPE_TEAM_PLAYER;
        }
        if (item instanceof DotaMatchDividerItem) {
            return VTYPE_DIVIDER;
        }
        if (item instanceof DotaMatchTeamPlayerOtherItem) {
            return VTYPE_TEAM_PLAYER_OTHER;
        }
        if (item instanceof DotaMatchMapItem) {
            return VTYPE_MAP;
        }
        if (item instanceof DotaMatchMessageItem) {
            return VTYPE_MESSAGE;
        }
        // Falls back to RecyclerView's default type of 0, which onCreateViewHolder rejects.
        return super.getItemViewType(position);
    }

    private void bindHeader(HeaderViewHolder holder, DotaMatchHeaderItem item) {
        DotaStata.RecentMatch match = item.getMatch();
        boolean victory = match.isVictory();
        // The side image follows the team the match belongs to, while the status color below
        // follows only the result: Radiant color on a win, Dire color on a loss.
        holder.binding.side.setImageResource(match.isRadiant() ? R.drawable.bg_dota_radiant : R.drawable.bg_dota_dire);
        holder.binding.statusIv.setImageResource(victory ? R.drawable.ic_dota_match_won : R.drawable.ic_dota_match_lost);
        holder.binding.mode.setText(DotaStataAdapter.getGameModeName(match.getGameMode()));
        holder.binding.date.setText(DF.format(match.getStartTime()));
        holder.binding.duration.setText(TimeUtil.getDurationString(match.getDuration()));
        holder.binding.status.setText(victory ? R.string.dota_won_match : R.string.dota_lost_match);
        holder.binding.status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), victory ? R.color.dota_radiant_color : R.color.dota_dire_color));
        holder.binding.radiant.setText(String.valueOf(match.getRadiantScore()));
        holder.binding.dire.setText(String.valueOf(match.getDireScore()));
    }

    private void bindTitle(TitleViewHolder holder, DotaMatchTitleItem item) {
        holder.binding.title.setText(item.getRes());
    }

    private void bindTeamHeader(TeamHeaderViewHolder holder, DotaMatchTeamHeaderItem item) {
        final boolean isRadiant = item.isRadiant();
        holder.team.setText(isRadiant ? R.string.dota_the_radiant_team : R.string.dota_the_dire_team);
        holder.team.setCompoundDrawablesWithIntrinsicBounds(isRadiant ? R.drawable.ic_dota_radiant_small : R.drawable.ic_dota_dire_small,
                0, 0, 0);
    }

    private void bindTeamPlayer(TeamPlayerViewHolder holder, DotaMatchTeamPlayerItem item) {
        final Context context = holder.itemView.getContext();
        final DotaStata.RecentMatch.Player player = item.getPlayer();
        PicassoInstance.get().load(player.getHeroImage()).into(holder.binding.avatar);
        if (player.isAnonymous()) {
            holder.binding.name.setText(R.string.dota_anonymous);
            // Rank is hidden with GONE for anonymous players and made visible again in the other
            // branch, so a recycled row never keeps the previous player's visibility.
            holder.binding.rank.setVisibility(View.GONE);
        } else {
            holder.binding.name.setText(player.getPersonaname());
            holder.binding.rank.setText(player.getRankName());
            holder.binding.rank.setVisibility(View.VISIBLE);
        }
        holder.binding.name.setTextColor(ContextCompat.getColor(context, player.isMe() ? R.color.dota_int_color : R.color.white));
        holder.binding.lvl.setText(String.valueOf(player.getLevel()));
        holder.binding.kills.setText(String.valueOf(player.getKills()));
        holder.binding.deaths.setText(String.valueOf(player.getDeaths()));
        holder.binding.assists.setText(String.valueOf(player.getAssists()));
        // INVISIBLE rather than GONE keeps the leaver icon's space, so columns stay aligned
        // between rows with and without it.
        holder.binding.leaver.setVisibility(DotaStataAdapter.isLeaver(player.getLeaverStatus()) ? View.VISIBLE : View.INVISIBLE);
        // Alternates a gray and a transparent tint using the even flag set in create.
        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, item.isEven() ? R.color.dota_gray_color : R.color.transparent)));
        final boolean hasPlinkSlug = !StringUtils.isEmpty(player.getPlinkSlug());
        // The app icon is drawn to the left of the name only when the player has a non-empty slug;
        // 0 clears any icon left by a recycled row.
        holder.binding.name.setCompoundDrawablesWithIntrinsicBounds(hasPlinkSlug ? R.drawable.ic_plink : 0, 0, 0, 0);
        // The listener receives the slug as it is, whether or not the icon is shown.
        holder.itemView.setOnClickListener(view -> dotaMatchListener.showPlinkUser(player.getPlinkSlug()));
    }

    private void bindTeamPlayerOther(TeamPlayerOtherViewHolder holder, DotaMatchTeamPlayerOtherItem item) {
        final Context context = holder.itemView.getContext();
        final DotaStata.RecentMatch.Player player = item.getPlayer();
        PicassoInstance.get().load(player.getHeroImage()).into(holder.binding.avatar);
        holder.binding.name.setTextColor(ContextCompat.getColor(context, player.isMe() ? R.color.dota_int_color : R.color.white));
        holder.binding.name.setText(player.isAnonymous() ? context.getString(R.string.dota_anonymous) : player.getPersonaname());
        holder.binding.gold.setText(DotaStataAdapter.formatValue(player.getGold()));
        holder.binding.xpm.setText(String.valueOf(player.getXpPerMin()));
        holder.binding.hd.setText(DotaStataAdapter.formatValue(player.getHeroDamage()));
        holder.binding.leaver.setVisibility(DotaStataAdapter.isLeaver(player.getLeaverStatus()) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, item.isEven() ? R.color.dota_gray_color : R.color.transparent)));
        final boolean hasPlinkSlug = !StringUtils.isEmpty(player.getPlinkSlug());
        holder.binding.name.setCompoundDrawablesWithIntrinsicBounds(hasPlinkSlug ? R.drawable.ic_plink : 0, 0, 0, 0);
        holder.itemView.setOnClickListener(view -> dotaMatchListener.showPlinkUser(player.getPlinkSlug()));
    }

    private void bindMap(MapViewHolder holder, DotaMatchMapItem item) {
        PicassoInstance.get().load(item.getMap()).into(holder.binding.map);
        // The button shows only while the chat is not open; showChatLoading and setMessages both
        // set the open flag, and onLoadChatError clears it so the user can tap again.
        holder.binding.showChat.setVisibility(item.isChatOpen() ? View.GONE : View.VISIBLE);
        holder.binding.progress.setVisibility(item.isChatLoading() ? View.VISIBLE : View.GONE);
        // This only notifies the listener; the button and progress bar change only when the
        // adapter is later told to call showChatLoading, setMessages or onLoadChatError.
        holder.binding.showChat.setOnClickListener(view -> dotaMatchListener.startLoadChat());

    }

    private void bindMessage(MessageViewHolder holder, DotaMatchMessageItem item) {
        Context context = holder.itemView.getContext();
        DotaChatMessage message = item.getMessage();
        PicassoInstance.get().load(message.getHeroImage()).into(holder.binding.avatar);
        holder.binding.time.setText(getTimeStamp(message.getTimeM(), message.getTimeS()));
        String channel = message.getMsgTo();
        holder.binding.channel.setText(String.format("[%s]", channel));
        // Comparing from the literal keeps this null-safe; only the "allies" channel gets the
        // Radiant color, and every other value gets the title color.
        holder.binding.channel.setTextColor(ContextCompat.getColor(context, "allies".equals(channel) ? R.color.dota_radiant_color : R.color.dota_title_color));
        holder.binding.message.setText(getMessageSpan(context, message.getPlayerName(), message.getMsg(), message.isMe()));
    }

    private String getTimeStamp(int minutes, int seconds) {
        // Pads seconds below 10 with one zero, so (3, 7) gives "3:07" and (3, 12) gives "3:12";
        // minutes are not padded.
        return minutes + ":" + (seconds > 9 ? String.valueOf(seconds) : "0" + seconds);
    }
    /**
     * Only the player name is colored, from 0 to its length: for "Bob" and "gg" the text is "Bob:
     * gg" and the span covers 0 to 3. playerName must not be null, since its length sets the span
     * end.
     */
    private Spannable getMessageSpan(Context context, String playerName, String msg, boolean isMe) {
        final String str = playerName + ": " + msg;
        final Spannable spannable = Spannable.Factory.getInstance().newSpannable(str);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, isMe ? R.color.dota_int_color : R.color.white)), 0, playerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
    /**
     * Marks the map row as open and not loading, which hides the button and the progress bar, then
     * appends one row per message. Calling it again adds the messages again.
     */
    public void setMessages(List<DotaChatMessage> list) {
        Pair<Integer, DotaMatchMapItem> mapItemPair = getFirstItemOfType(DotaMatchMapItem.class);
        if (mapItemPair != null) {
            final int index = mapItemPair.getFirst();
            // The row is replaced rather than changed because DotaMatchMapItem's fields are final.
            items.set(index, new DotaMatchMapItem(mapItemPair.getSecond().getMap(), true, false));
            notifyItemChanged(index);
        }
        for (DotaChatMessage message : list) {
            items.add(new DotaMatchMessageItem(message));
        }
        // The inserted range begins at the old list size: 31 rows plus 4 messages gives start 31
        // and count 4, and an empty list notifies a count of 0.
        notifyItemRangeInserted(items.size() - list.size(), list.size());
    }

    /**
     * Sets the map row to open and loading, which hides the show-chat button and shows the
     * progress bar; nothing happens if there is no map row.
     */
    public void showChatLoading() {
        Pair<Integer, DotaMatchMapItem> mapItemPair = getFirstItemOfType(DotaMatchMapItem.class);
        if (mapItemPair != null) {
            DotaMatchMapItem mapItem = mapItemPair.getSecond();
            mapItem = new DotaMatchMapItem(mapItem.getMap(), true, true);
            items.set(mapItemPair.getFirst(), mapItem);
            notifyItemChanged(mapItemPair.getFirst());
        }
    }
    /**
     * Returns the map row to its initial state, so the button is visible again and the progress
     * bar is hidden.
     */
    public void onLoadChatError() {
        Pair<Integer, DotaMatchMapItem> mapItemPair = getFirstItemOfType(DotaMatchMapItem.class);
        if (mapItemPair != null) {
            DotaMatchMapItem mapItem = mapItemPair.getSecond();
            mapItem = new DotaMatchMapItem(mapItem.getMap(), false, false);
            items.set(mapItemPair.getFirst(), mapItem);
            notifyItemChanged(mapItemPair.getFirst());
        }
    }
    /**
     * Linear scan that returns the first matching row with its index, or null when none matches,
     * for example before setMatch. The unchecked cast is backed by the isInstance test.
     */
    private <T extends AbsStataItem> Pair<Integer, T> getFirstItemOfType(Class<T> itemType) {
        for (int i = 0; i < items.size(); i++) {
            AbsStataItem item = items.get(i);
            if (itemType.isInstance(item)) {
                return Pair.create(i, (T) item);
            }
        }
        return null;
    }

    /**
     * Receives the adapter's user actions: a player row tap with that player's slug, and a tap on
     * the show-chat button.
     */
    public interface DotaMatchListener {
        void showPlinkUser(String slug);
        void startLoadChat();
    }

    final static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final ItemStataDotaMatchHeaderBinding binding;

        public HeaderViewHolder(ItemStataDotaMatchHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    final static class TitleViewHolder extends RecyclerView.ViewHolder {
        final ItemStataDotaMatchTitleBinding binding;

        public TitleViewHolder(ItemStataDotaMatchTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    final static class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up the team TextView by id instead of a binding, so any layout inflated for either
     * header kind must contain a view with id team.
     */
    static class TeamHeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView team;

        public TeamHeaderViewHolder(View view) {
            super(view);
            this.team = view.findViewById(R.id.team);
        }
    }

    /**
     * Exists so the other-statistics header can use its own layout while bindTeamHeader still
     * accepts it through the supertype.
     */
    final static class TeamHeaderOtherViewHolder extends TeamHeaderViewHolder {
        public TeamHeaderOtherViewHolder(View view) {
            super(view);
        }
    }

    final static class TeamPlayerViewHolder extends RecyclerView.ViewHolder {
        final ItemStataDotaMatchTeamPlayerBinding binding;

        public TeamPlayerViewHolder(ItemStataDotaMatchTeamPlayerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    final static class TeamPlayerOtherViewHolder extends RecyclerView.ViewHolder {
        final ItemStataDotaMatchTeamPlayerOtherBinding binding;

        public TeamPlayerOtherViewHolder(ItemStataDotaMatchTeamPlayerOtherBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    final static class MapViewHolder extends RecyclerView.ViewHolder {
        final ItemStataDotaMatchMapBinding binding;

        public MapViewHolder(ItemStataDotaMatchMapBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    final static class MessageViewHolder extends RecyclerView.ViewHolder {
        final ItemStataDotaMatchMessageBinding binding;
        public MessageViewHolder(ItemStataDotaMatchMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
