/*
 * Gson model holding the success value of a call response as a string.
 */
package com.evnonia.plink.content.response;

import com.google.gson.annotations.SerializedName;

public class ControllCallRes {
  @SerializedName("success")
  private String success;

}
