/*
 * Holds optional colors for the status bar, the navigation bar and tabs, each resolved against a
 * Context when read and falling back to a caller-supplied default. Instances come only from a
 * staged builder: begin returns a StatusBarStep, whose methods return a NavigationStep, whose
 * methods return a TabsStep, whose methods build ActivityFeatures, so the three colors are always
 * chosen in that order and none can be skipped. Each stage carries the colors picked so far; a
 * Default method stores null, which makes the matching getter return its def argument.
 */
package com.evnonia.plink.screens;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class ActivityFeatures {

    @Nullable
    private final ActivityFeatures.ColorWrapper statusbarColor;

    @Nullable
    private final ActivityFeatures.ColorWrapper navigationColor;

    @Nullable
    private final ActivityFeatures.ColorWrapper tabsColor;

    private ActivityFeatures(@Nullable ActivityFeatures.ColorWrapper tabsColor,
                             @Nullable ActivityFeatures.ColorWrapper statusbarColor,
                             @Nullable ActivityFeatures.ColorWrapper navigationColor) {
        this.tabsColor = tabsColor;
        this.statusbarColor = statusbarColor;
        this.navigationColor = navigationColor;
    }

    /**
     * Stores a color either as a resource id in res or as a ready ARGB value in raw, with the
     * other field set to 0.
     */
    private static final class ColorWrapper {
        private final int res;

        private final int raw;

        private ColorWrapper(int res, int raw) {
            this.res = res;
            this.raw = raw;
        }

        public int get(Context context) {
            // A nonzero res wins and is looked up through the given Context at call time, so the
            // result follows that context's resources; otherwise raw is returned, which lets a raw
            // color of 0, fully transparent, still be used.
            return res != 0 ? ContextCompat.getColor(context, res) : raw;
        }
    }

    public static ActivityFeatures.StatusBarStep begin() {
        return new ActivityFeatures.StatusBarStep();
    }

    public int getTabsColor(Context context, int def) {
        return tabsColor != null ? tabsColor.get(context) : def;
    }

    public int getStatusBarColor(Context context, int def) {
        return statusbarColor != null ? statusbarColor.get(context) : def;
    }

    public int getNavigationColor(Context context, int def) {
        return navigationColor != null ? navigationColor.get(context) : def;
    }

    public static final class StatusBarStep {

        private StatusBarStep() {
        }

        public ActivityFeatures.NavigationStep statusBarColorResource(@ColorRes int color) {
            return new ActivityFeatures.NavigationStep(new ActivityFeatures.ColorWrapper(color, 0));
        }

        public ActivityFeatures.NavigationStep statusBarColor(@ColorInt int color) {
            return new ActivityFeatures.NavigationStep(new ActivityFeatures.ColorWrapper(0, color));
        }

        public ActivityFeatures.NavigationStep statusBarColorHex(String color) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for text it cannot parse, so a bad string fails while
            // building rather than when the color is read.
            return statusBarColor(Color.parseColor(color));
        }

        public ActivityFeatures.NavigationStep statusBarDefault() {
            return new ActivityFeatures.NavigationStep(null);
        }
    }

    public static final class TabsStep {
        @Nullable
        private final ActivityFeatures.ColorWrapper statusBarColor;

        @Nullable
        private final ActivityFeatures.ColorWrapper navigationColor;

        /**
         * Parameter order is navigation first, then status bar, unlike the ActivityFeatures
         * constructor, which takes tabs, status bar, navigation; keep both orders in mind when
         * editing the calls below.
         */
        private TabsStep(@Nullable ActivityFeatures.ColorWrapper navigationColor,
                         @Nullable ActivityFeatures.ColorWrapper statusBarColor) {
            this.navigationColor = navigationColor;
            this.statusBarColor = statusBarColor;
        }

        public ActivityFeatures tabsColorResource(@ColorRes int color) {
            return new ActivityFeatures(new ActivityFeatures.ColorWrapper(color, 0), statusBarColor, navigationColor);
        }

        public ActivityFeatures tabsColorHex(String color) {
            return tabsColor(Color.parseColor(color));
        }

        public ActivityFeatures tabsColor(@ColorInt int color) {
            return new ActivityFeatures(new ActivityFeatures.ColorWrapper(0, color), statusBarColor, navigationColor);
        }

        public ActivityFeatures tabsColorDefault() {
            return new ActivityFeatures(null, statusBarColor, navigationColor);
        }
    }

    public static final class NavigationStep {

        @Nullable
        private final ActivityFeatures.ColorWrapper statusBarColor;

        private NavigationStep(@Nullable ActivityFeatures.ColorWrapper statusBarColor) {
            this.statusBarColor = statusBarColor;
        }

        public ActivityFeatures.TabsStep navigationColorResource(@ColorRes int color) {
            return new ActivityFeatures.TabsStep(new ActivityFeatures.ColorWrapper(color, 0), statusBarColor);
        }

        public ActivityFeatures.TabsStep navigationColorHex(String color) {
            return navigationColor(Color.parseColor(color));
        }

        public ActivityFeatures.TabsStep navigationColor(@ColorInt int color) {
            return new ActivityFeatures.TabsStep(new ActivityFeatures.ColorWrapper(0, color), statusBarColor);
        }

        public ActivityFeatures.TabsStep navigationColorDefault() {
            return new ActivityFeatures.TabsStep(null, statusBarColor);
        }

    }
}
