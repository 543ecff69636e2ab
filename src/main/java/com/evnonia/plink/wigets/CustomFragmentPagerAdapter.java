/*
 * Keeps weak references to the fragments the pager has instantiated, keyed by page position, so
 * callers can reach a live page's fragment. Entries are added when a page is instantiated and
 * removed when it is destroyed. Being weak, they do not keep a fragment in memory.
 */
package com.evnonia.plink.wigets;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

public abstract class CustomFragmentPagerAdapter extends FragmentPagerAdapter {
    private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>(3);

    public CustomFragmentPagerAdapter(final FragmentManager fm, final int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // The superclass may hand back an existing fragment found in the FragmentManager, so the
        // map entry is refreshed on every call.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null when the position was never instantiated, has been destroyed, or its fragment
     * has been garbage collected.
     */
    public Fragment findFragmentByPosition(final int key) {
        final WeakReference<Fragment> fragmentWeakReference = fragments.get(key);

        return fragmentWeakReference == null ? null : fragmentWeakReference.get();
    }
}
