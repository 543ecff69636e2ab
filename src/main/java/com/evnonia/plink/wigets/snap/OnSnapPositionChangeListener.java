package com.evnonia.plink.wigets.snap;

/**
 * Told the adapter position of the item that a SnapHelper now snaps to.
 */
public interface OnSnapPositionChangeListener {
    void onSnapPositionChange(int position);
}
