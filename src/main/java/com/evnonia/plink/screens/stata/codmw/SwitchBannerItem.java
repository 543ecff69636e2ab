/*
 * An immutable CoDMWItem for a banner that points to another statistics section. It holds four int
 * values for the title, subtitle, image and button, plus the game and the target section.
 */
package com.evnonia.plink.screens.stata.codmw;

import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.stata.StataFragmentsFactory;

public class SwitchBannerItem implements CoDMWItem {
    /**
     * Held as plain ints; how they turn into text or images is left to the code that reads them.
     */
    private final int title;
    private final int subtitle;
    private final int image;
    private final int button;
    private final UserGameVM game;
    /**
     * The section the banner's button leads to, fixed at construction like every other field.
     */
    private final StataFragmentsFactory.Section section;

    public SwitchBannerItem(int title, int subtitle, int image, int button, UserGameVM game, StataFragmentsFactory.Section section) {
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.button = button;
        this.game = game;
        this.section = section;
    }

    public StataFragmentsFactory.Section getSection() {
        return section;
    }

    public int getButton() {
        return button;
    }

    public UserGameVM getGame() {
        return game;
    }

    public int getTitle() {
        return title;
    }

    public int getSubtitle() {
        return subtitle;
    }

    public int getImage() {
        return image;
    }
}
