/*
 * Static UI helpers for the app's screens: icon and background lookups, number formatting,
 * dialogs, keyboard control, the 24-hour clock chart data and the success-matches list. Most
 * methods are stateless, but the background lists and COUNT_DECIMAL_FORMAT are static state shared
 * by every caller. formatLargeNumber builds on formatCount, and each generateClockData overload
 * ends in the one that takes a filter and a Colorizer. getSortedSuccessMatchesList sorts its input
 * with compareGames, then walks it with isGameEquals and isDayEquals to decide which rows start a
 * new section. Icon overloads narrow down to the most specific variant, and anything unmatched
 * falls back to a caller-given or default resource.
 */
package com.evnonia.plink.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.ClockView;
import com.evnonia.plink.R;
import com.evnonia.plink.content.GameDto;
import com.evnonia.plink.content.GameStatVM;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.SuccessfulMatching;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.content.viewmodels.SuccessfulMatchesVM;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.screens.contacts.ShareResultReceiver;
import com.evnonia.plink.screens.playstream.PlayStreamActivity;
import com.evnonia.plink.screens.youtube.YoutubePlayActivity;
import com.evnonia.plink.services.NotificationUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class UiUtil {
    /**
     * Rectangular holder backgrounds picked by key hash. The list order decides which background
     * each key maps to, so reordering or adding entries changes the colour of existing items.
     */
    private final static List<Integer> BG_LIST = new ArrayList<>();
    /**
     * Oval avatar backgrounds, chosen by the same hash rule as BG_LIST, so the same ordering
     * caveat applies.
     */
    private final static List<Integer> OVAL_BG_LIST = new ArrayList<>();

    static {
        BG_LIST.add(R.drawable.ic_game_session_blue_1);
        BG_LIST.add(R.drawable.ic_game_session_orange_2);
        BG_LIST.add(R.drawable.ic_game_session_rose_1);
        BG_LIST.add(R.drawable.ic_game_session_red_1);
        BG_LIST.add(R.drawable.ic_game_session_orange);
        BG_LIST.add(R.drawable.ic_game_session_green_1);

        OVAL_BG_LIST.add(R.drawable.avatar_background_blue);
        OVAL_BG_LIST.add(R.drawable.avatar_background_green);
        OVAL_BG_LIST.add(R.drawable.avatar_background_orange);
        OVAL_BG_LIST.add(R.drawable.avatar_background_orange_2);
        OVAL_BG_LIST.add(R.drawable.avatar_background_red);
        OVAL_BG_LIST.add(R.drawable.avatar_background_rose);
    }

    /**
     * One formatter shared by every formatCount call. It prints at most one fraction digit and
     * drops trailing zeros, so 2000/1000 prints "2" and 2345/1000 prints "2.3".
     */
    private static final DecimalFormat COUNT_DECIMAL_FORMAT;
    static {
        COUNT_DECIMAL_FORMAT = new DecimalFormat();
        COUNT_DECIMAL_FORMAT.setGroupingUsed(true);
        COUNT_DECIMAL_FORMAT.setMaximumFractionDigits(1);
        COUNT_DECIMAL_FORMAT.setMinimumFractionDigits(0);

        DecimalFormatSymbols symbols = COUNT_DECIMAL_FORMAT.getDecimalFormatSymbols();
        // Only the grouping separator is forced to a space; the decimal separator still comes from
        // the default locale.
        symbols.setGroupingSeparator(' ');
        COUNT_DECIMAL_FORMAT.setDecimalFormatSymbols(symbols);
    }

    private UiUtil() { }

    /**
     * Two exact game slugs get a season badge; every other slug falls back to the role-only
     * lookup. gameSlug must be non-null because switching on a null String throws, while role may
     * be null.
     */
    public static int getRoleIcon16dp(String gameSlug, String role, int nullValue) {
        switch (gameSlug) {
            case "145b0731-5e75-486a-9a61-fb154e1978e2":
                return R.drawable.ic_badge_apex_season_12_16dp;
            case "412d9838-f004-45c0-81e6-b88cf1007f95":
                return R.drawable.ic_badge_warzone_season_2_16dp;
            default:
                return getRoleIcon16dp(role, nullValue);
        }
    }

    /**
     * A null role is switched as an empty string, so it lands in the default branch and returns
     * nullValue instead of throwing.
     */
    public static int getRoleIcon16dp(String role, int nullValue) {
        switch (role != null ? role : "") {
            case "verified":
            case "bot":
                return R.drawable.ic_verified_16dp;
            case "helper":
                return R.drawable.ic_helper_16dp;
            default:
                return nullValue;
        }
    }

    /**
     * Returns 0 when no badge applies, so callers can treat 0 as "no icon".
     */
    public static int getRoleIcon16dp(String gameSlug, String role) {
        return getRoleIcon16dp(gameSlug, role, 0);
    }

    /**
     * 24dp counterpart of getRoleIcon16dp with the same two slug matches; gameSlug must likewise
     * be non-null.
     */
    public static int getUserIcon24dp(String gameSlug, String role, int nullValue) {
        switch (gameSlug) {
            case "145b0731-5e75-486a-9a61-fb154e1978e2":
                return R.drawable.ic_badge_apex_season_12;
            case "412d9838-f004-45c0-81e6-b88cf1007f95":
                return R.drawable.ic_badge_warzone_season_2;
            default:
                return getUserIcon24dp(role, nullValue);
        }
    }

    /**
     * Only a role that passes OtherUtils.nonEmpty is switched on, so null and unmatched roles both
     * return nullValue.
     */
    public static int getUserIcon24dp(String role, int nullValue) {
        if (OtherUtils.nonEmpty(role)) {
            switch (role) {
                case "verified":
                case "bot":
                    return R.drawable.ic_verified_24dp;
                case "helper":
                    return R.drawable.ic_helper_24dp;
            }
        }
        return nullValue;
    }

    /**
     * Android's Layout reports ascent as a negative offset from the baseline, so the sum is the
     * top of the line holding the selection start, in layout coordinates. The EditText must
     * already be laid out, because getLayout() is used without a null check.
     */
    public static int getEditTextCursorY(EditText editText) {
        int index = editText.getSelectionStart();
        Layout layout = editText.getLayout();
        int line = layout.getLineForOffset(index);
        int baseline = layout.getLineBaseline(line);
        int ascent = layout.getLineAscent(line);
        return ascent + baseline;
    }

    /**
     * Opens a system chooser for a plain-text share of the invite link, with a localized subject.
     */
    public static void shareFriendsInvite(Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://go.onelink.me/w50q/539fb71e";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.invite_friends_share_subject));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // From API 22 the chooser takes an IntentSender, so ShareResultReceiver gets a broadcast
        // after the user picks a target. Older versions show a plain chooser with no result
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, ShareResultReceiver.class),  NotificationUtils.defaultFlags());
            context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_using), pi.getIntentSender()));
        } else {
            context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_using)));
        }
    }

    /**
     * Same dialog with the app's plinkAlert style.
     */
    public static AlertDialog buildConfirmationDialog(Context context, CharSequence titleText, CharSequence msgText, String positiveText, Action0 positiveAction, String negativeText, Action0 negativeAction, boolean cancelable){
        return buildConfirmationDialog(context, titleText, msgText, positiveText, positiveAction, negativeText, negativeAction, cancelable, R.style.plinkAlert);
    }

    /**
     * The positive button is always added. Each button's action is optional, and a null action
     * just lets the button's default dismissal happen.
     */
    public static AlertDialog buildConfirmationDialog(Context context, CharSequence titleText, CharSequence msgText, String positiveText, Action0 positiveAction, String negativeText, Action0 negativeAction, boolean cancelable, @StyleRes int style){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, style);
        alertDialog.setTitle(titleText)
                .setMessage(msgText)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (dialog, which) -> { if (positiveAction != null) positiveAction.call(); });
        // The negative button is added only for non-empty text, so passing null or "" gives a
        // one-button dialog.
        if (!TextUtils.isEmpty(negativeText)) {
            alertDialog.setNegativeButton(negativeText, (dialog, which) -> { if (negativeAction != null) negativeAction.call(); });
        }
        AlertDialog dialog = alertDialog.create();
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negative != null) {
            if (negativeAction == null) {
                negative.setOnClickListener(v -> {
                    dialog.dismiss();
                });
            }
        }
        return dialog;
    }

    /**
     * Contexts that are not an Activity are ignored, because the lookup needs an Activity's focus.
     */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        }
    }

    /**
     * Uses pivot's window token, so pivot must be attached to the window that owns the keyboard.
     */
    public static void hideKeyboard(Activity activity, View pivot) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(pivot.getWindowToken(), 0);
        }
    }

    /**
     * Falls back to a new, unattached View when nothing has focus, so there is always a view to
     * ask for a token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Asks the input method to show the keyboard for pivot, with no flags.
     */
    public static void showKeyboard(Activity activity, View pivot) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(pivot, 0);
    }

    /**
     * Uses the focused view, or a new unattached View when none is focused.
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.showSoftInput(view, 0);
    }

    @DrawableRes
    public static int getHolderBg(String key) {
        return getHolderBg(key, BG_LIST);
    }

    @DrawableRes
    public static int getAvatarBackground(String key) {
        return getHolderBg(key, OVAL_BG_LIST);
    }

    /**
     * Gives the same drawable for the same key on every call; a null key is treated as an empty
     * string.
     */
    @DrawableRes
    private static int getHolderBg(String key, List<Integer> bgList) {
        // Math.abs makes a negative hash usable as an index. For example, with six entries a hash
        // of -13 gives 13 % 6 = 1, the second drawable.
        int colorIndex = Math.abs((key == null ? "" : key).hashCode())  % bgList.size();
        return bgList.get(colorIndex);
    }

    /**
     * Replaces the view's background with a state list that tints it while pressed. The view must
     * already have a background, because getBackground() is dereferenced directly.
     */
    public static void pressedColorFilterStateList(ImageView imageView) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        // mutate() gives this view its own drawable state, so the tint change does not reach other
        // views that share the same resource.
        Drawable normalDrawable = imageView.getBackground().mutate();
        Drawable.ConstantState state = normalDrawable.getConstantState();
        // Without a constant state the copy cannot be made, so only the untinted normal state is
        // added.
        if (state != null) {
            Drawable pressedDrawable = state.newDrawable().mutate();
            pressedDrawable.setColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.color_clicked), PorterDuff.Mode.SRC_ATOP);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }

        // StateListDrawable uses the first state set that matches. The empty set matches
        // everything, so it must come after the pressed entry.
        stateListDrawable.addState(new int[]{}, normalDrawable);
        imageView.setBackground(stateListDrawable);
    }

    /**
     * The slug is resolved through GameSystem.getFromId. An unresolved result reaches the null
     * check below and gets the PC icon.
     */
    public static @DrawableRes int getPlatformIcon(String slug) {
        return getPlatformIcon(GameSystem.getFromId(slug));
    }

    public static @DrawableRes int getPlatformIcon(GameSystem gameSystem) {
        return getPlatformIcon(gameSystem, R.drawable.ic_pc_white_1);
    }

    /**
     * Null and any enum value without a case get defaultIcon. M_PUBG and PUBG_NS share one icon.
     */
    public static @DrawableRes int getPlatformIcon(GameSystem gameSystem, @DrawableRes int defaultIcon) {
        if (gameSystem == null) return defaultIcon;
        switch (gameSystem) {
            case BATTLE_NET: return R.drawable.ic_battle_net;
            case EPIC_GAMES: return R.drawable.ic_epic_games;
            case WARGAMING: return R.drawable.ic_wargaming;
            case STEAM: return R.drawable.ic_steam;
            case UPLAY: return R.drawable.ic_uplay;
            case XBOX: return R.drawable.ic_xbox;
            case PSN: return R.drawable.ic_psn;
            case PC: return R.drawable.ic_pc_white_1;
            case CLASH_ROYALE: return R.drawable.ic_clashroyale;
            case BRAWL_STARS: return R.drawable.ic_brawlstars;
            case LOL: return R.drawable.ic_lol;
            case COC: return R.drawable.ic_coc;
            case GAMENET: return R.drawable.ic_gamenet;
            case HIREZ: return R.drawable.ic_hirez;
            case GAIJIN: return R.drawable.ic_gaijin;
            case TWITCH: return R.drawable.ic_twitch;
            case YOUTUBE: return R.drawable.ic_youtube;
            case M_PUBG: return R.drawable.ic_pubg_mobile;
            case PUBG_NS: return R.drawable.ic_pubg_mobile;
            case GOG: return R.drawable.ic_gog;
            case ORIGIN: return R.drawable.ic_origin_16dp;
            case OCULUS: return R.drawable.ic_oculus_16dp;
            case STANDOFF2: return R.drawable.ic_standoff_16dp;
            case VALORANT: return R.drawable.ic_valorant_16dp;
            case GENSHIN: return R.drawable.ic_genshin_white_16dp;
            case WILDRIFT: return R.drawable.ic_wildrift_16dp;
            case M_COD: return R.drawable.ic_mcod_16dp;
            case AMONG_US: return R.drawable.ic_among_us_white;
            case ROBLOX: return R.drawable.ic_roblox_mini;
            case MOBILE: return R.drawable.ic_mobile;
            case NINTENDO: return R.drawable.ic_nintendo_mini;
            case FREEFIRE: return R.drawable.ic_freefire_mini;
            case WARFACE: return R.drawable.ic_warface;
            case WARZONE_MOBILE: return R.drawable.ic_warzone_mobile_16dp;
        }
        return defaultIcon;
    }

    /**
     * Returns a boxed value so null can mean "no icon": a null slug, an unknown slug, or a system
     * whose 32dp icon is 0.
     */
    public static Integer getPlatform32Icon(String slug) {
        if (slug != null) {
            GameSystem gameSystem = GameSystem.getFromId(slug);
            if (gameSystem != null && gameSystem.getIcon32() != 0) {
                return gameSystem.getIcon32();
            }
        }
        return null;
    }

    @NonNull
    public static String formatLargeNumber(Context context, int count, int resLargeId, int pluralsId) {
        FormattedNumber number = formatCount(context, count);
        if (number.isLarge()){
            return context.getString(resLargeId, number.getFormatted());
        } else {
            return context.getResources().getQuantityString(pluralsId, count, count);
        }
    }

    /**
     * Thresholds are strict, so exactly 1000 is not large and prints as "1 000" with the space
     * separator. A count of 2345 becomes "2.3" inside thousands_short_count.
     */
    public static FormattedNumber formatCount(Context context, int count){
        if (count > 1000000){
            String formatted = COUNT_DECIMAL_FORMAT.format(((double) count) / 1000000d);
            return new FormattedNumber(count, context.getString(R.string.millions_short_count, formatted), true);
        } else if (count > 1000){
            String formatted = COUNT_DECIMAL_FORMAT.format(((double) count) / 1000d);
            return new FormattedNumber(count, context.getString(R.string.thousands_short_count, formatted), true);
        } else {
            return new FormattedNumber(count, COUNT_DECIMAL_FORMAT.format(count), false);
        }
    }

    /**
     * Default overload: every game is accepted, and colours come from each game's style, dark bar
     * colour for fill and bar colour for the border.
     */
    public static List<ClockView.Hour> generateClockData(Context context, List<GameStatVM.HourStatVM> hourStat){
        return generateClockData(context, hourStat, slug -> true, new Colorizer() {
            @Override
            public int getFillColor(Context context, GameStatVM.GameByHourStatVM game) {
                return ContextCompat.getColor(context, game.getStyle().getBarColorDark());
            }

            @Override
            public int getBorderColor(Context context, GameStatVM.GameByHourStatVM game) {
                return ContextCompat.getColor(context, game.getStyle().getBarColor());
            }
        });
    }

    /**
     * Builds one ClockView.Hour per input hour, in input order, each holding one entry per
     * accepted game, sized in hours.
     */
    public static List<ClockView.Hour> generateClockData(Context context, List<GameStatVM.HourStatVM> hourStat, Predicate<String> gameFilter, Colorizer colorizer){
        int MAX_HOURS = 24;

        TimeZone tz = TimeZone.getDefault();
        // Integer division drops any part of an hour from the zone offset; UTC+3 gives 3.
        int offsetFromUtc = tz.getOffset(System.currentTimeMillis()) / 1000 / 60 / 60;

        List<ClockView.Hour> hourList = new ArrayList<>(MAX_HOURS);
        for (GameStatVM.HourStatVM hourStatVM : hourStat) {
            List<ClockView.Entry> entries = new ArrayList<>();
            float total = 0f;
            for (GameStatVM.GameByHourStatVM game : hourStatVM.getGameByHourStatVM()) {
                if (gameFilter.accept(game.getGameSlug())){
                    float hours = ((float) game.getSeconds()) / 3600f;
                    total = total + hours;
                    int borderColor = colorizer.getBorderColor(context, game);
                    int fillColor = colorizer.getFillColor(context, game);
                    entries.add(new ClockView.Entry(hours, borderColor, fillColor));
                }
            }

            // When the summed hours exceed 1.05, every entry is scaled so the sum becomes exactly
            // 1.05. For example, a total of 2.1 gives a factor of 0.5. Totals at or below 1.05 are
            // left unchanged.
            int MAX_TOTAL = 105;
            if (total > (MAX_TOTAL / 100f)){
                float normalizer = (MAX_TOTAL / 100f) / total;
                for (ClockView.Entry entry : entries) {
                    entry.setPart(entry.getPart() * normalizer);
                }
            }

            // Shifts the UTC hour into local time. Adding 24 before the modulo keeps negative
            // offsets in range: hour 2 at UTC-5 gives (2 - 5 + 24) % 24 = 21, and hour 22 at UTC+3
            // gives 1.
            int hour = (hourStatVM.getHour() + offsetFromUtc + MAX_HOURS) % MAX_HOURS;
            hourList.add(new ClockView.Hour(hour, entries));
        }
        return hourList;
    }

    /**
     * Tries the app's URI scheme first and falls back to the web watch URL only when no activity
     * handles it.
     */
    public static void watchYoutubeVideo(Context context, String id) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/watch?v=" + id));
            context.startActivity(intent);
        }
    }

    /**
     * "ytube" streams use the name of the first stream URL as the video id, and do nothing when
     * the URL list is empty. "twitch" opens PlayStreamActivity, and any other platform is ignored.
     */
    public static void openStream(Context context, StreamVM streamVM) {
        String platform = streamVM.getPlatform();
        if ("ytube".equalsIgnoreCase(platform)) {
            if (OtherUtils.nonEmpty(streamVM.getStreamUrls())) {
                String url = streamVM.getStreamUrls().get(0).getName();
                watchYoutubeVideo(context, url);
            }
        } else if ("twitch".equalsIgnoreCase(platform)) {
            context.startActivity(PlayStreamActivity.newIntent(context, streamVM));
        }
    }

    /**
     * Any exception while starting the in-app player falls back to a browser intent, with the id
     * added as the v query parameter.
     */
    public static void showYoutubeVideo(Activity context, String id) {
        try {
            context.startActivity(YoutubePlayActivity.newIntent(context, id));
        } catch (Exception ignored) {
            UiUtil.safeStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch").buildUpon()
                    .appendQueryParameter("v", id)
                    .build()));
        }
    }

    /**
     * Shows a short internal_error toast instead of crashing when no activity can handle the
     * intent.
     */
    public static void safeStartActivity(Fragment context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context.getContext(), R.string.internal_error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.internal_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A stored language overrides only the language part. The country and variant stay those of
     * the default locale.
     */
    public static void changeAppLanguage(Context context) {
        Locale locale = Locale.getDefault();
        String language = PreferenceUtils.getUserLanguage();
        if (!TextUtils.isEmpty(language)) {
            locale = new Locale(language, locale.getCountry(), locale.getVariant());
        }
        Configuration config = new Configuration();
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        // Both the given context's resources and the application's resources are updated, so
        // strings loaded through either one use the new locale.
        context.getApplicationContext().getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Sorts the caller's list in place, then maps it to view models where only rows that start a
     * new day or game carry a split date or game header.
     */
    public static List<SuccessfulMatchesVM> getSortedSuccessMatchesList(List<SuccessfulMatching> list) {
        List<SuccessfulMatchesVM> sortedList = new ArrayList<>();
        // Newest success date first, with null dates last. Equal dates and two null dates are
        // ordered by game slug.
        Collections.sort(list, (o1, o2) -> {
            Date d1 = o1.getSuccessDate();
            Date d2 = o2.getSuccessDate();
            GameDto g1 = o1.getGame();
            GameDto g2 = o2.getGame();
            if (d1 == null && d2 == null) {
                return compareGames(g1, g2);
            } else if (d1 == null) {
                return 1;
            } else if (d2 == null) {
                return -1;
            } else {
                int res = d2.compareTo(d1);
                if (res != 0) return res;
                return compareGames(g1, g2);
            }
        });
        // The first row always carries its date and game, so the first section has a header.
        int size = list.size();
        if (size > 0) {
            SuccessfulMatchesVM item;
            item = new SuccessfulMatchesVM();
            item.setSlug(list.get(0).getSlug());
            item.setFullUserVM(Dto2VMMapper.userToVM(list.get(0).getOtherUser()));
            item.setGame(list.get(0).getGame());
            item.setSplitDate(list.get(0).getSuccessDate());
            sortedList.add(item);

            // Each later row is compared with the row just before it in sorted order.
            for (int i = 1; i < size; i++) {
                item = new SuccessfulMatchesVM();

                GameDto currentGame = list.get(i).getGame();
                boolean isGameChanged = !isGameEquals(currentGame, list.get(i - 1).getGame());
                item.setSlug(list.get(i).getSlug());
                item.setFullUserVM(Dto2VMMapper.userToVM(list.get(i).getOtherUser()));

                Date currentSuccessDate = list.get(i).getSuccessDate();
                // A new game always starts a new date split as well, even on the same day.
                if (!isDayEquals(currentSuccessDate, list.get(i - 1).getSuccessDate()) || isGameChanged) {
                    item.setSplitDate(currentSuccessDate);
                }
                // The game is set only when it differs from the previous row's game, so rows
                // within a game section leave it unset.
                if (isGameChanged) {
                    item.setGame(currentGame);
                }

                sortedList.add(item);
            }
        }
        return sortedList;
    }

    /**
     * Orders slugs in reverse natural order. A null game or null slug sorts after every real slug,
     * and two of them compare equal.
     */
    private static int compareGames(GameDto g1, GameDto g2) {
        boolean isNullGame1 = g1 == null || g1.slug == null;
        boolean isNullGame2 = g2 == null || g2.slug == null;
        if (isNullGame1 && isNullGame2) {
            return 0;
        } else if (isNullGame1) {
            return 1;
        } else if (isNullGame2) {
            return -1;
        } else {
            return g2.slug.compareTo(g1.slug);
        }
    }

    /**
     * Two null dates count as the same day and one null does not. Dates are compared in the
     * default time zone through Calendar.
     */
    private static boolean isDayEquals(Date d1, Date d2) {
        if (d1 == null && d2 == null) {
            return true;
        } else if (d1 == null || d2 == null) {
            return false;
        } else {
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(d1);
            c2.setTime(d2);
            return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                    c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) &&
                    c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
        }
    }

    /**
     * Games match by slug only. Two non-null games whose slugs are both null also count as equal.
     */
    private static boolean isGameEquals(GameDto g1, GameDto g2) {
        if (g1 == null && g2 == null) return true;
        if (g1 == null || g2 == null) return false;

        return Objects.equals(g1.slug, g2.slug);
    }

    public enum BadgeSize {
        dp24, dp16, no;
    }

    /**
     * Supplies per-game fill and border colours for clock chart entries.
     */
    public interface Colorizer {
        int getFillColor(Context context, GameStatVM.GameByHourStatVM game);
        int getBorderColor(Context context, GameStatVM.GameByHourStatVM game);

        /**
         * Ignores context and game and returns the same two colours for every entry.
         */
        static Colorizer fixedColors(@ColorInt int fill, @ColorInt int border){
            return new Colorizer() {
                @Override
                public int getFillColor(Context context, GameStatVM.GameByHourStatVM game) {
                    return fill;
                }

                @Override
                public int getBorderColor(Context context, GameStatVM.GameByHourStatVM game) {
                    return border;
                }
            };
        }
    }

    /**
     * Callback with no arguments, used for the dialog button actions.
     */
    public interface Action0 {
        void call();
    }
}
