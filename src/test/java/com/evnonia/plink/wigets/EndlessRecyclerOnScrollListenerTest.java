/*
 * Checks EndlessRecyclerOnScrollListener against fixed-height rows in a fixed-height list. For
 * each test, setUp builds a new RecyclerView with a counting listener, then showFrom puts a chosen
 * row at the top and lays the list out by hand. Each test then asserts the last visible position
 * and how many times onScrollToLastElement ran.
 */
package com.evnonia.plink.wigets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 100 rows of 100 px in a list 1,000 px tall show 10 rows at a time; the listener must fire once
 * the last visible row is within VISIBLE_THRESHOLD (5) rows of the end, and not before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EndlessRecyclerOnScrollListenerTest {
    private static final int ROWS = 100;
    private static final int ROW_HEIGHT = 100;
    private static final int LIST_HEIGHT = 1000;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Starts at zero in every test, because JUnit 4 makes a new instance of the class for each
     * test method.
     */
    private int calls;

    @Before
    public void setUp() {
        // The activity only supplies a context; the RecyclerView is never attached to a window,
        // which is why showFrom measures and lays it out itself.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RowsAdapter(ROWS));
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                calls++;
            }
        });
    }

    /**
     * Puts the given row at the top and lays the list out, which reports a scroll.
     */
    private void showFrom(int firstRow) {
        // An offset of 0 puts the row's top edge at the list's top, so exactly ten 100 px rows
        // fit: showFrom(85) shows rows 85..94.
        layoutManager.scrollToPositionWithOffset(firstRow, 0);
        // The 500 px width only gives the rows a size; the EXACTLY height of LIST_HEIGHT is what
        // fixes the ten-row count.
        recyclerView.measure(
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(LIST_HEIGHT, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 500, LIST_HEIGHT);
    }

    @Test
    public void doesNotFireAtTheStartOfTheList() {
        showFrom(0);
        // 1000 / 100 gives rows 0..9, so the last visible row is 90 rows from row 99.
        assertEquals(9, layoutManager.findLastVisibleItemPosition());
        assertEquals(0, calls);
    }

    @Test
    public void doesNotFireOneRowBeforeTheThreshold() {
        // Rows 84..93 are visible: 93 is six rows from the last one.
        showFrom(84);
        assertEquals(93, layoutManager.findLastVisibleItemPosition());
        assertEquals(0, calls);
    }

    @Test
    public void firesWhenTheLastVisibleRowReachesTheThreshold() {
        // Rows 85..94 are visible: 94 is five rows from the last one.
        showFrom(85);
        assertEquals(94, layoutManager.findLastVisibleItemPosition());
        assertEquals(1, calls);
    }

    @Test
    public void firesAtTheEndOfTheList() {
        showFrom(90);
        assertEquals(99, layoutManager.findLastVisibleItemPosition());
        // Rows 90..99 show the final row, yet the count is 1 because this test lays the list out
        // only once.
        assertEquals(1, calls);
    }

    @Test
    public void firesWhenTheWholeListIsVisible() {
        // Three rows take 300 of the 1,000 px, so the whole list shows at once and the listener
        // must still fire.
        recyclerView.setAdapter(new RowsAdapter(3));
        showFrom(0);
        assertEquals(1, calls);
    }

    /**
     * Gives blank full-width rows of ROW_HEIGHT and binds nothing, since the tests only need row
     * positions and sizes.
     */
    private static final class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        RowsAdapter(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
