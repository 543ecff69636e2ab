/*
 * Gson wrapper pairing Telegram user data, mapped to TelegramUserRes, with a status string.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.content.response.TelegramUserRes;
import com.google.gson.annotations.SerializedName;

public class TelegramUser {
    @SerializedName("user_data")
    public TelegramUserRes userData;

    @SerializedName("status")
    public String status;
}
