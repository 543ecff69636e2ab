/*
 * Extends the VERIFICATION socket message with a hero name, hero icon, game mode, card list and
 * copy link. The four base strings go to SocketVerification, and the type tag stays VERIFICATION,
 * so getType alone does not tell the two classes apart; an instanceof check does.
 */
package com.evnonia.plink.content.socket;

import java.util.List;

public class VerifyInfoSocketVerification extends SocketVerification {
    private final String heroName;
    private final String heroIcon;
    private final String gameMode;
    /**
     * Stored by reference, not copied.
     */
    private final List<String> cardList;
    private final String copyLink;

    /**
     * Order matters since every argument but cardList is a String: the first four go to the base
     * class as message, name, platform, success, and the rest fill this class's fields, so
     * swapping two strings still compiles but mislabels values.
     */
    public VerifyInfoSocketVerification(String message,
                                        String name,
                                        String platform,
                                        String success,
                                        String heroName,
                                        String heroIcon,
                                        String gameMode,
                                        List<String> cardList,
                                        String copyLink) {
        super(message, name, platform, success);
        this.heroName = heroName;
        this.heroIcon = heroIcon;
        this.gameMode = gameMode;
        this.cardList = cardList;
        this.copyLink = copyLink;
    }

    public String getHeroName() {
        return heroName;
    }

    public String getHeroIcon() {
        return heroIcon;
    }

    public String getGameMode() {
        return gameMode;
    }

    public List<String> getCardList() {
        return cardList;
    }

    public String getCopyLink() {
        return copyLink;
    }
}
