/*
 * Remembers the scroll states of horizontal lists inside feed rows. States are keyed first by the
 * key a row holder is bound to, then by a per-list key inside that row. Holders hand over their
 * states when they are rebound or recycled, or when the adapter is torn down. After a holder
 * binds, any state saved for its key is pushed back list by list. The whole map can be written to
 * a Parcel and rebuilt from it.
 */
package com.evnonia.plink.screens.feed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScrollingStateSaver implements Parcelable {

    private final Map<String, Map<String, Parcelable>> map;

    public ScrollingStateSaver() {
        this.map = new HashMap<>();
    }

    /**
     * Reads the layout written by writeToParcel. First comes the outer size. Each entry then holds
     * a key and an inner size, and each inner entry holds a key, a presence flag and, if present,
     * a class index and the parcelable. An absent value is skipped, so its key is simply missing
     * afterwards.
     */
    protected ScrollingStateSaver(Parcel in) {
        int mapSize = in.readInt();
        this.map = new HashMap<>(mapSize);

        for (int i = 0; i < mapSize; i++) {
            String mapKey = in.readString();
            int nestedMapSize = in.readInt();

            final Map<String, Parcelable> nestedMap = new HashMap<>(nestedMapSize);

            for (int k = 0; k < nestedMapSize; k++) {
                String nestedKey = in.readString();
                boolean notNull = in.readInt() == 1;
                if (notNull) {
                    int classIndex = in.readInt();
                    // The class index picks the class loader used to rebuild the state.
                    nestedMap.put(nestedKey, in.readParcelable(supportedClasses.get(classIndex).getClassLoader()));
                }
            }

            this.map.put(mapKey, nestedMap);
        }
    }

    public static final Creator<ScrollingStateSaver> CREATOR = new Creator<ScrollingStateSaver>() {
        @Override
        public ScrollingStateSaver createFromParcel(Parcel in) {
            return new ScrollingStateSaver(in);
        }

        @Override
        public ScrollingStateSaver[] newArray(int size) {
            return new ScrollingStateSaver[size];
        }
    };

    /**
     * Copies only the listed outer keys, and the inner maps are shared rather than duplicated. A
     * key with no saved state is stored with a null inner map, which writeToParcel writes as an
     * empty one.
     */
    public ScrollingStateSaver copyWith(String... keys) {
        final ScrollingStateSaver result = new ScrollingStateSaver();
        for (String k : keys) {
            result.map.put(k, this.map.get(k));
        }

        return result;
    }

    private static final List<Class<?>> supportedClasses = Arrays.asList(
            LinearLayoutManager.SavedState.class,
            LinearLayoutManager.SavedState.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(map.size());
        for (String mapKey : map.keySet()) {
            dest.writeString(mapKey);

            final Map<String, Parcelable> nestedMap = map.get(mapKey);
            // A null inner map is written with size 0, so after a round trip it comes back as an
            // empty map rather than null.
            dest.writeInt(nestedMap != null ? nestedMap.size() : 0);

            if (nestedMap != null) {
                for (String nestedKey : nestedMap.keySet()) {
                    dest.writeString(nestedKey);
                    final Parcelable nestedParcelable = nestedMap.get(nestedKey);
                    if (nestedParcelable != null) {
                        dest.writeInt(1);
                        dest.writeInt(supportedClasses.indexOf(nestedParcelable.getClass()));
                        dest.writeParcelable(nestedParcelable, flags);
                    } else {
                        dest.writeInt(0);
                    }
                }
            }
        }
    }

    /**
     * Saves the states of a holder that is being recycled, as handleAdapterDestroy does, and then
     * calls resetBinding on it.
     */
    public void handleHolderRecycled(IHorizontalScrollableHolder hasholdedMap) {
        String key = hasholdedMap.getBindedKey();
        if (key != null) {
            final Map<String, Parcelable> state = hasholdedMap.collectStates();
            this.map.put(key, state);
            hasholdedMap.resetBinding();
        }
    }

    public void handleAdapterDestroy(IHorizontalScrollableHolder hasholdedMap) {
        String key = hasholdedMap.getBindedKey();
        if (key != null) {
            final Map<String, Parcelable> states = hasholdedMap.collectStates();
            this.map.put(key, states);
        }
    }

    /**
     * Called before a holder is rebound: if it still reports a key, that row's current states are
     * saved under the old key before the holder's content changes.
     */
    public void beforeHolderBinding(IHorizontalScrollableHolder vh) {
        String key = vh.getBindedKey();
        if (key != null) {
            final Map<String, Parcelable> state = vh.collectStates();
            this.map.put(key, state);
        }
    }

    /**
     * Restores only those lists named by getScrollsKeys that have a saved state. A key with no
     * entry leaves every list as it is.
     */
    public void afterHolderBinding(IHorizontalScrollableHolder hasholdedMap) {
        String key = hasholdedMap.getBindedKey();
        final Map<String, Parcelable> state = this.map.get(key);

        if (state != null) {
            for (String k : hasholdedMap.getScrollsKeys()) {
                final Parcelable s = state.get(k);
                if (s != null) {
                    hasholdedMap.applyScrollState(k, s);
                }
            }
        }
    }
}
