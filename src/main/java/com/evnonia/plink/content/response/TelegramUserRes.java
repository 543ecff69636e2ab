/*
 * Gson model pairing a token with a nested RegisterRes read from the user key.
 */
package com.evnonia.plink.content.response;

import com.google.gson.annotations.SerializedName;

public class TelegramUserRes {
  @SerializedName("token")
  public String token;
  @SerializedName("user")
  public RegisterRes user;
}
