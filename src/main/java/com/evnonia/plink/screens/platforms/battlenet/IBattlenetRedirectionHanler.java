package com.evnonia.plink.screens.platforms.battlenet;

public interface IBattlenetRedirectionHanler {

    /**
     * extra is null in old mode and a JSON array string in with_games mode.
     */
    void onRedirected(String code, String extra);

    void hideWebViewContent();
}
