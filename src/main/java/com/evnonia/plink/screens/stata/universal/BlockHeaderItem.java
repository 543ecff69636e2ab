/*
 * Feed item carrying a single int title for a block header, fixed at construction.
 */
package com.evnonia.plink.screens.stata.universal;

import com.evnonia.plink.screens.feed.AbsPostItem;

public class BlockHeaderItem implements AbsPostItem
{
    private final int title;

    public BlockHeaderItem(int title)
    {
        this.title = title;
    }

    public int getTitle()
    {
        return title;
    }
}
