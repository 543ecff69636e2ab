/*
 * Mutable state for the profile header row: the FullUserVM, the selected Tab, optional
 * CommonGames, a country flag template, the pro-banner and hidden-statistics flags and an
 * AvatarPopup state. Only mine is final. Everything else can be replaced after construction, so an
 * existing header row can be updated in place rather than rebuilt.
 */
package com.evnonia.plink.screens.profile.data;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.screens.feed.AbsPostItem;

public class HeaderItem implements AbsPostItem {
    /**
     * States for the avatar popup; the field starts at unknown and keeps it until a caller sets
     * another value.
     */
    public enum AvatarPopup {
        unknown, show, showing, dont_show,
    }

    private boolean showProBanner;
    private boolean hasHiddenStatistics;
    private FullUserVM user;
    private Tab tab;
    /**
     * Null until setCommonGames is called, and setCommonGames also accepts null, so readers must
     * check it.
     */
    @Nullable
    private CommonGames commonGames;
    private String countryFlagTemplate;
    private final boolean mine;

    private AvatarPopup showAvatarPopupIfAbsent = AvatarPopup.unknown;

    public HeaderItem(boolean mine, FullUserVM user, Tab tab) {
        this.mine = mine;
        this.user = user;
        this.tab = tab;
    }

    public String getCountryFlagTemplate() {
        return countryFlagTemplate;
    }

    /**
     * Returns this, unlike the other setters, so it can be chained straight after the constructor.
     */
    public HeaderItem setCountryFlagTemplate(String countryFlagTemplate) {
        this.countryFlagTemplate = countryFlagTemplate;
        return this;
    }

    public void setShowAvatarPopupIfAbsent(AvatarPopup showAvatarPopupIfAbsent) {
        this.showAvatarPopupIfAbsent = showAvatarPopupIfAbsent;
    }

    public AvatarPopup getShowAvatarPopupIfAbsent() {
        return showAvatarPopupIfAbsent;
    }

    public void setShowProBanner(boolean showProBanner) {
        this.showProBanner = showProBanner;
    }

    public boolean isShowProBanner() {
        return showProBanner;
    }

    public void setCommonGames(CommonGames commonGames) {
        this.commonGames = commonGames;
    }

    @Nullable
    public CommonGames getCommonGames() {
        return commonGames;
    }

    public void setHasHiddenStatistics(boolean hasHiddenStatistics) {
        this.hasHiddenStatistics = hasHiddenStatistics;
    }

    public boolean hasHiddenStatistics() {
        return hasHiddenStatistics;
    }

    public Tab getTab() {
        return tab;
    }

    public void setUser(FullUserVM user) {
        this.user = user;
    }

    public void setTab(Tab tab) {
        this.tab = tab;
    }

    public FullUserVM getUser() {
        return user;
    }

    public boolean isMine() {
        return mine;
    }
}
