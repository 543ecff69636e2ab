/*
 * Renders a Dota statistics screen as a RecyclerView list. getItemViewType maps each Dota item
 * class to a view type, onCreateAnotherViewHolder inflates the matching layout and holder for that
 * type, and onBindAnotherViewHolder casts both and calls a bind method. Number and date output
 * goes through two shared static formatters, DECIMAL_FORMATTER and DF. Match rows forward taps to
 * a DotaMatchListener, so setListener has to be called before a match row can be tapped. Several
 * static helpers, such as bindMatch and the skill, lobby and mode name lookups, are public and
 * take plain values, so other screens can reuse them.
 */
package com.evnonia.plink.screens.stata.dota;

import android.content.Context;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ContentDotaMatchBinding;
import com.evnonia.plink.databinding.ItemStataDotaCountBinding;
import com.evnonia.plink.databinding.ItemStataDotaHeroBinding;
import com.evnonia.plink.databinding.ItemStataDotaMostPlayedHeroBinding;
import com.evnonia.plink.databinding.ItemStataDotaOverviewAllMatchesBinding;
import com.evnonia.plink.databinding.ItemStataDotaOverviewCountBinding;
import com.evnonia.plink.databinding.ItemStataDotaOverviewHeaderBinding;
import com.evnonia.plink.databinding.ItemStataDotaOverviewModeBinding;
import com.evnonia.plink.databinding.ItemStataDotaOverviewStatBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.stata.common.AbsStataItem;
import com.evnonia.plink.screens.stata.common.AdvancedStataAdapter;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.ViewUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Only the Dota item classes listed in getItemViewType get the view types below. Any other item
 * falls back to the base adapter's getItemViewType.
 */
public class DotaStataAdapter extends AdvancedStataAdapter {

  /**
   * The view type ids must stay distinct and must match across getItemViewType,
   * onCreateAnotherViewHolder and onBindAnotherViewHolder. A value missing from the create switch
   * ends in an IllegalStateException.
   */
  private static final int VTYPE_OVERVIEW_HEADER = 1;
  private static final int VTYPE_OVERVIEW_COUNT = 2;
  private static final int VTYPE_OVERVIEW_ALL_MATCHES = 3;
  private static final int VTYPE_OVERVIEW_MODE = 4;
  private static final int VTYPE_MATCHES_HEADER = 5;
  private static final int VTYPE_MATCH = 6;
  private static final int VTYPE_MOST_PLAYED_HERO = 7;
  private static final int VTYPE_TITLE_HERO = 8;
  private static final int VTYPE_HERO = 9;
  private static final int VTYPE_HEADER_COUNT = 10;
  private static final int VTYPE_TITLE_COUNT = 11;
  private static final int VTYPE_COUNT = 12;
  private static final int VTYPE_NO_MATCHES = 13;
  private static final int VTYPE_NO_HEROES = 14;
  private static final int VTYPE_NO_COUNTS = 15;

  /**
   * Formats a match start as day.month.year plus a 24-hour time. The instance is built once, with
   * the device locale at class load, and shared by every bind.
   */
  private static final DateFormat DF = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault());
  /**
   * The static block below sets this formatter to zero or one fraction digit and no grouping. So
   * 52.36 prints as "52.4", 50.0 prints as "50" and 1234.5 prints as "1234.5". The decimal
   * separator still follows the default locale.
   */
  private static final DecimalFormat DECIMAL_FORMATTER = (DecimalFormat) NumberFormat.getInstance();

  static {
    DECIMAL_FORMATTER.setMinimumFractionDigits(0);
    DECIMAL_FORMATTER.setMaximumFractionDigits(1);
    DECIMAL_FORMATTER.setGroupingUsed(false);
  }

  /**
   * Stays null until setListener is called. The click lambdas in bindMatch read this field each
   * time a row is clicked, so a listener set later still takes effect.
   */
  private DotaMatchListener listener;

  public DotaStataAdapter(List<AbsStataItem> items) {
    super(items);
  }

  public void setListener(DotaMatchListener listener) {
    this.listener = listener;
  }

  /**
   * Turns the resource id from the private overload into a color int. Status 0 gives the finished
   * color, 1 gives the left-safely color, and any other value gives the abandoned color.
   */
  public static int getSkillColor(Context ctx, int leaverStatus) {
    return ContextCompat.getColor(ctx, getSkillColor(leaverStatus));
  }

  /**
   * Shows values strictly above 1000 in thousands: 1500 becomes "1.5k" and 2000 becomes "2k",
   * because the formatter drops a zero fraction. A value of exactly 1000 stays "1000". Calls with
   * an int argument resolve to this overload instead of the private double one.
   */
  public static String formatValue(int value) {
    if (value > 1000) {
      return DECIMAL_FORMATTER.format(value / 1000.0) + "k";
    }
    return String.valueOf(value);
  }

  /**
   * Static layouts, such as headers, titles and the empty-state rows, get holders that wrap a
   * plain View. Rows whose content is bound get holders that keep their generated view binding.
   */
  @NonNull
  @Override
  protected ViewHolder onCreateAnotherViewHolder(@NonNull ViewGroup parent, @NonNull LayoutInflater inflater, int viewType) {
    switch (viewType) {
      case VTYPE_OVERVIEW_HEADER:
        return new OverviewHeaderHolder(ItemStataDotaOverviewHeaderBinding.inflate(inflater, parent, false));
      case VTYPE_OVERVIEW_COUNT:
        return new OverviewCountHolder(ItemStataDotaOverviewCountBinding.inflate(inflater, parent, false));
      case VTYPE_OVERVIEW_ALL_MATCHES:
        return new OverviewAllMatchesHolder(ItemStataDotaOverviewAllMatchesBinding.inflate(inflater, parent, false));
      case VTYPE_OVERVIEW_MODE:
        return new OverviewModeHolder(ItemStataDotaOverviewModeBinding.inflate(inflater, parent, false));
      case VTYPE_MATCHES_HEADER:
        return new MatchesHeaderHolder(inflater.inflate(R.layout.item_stata_dota_matches_header, parent, false));
      case VTYPE_MATCH:
        return new MatchHolder(ContentDotaMatchBinding.inflate(inflater, parent, false));
      case VTYPE_MOST_PLAYED_HERO:
        return new MostPlayedHeroHolder(ItemStataDotaMostPlayedHeroBinding.inflate(inflater, parent, false));
      case VTYPE_TITLE_HERO:
        return new TitleHeroHolder(inflater.inflate(R.layout.item_stata_dota_hero_title, parent, false));
      case VTYPE_HERO:
        return new HeroHolder(ItemStataDotaHeroBinding.inflate(inflater, parent, false));
      case VTYPE_HEADER_COUNT:
        return new HeaderCountHolder(inflater.inflate(R.layout.item_stata_dota_count_header, parent, false));
      case VTYPE_TITLE_COUNT:
        return new TitleCountHolder(inflater.inflate(R.layout.item_stata_dota_count_title, parent, false));
      case VTYPE_COUNT:
        return new CountHolder(ItemStataDotaCountBinding.inflate(inflater, parent, false));
      case VTYPE_NO_MATCHES:
        return new NoMatchesHolder(inflater.inflate(R.layout.item_stata_dota_no_matches, parent, false));
      case VTYPE_NO_HEROES:
        return new NoHeroesHolder(inflater.inflate(R.layout.item_stata_dota_no_heroes, parent, false));
      case VTYPE_NO_COUNTS:
        return new NoCountsHolder(inflater.inflate(R.layout.item_stata_dota_no_counts, parent, false));
    }
    // Reached only for a viewType that has no case above, meaning the view type constants and this
    // switch have drifted apart.
    throw new IllegalStateException();
  }

  /**
   * The checks run in order and the first match wins. If one of these item classes extended
   * another, the earlier check would claim it.
   */
  @Override
  public int getItemViewType(int position) {
    AbsStataItem item = get(position);
    if (item instanceof DotaOverviewHeaderItem) return VTYPE_OVERVIEW_HEADER;
    if (item instanceof DotaOverviewCountItem) return VTYPE_OVERVIEW_COUNT;
    if (item instanceof DotaOverviewAllMatchesItem) return VTYPE_OVERVIEW_ALL_MATCHES;
    if (item instanceof DotaOverviewModeItem) return VTYPE_OVERVIEW_MODE;
    if (item instanceof DotaMatchesHeaderItem) return VTYPE_MATCHES_HEADER;
    if (item instanceof DotaMatchItem) return VTYPE_MATCH;
    if (item instanceof DotaMostPlayedHeroItem) return VTYPE_MOST_PLAYED_HERO;
    if (item instanceof DotaTitleHeroItem) return VTYPE_TITLE_HERO;
    if (item instanceof DotaHeroItem) return VTYPE_HERO;
    if (item instanceof DotaHeaderCountItem) return VTYPE_HEADER_COUNT;
    if (item instanceof DotaTitleCountItem) return VTYPE_TITLE_COUNT;
    if (item instanceof DotaCountItem) return VTYPE_COUNT;
    if (item instanceof DotaNoMatchesItem) return VTYPE_NO_MATCHES;
    if (item instanceof DotaNoHeroesItem) return VTYPE_NO_HEROES;
    if (item instanceof DotaNoCountsItem) return VTYPE_NO_COUNTS;
    return super.getItemViewType(position);
  }

  /**
   * Recomputes the view type from the item, so the casts below depend on create and bind using the
   * same mapping. The matches header, hero title, count title and no-matches/heroes/counts types
   * have no case because their layouts carry no data.
   */
  @Override
  protected void onBindAnotherViewHolder(@NonNull ViewHolder holder, int position) {
    AbsStataItem item = get(position);
    switch (getItemViewType(position)) {
      case VTYPE_OVERVIEW_HEADER:
        bindOverviewHeader((OverviewHeaderHolder) holder, (DotaOverviewHeaderItem) item);
        break;
      case VTYPE_OVERVIEW_COUNT:
        bindOverviewCount((OverviewCountHolder) holder, (DotaOverviewCountItem) item);
        break;
      case VTYPE_OVERVIEW_ALL_MATCHES:
        bindOverviewAllMatches((OverviewAllMatchesHolder) holder, (DotaOverviewAllMatchesItem) item);
        break;
      case VTYPE_OVERVIEW_MODE:
        bindOverviewMode((OverviewModeHolder) holder, (DotaOverviewModeItem) item);
        break;
      case VTYPE_MATCH:
        bindMatch((MatchHolder) holder, (DotaMatchItem) item);
        break;
      case VTYPE_MOST_PLAYED_HERO:
        bindMostPlayedHero((MostPlayedHeroHolder) holder, (DotaMostPlayedHeroItem) item);
        break;
      case VTYPE_HERO:
        bindHero((HeroHolder) holder, (DotaHeroItem) item);
        break;
      case VTYPE_HEADER_COUNT:
        bindHeaderCount((HeaderCountHolder) holder, (DotaHeaderCountItem) item);
        break;
      case VTYPE_COUNT:
        bindCount((CountHolder) holder, (DotaCountItem) item);
        break;
    }
  }

  /**
   * Binds every field on each call, including icons, colors and titles that never change, because
   * a recycled holder may come back here. getStatsLast20Matches must return a non-null value,
   * since its getters are called without a check.
   */
  private void bindOverviewHeader(OverviewHeaderHolder holder, DotaOverviewHeaderItem item) {
    Context ctx = holder.itemView.getContext();
    DotaStata stat = item.getStat();
    PicassoInstance.get().load(stat.getAvatar())
        .resize(200, 200)
        .centerCrop()
        .into(holder.binding.avatar);
    PicassoInstance.get().load(stat.getRankImage())
        .into(holder.binding.rank);
    int leaderboardRank = stat.getLeaderboardRank();
    // A rank of 0 clears the text instead of showing "0". Setting null also removes text left over
    // from an earlier bind.
    holder.binding.rankId.setText(leaderboardRank == 0 ? null : String.valueOf(leaderboardRank));
    holder.binding.name.setText(stat.getUsername());
    holder.binding.rankName.setText(stat.getRankName());
    holder.binding.win.setText(String.valueOf(stat.getWin()));
    holder.binding.losses.setText(String.valueOf(stat.getLose()));
    // "%s%%" appends a literal percent sign to the formatted ratio, for example 54.27 gives
    // "54.3%".
    holder.binding.winRate.setText(String.format("%s%%", DECIMAL_FORMATTER.format(stat.getWinRatio())));

    holder.binding.str.image.setImageResource(R.drawable.ic_dota_str);
    holder.binding.agi.image.setImageResource(R.drawable.ic_dota_agi);
    holder.binding.intel.image.setImageResource(R.drawable.ic_dota_int);

    // Only the average values take the stat color. The max values keep whatever color the layout
    // gives them.
    changeTextColor(holder.binding.str, ContextCompat.getColor(ctx, R.color.dota_str_color));
    changeTextColor(holder.binding.agi, ContextCompat.getColor(ctx, R.color.dota_agi_color));
    changeTextColor(holder.binding.intel, ContextCompat.getColor(ctx, R.color.dota_int_color));

    holder.binding.str.firstTitle.setText(R.string.dota_kills);
    holder.binding.str.secondTitle.setText(R.string.dota_deaths);
    holder.binding.str.thirdTitle.setText(R.string.dota_assists);
    holder.binding.agi.firstTitle.setText(R.string.dota_gpm);
    holder.binding.agi.secondTitle.setText(R.string.dota_xpm);
    holder.binding.agi.thirdTitle.setText(R.string.dota_last_hits);
    holder.binding.intel.firstTitle.setText(R.string.dota_hero_dmg);
    holder.binding.intel.secondTitle.setText(R.string.dota_hero_healing);
    holder.binding.intel.thirdTitle.setText(R.string.dota_tower_dmg);

    // The same stat layout is reused three times. Each block receives three AvgMax values that
    // fill its first, second and third rows, in the same order as the titles set above.
    DotaStata.StatsLast20Matches statsLast20Matches = stat.getStatsLast20Matches();
    bindStatHolder(holder.binding.str,
        statsLast20Matches.getKills(),
        statsLast20Matches.getDeaths(),
        statsLast20Matches.getAssists());
    bindStatHolder(holder.binding.agi,
        statsLast20Matches.getGoldPerMin(),
        statsLast20Matches.getXpPerMin(),
        statsLast20Matches.getLastHits());
    bindStatHolder(holder.binding.intel,
        statsLast20Matches.getHeroDamage(),
        statsLast20Matches.getHeroHealing(),
        statsLast20Matches.getTowerDamage());
  }

  /**
   * The parameter names come from the first block only. For the agi block they actually carry gold
   * per minute, xp per minute and last hits, and for the intel block they carry hero damage, hero
   * healing and tower damage.
   */
  private void bindStatHolder(ItemStataDotaOverviewStatBinding holder,
                              DotaStata.StatsLast20Matches.AvgMax kills,
                              DotaStata.StatsLast20Matches.AvgMax deaths,
                              DotaStata.StatsLast20Matches.AvgMax assists) {
    holder.firstAvg.setText(formatValue(kills.getAvg()));
    holder.firstMax.setText(formatValue(kills.getMax()));

    holder.secondAvg.setText(formatValue(deaths.getAvg()));
    holder.secondMax.setText(formatValue(deaths.getMax()));

    holder.thirdAvg.setText(formatValue(assists.getAvg()));
    holder.thirdMax.setText(formatValue(assists.getMax()));
  }

  /**
   * Values above 1000 are divided and suffixed: 1234.56 gives "1.2k". Smaller values keep up to
   * one decimal: 7.26 gives "7.3" and 7.0 gives "7".
   */
  private String formatValue(double value) {
    if (value > 1000) {
      return DECIMAL_FORMATTER.format(value / 1000) + "k";
    } else {
      return DECIMAL_FORMATTER.format(value);
    }
  }

  /**
   * Only the three average views are recolored, so the max views are never touched here.
   */
  private void changeTextColor(ItemStataDotaOverviewStatBinding holder, int color) {
    holder.firstAvg.setTextColor(color);
    holder.secondAvg.setTextColor(color);
    holder.thirdAvg.setTextColor(color);
  }

  /**
   * The win ratio is a percentage from 0 to 100, while the progress views take a fraction. For
   * example, 62.5 becomes 0.625 for the bar and "62.5%" for the label.
   */
  private void bindOverviewCount(OverviewCountHolder holder, DotaOverviewCountItem item) {
    Context ctx = holder.itemView.getContext();
    DotaStata.Counts.CountStat radiant = item.getRadiant();
    DotaStata.Counts.CountStat dire = item.getDire();

    // The cast applies to getWinRatio() before the division, so the division by 100 is done in
    // float.
    holder.binding.radiantProgress.setValue((float) radiant.getWinRatio() / 100);
    holder.binding.radiantProgressTv.setText(String.format("%s%%", DECIMAL_FORMATTER.format(radiant.getWinRatio())));
    holder.binding.radiantWin.setText(ctx.getString(R.string.dota_w_count, radiant.getWin()));
    holder.binding.radiantLose.setText(ctx.getString(R.string.dota_l_count, radiant.getLose()));

    holder.binding.direProgress.setValue((float) dire.getWinRatio() / 100);
    holder.binding.direProgressTv.setText(String.format("%s%%", DECIMAL_FORMATTER.format(dire.getWinRatio())));
    holder.binding.direWin.setText(ctx.getString(R.string.dota_w_count, dire.getWin()));
    holder.binding.direLose.setText(ctx.getString(R.string.dota_l_count, dire.getLose()));
  }

  /**
   * Each career total is turned into a string and then passed through the inherited
   * formatStatValue for display.
   */
  private void bindOverviewAllMatches(OverviewAllMatchesHolder holder, DotaOverviewAllMatchesItem item) {
    DotaStata stata = item.getStat();
    holder.binding.kills.setText(formatStatValue(String.valueOf(stata.getKills())));
    holder.binding.deaths.setText(formatStatValue(String.valueOf(stata.getDeaths())));
    holder.binding.assists.setText(formatStatValue(String.valueOf(stata.getAssists())));
    holder.binding.lastHits.setText(formatStatValue(String.valueOf(stata.getLastHits())));
    holder.binding.denies.setText(formatStatValue(String.valueOf(stata.getDenies())));
  }

  /**
   * Draws a split win/lose bar from one win ratio. The lose share is 100 minus the win share, for
   * example 63.4 gives 36.6. The guideline is placed at the win fraction, here 0.634, so the two
   * segments meet at that point.
   */
  private void bindOverviewMode(OverviewModeHolder holder, DotaOverviewModeItem item) {
    Context ctx = holder.itemView.getContext();
    DotaStata.Counts.CountStatExt ger = item.getCountStat();

    holder.binding.mode.setText(ger.getName());
    holder.binding.totalGames.setText(ctx.getString(R.string.dota_in_total_games, ger.getGames()));

    double topWin = ger.getWinRatio();
    double topLose = 100 - topWin;

    holder.binding.percent.setGuidelinePercent((float) topWin / 100);

    holder.binding.topWinText.setText(String.format("%s%%", DECIMAL_FORMATTER.format(topWin)));
    holder.binding.topLoseText.setText(String.format("%s%%", DECIMAL_FORMATTER.format(topLose)));

    holder.binding.bottomWinText.setText(getWinLoseSpan(ctx.getString(R.string.dota_w_count, ger.getWin())));
    holder.binding.bottomLoseText.setText(getWinLoseSpan(ctx.getString(R.string.dota_l_count, ger.getLose())));

    holder.binding.winRate.setText(getWinRateSpan(holder.itemView.getContext(),
        String.format("%s%%", DECIMAL_FORMATTER.format(topWin))));
    // A segment wider than 20% gets the rounded end on its outer side. A narrower one gets the
    // opposite shape. For example, with a win share of 15 the win side uses the right-hand
    // background and the 85% lose side also uses the right-hand one.
    holder.binding.win.setBackgroundResource(topWin > 20 ? R.drawable.bg_dota_mode_percent_left : R.drawable.bg_dota_mode_percent_right);
    holder.binding.lose.setBackgroundResource(topLose > 20 ? R.drawable.bg_dota_mode_percent_right : R.drawable.bg_dota_mode_percent_left);

    // Segments of 10% or less are hidden, so their percent labels do not overflow. INVISIBLE keeps
    // their space, so the split point does not move.
    holder.binding.win.setVisibility(topWin > 10 ? View.VISIBLE : View.INVISIBLE);
    holder.binding.lose.setVisibility(topLose > 10 ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Builds "kills / deaths / assists" and colors the three numbers in the radiant, dire and title
   * colors. For "12 / 3 / 7", first is 2 and second is 6, because the search starts at 5, past the
   * first separator. That colors [0,2), [5,6) and [9,10).
   */
  private static Spannable getKDASpan(Context ctx, int kills, int deaths, int assists) {
    String text = kills + " / " + deaths + " / " + assists;
    int first = text.indexOf(" / ");
    int second = text.indexOf(" / ", first + 3);

    Spannable span = Spannable.Factory.getInstance().newSpannable(text);
    ForegroundColorSpan fgSpan = new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.dota_radiant_color));
    span.setSpan(fgSpan, 0, first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    fgSpan = new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.dota_dire_color));
    span.setSpan(fgSpan, first + 3, second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    fgSpan = new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.dota_title_color));
    span.setSpan(fgSpan, second + 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return span;
  }

  /**
   * Works on a bare ContentDotaMatchBinding, so any screen that inflates that layout can show a
   * match. The mode line reads as lobby type followed by game mode in brackets, for example
   * "Ranked [All pick]". A leaver status other than finished replaces the skill name, color and
   * icon.
   */
  public static void bindMatch(ContentDotaMatchBinding holder, DotaStata.RecentMatch match){
    Context ctx = holder.getRoot().getContext();
    int padding = ViewUtils.dpToPx(ctx, 2);
    PicassoInstance.get().load(match.getHeroImage()).into(holder.avatar);
    holder.lvl.setText(String.valueOf(match.getLevel()));
    holder.name.setText(match.getHeroName());
    holder.mode.setText(String.format("%s [%s]", getLobbyTypeName(match.getLobbyType()), getGameModeName(match.getGameMode())));
    holder.status.setText(match.isVictory() ? R.string.dota_won_match : R.string.dota_lost_match);
    holder.status.setTextColor(ContextCompat.getColor(ctx, match.isVictory() ? R.color.dota_radiant_color : R.color.dota_dire_color));
    holder.skill.setText(getSkillName(match.getSkill(), match.getLeaverStatus()));
    holder.skill.setTextColor(getSkillColor(ctx, match.getLeaverStatus()));
    holder.skill.setCompoundDrawablesWithIntrinsicBounds(getSkillDrawable(match.getSkill(), match.getLeaverStatus()), 0, 0, 0);
    holder.date.setText(DF.format(match.getStartTime()));
    holder.kda.setText(getKDASpan(ctx, match.getKills(), match.getDeaths(), match.getAssists()));

    DotaStata.RecentMatch.PermanentBuff permanentBuff = match.getPermanentBuff();
    // Slot 7 shows the permanent buff. When there is no buff image it gets the empty-slot icon,
    // centered instead of cropped, on a different background.
    boolean buff = OtherUtils.nonEmpty(permanentBuff.getBuffImage());
    if (buff) {
      PicassoInstance.get().load(permanentBuff.getBuffImage()).into(holder.item7);
    } else {
      // Canceling first stops an earlier load on this recycled view from finishing later and
      // replacing the placeholder.
      PicassoInstance.get().cancelRequest(holder.item7);
      holder.item7.setImageResource(R.drawable.ic_dota_no_item);
    }
    holder.item7.setScaleType(buff ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER);
    holder.item7.setBackgroundResource(buff ? R.drawable.bg_dota_buff : R.drawable.bg_dota_no_item);
    holder.item7.setPadding(padding, padding, padding, padding);

    // Slots one to six take match items by index in list order. Items past the sixth are not
    // shown.
    List<ImageView> items = Arrays.asList(holder.item1, holder.item2, holder.item3, holder.item4, holder.item5, holder.item6);
    for (int i = 0; i < items.size(); i++) {
      ImageView item = items.get(i);
      // With four items, indices 4 and 5 end up here and are reset to the empty-slot look. Their
      // pending loads are canceled for the same recycling reason as slot 7.
      if (match.getItems().size() <= i) {
        PicassoInstance.get().cancelRequest(item);
        item.setScaleType(ImageView.ScaleType.CENTER);
        item.setImageResource(R.drawable.ic_dota_no_item);
        item.setBackgroundResource(R.drawable.bg_dota_no_item);
      } else {
        item.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.setBackgroundResource(R.drawable.bg_dota_item);
        PicassoInstance.get().load(match.getItems().get(i).getImage())
            .into(item);
      }
      // Padding is reapplied on every bind, in both branches, after the background is set.
      item.setPadding(padding, padding, padding, padding);
    }
  }

  /**
   * Shows the user's games and win rate on this hero next to the same figures for games against
   * it. The image goes through ImageLoader with 4dp rounded corners instead of Picasso.
   */
  private void bindMostPlayedHero(MostPlayedHeroHolder holder, DotaMostPlayedHeroItem item) {
    Context ctx = holder.itemView.getContext();
    DotaStata.Heroes.Hero hero = item.getHero();

    ImageLoader.get()
        .load(hero.getHeroImage())
        .roundCorners(ViewUtils.dpToPx(ctx, 4))
        .into(holder.binding.image);
    holder.binding.name.setText(hero.getHeroName());
    holder.binding.winrateAgainst.setText(String.format("%s%%", DECIMAL_FORMATTER.format(hero.getAgainstWinRatio())));
    holder.binding.playedAgainst.setText(String.valueOf(hero.getAgainstGames()));
    holder.binding.winrate.setText(String.format("%s%%", DECIMAL_FORMATTER.format(hero.getWinRatio())));
    holder.binding.played.setText(String.valueOf(hero.getGames()));
  }

  /**
   * The frame depends on the item's position, 0 to 4. Any other position makes getFrame return 0,
   * and setImageResource(0) leaves the frame empty.
   */
  private void bindHero(HeroHolder holder, DotaHeroItem item) {
    DotaStata.Heroes.Hero hero = item.getHero();
    Context ctx = holder.itemView.getContext();

    holder.binding.frame.setImageResource(getFrame(item.getPosition()));
    PicassoInstance.get().load(hero.getHeroImage()).into(holder.binding.image);
    holder.binding.name.setText(hero.getHeroName());
    holder.binding.gamesPlayed.setText(ctx.getString(R.string.dota_games_played, hero.getGames()));
    holder.binding.winrate.setText(String.format("%s%%", DECIMAL_FORMATTER.format(hero.getWinRatio())));
  }

  /**
   * A recycled holder still contains the rows from its last bind, so they are cleared before one
   * count row is inflated per stat. These inner CountHolders only give access to the bindings,
   * since the RecyclerView does not manage them. An empty list leaves the container empty.
   */
  private void bindHeaderCount(HeaderCountHolder holder, DotaHeaderCountItem item) {
    List<DotaStata.Counts.CountStatExt> countStats = item.getCountStats();
    holder.lobbyTypes.removeAllViews();

    LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
    for (DotaStata.Counts.CountStatExt countStat : countStats) {
      CountHolder countHolder = new CountHolder(ItemStataDotaCountBinding.inflate(inflater, holder.lobbyTypes, false));
      holder.lobbyTypes.addView(countHolder.itemView);
      bindCount(countHolder, countStat);
    }
  }

  /**
   * Unwraps the list item so standalone count rows and rows nested in the header share one bind
   * path.
   */
  private void bindCount(CountHolder holder, DotaCountItem item) {
    bindCount(holder, item.getCountStat());
  }

  /**
   * The mode badge takes the first letters of up to two words of the name. The win rate text gets
   * a smaller percent sign, and both the text and the progress bar are colored by the win-rate
   * thresholds.
   */
  private void bindCount(CountHolder holder, DotaStata.Counts.CountStatExt countStat) {
    Context ctx = holder.itemView.getContext();
    double winRatio = countStat.getWinRatio();

    holder.binding.mode.setText(getFirstLetters(countStat.getName(), 2));
    holder.binding.name.setText(countStat.getName());
    holder.binding.matches.setText(ctx.getString(R.string.dota_matches_count, countStat.getGames()));
    holder.binding.winrate.setText(getWinRateSpan(String.format("%s%%", DECIMAL_FORMATTER.format(winRatio))));
    holder.binding.winrate.setTextColor(getWinRateColor(ctx, winRatio));
    holder.binding.progress.setValue((float) winRatio / 100, getProgressColor(ctx, winRatio));
  }

  /**
   * Colors at or below 45% use the dire color, at or above 55% the radiant color, and anything in
   * between orange. For example, 45 gives dire, 50 gives orange and 55 gives radiant.
   */
  private int getProgressColor(Context ctx, double winRatio) {
    return ContextCompat.getColor(ctx, winRatio <= 45 ? R.color.dota_dire_color : winRatio >= 55
        ? R.color.dota_radiant_color : R.color.dota_orange_color);
  }

  /**
   * Uses the same 45/55 thresholds as getProgressColor, but the middle band is white instead of
   * orange.
   */
  private int getWinRateColor(Context ctx, double winRatio) {
    return ContextCompat.getColor(ctx,
        winRatio <= 45 ? R.color.dota_dire_color : winRatio >= 55 ? R.color.dota_radiant_color : R.color.white);
  }

  /**
   * split with a limit gives at most that many pieces, and the last piece keeps the rest of the
   * string. So "Ranked Solo Queue" with limit 2 splits into "Ranked" and "Solo Queue" and yields
   * "RS". A name that OtherUtils.isEmpty reports as empty gives "".
   */
  private String getFirstLetters(String string, int limit){
    if (OtherUtils.isEmpty(string)){
      return "";
    }
    StringBuilder sb = new StringBuilder();
    String[] split = string.split(" ", limit);
    for (String s : split) {
      sb.append(s.charAt(0));
    }
    return sb.toString();
  }

  /**
   * Both listeners are set again on every bind, so they capture this row's current match.
   * Returning true from the long click consumes it, so no plain click follows.
   */
  private void bindMatch(MatchHolder holder, DotaMatchItem item) {
    DotaStata.RecentMatch match = item.getMatch();
    bindMatch(holder.binding, match);
    holder.itemView.setOnClickListener(v -> listener.showMatch(match));
    holder.itemView.setOnLongClickListener(v -> {listener.showMatchMenu(match); return true;});
  }

  /**
   * Shrinks only the last character of the formatted count to 10dp. The size is in dp because the
   * second AbsoluteSizeSpan argument is true.
   */
  private Spannable getWinLoseSpan(String text) {
    Spannable span = Spannable.Factory.getInstance().newSpannable(text);
    int length = text.length();
    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
    span.setSpan(sizeSpan, length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return span;
  }

  /**
   * Sets the last character, the percent sign, to 12dp. For "54.3%" only "%" is resized.
   */
  private Spannable getWinRateSpan(String text) {
    Spannable span = Spannable.Factory.getInstance().newSpannable(text);
    int length = text.length();
    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
    span.setSpan(sizeSpan, length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return span;
  }

  /**
   * Prefixes the localized win rate label and ": ", then colors the value white from its first
   * occurrence to the end. For example, in "<label>: 54.3%" only "54.3%" is recolored.
   */
  private Spannable getWinRateSpan(Context ctx, String text) {
    String fullText = ctx.getString(R.string.dota_winrate) + ": " + text;
    Spannable span = Spannable.Factory.getInstance().newSpannable(fullText);
    ForegroundColorSpan sizeSpan = new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.white));
    span.setSpan(sizeSpan, fullText.indexOf(text), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return span;
  }

  /**
   * Positions 0 to 4 map to the five hero frames. Any other position returns 0, meaning no
   * drawable.
   */
  private int getFrame(int position) {
    switch (position) {
      case 0:
        return R.drawable.bg_hero_1;
      case 1:
        return R.drawable.bg_hero_2;
      case 2:
        return R.drawable.bg_hero_3;
      case 3:
        return R.drawable.bg_hero_4;
      case 4:
        return R.drawable.bg_hero_5;
    }
    return 0;
  }

  /**
   * Returns hard-coded English names instead of string resources. Code 0 returns "unknown" and any
   * code not listed returns "Other".
   */
  public static String getGameModeName(int gameMode) {
    switch (gameMode) {
      case GameMode.ALL_PICK:
        return "All pick";
      case GameMode.CAPITANS_MODE:
        return "Capitans mode";
      case GameMode.RANDOM_DRAFT:
        return "Random draft";
      case GameMode.SINGLE_DRAFT:
        return "Single draft";
      case GameMode.ALL_RANDOM:
        return "All random";
      case GameMode.INTRO:
        return "Intro";
      case GameMode.DIRE_TIDE:
        return "Dire tide";
      case GameMode.REVERSE_CAPITANS_MODE:
        return "Reverse capitans mode";
      case GameMode.GREEVILING:
        return "Greeviling";
      case GameMode.TUTORIAL:
        return "Tutorial";
      case GameMode.MID_ONLY:
        return "Mid only";
      case GameMode.LEAST_PLAYED:
        return "Least played";
      case GameMode.LIMITED_HEROES:
        return "Limited heroes";
      case GameMode.COMPENDIUM_MATCHMAKING:
        return "Compendium matchmaking";
      case GameMode.CUSTOM:
        return "Custom";
      case GameMode.CAPITANS_DRAFT:
        return "Capitans draft";
      case GameMode.BALANCED_DRAFT:
        return "Balanced draft";
      case GameMode.ABILITY_DRAFT:
        return "Ability draft";
      case GameMode.EVENT:
        return "Event";
      case GameMode.ALL_RANDOM_DEATH_MATCH:
        return "All random death match";
      case GameMode.MID_1VS1:
        return "Mid 1vs1";
      case GameMode.ALL_DRAFT:
        return "All draft";
      case GameMode.TURBO:
        return "Turbo";
      case GameMode.MUTATION:
        return "Mutation";
      case GameMode.UNKNOWN:
        return "unknown";
    }
    return "Other";
  }

  /**
   * Covers lobby codes 0 to 9. Any other code returns "Other".
   */
  public static String getLobbyTypeName(int lobbyType) {
    switch (lobbyType) {
      case LobbyTypes.MID_1VS1:
        return "Mid 1vs1";
      case LobbyTypes.PRACTICE:
        return "Practice";
      case LobbyTypes.TOURNAMENT:
        return "Tournament";
      case LobbyTypes.TUTORIAL:
        return "Tutorial";
      case LobbyTypes.COOP_WITH_BOTS:
        return "Coop with bots";
      case LobbyTypes.RANKED_TEAM:
        return "Ranked Team";
      case LobbyTypes.RANKED_SOLO:
        return "Ranked Solo";
      case LobbyTypes.RANKED:
        return "Ranked";
      case LobbyTypes.NORMAL:
        return "Normal";
      case LobbyTypes.BATTLE_CUP:
        return "Battle Cup";
    }
    return "Other";
  }

  /**
   * Returns a color resource id, not a color. The public overload resolves it against a Context.
   */
  private static int getSkillColor(int leaverStatus) {
    switch (leaverStatus) {
      case LeaverStatus.FINISHED:
        return R.color.dotaMatchFinished;
      case LeaverStatus.LEFT_SAFELY:
        return R.color.dotaMatchLeftSafely;
      default:
        return R.color.dotaMatchAbandoned;
    }
  }

  /**
   * Returns 0 for leavers and for normal or unknown skill, and
   * setCompoundDrawablesWithIntrinsicBounds treats 0 as no drawable. Only high and very high skill
   * get an icon.
   */
  public static int getSkillDrawable(int skill, int leaverStatus) {
    if (isLeaver(leaverStatus)) {
      return 0;
    } else {
      switch (skill) {
        case Skill.HIGH_SKILL:
          return R.drawable.ic_dota_skill_high;
        case Skill.VERY_HIGH_SKILL:
          return R.drawable.ic_dota_skill_very_high;
        default:
          return 0;
      }
    }
  }

  /**
   * Leaver status is checked before skill. Status 1 gives "Left safely", any other non-zero status
   * gives "Abandoned", and a finished match with an unlisted skill code gives "Unknown Skill".
   */
  public static String getSkillName(int skill, int leaverStatus) {
    if (isLeaver(leaverStatus)){
      if (leaverStatus == LeaverStatus.LEFT_SAFELY) {
        return "Left safely";
      }
      return "Abandoned";
    } else {
      switch (skill){
        case Skill.NORMAL_SKILL: return "Normal Skill";
        case Skill.HIGH_SKILL: return "High Skill";
        case Skill.VERY_HIGH_SKILL: return "Very High Skill";
      }
    }
    return "Unknown Skill";
  }

  /**
   * Every status except finished (0) counts as leaving, including codes this class does not name.
   */
  public static boolean isLeaver(int leaverStatus){
    return leaverStatus != LeaverStatus.FINISHED;
  }

  /**
   * Every binding-based holder below just keeps its generated binding. The bind methods then reach
   * the views through it without lookups.
   */
  static final class OverviewHeaderHolder extends ViewHolder {

    final ItemStataDotaOverviewHeaderBinding binding;

    OverviewHeaderHolder(ItemStataDotaOverviewHeaderBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  static final class OverviewCountHolder extends ViewHolder {

    final ItemStataDotaOverviewCountBinding binding;

    OverviewCountHolder(ItemStataDotaOverviewCountBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  static final class OverviewAllMatchesHolder extends ViewHolder {

    final ItemStataDotaOverviewAllMatchesBinding binding;

    OverviewAllMatchesHolder(ItemStataDotaOverviewAllMatchesBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  static final class OverviewModeHolder extends ViewHolder {

    final ItemStataDotaOverviewModeBinding binding;

    public OverviewModeHolder(ItemStataDotaOverviewModeBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  static final class MatchesHeaderHolder extends ViewHolder {

    public MatchesHeaderHolder(View view) {
      super(view);
    }
  }

  public static final class MatchHolder extends ViewHolder {

    final ContentDotaMatchBinding binding;

    public MatchHolder(ContentDotaMatchBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  static final class MostPlayedHeroHolder extends ViewHolder {

    final ItemStataDotaMostPlayedHeroBinding binding;

    public MostPlayedHeroHolder(ItemStataDotaMostPlayedHeroBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  static final class TitleHeroHolder extends ViewHolder {

    public TitleHeroHolder(View view) {
      super(view);
    }
  }

  static final class HeroHolder extends ViewHolder {

    final ItemStataDotaHeroBinding binding;

    public HeroHolder(ItemStataDotaHeroBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  /**
   * The lobbyTypes container is looked up once, when the holder is created. bindHeaderCount then
   * refills it on every bind.
   */
  static final class HeaderCountHolder extends ViewHolder {

    final LinearLayout lobbyTypes;

    public HeaderCountHolder(View view) {
      super(view);
      lobbyTypes = view.findViewById(R.id.lobbyTypes);
    }
  }

  static final class TitleCountHolder extends ViewHolder {

    public TitleCountHolder(View view) {
      super(view);
    }
  }

  static final class CountHolder extends ViewHolder {

    final ItemStataDotaCountBinding binding;

    public CountHolder(ItemStataDotaCountBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  static final class NoMatchesHolder extends ViewHolder {

    public NoMatchesHolder(View view) {
      super(view);
    }
  }

  static final class NoHeroesHolder extends ViewHolder {

    public NoHeroesHolder(View view) {
      super(view);
    }
  }

  static final class NoCountsHolder extends ViewHolder {

    public NoCountsHolder(View view) {
      super(view);
    }
  }

  /**
   * Numeric game mode codes from the match data, switched on by getGameModeName. 0 stands for an
   * unknown mode.
   */
  private static final class GameMode {

    private static final int ALL_PICK = 1;
    private static final int CAPITANS_MODE = 2;
    private static final int UNKNOWN = 0;
    private static final int RANDOM_DRAFT = 3;
    private static final int SINGLE_DRAFT = 4;
    private static final int ALL_RANDOM = 5;
    private static final int INTRO = 6;
    private static final int DIRE_TIDE = 7;
    private static final int REVERSE_CAPITANS_MODE = 8;
    private static final int GREEVILING = 9;
    private static final int TUTORIAL = 10;
    private static final int MID_ONLY = 11;
    private static final int LEAST_PLAYED = 12;
    private static final int LIMITED_HEROES = 13;
    private static final int COMPENDIUM_MATCHMAKING = 14;
    private static final int CUSTOM = 15;
    private static final int CAPITANS_DRAFT = 16;
    private static final int BALANCED_DRAFT = 17;
    private static final int ABILITY_DRAFT = 18;
    private static final int EVENT = 19;
    private static final int ALL_RANDOM_DEATH_MATCH = 20;
    private static final int MID_1VS1 = 21;
    private static final int ALL_DRAFT = 22;
    private static final int TURBO = 23;
    private static final int MUTATION = 24;
  }

  /**
   * Only finished (0) and left safely (1) are named. isLeaver, getSkillName and getSkillColor
   * treat every other value as abandoned.
   */
  private static final class LeaverStatus {

    private static final int FINISHED = 0;
    private static final int LEFT_SAFELY = 1;
  }

  /**
   * Skill codes used by getSkillName and getSkillDrawable. Normal skill gets a name but no icon.
   */
  private static final class Skill {

    private static final int NORMAL_SKILL = 0;
    private static final int HIGH_SKILL = 1;
    private static final int VERY_HIGH_SKILL = 2;
  }

  /**
   * Lobby type codes 0 to 9, switched on by getLobbyTypeName.
   */
  private static final class LobbyTypes {

    private static final int NORMAL = 0;
    private static final int PRACTICE = 1;
    private static final int TOURNAMENT = 2;
    private static final int TUTORIAL = 3;
    private static final int COOP_WITH_BOTS = 4;
    private static final int RANKED_TEAM = 5;
    private static final int RANKED_SOLO = 6;
    private static final int RANKED = 7;
    private static final int MID_1VS1 = 8;
    private static final int BATTLE_CUP = 9;
  }

  /**
   * Receives taps from match rows bound through the adapter. showMatch is called on a plain click
   * and showMatchMenu on a long press.
   */
  public interface DotaMatchListener {

    void showMatch(DotaStata.RecentMatch match);

    void showMatchMenu(DotaStata.RecentMatch match);
  }
}
