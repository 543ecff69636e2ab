/*
 * Lets a holder that contains several horizontal scrollers expose and restore each scroller's
 * state under a string key, so positions survive rebinding. collectStates builds a map of all keys
 * from getScrollsKeys using getScrollState. IdGen supplies process-wide increasing ids from a
 * shared counter.
 */
package com.evnonia.plink.screens.feed;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public interface IHorizontalScrollableHolder {

    @Nullable
    Parcelable getScrollState(String key);

    void applyScrollState(String key, @Nullable Parcelable state);

    String getBindedKey();

    void resetBinding();

    @NonNull
    String[] getScrollsKeys();

    /**
     * Puts an entry for every key even when its state is null. A key repeated in the array keeps
     * the state read last.
     */
    default Map<String, Parcelable> collectStates() {
        String[] scrollsKeys = getScrollsKeys();
        Map<String, Parcelable> map = new HashMap<>(scrollsKeys.length);
        for (String k : scrollsKeys) {
            map.put(k, getScrollState(k));
        }
        return map;
    }

    final class IdGen {

        static final AtomicInteger idGen = new AtomicInteger();

        /**
         * The first call returns 1. The increment is atomic, so no two callers on any thread get
         * the same id.
         */
        public static int nextId() {
            return idGen.incrementAndGet();
        }
    }
}
