/*
 * Hosts the onboarding flow as a ViewPager. Its page sequence comes from an int array of tab ids
 * passed in the launch intent. The Adapter maps each position's id to a TabHolder page and keeps a
 * wrapper per live position. Each wrapper records whether that page's animation has already run.
 * Page changes, the continue button and back navigation all move through the pager, and selecting
 * a page starts its animation. The first page is started by a delayed post instead of by page
 * selection.
 */
package com.evnonia.plink.screens.onboarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.AmplitudeEvents;

public class OnboardingActivity extends AppCompatActivity {

    /**
     * Each array lists TAB_* ids in display order. ORDER_PLATFORM_FIRST shows the platforms tab
     * first and the welcome tab last. Any value outside 0–6 makes both getPageTitle and
     * instantiateItem throw IllegalStateException.
     */
    public final static int[] ORDER_PLATFORM_FIRST = new int[] {5,1,2,3,4,6,0};
    public final static int[] ORDER_DEFAULT = new int[] {0,1,2,3,4,5,6};

    /**
     * These ids identify page content, not pager positions. The same id can sit at different
     * positions depending on the order array.
     */
    private static final int TAB_WELCOME = 0;
    private static final int TAB_TEAMMATES = 1;
    private static final int TAB_FRIENDS = 2;
    private static final int TAB_NEW_GAMES = 3;
    private static final int TAB_STATS = 4;
    private static final int TAB_PLATFORMS = 5;
    private static final int TAB_FEED = 6;

    /**
     * onCreate reads this "order" extra without a fallback, and getCount uses its length, so the
     * extra must always be present.
     */
    public static Intent newIntent(Context context, int[] tabsOrder) {
        return new Intent(context, OnboardingActivity.class)
                .putExtra("order", tabsOrder);
    }

    private ViewPager viewPager;
    private Adapter tabsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.plink_dark));
        // A translucent status bar with a transparent colour lets the page content draw behind the
        // status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        final int[] order = getIntent().getIntArrayExtra("order");
        tabsAdapter = new Adapter(this, order);
        viewPager = findViewById(R.id.viewPager);
        // Pages more than one step from the current page get destroyItem, which drops their
        // wrapper. Revisiting such a page builds a new holder, whose animation plays again.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(tabsAdapter);

        final View.OnClickListener continueListener = v -> {
            // On the last position, the button logs the finish event and closes the activity. On
            // any other position, it smooth-scrolls forward one page.
            if (viewPager.getCurrentItem() == tabsAdapter.getCount() - 1) {
                AmplitudeEvents.logAmplitudeEvent("Onboarding finish");
                finish();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        };

        findViewById(R.id.buttonContinue).setOnClickListener(continueListener);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Because this flag is cleared after the first selection, only the first page change
            // of this activity is logged as a swipe, with its position and title.
            boolean shouldSendEvent = true;
            @Override
            public void onPageSelected(int position) {
                // Starting the animation does nothing if that position's page is not instantiated
                // or its animation has already run.
                tabsAdapter.startAnimation(position);
                if (shouldSendEvent) {
                    AmplitudeEvents.logOnboardingSwipe(position, tabsAdapter.getPageTitle(position));
                    shouldSendEvent = false;
                }
            }
        });

        // onPageSelected does not fire for the page shown at start, so page 0 is started after a
        // 1000 ms delay instead.
        new Handler().postDelayed(() -> tabsAdapter.startAnimation(0), 1000);
    }

    @Override
    public void onBackPressed() {
        // Back steps one page toward the start, and it only leaves the activity from the first
        // page.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        tabsAdapter.release();
        super.onDestroy();
    }

    private static class Adapter extends PagerAdapter {

        final Context context;
        final int[] order;
        /**
         * Keyed by adapter position, not tab id. Entries exist only between instantiateItem and
         * destroyItem for that position.
         */
        final SparseArray<TabHolderWrapper> holderSparseArray = new SparseArray<>();

        Adapter(Context context, int[] order) {
            this.context = context;
            this.order = order;
        }

        @Override
        public int getCount() {
            return order.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the tab id, not the position. For example, with
            // ORDER_PLATFORM_FIRST, position 0 holds id 5 and gets the tab 6 title.
            switch (order[position]) {
                case TAB_WELCOME:
                    return context.getString(R.string.new_onboarding_tab_1_title);
                case TAB_TEAMMATES:
                    return context.getString(R.string.new_onboarding_tab_2_title);
                case TAB_FRIENDS:
                    return context.getString(R.string.new_onboarding_tab_3_title);
                case TAB_NEW_GAMES:
                    return context.getString(R.string.new_onboarding_tab_4_title);
                case TAB_STATS:
                    return context.getString(R.string.new_onboarding_tab_5_title);
                case TAB_PLATFORMS:
                    return context.getString(R.string.new_onboarding_tab_6_title);
                case TAB_FEED:
                    return context.getString(R.string.new_onboarding_tab_7_title);
            }
            throw new IllegalStateException();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final Context context = container.getContext();
            final TabHolder tabHolder;
            switch (order[position]) {
                case TAB_WELCOME:
                    tabHolder = new NewOnboarding1Tab(context, container);
                    break;
                case TAB_TEAMMATES:
                    tabHolder = new NewOnboarding2Tab(context, container);
                    break;
                case TAB_FRIENDS:
                    tabHolder = new NewOnboarding3Tab(context, container);
                    break;
                case TAB_NEW_GAMES:
                    tabHolder = new NewOnboarding4Tab(context, container);
                    break;
                case TAB_STATS:
                    tabHolder = new NewOnboarding5Tab(context, container);
                    break;
                case TAB_PLATFORMS:
                    tabHolder = new NewOnboarding6Tab(context, container);
                    break;
                case TAB_FEED:
                    tabHolder = new NewOnboarding7Tab(context, container);
                    break;
                default: throw new IllegalStateException();
            }
            // The wrapper is stored before the view is added, so a startAnimation call for this
            // position can find it.
            holderSparseArray.put(position, new TabHolderWrapper(tabHolder));
            container.addView(tabHolder.getRootView());
            return tabHolder.getRootView();
        }

        void startAnimation(int position) {
            final TabHolderWrapper wrapper = holderSparseArray.get(position);
            // A page's animation runs at most once per wrapper. Recreating the page resets this
            // because a new wrapper is created.
            if (wrapper != null && wrapper.animationStarted == false) {
                wrapper.animationStarted = true;
                wrapper.holder.startAnimation();
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            final TabHolderWrapper wrapper = holderSparseArray.get(position);
            if (wrapper != null) {
                // The entry is removed before destroy, so later startAnimation calls for this
                // position find nothing until the page is instantiated again.
                holderSparseArray.remove(position);
                wrapper.holder.destroy();
            }
            container.removeView((View)object);
        }

        void release() {

        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the root view itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }
    }

    /**
     * Pairs a page holder with the flag that keeps its animation from restarting.
     */
    private static final class TabHolderWrapper {
        final TabHolder holder;
        boolean animationStarted = false;

        TabHolderWrapper(TabHolder holder) {
            this.holder = holder;
        }
    }
}
