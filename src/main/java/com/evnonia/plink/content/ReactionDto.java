/*
 * Gson shape of one reaction; liked arrives as a string here, not as a boolean as in Reaction.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class ReactionDto {

    @SerializedName("slug")
    public String slug;

    @SerializedName("count")
    public int count;

    @SerializedName("liked")
    public String liked;
}
