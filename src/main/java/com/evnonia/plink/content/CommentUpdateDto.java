/*
 * Gson shape of a comment edit, with a slug and a plain content string.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class CommentUpdateDto {

    @SerializedName("slug")
    public String slug;

    @SerializedName("content")
    public String content;

}
