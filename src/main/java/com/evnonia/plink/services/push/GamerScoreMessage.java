/*
 * Immutable push message of type XBOX_GAME_SCORE holding a score and the platform it belongs to,
 * the latter read through PlatformAsociatedMessage.
 */
package com.evnonia.plink.services.push;

public class GamerScoreMessage extends PushMessage implements PlatformAsociatedMessage {

    private final int score;
    private final String platform;

    public GamerScoreMessage(int score, String platform) {
        super(Type.XBOX_GAME_SCORE);
        this.score = score;
        this.platform = platform;
    }

    public int getScore() {
        return score;
    }

    @Override
    public String getPlatform() {
        return platform;
    }
}
