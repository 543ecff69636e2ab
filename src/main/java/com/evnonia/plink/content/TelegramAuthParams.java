/*
 * Immutable bundle of slug, bot id, public key and payload for Telegram authorization, all set in
 * the constructor. botId is held as an int, while TelegramAuthorizationDto carries bot_id as a
 * String.
 */
package com.evnonia.plink.content;

public class TelegramAuthParams {
    private final String slug;
    private final int botId;
    private final String publicKey;
    private final String payload;

    public TelegramAuthParams(String slug, int botId, String publicKey, String payload) {
        this.slug = slug;
        this.botId = botId;
        this.publicKey = publicKey;
        this.payload = payload;
    }

    public int getBotId() {
        return botId;
    }

    public String getPayload() {
        return payload;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSlug() {
        return slug;
    }
}
