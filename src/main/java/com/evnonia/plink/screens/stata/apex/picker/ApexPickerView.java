/*
 * Horizontal, snapping character picker that treats the item under the view's center as the
 * selection. The constructor registers a global layout listener, and once a real width is known,
 * onLayoutChanged pads both sides so the first and last items can reach the center, builds a fresh
 * CharactersAdapter, and replays any move requested before layout was ready. Scrolling accumulates
 * scrollOffsetX, which moveInternal uses to compute the distance to a target position. onScrolled
 * finds the centered child, updates selectedIndex, notifies the selection listener and restyles
 * holders. Call release when done to unregister the layout listener.
 */
package com.evnonia.plink.screens.stata.apex.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.ApexStats;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ApexPickerView extends RecyclerView implements CharactersAdapter.ActionListener {

    /**
     * Registered in the constructor and removed in release; the wrapper keeps only a weak
     * reference to this view, so the registration alone does not keep the picker reachable.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new WeakLayoutListener(this);
    private final int itemWidth;
    @Nullable
    private IdleListener idleListener;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Horizontal padding on each side, equal to half the width minus half an item, so an item at
     * either end of the list can sit at the center.
     */
    private int listOffset;
    @Nullable
    private SelectionListener selectionListener;
    /**
     * Running total of horizontal scroll since the current adapter was set; moveInternal computes
     * scroll deltas from it.
     */
    private int scrollOffsetX;
    private float screenWidth;
    private List<ApexStats.Character> data = new ArrayList<>();
    private int selectedIndex;
    private boolean layoutReady;
    /**
     * Position requested before the first layout, or -1 when no move is pending.
     */
    private int moveOnReadyPosition = -1;

    public ApexPickerView(@NonNull Context context) {
        this(context, null);
    }

    public ApexPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        itemWidth = context.getResources().getDimensionPixelSize(R.dimen.apex_character_width);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The idle callback fires only on an actual change into the idle state, and it reports the
        // index last found at the center.
        if (scrollState == state) {
            return;
        }

        scrollState = state;

        if (scrollState == SCROLL_STATE_IDLE && idleListener != null) {
            idleListener.onScrollIdle(selectedIndex);
        }
    }

    public boolean isScrollIdle() {
        return scrollState == SCROLL_STATE_IDLE;
    }

    public void setIdleListener(@Nullable IdleListener idleListener) {
        this.idleListener = idleListener;
    }

    /**
     * Before the first layout the list is only stored, and onAdapterOffsetCalculated hands it to
     * the adapter it builds; afterwards it is also pushed into the current adapter.
     */
    public void setData(List<ApexStats.Character> data) {
        this.data = data;
        if (getAdapter() instanceof CharactersAdapter) {
            ((CharactersAdapter) getAdapter()).setCharacters(data);
        }
    }

    /**
     * The selection is recorded at once, but the scroll waits until layoutReady; only the latest
     * pending request is kept.
     */
    public void moveToPosition(int position, boolean smooth) {
        selectedIndex = position;

        if (getAdapter() instanceof CharactersAdapter) {
            ((CharactersAdapter) getAdapter()).setSelectedIndex(selectedIndex);
        }

        if (layoutReady) {
            moveOnReadyPosition = -1;
            moveInternal(position, smooth);
        } else {
            moveOnReadyPosition = position;
        }
    }

    private void moveInternal(int position, boolean smooth) {
        // Example: itemWidth 100 and width 1080 give listOffset 490; for position 2, targetX =
        // 100*2.5 + 490 - 540 = 200, and at that scroll the item's center lands at 490 + 250 - 200
        // = 540, the view's center.
        int targetX = (int) (itemWidth * (position + 1 - 0.5f) + listOffset - screenWidth / 2f);
        int diffX = targetX - scrollOffsetX;
        if (smooth) {
            smoothScrollBy(diffX, 0);
        } else {
            scrollBy(diffX, 0);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        scrollOffsetX += dx;

        // Find child under the horizontal center
        View child = findChildViewUnder(screenWidth / 2f, 0f);
        if (child != null) {
            // The tag was set to the bound character in onBindViewHolder, so the match below is by
            // identity against the adapter's list.
            ApexStats.Character tag = (ApexStats.Character) child.getTag();

            CharactersAdapter adapter = (CharactersAdapter) getAdapter();
            if (adapter != null) {
                // Find selected index in data
                for (int i = 0; i < adapter.getCharacters().size(); i++) {
                    boolean selected = tag == adapter.getCharacters().get(i);
                    if (selected) {
                        selectedIndex = i;
                    }

                    // The listener is called on every scroll callback that finds a match, not only
                    // when the selection changes.
                    if (selected && selectionListener != null) {
                        selectionListener.onEntrySelected(this, i);
                    }
                }

                // Bind states
                adapter.bindHoldersSelection(child);
            }
        }
    }

    public void setSelectionListener(@Nullable SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private void onLayoutChanged() {
        try {
            float newWidth = getWidth();
            // Before the first measure the width is 0, and nothing is computed until a real width
            // arrives.
            if (newWidth <= 0) {
                return;
            }

            screenWidth = (int) newWidth;

            // Example: width 1080 and itemWidth 100 give 540 - 50 = 490.
            int centerOffset = (int) (newWidth / 2f - (itemWidth / 2f));

            // This runs on every global layout, but the adapter is rebuilt only when the centering
            // offset changes, such as on a width change.
            if (listOffset != centerOffset) {
                listOffset = centerOffset;
                onAdapterOffsetCalculated();
            }
        } catch (Exception ignored) {

        }
    }

    private void onAdapterOffsetCalculated() {
        // Replacing the adapter rebinds every item from data with the current selectedIndex.
        CharactersAdapter adapter = new CharactersAdapter(data, this);
        adapter.setSelectedIndex(selectedIndex);
        setPadding(listOffset, getPaddingTop(), listOffset, getPaddingBottom());
        // Lets items scroll into the padding area instead of being clipped at its edge.
        setClipToPadding(false);
        setAdapter(adapter);
        // The new adapter starts the list from the beginning, so the summed offset starts over too.
        scrollOffsetX = 0;

        // Marked ready before the pending move is replayed, so later moveToPosition calls scroll
        // directly.
        layoutReady = true;

        if (moveOnReadyPosition != -1) {
            moveInternal(moveOnReadyPosition, false);
            moveOnReadyPosition = -1;
        }
    }

    public void release() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onItemClick(ApexStats.Character character) {
        // indexOf relies on the character's equals over the stored data list; a character not
        // found there is ignored.
        int index = data.indexOf(character);
        if (index != -1) {
            moveToPosition(index, true);
        }
    }

    public interface SelectionListener {
        void onEntrySelected(@NonNull ApexPickerView view, int index);
    }

    public interface IdleListener {
        void onScrollIdle(int selectedIndex);
    }

    private static final class WeakLayoutListener
            implements ViewTreeObserver.OnGlobalLayoutListener {

        final Reference<ApexPickerView> viewReference;

        WeakLayoutListener(ApexPickerView hunterPickerRecyclerView) {
            this.viewReference = new WeakReference<>(hunterPickerRecyclerView);
        }

        @Override
        public void onGlobalLayout() {
            ApexPickerView pickerRecyclerView = viewReference.get();
            if (pickerRecyclerView != null) {
                pickerRecyclerView.onLayoutChanged();
            }
        }
    }
}
