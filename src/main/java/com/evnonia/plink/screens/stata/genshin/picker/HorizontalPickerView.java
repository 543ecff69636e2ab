/*
 * A horizontal, snapping RecyclerView that treats the tile under its horizontal centre as the
 * selected avatar. Nothing is set up until a global layout gives a nonzero width. Then both sides
 * are padded by half the width minus half a tile, so the first and last tiles can reach the
 * centre, and an AvatarsAdapter is built over the stored data. Scrolling adds to a running dx,
 * which moveToPosition uses to scroll by the right distance; a move asked for before layout is
 * kept and replayed. Each scroll marks the centred entry active and notifies the
 * SelectionListener, and the IdleListener hears the selected index when scrolling stops.
 */
package com.evnonia.plink.screens.stata.genshin.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HorizontalPickerView extends RecyclerView implements AvatarsAdapter.ActionListener {

    /**
     * 64dp in pixels, used as the width of every tile in the offset maths.
     */
    private final int itemWidth;
    /**
     * Side padding, equal to half the view width minus half a tile.
     */
    private int mListOffset;
    private float mScreenWidth;
    /**
     * Running total of horizontal scroll, set back to zero when a new adapter is attached.
     */
    private int dx;

    private List<PickerEntry> data = new ArrayList<>();
    private int selectedIndex;
    private int scrollState = SCROLL_STATE_IDLE;
    private SelectionListener selectionListener;
    private IdleListener idleListener;
    /**
     * -1 means no move is waiting for layout.
     */
    private int moveOnReadyPosition = -1;
    /**
     * The listener holds the view only weakly, so the observer does not keep the view reachable;
     * release removes it.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new WeakLayoutListener(this);
    private boolean layoutReady;

    public HorizontalPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public HorizontalPickerView(Context context) {
        this(context, null);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Skips repeated reports of the same state, so the idle callback fires once for each
        // settle.
        if (scrollState == state) {
            return;
        }

        scrollState = state;

        if (state == SCROLL_STATE_IDLE && idleListener != null) {
            idleListener.onScrollIdle(this, selectedIndex);
        }
    }

    public boolean isScrollIdle() {
        return scrollState == SCROLL_STATE_IDLE;
    }

    public void setIdleListener(IdleListener idleListener) {
        this.idleListener = idleListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Before the first layout there is no adapter yet, so only the list is kept;
     * onAdapterOffsetCalculated builds the adapter from it.
     */
    public void setData(List<PickerEntry> data) {
        this.data = data;
        if (getAdapter() instanceof AvatarsAdapter) {
            ((AvatarsAdapter) getAdapter()).setEntries(data);
        }
    }

    public void moveToPosition(int position) {
        if (layoutReady) {
            moveOnReadyPosition = -1;
            moveInternal(position);
        } else {
            moveOnReadyPosition = position;
        }
    }

    private void moveInternal(int position) {
        // The padding terms cancel, so the target is position times itemWidth. For example, with
        // itemWidth 128 and width 1000, mListOffset is 436, and position 2 gives 436 + 2.5*128 -
        // 500 = 256.
        int finalOffset = (int) (mListOffset + ((position + 1) - 0.5f) * itemWidth - mScreenWidth / 2);
        // The scroll is posted so it runs after the current layout pass, and it moves only by the
        // gap from the current dx.
        post(() -> smoothScrollBy(finalOffset - dx, 0));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // The parameter shadows the field; the field keeps the running total.
        this.dx += dx;

        // The probe is at the horizontal centre and y 0, so the top edge of the tiles must cover
        // that point.
        View centralView = findChildViewUnder(mScreenWidth / 2, 0);
        if (centralView == null || !(centralView.getTag() instanceof PickerEntry)) {
            return;
        }

        PickerEntry centralEntry = (PickerEntry) centralView.getTag();

        // If the centred entry is already active, the selection has not changed and the loop is
        // skipped.
        if (centralEntry.isActive()) {
            return;
        }

        AvatarsAdapter adapter = (AvatarsAdapter) getAdapter();
        if (adapter != null) {
            // Entries are matched by identity, so exactly the centred one becomes active; the
            // listener is called from inside the loop, once, with its index.
            for (int i = 0; i < adapter.getEntries().size(); i++) {
                PickerEntry entry = adapter.getEntries().get(i);

                boolean selected = centralEntry == entry;
                entry.setActive(selected);
                if (selected) {
                    selectedIndex = i;
                }

                if (selected && selectionListener != null) {
                    selectionListener.onEntrySelected(this, i);
                }
            }
            adapter.rebindEntriesTitles();
        }
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private void onLayoutChanged() {
        try {
            float width = getWidth();
            if (width <= 0) {
                return;
            }
            // The width is truncated to whole pixels before being stored in the float.
            mScreenWidth = (int) width;
            int listOffset = (int) (width / 2 - itemWidth / 2f);
            // The adapter is rebuilt only when the offset actually changes, so repeated layouts of
            // the same width do nothing.
            if (mListOffset != listOffset) {
                mListOffset = listOffset;
                onAdapterOffsetCalculated();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void onAdapterOffsetCalculated() {
        // A new adapter is made on each offset change, and dx restarts at zero so later moves
        // measure from this point.
        AvatarsAdapter adapter = new AvatarsAdapter(data, this);
        setPadding(mListOffset, getPaddingTop(), mListOffset, getPaddingBottom());
        // Without this, tiles scrolled into the padding would be clipped instead of drawn.
        setClipToPadding(false);
        setAdapter(adapter);
        dx = 0;
        layoutReady = true;
        // Replays a move asked for before layout was ready.
        if (moveOnReadyPosition != -1) {
            moveInternal(moveOnReadyPosition);
            moveOnReadyPosition = -1;
        }
    }

    /**
     * The owner must call this, or the layout listener stays registered on the observer.
     */
    public void release() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onItemClick(int index, PickerEntry entry) {
        // A tap scrolls the tile to the centre, and selection then follows through onScrolled.
        moveToPosition(index);
    }

    private static final class WeakLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final Reference<HorizontalPickerView> viewReference;

        WeakLayoutListener(HorizontalPickerView view) {
            this.viewReference = new WeakReference<>(view);
        }

        @Override
        public void onGlobalLayout() {
            HorizontalPickerView view = viewReference.get();
            if (view != null) {
                view.onLayoutChanged();
            }
        }
    }

    public interface SelectionListener {
        void onEntrySelected(HorizontalPickerView picker, int index);
    }

    public interface IdleListener {
        /**
         * Receives selectedIndex as last set by onScrolled.
         */
        void onScrollIdle(HorizontalPickerView view, int selectedIndex);
    }
}
