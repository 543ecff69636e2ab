/*
 * Displays a mixed list of game statistics rows (profile headers, weapons, modes, matches, titles,
 * charts and banners) in a RecyclerView. Each row object is mapped to an integer view type by
 * instanceof checks. onCreateViewHolder turns that type into a holder, and onBindViewHolder sends
 * the row to the bind method for that type. Row clicks are passed back through the ActionListener
 * given to the constructor. The items list is the only state shared between the row count, the
 * view-type lookup and binding, and setItems is the one place it is replaced.
 */
package com.evnonia.plink.screens.stata.codmw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Duration;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.ItemCodmwDiagramBinding;
import com.evnonia.plink.databinding.ItemCodmwHeaderMwBinding;
import com.evnonia.plink.databinding.ItemCodmwMatchMwBinding;
import com.evnonia.plink.databinding.ItemCodmwModeBinding;
import com.evnonia.plink.databinding.ItemCodmwSwitchBannerBinding;
import com.evnonia.plink.databinding.ItemCodmwTitle2Binding;
import com.evnonia.plink.databinding.ItemCodmwTitleBinding;
import com.evnonia.plink.databinding.ItemCodmwTopWeaponBinding;
import com.evnonia.plink.databinding.ItemCodmwWeaponBinding;
import com.evnonia.plink.databinding.ItemCodmwWeaponClassBinding;
import com.evnonia.plink.databinding.ItemWarzoneMatchBinding;
import com.evnonia.plink.databinding.ItemWarzoneProfileStatsBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.codcw.CodcwValueView;
import com.evnonia.plink.screens.stata.codmw.chart.Entry;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.UiUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are CoDMWItem objects, each drawn with a layout chosen by its concrete class.
 * Every holder is recycled, so each bind method writes or clears every view it touches on every
 * call.
 */
public class CoDMWStatiscticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes. They only need to be distinct and to agree between getItemViewType,
     * onCreateViewHolder and onBindViewHolder; their numeric order means nothing.
     */
    private static final int VTYPE_MW_PROFILE_STATS = 2;
    private static final int VTYPE_WEAPON = 3;
    private static final int VTYPE_TITLE_2 = 6;
    private static final int VTYPE_DIAGRAM = 7;
    private static final int VTYPE_WARZONE_MATCH = 9;
    private static final int VTYPE_TOP_WEAPON = 11;
    private static final int VTYPE_TITLE_1 = 10;
    private static final int VTYPE_MW_MATCH = 12;
    private static final int VTYPE_MW_MODE = 13;
    private static final int VTYPE_WARZONE_PROFILE_STATS = 14;
    private static final int VTYPE_PLUNDER_MATCH = 15;
    private static final int VTYPE_WEAPON_CLASS = 16;
    private static final int VTYPE_SWITCH_BANNER = 17;
    private static final int VTYPE_EMPTY = 18;
    private static final int VTYPE_WARZONE_MATCH_NEW = 19;
    /**
     * Receives the three kinds of row click. Each click listener set in a bind method calls it
     * directly and never checks it for null.
     */
    private final ActionListener actionListener;
    /**
     * The list is held by reference, not copied. getItemCount, getItemViewType and
     * onBindViewHolder all index into this same list, so they stay consistent only while it is not
     * changed behind the adapter's back.
     */
    private List<CoDMWItem> items;

    public CoDMWStatiscticsAdapter(List<CoDMWItem> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    /**
     * Builds one holder per view type. Most layouts come from generated binding classes. The two
     * warzone match variants and the empty row inflate layout resources directly, because their
     * holders look views up by id. Inflating with attachToRoot false leaves attaching to
     * RecyclerView.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_MW_PROFILE_STATS:
                return new ProfileStatsHolder(ItemCodmwHeaderMwBinding.inflate(inflater, parent, false));
            case VTYPE_WEAPON:
                return new WeaponHolder(ItemCodmwWeaponBinding.inflate(inflater, parent, false));
            case VTYPE_TITLE_2:
                return new Title2Holder(ItemCodmwTitle2Binding.inflate(inflater, parent, false));
            case VTYPE_DIAGRAM:
                return new DiagramHolder(ItemCodmwDiagramBinding.inflate(inflater, parent, false));
            case VTYPE_TITLE_1:
                return new Title1Holder(ItemCodmwTitleBinding.inflate(inflater, parent, false));
            case VTYPE_TOP_WEAPON:
                return new TopWeaponHolder(ItemCodmwTopWeaponBinding.inflate(inflater, parent, false));
            case VTYPE_WARZONE_MATCH:
                // This layout and the plunder layout both feed WarzoneMatchHolder, so each must
                // contain every id that holder looks up.
                return new OtherWarzoneMatchHolder(inflater.inflate(R.layout.item_codmw_match_warzone, parent, false));
            case VTYPE_MW_MATCH:
                return new MwMatchHolder(ItemCodmwMatchMwBinding.inflate(inflater, parent, false));
            case VTYPE_MW_MODE:
                return new MwModeHolder(ItemCodmwModeBinding.inflate(inflater, parent, false));
            case VTYPE_WARZONE_PROFILE_STATS:
                return new WarzoneProfileHolder(ItemWarzoneProfileStatsBinding.inflate(inflater, parent, false));
            case VTYPE_PLUNDER_MATCH:
                return new PlunderMatchHolder(inflater.inflate(R.layout.item_codmw_match_plunder, parent, false));
            case VTYPE_WEAPON_CLASS:
                return new WeaponClassHolder(ItemCodmwWeaponClassBinding.inflate(inflater, parent, false));
            case VTYPE_SWITCH_BANNER:
                return new SwitchBannerHolder(ItemCodmwSwitchBannerBinding.inflate(inflater, parent, false));
            case VTYPE_EMPTY:
                return new EmptyHolder(inflater.inflate(R.layout.item_codmw_empty, parent, false));
            case VTYPE_WARZONE_MATCH_NEW:
                return new NewWarzoneMatchHolder(ItemWarzoneMatchBinding.inflate(inflater, parent, false));
            // Only reachable if a code is returned that has no holder here; getItemViewType
            // already throws for unknown item classes.
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Swaps in a new list and redraws every row, since no per-item change set is computed. Any
     * later change to the list made elsewhere needs its own notify call to appear.
     */
    public void setItems(List<CoDMWItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Works out the type again from the item itself and casts both holder and item to match. The
     * casts hold only while onCreateViewHolder and getItemViewType agree on which holder class
     * each code uses.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CoDMWItem item = items.get(position);
        // There is no default branch, because an item of unknown class has already thrown in
        // getItemViewType before any holder was created.
        switch (getItemViewType(item)) {
            case VTYPE_WEAPON:
                bindWeapon((WeaponHolder) holder, (WeaponItem) item);
                break;
            case VTYPE_MW_PROFILE_STATS:
                bindProfileStats((ProfileStatsHolder) holder, (ProfileStatsItem) item);
                break;
            case VTYPE_TOP_WEAPON:
                bindTopWeapon((TopWeaponHolder) holder, (TopWeaponItem) item);
                break;
            case VTYPE_TITLE_1:
                bindTitle((Title1Holder) holder, (TitleItem) item);
                break;
            case VTYPE_TITLE_2:
                bindTitle((Title2Holder) holder, (TitleItem) item);
                break;
            case VTYPE_DIAGRAM:
                bindDiagram((DiagramHolder) holder, (DiagramItem) item);
                break;
            case VTYPE_WARZONE_MATCH:
                bindOtherWarzoneMatch((OtherWarzoneMatchHolder) holder, (WarzoneMatchItem) item);
                break;
            case VTYPE_MW_MATCH:
                bindMatch((MwMatchHolder) holder, (MatchItem) item);
                break;
            case VTYPE_MW_MODE:
                bindMode((MwModeHolder) holder, (ModeItem) item);
                break;
            case VTYPE_WARZONE_PROFILE_STATS:
                bindWarzoneStats((WarzoneProfileHolder) holder, (WarzoneStatsItem) item);
                break;
            case VTYPE_PLUNDER_MATCH:
                bindPlunderMatch((PlunderMatchHolder) holder, (WarzoneMatchItem) item);
                break;
            case VTYPE_WEAPON_CLASS:
                bindWeaponClass((WeaponClassHolder) holder, (WeaponClassItem) item);
                break;
            case VTYPE_SWITCH_BANNER:
                bindSwitchBanner((SwitchBannerHolder) holder, (SwitchBannerItem) item);
                break;
            // The empty row has a fixed layout and no data, so nothing is bound.
            case VTYPE_EMPTY:
                break;
            case VTYPE_WARZONE_MATCH_NEW:
                bindNewWarzoneMatch((NewWarzoneMatchHolder) holder, (NewWarzoneMatchItem) item);
                break;
        }
    }

    /**
     * Fills the compact warzone match row: mode, kills, damage, K/D and a placement badge. Both
     * the content area and the arrow open the same match.
     */
    private void bindNewWarzoneMatch(NewWarzoneMatchHolder holder, NewWarzoneMatchItem item) {
        final CoDMWMatch match = item.getMatch();
        final Context context = holder.itemView.getContext();
        holder.binding.mode.setText(match.getModeName());
        holder.binding.kills.setText(Utils.formatNumber(match.getKills()));
        holder.binding.damageDealt.setText(Utils.formatNumber(match.getDamageDealt()));
        holder.binding.kd.setText(Utils.formatNumber(match.getKdRatio()));
        // A placement of zero or less hides the badge. The text and tint below are still set, so
        // the view is fully reset when the holder is reused.
        holder.binding.placement.setVisibility(match.getPlacement() > 0 ? View.VISIBLE : View.GONE);
        holder.binding.placement.setText(context.getString(R.string.codmw_placement, match.getPlacement()));
        // Three tint bands by finishing place: 1–3, 4–10, and above 10. For example, placement 7
        // fails the first test and passes the second, so it gets the middle tint.
        if (match.getPlacement() <= 3) {
            holder.binding.placement.getBackground().setTint(0xFF73B223);
        } else if (match.getPlacement() <= 10) {
            holder.binding.placement.getBackground().setTint(0xFF969616);
        } else {
            holder.binding.placement.getBackground().setTint(0xFFB46F12);
        }
        // Listeners are set again on every bind so that a recycled view reports the match of its
        // current row, not the one it showed before.
        holder.binding.contentLayout.setOnClickListener(v -> {
            actionListener.onWarzoneMatchClick(match);
        });
        holder.binding.arrowLayout.setOnClickListener(v -> {
            actionListener.onWarzoneMatchClick(match);
        });
    }

    /**
     * Image, texts and button label all come from the item as resource values. The button hands
     * the whole item back so the listener knows which game to switch to.
     */
    private void bindSwitchBanner(SwitchBannerHolder holder, SwitchBannerItem item) {
        holder.binding.background.setImageResource(item.getImage());
        holder.binding.title.setText(item.getTitle());
        holder.binding.subtitle.setText(item.getSubtitle());
        holder.binding.button.setText(item.getButton());
        holder.binding.button.setOnClickListener(view -> actionListener.onSwitchGameClick(item));
    }

    /**
     * The click listener is set before the null check, so both the "all classes" row and a
     * specific class row report clicks with their own item.
     */
    private void bindWeaponClass(WeaponClassHolder holder, WeaponClassItem item) {
        final Context context = holder.itemView.getContext();
        holder.binding.title.setOnClickListener(view -> actionListener.onWeaponClassClick(item));
        // A null weapon class marks the entry that stands for every class; it shows a fixed string
        // instead of a localized name.
        if (item.getWeaponClass() != null) {
            holder.binding.title.setText(item.getWeaponClass().getLocalizedName(PreferenceUtils.getDeviceLanguage(context)));
        } else {
            holder.binding.title.setText(R.string.codmw_all_weapon_classes);
        }
    }

    /**
     * Fills the large weapon card: image, name, localized class and six stats. The counts use
     * formatNumber, while accuracy and headshot share use formatPercents with the context.
     */
    private void bindTopWeapon(TopWeaponHolder holder, TopWeaponItem item) {
        final Context context = holder.itemView.getContext();
        final String language = PreferenceUtils.getDeviceLanguage(context);
        final CoDMWWeapon weapon = item.getWeapon();
        // With no image URL, any pending load for this reused ImageView is cancelled so a request
        // from the previous row cannot land in it.
        if (OtherUtils.nonEmpty(weapon.getImage())) {
            PicassoInstance.get().load(weapon.getImage()).into(holder.binding.image);
        } else {
            PicassoInstance.get().cancelRequest(holder.binding.image);
        }
        holder.binding.title.setText(weapon.getName());
        // Clears the subtitle when there is no class, rather than leaving the previous row's text
        // on a recycled view.
        if (weapon.getWeaponClass() != null) {
            holder.binding.subtitle.setText(weapon.getWeaponClass().getLocalizedName(language));
        } else {
            holder.binding.subtitle.setText(null);
        }
        holder.binding.kills.setValueText(Utils.formatNumber(weapon.getKills()));
        holder.binding.headshots.setValueText(Utils.formatNumber(weapon.getHeadshots()));
        holder.binding.kd.setValueText(Utils.formatNumber(weapon.getKdRatio()));
        holder.binding.accuracy.setValueText(Utils.formatPercents(context, weapon.getAccuracy()));
        holder.binding.headshotsPercentage.setValueText(Utils.formatPercents(context, weapon.getHeadshotsPercents()));
        holder.binding.hits.setValueText(Utils.formatNumber(weapon.getHits()));
    }

    /**
     * Turns the KDA history into chart entries, one per record and in the order the history
     * returns them, and shows the overall KDA beneath the chart. An empty history passes an empty
     * entry list to the chart.
     */
    private void bindDiagram(DiagramHolder holder, DiagramItem item) {
        final List<Entry> entries = new ArrayList<>();
        // Only the KDA value of each history record reaches the chart; the entries carry no label
        // or position of their own.
        for (KDA kda : item.getDynamics().getHistory()) {
            entries.add(new Entry(kda.getKda()));
        }
        holder.binding.diagram.setEntries(entries);
        holder.binding.averageKda.setText(holder.itemView.getContext().getString(
                R.string.codmw_average_kda,
                Utils.formatNumber(item.getDynamics().getKda())
        ));
    }

    /**
     * Two-line title. getItemViewType sends a TitleItem here only when its subtitle is not null.
     */
    private void bindTitle(Title2Holder holder, TitleItem item) {
        holder.binding.title.setText(item.getTitle());
        holder.binding.subtitle.setText(item.getSubtitle());
    }

    /**
     * One-line title for a TitleItem whose subtitle is null, so the subtitle is not read.
     */
    private void bindTitle(Title1Holder holder, TitleItem item) {
        holder.binding.title.setText(item.getTitle());
    }

    /**
     * Plunder rows share every field of the common warzone match row and add only the count of
     * caches opened.
     */
    private void bindPlunderMatch(PlunderMatchHolder holder, WarzoneMatchItem item) {
        bindWarzoneMatch(holder, item);
        holder.cacheOpen.setValueText(Utils.formatNumber(item.getMatch().getCacheOpen()));
    }

    /**
     * Non-plunder warzone rows share the common fields and add damage per minute in the spot
     * plunder uses for caches.
     */
    private void bindOtherWarzoneMatch(OtherWarzoneMatchHolder holder, WarzoneMatchItem item) {
        bindWarzoneMatch(holder, item);
        holder.damagePerMin.setValueText(Utils.formatNumber(item.getMatch().getDamagePerMin()));
    }

    /**
     * Binds the fields that both warzone match layouts share, through the ids looked up by
     * WarzoneMatchHolder. It is only ever called by bindPlunderMatch and bindOtherWarzoneMatch,
     * which then fill their one extra field.
     */
    private void bindWarzoneMatch(WarzoneMatchHolder holder, WarzoneMatchItem item) {
        final CoDMWMatch match = item.getMatch();
        final Context context = holder.itemView.getContext();
        // The date is formatted with the device's default date-time style and locale. A null date
        // removes the line with GONE so it takes no space.
        if (match.getDate() != null) {
            holder.datetime.setVisibility(View.VISIBLE);
            holder.datetime.setText(DateFormat.getDateTimeInstance().format(match.getDate()));
        } else {
            holder.datetime.setVisibility(View.GONE);
        }
        // The placement badge uses the same rules as bindNewWarzoneMatch: hidden at zero or below,
        // and tinted in the bands 1–3, 4–10 and above 10. Here the same colours are parsed from
        // strings rather than written as int literals.
        holder.result.setVisibility(match.getPlacement() > 0 ? View.VISIBLE : View.GONE);
        holder.result.setText(context.getString(R.string.codmw_placement, match.getPlacement()));
        if (match.getPlacement() <= 3) {
            holder.result.getBackground().setTint(Color.parseColor("#73B223"));
        } else if (match.getPlacement() <= 10) {
            holder.result.getBackground().setTint(Color.parseColor("#969616"));
        } else {
            holder.result.getBackground().setTint(Color.parseColor("#B46F12"));
        }
        // Missing images use INVISIBLE, not GONE, so the row keeps its layout. The pending load is
        // also cancelled so a recycled view shows no stale picture.
        if (OtherUtils.nonEmpty(match.getModeImage())) {
            holder.icon.setVisibility(View.VISIBLE);
            PicassoInstance.get().load(match.getModeImage()).into(holder.icon);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
            PicassoInstance.get().cancelRequest(holder.icon);
        }
        if (OtherUtils.nonEmpty(match.getMapImage())) {
            holder.background.setVisibility(View.VISIBLE);
            PicassoInstance.get().load(match.getMapImage()).into(holder.background);
        } else {
            holder.background.setVisibility(View.INVISIBLE);
            PicassoInstance.get().cancelRequest(holder.background);
        }
        holder.map.setText(match.getMapName());
        holder.mode.setText(match.getModeName());
        // Kills are passed raw into a format string rather than through formatNumber, so the
        // resource decides how the count appears.
        holder.kills.setText(context.getString(R.string.codmw_kills_with_count, match.getKills()));
        holder.damageTaken.setValueText(Utils.formatNumber(match.getDamageTaken()));
        holder.headshots.setValueText(Utils.formatNumber(match.getHeadshots()));
        holder.damage.setValueText(Utils.formatNumber(match.getDamageDealt()));
        holder.kd.setValueText(Utils.formatNumber(match.getKdRatio()));
        holder.score.setValueText(Utils.formatNumber(match.getScore()));
    }

    /**
     * Fills a multiplayer match row: date, mode, map, win/loss badge, images and six stat cells.
     * Time played arrives in seconds and is turned into an hours-and-minutes string through
     * Duration.
     */
    private void bindMatch(MwMatchHolder holder, MatchItem item) {
        final CoDMWMatch match = item.getMatch();
        final Context context = holder.itemView.getContext();
        if (match.getDate() != null) {
            holder.binding.datetime.setVisibility(View.VISIBLE);
            holder.binding.datetime.setText(DateFormat.getDateTimeInstance().format(match.getDate()));
        } else {
            holder.binding.datetime.setVisibility(View.GONE);
        }
        holder.binding.mode.setText(match.getModeName());
        holder.binding.map.setText(match.getMapName());
        // The badge is made visible first so that a recycled row hidden by an earlier bind comes
        // back. The else branch hides it again when needed.
        holder.binding.result.setVisibility(View.VISIBLE);
        // The comparison is exact and case-sensitive; only "win" and "loss" show a badge. Null or
        // any other value, such as "draw", hides it.
        if ("win".equals(match.getResult())) {
            holder.binding.result.setText(R.string.codmw_win);
            holder.binding.result.setBackgroundResource(R.drawable.bg_codmw_win);
        } else if ("loss".equals(match.getResult())) {
            holder.binding.result.setText(R.string.codmw_lose);
            holder.binding.result.setBackgroundResource(R.drawable.bg_codmw_lose);
        } else {
            holder.binding.result.setVisibility(View.GONE);
        }
        if (OtherUtils.nonEmpty(match.getModeImage())) {
            holder.binding.icon.setVisibility(View.VISIBLE);
            PicassoInstance.get().load(match.getModeImage()).into(holder.binding.icon);
        } else {
            holder.binding.icon.setVisibility(View.INVISIBLE);
            PicassoInstance.get().cancelRequest(holder.binding.icon);
        }
        if (OtherUtils.nonEmpty(match.getMapImage())) {
            holder.binding.background.setVisibility(View.VISIBLE);
            PicassoInstance.get().load(match.getMapImage()).into(holder.binding.background);
        } else {
            holder.binding.background.setVisibility(View.INVISIBLE);
            PicassoInstance.get().cancelRequest(holder.binding.background);
        }
        holder.binding.kd.setValueText(Utils.formatNumber(match.getKdRatio()));
        holder.binding.score.setValueText(Utils.formatNumber(match.getScore()));
        holder.binding.damage.setValueText(Utils.formatNumber(match.getDamageDealt()));
        holder.binding.damageTaken.setValueText(Utils.formatNumber(match.getDamageTaken()));
        // getTimePlayed is a seconds count; for example, 5400 stands for a 90-minute span, which
        // formatHoursMins then renders for the context.
        final String playTime = Duration.fromSeconds(match.getTimePlayed()).formatHoursMins(context);
        holder.binding.timePlayed.setValueText(playTime);
        holder.binding.longestStreak.setValueText(Utils.formatNumber(match.getLongestStreak()));
        holder.binding.kills.setText(context.getString(R.string.codmw_kills_with_count, match.getKills()));
    }

    /**
     * Fills a game-mode card with name, icon, play time and four per-mode stats. The item decides
     * whether the card gets the highlight background.
     */
    private void bindMode(MwModeHolder holder, ModeItem item) {
        final Context context = holder.itemView.getContext();
        final CoDMWMode mode = item.getMode();
        // When there is no highlight, the drawable is cleared so a recycled card that showed the
        // highlight loses it.
        if (item.isWithBackground()) {
            holder.binding.background.setImageResource(R.drawable.img_codmw_best_mode);
        } else {
            holder.binding.background.setImageDrawable(null);
        }
        holder.binding.title.setText(mode.getName());
        if (OtherUtils.nonEmpty(mode.getIcon())) {
            PicassoInstance.get().load(mode.getIcon()).into(holder.binding.icon);
        } else {
            PicassoInstance.get().cancelRequest(holder.binding.icon);
        }
        final String time = Duration.fromSeconds(mode.getTimePlayed()).formatHoursMins(context);
        holder.binding.playtime.setText(context.getString(R.string.codmw_time_played_with_value, time));
        holder.binding.kd.setValueText(Utils.formatNumber(mode.getKdRatio()));
        holder.binding.kills.setValueText(Utils.formatNumber(mode.getKills()));
        holder.binding.killsPerMatch.setValueText(Utils.formatNumber(mode.getKillsPerGame()));
        holder.binding.scorePerMin.setValueText(Utils.formatNumber(mode.getScorePerMinute()));
    }

    /**
     * Fills the compact weapon row. The title is a styled span built from the name and optional
     * class, followed by kills, K/D, accuracy and headshot percentage.
     */
    private void bindWeapon(WeaponHolder holder, WeaponItem item) {
        final Context context = holder.itemView.getContext();
        final CoDMWWeapon weapon = item.getWeapon();
        // Only the weapon name is bold and recoloured. The " / class" suffix added after it is
        // appended without spans, so it keeps the TextView's default style, giving "name / class".
        SpannableBuilder builder = new SpannableBuilder()
                .appendAll(weapon.getName(), new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(Color.parseColor("#eee8e8")));
        // Without a class the title is just the styled name, with no trailing separator.
        if (weapon.getWeaponClass() != null) {
            builder.append(" / " + weapon.getWeaponClass().getLocalizedName(PreferenceUtils.getDeviceLanguage(context)));
        }
        holder.binding.title.setText(builder.create());
        if (OtherUtils.nonEmpty(weapon.getImage())) {
            PicassoInstance.get().load(weapon.getImage()).into(holder.binding.image);
        } else {
            PicassoInstance.get().cancelRequest(holder.binding.image);
        }
        holder.binding.kills.setText(Utils.formatNumber(weapon.getKills()));
        holder.binding.kd.setText(Utils.formatNumber(weapon.getKdRatio()));
        holder.binding.accuracy.setText(Utils.formatPercents(context, weapon.getAccuracy()));
        holder.binding.headshots.setText(Utils.formatPercents(context, weapon.getHeadshotsPercents()));
    }

    /**
     * Fills the warzone profile header: name, rank image, platform icon, overall stats and the
     * favourite mode. The platform id is resolved through GameSystem, unlike the multiplayer
     * header, which uses UiUtil.
     */
    private void bindWarzoneStats(@NonNull WarzoneProfileHolder holder, WarzoneStatsItem item) {
        final Context context = holder.itemView.getContext();
        holder.binding.username.setText(item.getName());
        if (OtherUtils.nonEmpty(item.getRankImage())) {
            holder.binding.rankImage.setVisibility(View.VISIBLE);
            PicassoInstance.get().load(item.getRankImage()).into(holder.binding.rankImage);
        } else {
            PicassoInstance.get().cancelRequest(holder.binding.rankImage);
            holder.binding.rankImage.setVisibility(View.INVISIBLE);
        }
        // getFromId can return null for an unknown platform id; the icon is then cleared rather
        // than left from the previous row.
        final GameSystem system = GameSystem.getFromId(item.getPlatform());
        if (system != null) {
            holder.binding.platformIcon.setImageResource(system.getIcon32());
        } else {
            holder.binding.platformIcon.setImageDrawable(null);
        }
        final Warzone stats = item.getStats();
        final String time = Duration.fromSeconds(stats.getPlaytime()).formatHoursMins(context);
        holder.binding.playtime.setText(context.getString(R.string.codmw_time_played_with_value, time));
        holder.binding.wins.setText(context.getString(R.string.codmw_wins_count, stats.getWins()));
        holder.binding.kills.setValueText(Utils.formatNumber(stats.getKills()));
        holder.binding.kd.setValueText(Utils.formatNumber(stats.getKdRatio()));
        holder.binding.winrate.setValueText(Utils.formatPercents(context, stats.getWinPercentage()));
        holder.binding.top5.setValueText(Utils.formatNumber(stats.getTop5()));
        holder.binding.top10.setValueText(Utils.formatNumber(stats.getTop10()));
        holder.binding.killsPerMatch.setValueText(Utils.formatNumber(stats.getKillsPerGame()));
        holder.binding.gamesPlayed.setText(Utils.formatNumber(stats.getMatches()));
        // Average life is passed as separate minute and second values into one format string; for
        // example, 4 and 7 fill its two placeholders in that order.
        holder.binding.avgLife.setText(context.getString(
                R.string.codmw_minutes_seconds,
                stats.getAvgLifeMinutes(),
                stats.getAvgLifeSeconds()
        ));
        holder.binding.scorePerMatch.setValueText(Utils.formatNumber(stats.getScorePerMatch()));
        holder.binding.scorePerMin.setValueText(Utils.formatNumber(stats.getScorePerMin()));
        holder.binding.contractsPerMatch.setValueText(Utils.formatNumber(stats.getContractsPerMatch()));
        // With no favourite mode the name shows a dash and any pending icon load is cancelled.
        // With a mode but no icon URL, only the load is cancelled.
        if (item.getFavoriteMode() != null) {
            holder.binding.favoriteMode.setText(item.getFavoriteMode().getName());
            if (OtherUtils.nonEmpty(item.getFavoriteMode().getIcon())) {
                PicassoInstance.get().load(item.getFavoriteMode().getIcon()).into(holder.binding.favoriteModeIcon);
            } else {
                PicassoInstance.get().cancelRequest(holder.binding.favoriteModeIcon);
            }
        } else {
            holder.binding.favoriteMode.setText("-");
            PicassoInstance.get().cancelRequest(holder.binding.favoriteModeIcon);
        }
    }

    /**
     * Fills the multiplayer profile header: identity, level, platform, play time and a set of
     * stats. It also drives two progress bars for accuracy and headshot share, each with a
     * percentage and a detail line.
     */
    private void bindProfileStats(@NonNull ProfileStatsHolder holder, ProfileStatsItem item) {
        final Context context = holder.itemView.getContext();
        holder.binding.username.setText(item.getName());
        if (OtherUtils.nonEmpty(item.getRankImage())) {
            holder.binding.rankImage.setVisibility(View.VISIBLE);
            PicassoInstance.get().load(item.getRankImage()).into(holder.binding.rankImage);
        } else {
            PicassoInstance.get().cancelRequest(holder.binding.rankImage);
            holder.binding.rankImage.setVisibility(View.INVISIBLE);
        }
        holder.binding.level.setText(context.getString(R.string.codmw_level, item.getLevel()));
        // UiUtil.getPlatform32Icon returns a boxed Integer, and null means no icon exists for this
        // platform. The assignment inside the condition tests it once and reuses it.
        Integer icon;
        if ((icon = UiUtil.getPlatform32Icon(item.getPlatform())) != null) {
            holder.binding.platformIcon.setImageResource(icon);
        } else {
            holder.binding.platformIcon.setImageDrawable(null);
        }
        final CoDMWProfileStats stats = item.getStats();
        final String time = Duration.fromSeconds(stats.getPlaytime()).formatHoursMins(context);
        holder.binding.playtime.setText(context.getString(R.string.codmw_time_played_with_value, time));
        holder.binding.wins.setText(context.getString(R.string.codmw_wins_count, stats.getWins()));
        holder.binding.kills.setValueText(Utils.formatNumber(stats.getKills()));
        holder.binding.kd.setValueText(Utils.formatNumber(stats.getKdaRatio()));
        holder.binding.winrate.setValueText(Utils.formatPercents(context, stats.getWinRate()));
        holder.binding.scorePerMin.setValueText(Utils.formatNumber(stats.getScorePerMinute()));
        holder.binding.scorePerGame.setValueText(Utils.formatNumber(stats.getScorePerGame()));
        holder.binding.bestKillStreak.setValueText(Utils.formatNumber(stats.getBestKillStreak()));
        // The stat is a percentage, and the bar takes a fraction, so it is divided by 100; for
        // example, 23.5 becomes 0.235. The same raw value goes to formatPercents for the label.
        holder.binding.accuracy.setProgress((float) (stats.getAccuracy() / 100.0));
        holder.binding.accuracyPercentage.setText(Utils.formatPercents(context, stats.getAccuracy()));
        // The string resource gets misses first and hits second, so its placeholders must follow
        // that order.
        holder.binding.accuracyDetails.setText(context.getString(
                R.string.codmw_accuracy_details,
                Utils.formatNumber(stats.getMisses()),
                Utils.formatNumber(stats.getHits())
        ));
        holder.binding.headshotsAccuracy.setProgress((float) (stats.getHeadshotsPercents() / 100.0));
        holder.binding.headshotsAccuracyPercentage.setText(Utils.formatPercents(context, stats.getHeadshotsPercents()));
        holder.binding.headshotsAccuracyDetails.setText(context.getString(
                R.string.codmw_headshots_details,
                stats.getHeadshots()
        ));
        holder.binding.assists.setValueText(Utils.formatNumber(stats.getAssists()));
        holder.binding.score.setValueText(Utils.formatNumber(stats.getScore()));
        holder.binding.currentWinStreak.setValueText(Utils.formatNumber(stats.getCurrentWinStreak()));
    }

    /**
     * Reads the size of the current list, so it changes as soon as setItems replaces the list.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps an item to its view-type code. The checks run top to bottom and the first match wins,
     * so a class that extends another listed class must be tested first. That is why TopWeaponItem
     * comes before WeaponItem and NewWarzoneMatchItem before MatchItem. Any class not listed
     * throws.
     */
    private int getItemViewType(CoDMWItem item) {
        if (item instanceof ProfileStatsItem) {
            return VTYPE_MW_PROFILE_STATS;
        } else if (item instanceof TopWeaponItem) {
            return VTYPE_TOP_WEAPON;
        } else if (item instanceof WeaponItem) {
            return VTYPE_WEAPON;
        } else if (item instanceof ModeItem) {
            return VTYPE_MW_MODE;
        } else if (item instanceof NewWarzoneMatchItem) {
            return VTYPE_WARZONE_MATCH_NEW;
        } else if (item instanceof MatchItem) {
            return VTYPE_MW_MATCH;
        } else if (item instanceof TitleItem) {
            // Layout choice depends only on whether the subtitle is null; an empty-string subtitle
            // still selects the two-line layout.
            return ((TitleItem) item).getSubtitle() != null ? VTYPE_TITLE_2 : VTYPE_TITLE_1;
        } else if (item instanceof DiagramItem) {
            return VTYPE_DIAGRAM;
        } else if (item instanceof WarzoneMatchItem) {
            // A mode name that contains "plunder" in any letter case, for example "Plunder Trios",
            // selects the plunder layout. A null name or any other name selects the plain warzone
            // layout.
            final WarzoneMatchItem warzoneItem = (WarzoneMatchItem) item;
            return warzoneItem.getMatch().getModeName() != null &&
                    warzoneItem.getMatch().getModeName().toLowerCase().contains("plunder") ?
                    VTYPE_PLUNDER_MATCH : VTYPE_WARZONE_MATCH;
        } else if (item instanceof WarzoneStatsItem) {
            return VTYPE_WARZONE_PROFILE_STATS;
        } else if (item instanceof WeaponClassItem) {
            return VTYPE_WEAPON_CLASS;
        } else if (item instanceof EmptyItem) {
            return VTYPE_EMPTY;
        } else if (item instanceof SwitchBannerItem) {
            return VTYPE_SWITCH_BANNER;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Used by RecyclerView to pick a holder. It delegates to the item-based overload so that
     * creating and binding rows go through one mapping.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemViewType(items.get(position));
    }

    /**
     * Holder for the compact warzone match row; it keeps the generated binding so bind code
     * reaches views as fields.
     */
    static final class NewWarzoneMatchHolder extends RecyclerView.ViewHolder {
        final ItemWarzoneMatchBinding binding;

        NewWarzoneMatchHolder(@NonNull ItemWarzoneMatchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder with no fields, since the empty row's layout is never written to.
     */
    static final class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static final class SwitchBannerHolder extends RecyclerView.ViewHolder {
        final ItemCodmwSwitchBannerBinding binding;

        public SwitchBannerHolder(@NonNull ItemCodmwSwitchBannerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class WeaponClassHolder extends RecyclerView.ViewHolder {
        final ItemCodmwWeaponClassBinding binding;

        public WeaponClassHolder(@NonNull ItemCodmwWeaponClassBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class WarzoneProfileHolder extends RecyclerView.ViewHolder {
        final ItemWarzoneProfileStatsBinding binding;

        WarzoneProfileHolder(@NonNull ItemWarzoneProfileStatsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class ProfileStatsHolder extends RecyclerView.ViewHolder {
        final ItemCodmwHeaderMwBinding binding;

        ProfileStatsHolder(@NonNull ItemCodmwHeaderMwBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class WeaponHolder extends RecyclerView.ViewHolder {
        final ItemCodmwWeaponBinding binding;

        WeaponHolder(@NonNull ItemCodmwWeaponBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Shared base for the plunder and other warzone layouts. It looks up the common views by id
     * once per holder, so one bind method can fill both. Every listed id must exist in both
     * layouts, or the matching field is null and binding throws.
     */
    abstract static class WarzoneMatchHolder extends RecyclerView.ViewHolder {
        final ImageView background;
        final ImageView icon;
        final TextView mode;
        final TextView map;
        final TextView datetime;
        final TextView result;
        final TextView kills;
        final CodcwValueView kd;
        final CodcwValueView score;
        final CodcwValueView headshots;
        final CodcwValueView damage;
        final CodcwValueView damageTaken;

        /**
         * findViewById runs only here, once per inflated view, not on each bind.
         */
        WarzoneMatchHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.background);
            icon = itemView.findViewById(R.id.icon);
            mode = itemView.findViewById(R.id.mode);
            map = itemView.findViewById(R.id.map);
            datetime = itemView.findViewById(R.id.datetime);
            result = itemView.findViewById(R.id.result);
            kills = itemView.findViewById(R.id.kills);
            kd = itemView.findViewById(R.id.kd);
            score = itemView.findViewById(R.id.score);
            headshots = itemView.findViewById(R.id.headshots);
            damage = itemView.findViewById(R.id.damage);
            damageTaken = itemView.findViewById(R.id.damageTaken);
        }
    }

    static final class Title1Holder extends RecyclerView.ViewHolder {
        final ItemCodmwTitleBinding binding;

        Title1Holder(@NonNull ItemCodmwTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class Title2Holder extends RecyclerView.ViewHolder {
        final ItemCodmwTitle2Binding binding;

        Title2Holder(@NonNull ItemCodmwTitle2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class DiagramHolder extends RecyclerView.ViewHolder {
        final ItemCodmwDiagramBinding binding;

        DiagramHolder(@NonNull ItemCodmwDiagramBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class TopWeaponHolder extends RecyclerView.ViewHolder {
        final ItemCodmwTopWeaponBinding binding;

        TopWeaponHolder(@NonNull ItemCodmwTopWeaponBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Adds the damage-per-minute cell, which only the non-plunder warzone layout contains.
     */
    static final class OtherWarzoneMatchHolder extends WarzoneMatchHolder {
        final CodcwValueView damagePerMin;

        OtherWarzoneMatchHolder(@NonNull View itemView) {
            super(itemView);
            damagePerMin = itemView.findViewById(R.id.damagePerMin);
        }
    }

    static final class MwModeHolder extends RecyclerView.ViewHolder {
        final ItemCodmwModeBinding binding;

        MwModeHolder(@NonNull ItemCodmwModeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class MwMatchHolder extends RecyclerView.ViewHolder {
        final ItemCodmwMatchMwBinding binding;

        MwMatchHolder(@NonNull ItemCodmwMatchMwBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Adds the caches-opened cell, which only the plunder layout contains.
     */
    static final class PlunderMatchHolder extends WarzoneMatchHolder {
        final CodcwValueView cacheOpen;

        PlunderMatchHolder(@NonNull View itemView) {
            super(itemView);
            cacheOpen = itemView.findViewById(R.id.cacheOpen);
        }
    }

    /**
     * Callbacks for the three clickable row kinds. Each is invoked from a click listener set
     * during binding, with the item or match of the row currently bound.
     */
    public interface ActionListener {
        void onSwitchGameClick(SwitchBannerItem item);

        void onWarzoneMatchClick(CoDMWMatch match);

        void onWeaponClassClick(WeaponClassItem item);
    }
}
