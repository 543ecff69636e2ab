/*
 * Gson-mapped gift catalogue entry: slug, name, image url, group label, count and Google product
 * id.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class GiftDto {

    @SerializedName("slug") public String slug;
    @SerializedName("name") public String name;
    @SerializedName("url") public String url;
    @SerializedName("group") public String group;
    @SerializedName("count") public int count;
    @SerializedName("product_google") public String productGoogle;

}
