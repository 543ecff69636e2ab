/*
 * Formatting and dialog helpers for the statistics screens. Numbers go through one shared
 * DecimalFormat, percentages are wrapped in a string resource, and null is shown as a dash. The
 * teammates dialog lists friends as menu items; choosing one opens a second menu whose profile and
 * stats entries are forwarded to the TeammatesDialogCallback.
 */
package com.evnonia.plink.screens.stata;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.evnonia.plink.R;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Utils {

    /**
     * Groups digits with a space and keeps at most two fraction digits, dropping trailing zeros:
     * 12345.678 prints as "12 345.68" and 1500.0 as "1 500", with the decimal separator still
     * taken from the default locale.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat();
    static {
        DECIMAL_FORMAT.setGroupingUsed(true);
        DECIMAL_FORMAT.setMaximumFractionDigits(2);
        DECIMAL_FORMAT.setMinimumFractionDigits(0);
        DecimalFormatSymbols decimalFormatSymbols = DECIMAL_FORMAT.getDecimalFormatSymbols();
        decimalFormatSymbols.setGroupingSeparator(' ');
        DECIMAL_FORMAT.setDecimalFormatSymbols(decimalFormatSymbols);
    }

    private Utils() {}

    public static String formatPercents(@NonNull Context context, Number percents) {
        return percents == null ? "—": context.getString(R.string.formatted_percentage_string, formatNumber(percents));
    }

    public static String formatPercents(@NonNull Context context, Number percents, boolean plus) {
        if (percents == null) {
            return "—";
        }

        String base = context.getString(R.string.formatted_percentage_string, formatNumber(percents));
        // The plus sign is added only for values above zero and goes in front of the whole
        // resource string; zero stays unsigned and negatives already carry the minus from the
        // formatter.
        return plus && percents.doubleValue() > 0 ? "+" + base : base;
    }

    public interface TeammatesDialogCallback {
        void onTeammateProfileClick(SimpleUser user);
        void onTeammateStatsClick(SimpleUser user);
    }

    public static BottomSheetDialog createTeammatesDialog(@NonNull Context context, @NonNull List<SimpleUser> friendsWhoPlayGame, boolean defaultFeaturesInContextDialog, TeammatesDialogCallback callback) {
        return createTeammatesDialog(context, friendsWhoPlayGame, defaultFeaturesInContextDialog, callback, true);
    }

    public static BottomSheetDialog createTeammatesDialog(@NonNull Context context, @NonNull List<SimpleUser> friendsWhoPlayGame, boolean defaultFeaturesInContextDialog, TeammatesDialogCallback callback, boolean showCancelButton) {
        // With at least one friend the subtitle carries the friend count; otherwise a fixed
        // no-teammates text is shown.
        View headerView = friendsWhoPlayGame.size() > 0
                ? BottomSheetMenuDialog.createWithSubtitleHeaderView(context, context.getString(R.string.play_with_teammates_header_title), context.getString(R.string.friends_that_already_play_game, friendsWhoPlayGame.size()))
                : BottomSheetMenuDialog.createWithSubtitleHeaderView(context, R.string.play_with_teammates_header_title, R.string.no_teammates_text);

        List<Item<Object>> items = new ArrayList<>();
        for (SimpleUser user : friendsWhoPlayGame) {
            // Each friend item uses the SimpleUser itself as its id, which the click listener
            // below casts back.
            items.add(new Item(user, user.getName()).setAvatar(new Item.Avatar(user.getAvatar(), user.getName(), user.getFrame())));
        }
        if (showCancelButton) {
            // The cancel item has a null id, so the click listener ignores it.
            items.add(new Item(null, context.getString(R.string.cancel)));
        }

        return BottomSheetMenuDialog.create(context, items, headerView, item -> {
            if (item.getId() != null) {
                showTeammateContextDialog(context, (SimpleUser) item.getId(), callback, defaultFeaturesInContextDialog);
            }
        }, defaultFeaturesInContextDialog);
    }

    public static void showTeammateContextDialog(@NonNull Context context, @NonNull SimpleUser teammate, TeammatesDialogCallback callback, boolean defaultFeaturesInContextDialog) {
        BottomSheetMenuDialog
                .create(context, Arrays.asList(
                        new Item<>("profile", context.getString(R.string.profile_title), R.drawable.ic_user_24dp),
                        new Item<>("stats", context.getString(R.string.statistic), R.drawable.ic_game_stats)),
                        BottomSheetMenuDialog.createDefaultHeaderView(context, teammate.getName()),
                        item -> {
                            // Ids are the literal strings set just above; an id matching neither
                            // case reaches no callback.
                            switch (item.getId()) {
                                case "profile": callback.onTeammateProfileClick(teammate); break;
                                case "stats": callback.onTeammateStatsClick(teammate); break;
                            }
                        }, defaultFeaturesInContextDialog)
                .show();
    }

    public static String formatNumber(Number number) {
        return formatNumber(number, false);
    }

    /**
     * Same grouping and rounding as DECIMAL_FORMAT; with alwaysShowSign, 3 becomes "+3" while 0
     * and -3 are left as formatted.
     */
    public static String formatNumber(Number number, boolean alwaysShowSign) {
        if (number != null) {
            String base = DECIMAL_FORMAT.format(number);
            return alwaysShowSign && number.doubleValue() > 0 ? "+" + base : base;
        } else {
            return "—";
        }
    }
}
