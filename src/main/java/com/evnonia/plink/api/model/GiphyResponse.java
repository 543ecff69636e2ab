/*
 * Wraps the list of Giphy items found under the "data" key.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GiphyResponse {

    @SerializedName("data") public List<GiphyDto> data;
}
