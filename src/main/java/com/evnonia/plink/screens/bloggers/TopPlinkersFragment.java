/*
 * Hosts two tabbed pages, bloggers and weekly trending users, in a ViewPager with a back button.
 * Pages are created on demand by an inline FragmentPagerAdapter whose switch cases match the two
 * TAB_ constants. newInstance carries the tab to open first in the arguments.
 */
package com.evnonia.plink.screens.bloggers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.bloggers.trending.TrendingUsersFragment;
import com.google.android.material.tabs.TabLayout;

public class TopPlinkersFragment extends Fragment {
    /**
     * Page indexes; getCount, getItem and getPageTitle all assume exactly these two values.
     */
    public static final int TAB_BLOGGERS = 0;
    public static final int TAB_TRENDING = 1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_top_plinkers, container, false);
        root.findViewById(R.id.buttonBack).setOnClickListener(v -> requireActivity().onBackPressed());
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        ViewPager pager = root.findViewById(R.id.viewPager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the others
        // stop at STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case TAB_BLOGGERS: return getString(R.string.top_plinkers_bloggers_title);
                    case TAB_TRENDING: return getString(R.string.top_plinkers_weekly);
                    // Any position other than the two tabs is a programming error.
                    default: throw new IllegalStateException();
                }
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case TAB_BLOGGERS: return BloggersFragment.newInstance();
                    case TAB_TRENDING: return TrendingUsersFragment.newInstance();
                    default: throw new IllegalStateException();
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        tabs.setupWithViewPager(pager);
        // requireArguments throws when the fragment has no arguments, so it must be created with
        // newInstance or given a bundle.
        if (requireArguments().containsKey("tab")) {
            pager.setCurrentItem(requireArguments().getInt("tab"));
            // Removed after use so a later onCreateView, such as after returning from the back
            // stack, does not jump back to the requested tab.
            requireArguments().remove("tab");
        }
        return root;
    }

    public static TopPlinkersFragment newInstance(int tab) {
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        TopPlinkersFragment fragment = new TopPlinkersFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
