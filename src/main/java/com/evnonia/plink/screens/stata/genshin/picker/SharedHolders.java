package com.evnonia.plink.screens.stata.genshin.picker;

import android.util.LongSparseArray;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Keeps, for each entry id, the view holders currently showing that entry, held by reference so
 * that recycled or dropped holders do not stay alive. A holder is kept under one id at a time.
 */
public class SharedHolders<H extends SharedHolders.IdentificableHolder> {

    /**
     * A holder told apart from the others by an id of its own.
     */
    public interface IdentificableHolder {
        int getHolderId();
    }

    private final LongSparseArray<Set<Reference<H>>> cache = new LongSparseArray<>();
    private final boolean softReferences;

    /**
     * @param softReferences true to hold holders by soft references, false by weak ones
     */
    public SharedHolders(boolean softReferences) {
        this.softReferences = softReferences;
    }

    /**
     * Puts the holder under the entry id, taking it out from under any other id first and
     * dropping references whose holder is gone.
     */
    public void put(long id, H holder) {
        for (int i = 0; i < cache.size(); i++) {
            Iterator<Reference<H>> iterator = cache.valueAt(i).iterator();
            while (iterator.hasNext()) {
                H other = iterator.next().get();
                if (other == null || other.getHolderId() == holder.getHolderId()) {
                    iterator.remove();
                }
            }
        }
        Set<Reference<H>> holders = cache.get(id);
        if (holders == null) {
            holders = new HashSet<>();
            cache.put(id, holders);
        }
        holders.add(softReferences ? new SoftReference<>(holder) : new WeakReference<>(holder));
    }

    public LongSparseArray<Set<Reference<H>>> getCache() {
        return cache;
    }
}
