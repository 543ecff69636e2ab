/*
 * Watches touches as an item touch listener and scroll states as a scroll listener on the same
 * list, so it must be added as both. Touch events record where the tracked pointer went down and
 * how far it has moved. When the list switches from idle to dragging, the recorded move decides
 * whether to stop the scroll.
 */
package com.evnonia.plink.screens;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a drag to one direction: when a list that scrolls one way starts a drag that goes mostly
 * the other way (for example a vertical feed with horizontal rows), the list stops its own scroll.
 */
public class SingleScrollDirectionEnforcer extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {

    /**
     * Mirrors the list's last reported scroll state, updated only in onScrollStateChanged.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * -1 until a pointer goes down; findPointerIndex then returns a negative index and the move is
     * ignored.
     */
    private int scrollPointerId = -1;
    private int initialTouchX;
    private int initialTouchY;
    /**
     * Offset of the tracked pointer from its start, frozen once dragging begins.
     */
    private int dx;
    private int dy;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(this);
        recyclerView.addOnItemTouchListener(this);
    }

    public void detachFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(this);
        recyclerView.removeOnItemTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrollPointerId = e.getPointerId(0);
                initialTouchX = Math.round(e.getX());
                initialTouchY = Math.round(e.getY());
                break;
            // A new finger takes over as the tracked pointer and restarts the measurement.
            case MotionEvent.ACTION_POINTER_DOWN:
                int actionIndex = e.getActionIndex();
                scrollPointerId = e.getPointerId(actionIndex);
                initialTouchX = Math.round(e.getX(actionIndex));
                initialTouchY = Math.round(e.getY(actionIndex));
                break;
            case MotionEvent.ACTION_MOVE:
                int index = e.findPointerIndex(scrollPointerId);
                if (index >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    dx = Math.round(e.getX(index)) - initialTouchX;
                    dy = Math.round(e.getY(index)) - initialTouchY;
                }
                break;
        }
        // Never intercepts, so the list and its children get every event as before.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        int oldState = scrollState;
        scrollState = newState;
        if (oldState == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            boolean horizontal = layoutManager.canScrollHorizontally();
            boolean vertical = layoutManager.canScrollVertically();
            // A list that scrolls both ways or neither has no other direction to guard, so it is
            // left alone.
            if (horizontal != vertical) {
                // For a horizontal list with dx = 5 and dy = 30, the drag is mostly vertical, so
                // the list stops its own scroll.
                if ((horizontal && Math.abs(dy) > Math.abs(dx)) || (vertical && Math.abs(dx) > Math.abs(dy))) {
                    recyclerView.stopScroll();
                }
            }
        }
    }
}
