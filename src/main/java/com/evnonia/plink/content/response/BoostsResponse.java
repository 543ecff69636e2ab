/*
 * Boost page that adds the remaining boost count and the boost duration.
 */
package com.evnonia.plink.content.response;

import com.evnonia.plink.api.model.BoostDto;
import com.google.gson.annotations.SerializedName;

public class BoostsResponse extends BasePageResponse<BoostDto> {
  @SerializedName("boosts_left")
  public int boostsLeft;
  /**
   * Stays 1 if the key is absent, since Gson runs the default constructor.
   */
  @SerializedName("boost_duration_hours")
  public double durationHours = 1;
}
