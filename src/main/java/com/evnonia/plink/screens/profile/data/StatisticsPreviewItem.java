/*
 * Immutable profile list row holding a list of StatisticsPreview entries and a premium flag. The
 * list reference is kept as passed, so later changes the caller makes to that list show through
 * getPreviews.
 */
package com.evnonia.plink.screens.profile.data;

import com.evnonia.plink.content.viewmodels.StatisticsPreview;
import com.evnonia.plink.screens.feed.AbsPostItem;

import java.util.List;

public class StatisticsPreviewItem implements AbsPostItem {

    private final boolean premium;
    private final List<StatisticsPreview> previews;

    public StatisticsPreviewItem(boolean premium, List<StatisticsPreview> previews) {
        this.premium = premium;
        this.previews = previews;
    }

    public List<StatisticsPreview> getPreviews() {
        return previews;
    }

    public boolean isPremium() {
        return premium;
    }
}
