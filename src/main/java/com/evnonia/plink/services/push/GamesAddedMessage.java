/*
 * Immutable GAMES_ADDED push message holding how many games were added and for which platform,
 * read through PlatformAsociatedMessage.
 */
package com.evnonia.plink.services.push;

public class GamesAddedMessage extends PushMessage implements PlatformAsociatedMessage {

    private final int count;
    private final String platform;

    public GamesAddedMessage(int count, String platform) {
        super(Type.GAMES_ADDED);

        this.count = count;
        this.platform = platform;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String getPlatform() {
        return platform;
    }
}
