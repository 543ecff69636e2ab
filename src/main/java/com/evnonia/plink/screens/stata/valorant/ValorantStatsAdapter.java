/*
 * Renders a Valorant statistics screen as one RecyclerView list made of rows of different kinds.
 * Callers build a list of Item objects, and each subclass fixes its view type in its constructor.
 * getItemViewType reads that type, and onCreateViewHolder inflates the matching binding into a
 * holder. onBindViewHolder then casts both holder and item back by the same type and copies model
 * fields into the views. Holders write their fixed labels once when created, while the bind
 * methods set every value and visibility on each call because holders are reused across positions.
 */
package com.evnonia.plink.screens.stata.valorant;

import static com.evnonia.plink.screens.stata.Utils.formatNumber;
import static com.evnonia.plink.screens.stata.Utils.formatPercents;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemValorantAccuracyBinding;
import com.evnonia.plink.databinding.ItemValorantAccuracyBlockBinding;
import com.evnonia.plink.databinding.ItemValorantAgentBinding;
import com.evnonia.plink.databinding.ItemValorantAgentSmallBinding;
import com.evnonia.plink.databinding.ItemValorantDividerBinding;
import com.evnonia.plink.databinding.ItemValorantHeaderBinding;
import com.evnonia.plink.databinding.ItemValorantMapAttackDefenseBinding;
import com.evnonia.plink.databinding.ItemValorantMapBinding;
import com.evnonia.plink.databinding.ItemValorantMapHeaderBinding;
import com.evnonia.plink.databinding.ItemValorantMatchBinding;
import com.evnonia.plink.databinding.ItemValorantMatchesHeaderBinding;
import com.evnonia.plink.databinding.ItemValorantOverviewBinding;
import com.evnonia.plink.databinding.ItemValorantTitleBinding;
import com.evnonia.plink.databinding.ItemValorantTitleSubtitleBinding;
import com.evnonia.plink.databinding.ItemValorantWeaponBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.valorant.ValorantStats.Ability;
import com.evnonia.plink.screens.stata.valorant.ValorantStats.Accuracies;
import com.evnonia.plink.screens.stata.valorant.ValorantStats.Accuracy;
import com.evnonia.plink.screens.stata.valorant.ValorantStats.Agent;
import com.evnonia.plink.screens.stata.valorant.ValorantStats.Map;
import com.evnonia.plink.screens.stata.valorant.ValorantStats.Match;
import com.evnonia.plink.screens.stata.valorant.ValorantStats.Matches;
import com.evnonia.plink.screens.stata.valorant.ValorantStats.MiniAgent;
import com.evnonia.plink.screens.stata.valorant.ValorantStats.Stats;
import com.evnonia.plink.screens.stata.valorant.ValorantStats.TeamStats;
import com.evnonia.plink.screens.stata.valorant.ValorantStats.Weapon;
import com.evnonia.plink.utils.SpannableBuilder;

import java.util.List;
import java.util.Locale;

/**
 * Owns the row list and dispatches on Item.viewType. The view type constants must stay distinct,
 * because the same int chooses both the holder to inflate and the cast used when binding.
 */
public class ValorantStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each id must match one case in onCreateViewHolder, or creation throws IllegalStateException.
     * DIVIDER and EMPTY are public so callers in other packages can pass them to new Item(...);
     * they have no Item subclass here and their rows are never bound. The other ids are set by the
     * typed Item subclasses below.
     */
    static final int VTYPE_OVERVIEW = 1;
    public static final int VTYPE_DIVIDER = 2;
    static final int VTYPE_HEADER = 3;
    static final int VTYPE_TITLE = 4;
    static final int VTYPE_TITLE_SUBTITLE = 5;
    static final int VTYPE_ACCURACY = 6;
    static final int VTYPE_MATCH = 7;
    static final int VTYPE_MATCHES_HEADER = 8;
    static final int VTYPE_MINI_AGENT = 9;
    static final int VTYPE_AGENT = 10;
    static final int VTYPE_WEAPON = 11;
    static final int VTYPE_MAP_HEADER = 12;
    static final int VTYPE_MAP_DETAILS = 13;
    public static final int VTYPE_EMPTY = 14;
    static final int VTYPE_MAP_ATTACK_DEFENSE = 15;

    /**
     * Held by reference, not copied. Changing its contents outside setItems without notifying the
     * adapter leaves RecyclerView's counts out of step with it. Must not be null, since
     * getItemCount calls size() on it.
     */
    private List<Item> items;

    /**
     * No notify call is made here; the first layout reads the list directly through getItemCount.
     */
    public ValorantStatsAdapter(List<Item> items) {
        this.items = items;
    }

    /**
     * Swaps the whole list and calls notifyDataSetChanged, so every visible row is rebound and
     * RecyclerView gets no per-item change information to animate.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item, so it must be one of the ids handled in
        // onCreateViewHolder.
        return items.get(position).viewType;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row itself; the parent is
     * still passed so the row's layout params come from it. An id outside the listed constants
     * throws IllegalStateException here, before any binding happens.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_OVERVIEW:
                return new OverviewHolder(ItemValorantOverviewBinding.inflate(inflater, parent, false));
            case VTYPE_DIVIDER:
                return new DividerHolder(ItemValorantDividerBinding.inflate(inflater, parent, false));
            case VTYPE_HEADER:
                return new HeaderHolder(ItemValorantHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_TITLE:
                return new TitleHolder(ItemValorantTitleBinding.inflate(inflater, parent, false));
            case VTYPE_TITLE_SUBTITLE:
                return new TitleSubtitleHolder(ItemValorantTitleSubtitleBinding.inflate(inflater, parent, false));
            case VTYPE_ACCURACY:
                return new AccuracyHolder(ItemValorantAccuracyBinding.inflate(inflater, parent, false));
            case VTYPE_MATCH:
                return new MatchHolder(ItemValorantMatchBinding.inflate(inflater, parent, false));
            case VTYPE_MATCHES_HEADER:
                return new MatchesHeaderHolder(ItemValorantMatchesHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_MINI_AGENT:
                return new MiniAgentHolder(ItemValorantAgentSmallBinding.inflate(inflater, parent, false));
            case VTYPE_AGENT:
                return new AgentHolder(ItemValorantAgentBinding.inflate(inflater, parent, false));
            case VTYPE_WEAPON:
                return new WeaponHolder(ItemValorantWeaponBinding.inflate(inflater, parent, false));
            case VTYPE_MAP_HEADER:
                return new MapHeaderHolder(ItemValorantMapHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_MAP_DETAILS:
                return new MapDetailsHolder(ItemValorantMapBinding.inflate(inflater, parent, false));
            case VTYPE_EMPTY:
                // The empty row has no binding class and is inflated directly from its layout
                // resource.
                return new EmptyHolder(inflater.inflate(R.layout.item_valorant_empty, parent, false));
            case VTYPE_MAP_ATTACK_DEFENSE:
                return new AttackDefenseHolder(ItemValorantMapAttackDefenseBinding.inflate(inflater, parent, false));
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Casts the holder and the item by the same view type. An item whose viewType does not match
     * its class, such as new Item(VTYPE_HEADER), throws ClassCastException here. Divider and empty
     * rows fall through to default and keep whatever their layouts show.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        switch (item.viewType) {
            case VTYPE_OVERVIEW:
                bindOverview((OverviewHolder) holder, (OverviewItem) item);
                break;

            case VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, (HeaderItem) item);
                break;

            case VTYPE_TITLE:
                bindTitle((TitleHolder) holder, (TitleItem) item);
                break;

            case VTYPE_TITLE_SUBTITLE:
                bindTilteSubtitle((TitleSubtitleHolder) holder, (TitleSubtitleItem) item);
                break;

            case VTYPE_ACCURACY:
                bindAccuracy((AccuracyHolder) holder, (AccuracyItem) item);
                break;

            case VTYPE_MATCH:
                bindMatch((MatchHolder) holder, (MatchItem) item);
                break;

            case VTYPE_MATCHES_HEADER:
                bindMatchesHeader((MatchesHeaderHolder) holder, (MatchesHeaderItem) item);
                break;

            case VTYPE_MINI_AGENT:
                bindMiniAgent((MiniAgentHolder) holder, (MiniAgentItem) item);
                break;

            case VTYPE_AGENT:
                bindAgent((AgentHolder) holder, (AgentItem) item);
                break;

            case VTYPE_WEAPON:
                bindWeapon((WeaponHolder) holder, (WeaponItem) item);
                break;

            case VTYPE_MAP_HEADER:
                bindMapHeader((MapHeaderHolder) holder, (MapHeaderItem) item);
                break;

            case VTYPE_MAP_DETAILS:
                bindMapDetails((MapDetailsHolder) holder, (MapDetailsItem) item);
                break;

            case VTYPE_MAP_ATTACK_DEFENSE:
                bindAttackDefense((AttackDefenseHolder) holder, (AttachDefenseItem) item);
                break;

            default:
                break;
        }
    }

    /**
     * Fills two mirrored columns from two TeamStats. Both must be non-null, because every field is
     * read without a check. Win percentages go through formatPercents, which takes the Context;
     * counts use formatNumber.
     */
    private void bindAttackDefense(AttackDefenseHolder holder, AttachDefenseItem item) {
        TeamStats attack = item.attack;
        TeamStats defense = item.defense;

        Context context = holder.itemView.getContext();

        holder.binding.attackKills.value.setText(formatNumber(attack.kills));
        holder.binding.attackDeaths.value.setText(formatNumber(attack.deaths));
        holder.binding.attackAssists.value.setText(formatNumber(attack.assists));
        holder.binding.attackWinPercents.value.setText(formatPercents(context, attack.winPercentage));

        holder.binding.defenseKills.value.setText(formatNumber(defense.kills));
        holder.binding.defenseDeaths.value.setText(formatNumber(defense.deaths));
        holder.binding.defenseAssists.value.setText(formatNumber(defense.assists));
        holder.binding.defenseWinPercents.value.setText(formatPercents(context, defense.winPercentage));
    }

    /**
     * Only values are written here; the six tile labels were set once in MapDetailsHolder.
     */
    private void bindMapDetails(MapDetailsHolder holder, MapDetailsItem item) {
        Map map = item.map;

        holder.binding.wins.value.setText(formatNumber(map.wins));
        holder.binding.losses.value.setText(formatNumber(map.losses));
        holder.binding.killsPerMatch.value.setText(formatNumber(map.killsPerMatch));
        holder.binding.deathsPerMatch.value.setText(formatNumber(map.deathsPerMatch));
        holder.binding.roundsWon.value.setText(formatNumber(map.roundsWon));
        holder.binding.roundsLost.value.setText(formatNumber(map.roundsLost));
    }

    private void bindMapHeader(MapHeaderHolder holder, MapHeaderItem item) {
        Map map = item.map;

        Context context = holder.itemView.getContext();

        // Names get a "// " prefix, so a map named Foo shows as // Foo. Weapon and agent names use
        // the same prefix.
        holder.binding.title.setText(String.format("// %s", map.name));
        // The plural form is chosen from intValue(), which truncates, while the shown number is
        // the formatted original. For example, 2.7 selects the form for 2 but still shows the
        // formatted 2.7. A null count throws NullPointerException.
        holder.binding.matches.setText(context.getResources().getQuantityString(
                R.plurals.matches_count, map.matchesCount.intValue(), formatNumber(map.matchesCount)));
        holder.binding.winsPercentage.setText(context.getString(R.string.valorant_wins_with_value, formatPercents(context, map.winPercentage)));
        holder.binding.playtime.setText(map.playtime);

        ImageLoader.get().load(map.image).into(holder.binding.image);
    }

    private void bindWeapon(WeaponHolder holder, WeaponItem item) {
        Weapon weapon = item.weapon;

        Context context = holder.itemView.getContext();

        // Indexes below 10 get one leading zero, so 7 shows as 07 while 12 stays 12.
        String number = item.index < 10 ? "0" + item.index : String.valueOf(item.index);
        holder.binding.number.setText(number);
        holder.binding.type.setText(weapon.category);
        holder.binding.name.setText(String.format("// %s", weapon.name));
        ImageLoader.get().load(weapon.image).into(holder.binding.image);
        holder.binding.kills.setText(formatNumber(weapon.kills));
        holder.binding.headshots.setText(formatNumber(weapon.headshots));
        holder.binding.headshotsPercentage.setText(formatPercents(context, weapon.headshotsPercents));
        holder.binding.dmgPerRound.setText(formatNumber(weapon.damagePerRound));
    }

    /**
     * The stat tile labels and the 12sp size of the top-match value were set once in AgentHolder,
     * so this method only writes data.
     */
    private void bindAgent(AgentHolder holder, AgentItem item) {
        Agent agent = item.agent;

        Context context = holder.itemView.getContext();

        ImageLoader.get().load(agent.charImage).into(holder.binding.image);
        holder.binding.name.setText(String.format("// %s", agent.charName));
        holder.binding.pickRate.setText(context.getString(R.string.valorant_pick_rate, formatPercents(context, agent.pickRate)));

        ImageLoader.get().load(agent.charIcon).into(holder.binding.characterIcon);

        holder.binding.matches.setText(formatNumber(agent.matchesCount));
        holder.binding.kdRatio.setText(formatNumber(agent.kdRatio));

        holder.binding.winPercents.value.setText(formatPercents(context, agent.winPercentage));
        holder.binding.adr.value.setText(formatNumber(agent.adr));
        holder.binding.acs.value.setText(formatNumber(agent.acs));

        // The kill count is formatted once and passed twice: into the resource string and as the
        // text handed to the builder with the span, so both use the same formatting.
        // RelativeSizeSpan scales the text it covers to 1.15 times the 12sp base, about 13.8sp.
        String topMatchKills = formatNumber(agent.topMatchKills);
        holder.binding.topMatch.value.setText(new SpannableBuilder()
                .append(context.getString(R.string.valorant_kills_count, topMatchKills), topMatchKills, new RelativeSizeSpan(1.15f))
                .create());
        holder.binding.aces.value.setText(formatNumber(agent.aces));

        // Abilities are optional; bindAbility hides both views of a slot whose ability is null.
        bindAbility(holder.binding.ability1Text, holder.binding.ability1Image, agent.ability1);
        bindAbility(holder.binding.ability2Text, holder.binding.ability2Image, agent.ability2);
        bindAbility(holder.binding.ability3Text, holder.binding.ability3Image, agent.ability3);
    }

    /**
     * Visibility is set in both branches because holders are reused. Without the VISIBLE calls, a
     * row that once had a null ability would keep that slot hidden. INVISIBLE rather than GONE
     * keeps the empty slot's space, so the other abilities stay in place.
     */
    private void bindAbility(TextView text, ImageView image, Ability ability) {
        if (ability != null) {
            image.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);

            ImageLoader.get().load(ability.image).into(image);
            text.setText(formatNumber(ability.value));
        } else {
            image.setVisibility(View.INVISIBLE);
            text.setVisibility(View.INVISIBLE);
        }
    }

    private void bindMiniAgent(MiniAgentHolder holder, MiniAgentItem item) {
        MiniAgent agent = item.agent;

        Context context = holder.itemView.getContext();

        // Wins and losses form one styled string: a color span on each part and an unstyled " / "
        // between them. The wins color is the one bindMatch uses for K/D of 1.0 or more, and the
        // losses color is the one it uses below 1.0.
        holder.binding.winsLosses.setText(new SpannableBuilder()
                .append(context.getString(R.string.valorant_wins_with_value, formatNumber(agent.wins)), new ForegroundColorSpan(0xFF3ADBA1))
                .append(" / ")
                .append(context.getString(R.string.valorant_losses_count, formatNumber(agent.losses)), new ForegroundColorSpan(0xFFFF4655))
                .create());

        ImageLoader.get().load(agent.charImage).into(holder.binding.avatar);
        holder.binding.name.setText(String.format("// %s", agent.charName));
        // One resource string takes two arguments, the formatted K/D and the win percentage, in
        // that order.
        holder.binding.kdWinrate.setText(context.getString(R.string.valorant_kd_ratio_with_winrate, formatNumber(agent.kdRatio), formatPercents(context, agent.winPercentage)));
    }

    /**
     * Uses the same wins/losses styling as bindMiniAgent, applied to the totals in Matches, plus
     * one line combining K/D and ADR.
     */
    private void bindMatchesHeader(MatchesHeaderHolder holder, MatchesHeaderItem item) {
        Matches matches = item.matches;

        Context context = holder.itemView.getContext();

        holder.binding.winsLosses.setText(new SpannableBuilder()
                .append(context.getString(R.string.valorant_wins_with_value, formatNumber(matches.wins)), new ForegroundColorSpan(0xFF3ADBA1))
                .append(" / ")
                .append(context.getString(R.string.valorant_losses_count, formatNumber(matches.losses)), new ForegroundColorSpan(0xFFFF4655))
                .create());

        holder.binding.kdAdr.setText(context.getString(R.string.valorant_kd_ratio_with_adr, formatNumber(matches.kdRatio), formatNumber(matches.adr)));
    }

    private void bindMatch(MatchHolder holder, MatchItem item) {
        Match match = item.match;

        Context context = holder.itemView.getContext();

        // Both backgrounds are set on every bind, in both branches, so a recycled row never keeps
        // the win or loss look of the match it showed before.
        holder.itemView.setBackgroundResource(match.win ? R.drawable.bg_valorant_match_win : R.drawable.bg_valorant_match_loss);

        holder.binding.avatar.setBackgroundResource(match.win ? R.drawable.bg_valorant_avatar_green : R.drawable.bg_valorant_avatar_red);
        ImageLoader.get().load(match.charImage).resize(128, 128).centerCrop().into(holder.binding.avatar);
        holder.binding.name.setText(match.charName);
        holder.binding.modeName.setText(match.mode);
        ImageLoader.get().load(match.modeImage).into(holder.binding.modeIcon);

        holder.binding.wins.setText(formatNumber(match.wins));
        holder.binding.losses.setText(formatNumber(match.losses));

        holder.binding.placement.setText(match.achiv);

        // The comparison ignores case, so MVP and mvp both match. Because equalsIgnoreCase is
        // called on the literal, a null achiv takes the else branch instead of throwing. Text
        // color and background are set as a pair in each branch, so reuse cannot mix them.
        if ("mvp".equalsIgnoreCase(match.achiv)) {
            holder.binding.placement.setTextColor(0xFF765111);
            holder.binding.placement.setBackgroundResource(R.drawable.bg_valorant_mvp);
        } else {
            holder.binding.placement.setTextColor(0xFF055665);
            holder.binding.placement.setBackgroundResource(R.drawable.bg_valorant_not_mvp);
        }

        holder.binding.kdRatio.setText(formatNumber(match.kdRatio));
        // A K/D below 1.0 takes the losses color; 1.0 or more takes the wins color. For example,
        // 0.95 gets the losses color and exactly 1.0 gets the wins color. doubleValue() throws on
        // a null ratio.
        holder.binding.kdRatio.setTextColor(match.kdRatio.doubleValue() < 1.0 ? 0xFFFF4655 : 0xFF3ADBA1);

        // The three counts are formatted first, then joined in kills / deaths / assists order, for
        // example 12 / 8 / 3.
        holder.binding.kda.setText(String.format(Locale.getDefault(), "%s / %s / %s",
                formatNumber(match.kills), formatNumber(match.deaths), formatNumber(match.assists)));

        holder.binding.adr.setText(formatNumber(match.adr));
        holder.binding.headshotsPercentage.setText(formatPercents(context, match.headshotsPercents));
    }

    /**
     * Hands each of the three body zones to the block overload; each zone may be missing on its
     * own.
     */
    private void bindAccuracy(AccuracyHolder holder, AccuracyItem item) {
        Accuracies accuracies = item.accuracies;

        Context context = holder.itemView.getContext();

        bindAccuracy(context, holder.binding.body, accuracies.body);
        bindAccuracy(context, holder.binding.head, accuracies.head);
        bindAccuracy(context, holder.binding.legs, accuracies.legs);
    }

    /**
     * Unlike bindAbility, a null accuracy hides the block with GONE, so it takes no space and the
     * remaining blocks close up. Visibility is reset on every bind for reused holders, while text
     * is written only when the value exists. The hits count goes into the view named hints.
     */
    private void bindAccuracy(Context context, ItemValorantAccuracyBlockBinding accuracyBinding, Accuracy accuracy) {
        accuracyBinding.getRoot().setVisibility(accuracy != null ? View.VISIBLE : View.GONE);
        if (accuracy != null) {
            accuracyBinding.percent.setText(formatPercents(context, accuracy.value));
            accuracyBinding.hints.setText(context.getString(R.string.valorant_hits_count, formatNumber(accuracy.hits)));
        }
    }

    /**
     * The title is a string resource id and the subtitle is literal text.
     */
    private void bindTilteSubtitle(TitleSubtitleHolder holder, TitleSubtitleItem item) {
        holder.binding.title.setText(item.title);
        holder.binding.subtitle.setText(item.subtitle);
    }

    /**
     * title is an int, so setText(int) treats it as a string resource id; a value that is not a
     * valid id throws Resources.NotFoundException.
     */
    private void bindTitle(TitleHolder holder, TitleItem item) {
        holder.binding.title.setText(item.title);
    }

    /**
     * As in bindTitle, the int title is resolved as a string resource id.
     */
    private void bindHeader(HeaderHolder holder, HeaderItem item) {
        holder.binding.title.setText(item.title);
    }

    /**
     * Identity (avatar, name, tag) comes from the shared ValorantStats, while every number comes
     * from the Stats passed as mode.
     */
    private void bindOverview(OverviewHolder holder, OverviewItem item) {
        Context context = holder.itemView.getContext();

        ValorantStats stats = item.stats;
        Stats mode = item.mode;

        ImageLoader.get()
                .load(stats.avatar)
                .resize(200, 200)
                .centerCrop()
                .round()
                .into(holder.binding.avatar);
        holder.binding.username.setText(stats.name);
        // A null tag sets null text, which clears whatever a reused holder showed before. A
        // non-null tag gets a # prefix, so 1234 becomes #1234.
        holder.binding.tag.setText(stats.tag != null ? "#" + stats.tag : null);

        holder.binding.damagePerRound.value.setText(formatNumber(mode.damagePerRound));
        holder.binding.winPercents.value.setText(formatPercents(context, mode.winPercentage));
        holder.binding.kdRatio.value.setText(formatNumber(mode.kdRatio));
        holder.binding.headshotsPercentage.value.setText(formatPercents(context, mode.headshotsPercents));
        holder.binding.kills.value.setText(formatNumber(mode.kills));
        holder.binding.killsPerMatch.value.setText(formatNumber(mode.killsPerMatch));
        holder.binding.killsPerRound.value.setText(formatNumber(mode.killsPerRound));
        holder.binding.assists.value.setText(formatNumber(mode.assists));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Base row type that carries only the view type, fixed at construction. Every data row has a
     * subclass whose constructor passes its own constant, which keeps the casts in
     * onBindViewHolder consistent.
     */
    public static class Item {
        final int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * The labels of the eight stat tiles never change, so they are set once here and bindOverview
     * writes only the values.
     */
    public static final class OverviewHolder extends RecyclerView.ViewHolder {
        final ItemValorantOverviewBinding binding;

        OverviewHolder(ItemValorantOverviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.damagePerRound.title.setText(R.string.valorant_damage_per_round);
            binding.winPercents.title.setText(R.string.valorant_win_percents);
            binding.kdRatio.title.setText(R.string.valorant_kd_ratio);
            binding.headshotsPercentage.title.setText(R.string.valorant_headshots_percents);
            binding.kills.title.setText(R.string.valorant_kills);
            binding.killsPerMatch.title.setText(R.string.valorant_kills_per_match);
            binding.killsPerRound.title.setText(R.string.valorant_kills_per_round);
            binding.assists.title.setText(R.string.valorant_assists);
        }
    }

    /**
     * Keeps no binding, since divider rows are never bound.
     */
    public static final class DividerHolder extends RecyclerView.ViewHolder {
        DividerHolder(ItemValorantDividerBinding binding) {
            super(binding.getRoot());
        }
    }

    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        final ItemValorantHeaderBinding binding;

        HeaderHolder(ItemValorantHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class TitleHolder extends RecyclerView.ViewHolder {
        final ItemValorantTitleBinding binding;

        public TitleHolder(ItemValorantTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class TitleSubtitleHolder extends RecyclerView.ViewHolder {
        final ItemValorantTitleSubtitleBinding binding;

        public TitleSubtitleHolder(ItemValorantTitleSubtitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Each of the three blocks gets its fixed title and body-part image once here; bindAccuracy
     * fills only the percent and the hits.
     */
    public static final class AccuracyHolder extends RecyclerView.ViewHolder {
        final ItemValorantAccuracyBinding binding;

        public AccuracyHolder(ItemValorantAccuracyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.body.title.setText(R.string.valorant_accuracy_body);
            binding.body.image.setImageResource(R.drawable.img_valorant_body);

            binding.head.title.setText(R.string.valorant_accuracy_head);
            binding.head.image.setImageResource(R.drawable.img_valorant_head);

            binding.legs.title.setText(R.string.valorant_accuracy_legs);
            binding.legs.image.setImageResource(R.drawable.img_valorant_legs);
        }
    }

    public static final class MatchHolder extends RecyclerView.ViewHolder {
        final ItemValorantMatchBinding binding;

        public MatchHolder(ItemValorantMatchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class MatchesHeaderHolder extends RecyclerView.ViewHolder {
        final ItemValorantMatchesHeaderBinding binding;

        MatchesHeaderHolder(ItemValorantMatchesHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class MiniAgentHolder extends RecyclerView.ViewHolder {
        final ItemValorantAgentSmallBinding binding;

        MiniAgentHolder(ItemValorantAgentSmallBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Tile labels are fixed per holder and set once, leaving bindAgent to write values only.
     */
    private static final class AgentHolder extends RecyclerView.ViewHolder {
        final ItemValorantAgentBinding binding;

        AgentHolder(ItemValorantAgentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.winPercents.title.setText(R.string.valorant_win_percents);
            binding.adr.title.setText(R.string.valorant_adr);
            binding.acs.title.setText(R.string.valorant_acs);
            binding.topMatch.title.setText(R.string.valorant_top_match);
            // The top-match value is set to 12sp here; the 1.15 span in bindAgent scales from this
            // size.
            binding.topMatch.value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            binding.aces.title.setText(R.string.valorant_aces);
        }
    }

    private static final class WeaponHolder extends RecyclerView.ViewHolder {
        final ItemValorantWeaponBinding binding;

        WeaponHolder(ItemValorantWeaponBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class MapHeaderHolder extends RecyclerView.ViewHolder {
        final ItemValorantMapHeaderBinding binding;

        private MapHeaderHolder(ItemValorantMapHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The six tile labels are written once per holder; bindMapDetails never touches them.
     */
    private static final class MapDetailsHolder extends RecyclerView.ViewHolder {
        final ItemValorantMapBinding binding;

        MapDetailsHolder(ItemValorantMapBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.wins.title.setText(R.string.valorant_wins);
            binding.killsPerMatch.title.setText(R.string.valorant_kills_per_match);
            binding.roundsWon.title.setText(R.string.valorant_rounds_won);

            binding.losses.title.setText(R.string.valorant_losses);
            binding.deathsPerMatch.title.setText(R.string.valorant_deaths_per_match);
            binding.roundsLost.title.setText(R.string.valorant_rounds_lost);
        }
    }

    /**
     * Attack and defense tiles share label resources and differ only in their data and background
     * color.
     */
    private static final class AttackDefenseHolder extends RecyclerView.ViewHolder {
        final ItemValorantMapAttackDefenseBinding binding;

        private AttackDefenseHolder(ItemValorantMapAttackDefenseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.attackKills.title.setText(R.string.valorant_kills);
            binding.defenseKills.title.setText(R.string.valorant_kills);

            binding.attackDeaths.title.setText(R.string.valorant_deaths);
            binding.defenseDeaths.title.setText(R.string.valorant_deaths);

            binding.attackAssists.title.setText(R.string.valorant_assists);
            binding.defenseAssists.title.setText(R.string.valorant_assists);

            binding.attackWinPercents.title.setText(R.string.valorant_win_percents);
            binding.defenseWinPercents.title.setText(R.string.valorant_win_percents);

            // The two side backgrounds get fixed ARGB colors once per holder, since they do not
            // depend on the row's data.
            binding.attackBackground.setColor(0xFF49242F);
            binding.defenseBackground.setColor(0xFF22514C);
        }
    }

    /**
     * Wraps the raw inflated empty layout; there is no binding and nothing to bind.
     */
    private static final class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Pairs player-wide data with the Stats of one mode. Both must be non-null when bound, since
     * bindOverview reads them without checks.
     */
    public static final class OverviewItem extends Item {
        final ValorantStats stats;
        final Stats mode;

        public OverviewItem(ValorantStats stats, Stats mode) {
            super(VTYPE_OVERVIEW);
            this.stats = stats;
            this.mode = mode;
        }
    }

    /**
     * title is a string resource id, not text.
     */
    public static final class HeaderItem extends Item {
        final int title;

        public HeaderItem(int title) {
            super(VTYPE_HEADER);
            this.title = title;
        }
    }

    /**
     * title is a string resource id, resolved when the row is bound.
     */
    public static final class TitleItem extends Item {
        final int title;

        public TitleItem(int title) {
            super(VTYPE_TITLE);
            this.title = title;
        }
    }

    /**
     * Combines a resource-id title with a ready-made subtitle string.
     */
    public static final class TitleSubtitleItem extends Item {
        final int title;
        final String subtitle;

        public TitleSubtitleItem(int title, String subtitle) {
            super(VTYPE_TITLE_SUBTITLE);
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    /**
     * The Accuracies object must be non-null, though each zone inside it may be null.
     */
    public static final class AccuracyItem extends Item {
        final Accuracies accuracies;

        public AccuracyItem(Accuracies accuracies) {
            super(VTYPE_ACCURACY);
            this.accuracies = accuracies;
        }
    }

    /**
     * Bound by bindMatch, where the Match's win flag selects both the row and avatar backgrounds.
     */
    public static final class MatchItem extends Item {
        final Match match;

        public MatchItem(Match match) {
            super(VTYPE_MATCH);
            this.match = match;
        }
    }

    /**
     * Holds the totals shown above the match rows: wins, losses, K/D and ADR.
     */
    public static final class MatchesHeaderItem extends Item {
        final Matches matches;

        public MatchesHeaderItem(Matches matches) {
            super(VTYPE_MATCHES_HEADER);
            this.matches = matches;
        }
    }

    /**
     * Feeds bindMiniAgent, which reads every field of the MiniAgent without null checks.
     */
    public static final class MiniAgentItem extends Item {
        final MiniAgent agent;

        public MiniAgentItem(MiniAgent agent) {
            super(VTYPE_MINI_AGENT);
            this.agent = agent;
        }
    }

    /**
     * The Agent's three ability fields may be null; all other fields are read unchecked by
     * bindAgent.
     */
    public static final class AgentItem extends Item {
        final Agent agent;

        public AgentItem(Agent agent) {
            super(VTYPE_AGENT);
            this.agent = agent;
        }
    }

    /**
     * index is the number shown beside the weapon, padded to two digits when below 10. It is
     * independent of the adapter position.
     */
    public static final class WeaponItem extends Item {
        final int index;
        final Weapon weapon;

        public WeaponItem(int index, Weapon weapon) {
            super(VTYPE_WEAPON);
            this.index = index;
            this.weapon = weapon;
        }
    }

    /**
     * MapHeaderItem and MapDetailsItem each hold a Map, so one Map can feed both a header row and
     * a details row.
     */
    public static final class MapHeaderItem extends Item {
        final Map map;

        public MapHeaderItem(Map map) {
            super(VTYPE_MAP_HEADER);
            this.map = map;
        }
    }

    public static final class MapDetailsItem extends Item {
        final Map map;

        public MapDetailsItem(Map map) {
            super(VTYPE_MAP_DETAILS);
            this.map = map;
        }
    }

    /**
     * Carries the attack and defense TeamStats shown side by side. It is bound by
     * bindAttackDefense under VTYPE_MAP_ATTACK_DEFENSE.
     */
    public static final class AttachDefenseItem extends Item {
        final TeamStats attack;
        final TeamStats defense;

        public AttachDefenseItem(TeamStats attack, TeamStats defense) {
            super(VTYPE_MAP_ATTACK_DEFENSE);
            this.attack = attack;
            this.defense = defense;
        }
    }
}
