/*
 * Feeds a ViewPager from a fixed list of prebuilt tab views. Each page is the holder's tabView
 * itself, added to the pager on instantiate and removed on destroy, so the same views are reused
 * rather than recreated.
 */
package com.evnonia.plink.screens.stata;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TabAdapter<T extends TabHolder> extends PagerAdapter {

    public final List<T> holders;

    public TabAdapter(List<T> tabsList) {
        holders = tabsList;
    }

    @Override
    public int getCount() {
        return holders.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return holders.get(position).title;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View tabView = holders.get(position).tabView;
        container.addView(tabView);
        // The view doubles as the page key, which is why isViewFromObject is an identity check.
        return tabView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
