/*
 * Gson fields for Telegram authorization; bot_id is read as a String here, unlike the int botId of
 * TelegramAuthParams.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class TelegramAuthorizationDto {
    @SerializedName("slug")
    public String slug;

    @SerializedName("bot_id")
    public String botID;

    @SerializedName("public_key")
    public String publicKey;

    @SerializedName("payload")
    public String payload;
}
