/*
 * Gson-mapped avatar frame with display data, its group and position within that group, selected
 * and open flags, and a Google product id.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public final class AvatarFrameDto {

    @SerializedName("group_name") public String groupName;
    @SerializedName("name") public String name;
    @SerializedName("image") public String image;
    @SerializedName("slug") public String slug;
    @SerializedName("type") public String type;
    /**
     * A numeric group id, kept separate from the group_name label.
     */
    @SerializedName("group") public int group;
    @SerializedName("group_position") public int groupPosition;
    @SerializedName("is_selected") public boolean selected;
    @SerializedName("is_open") public boolean open;
    @SerializedName("product_google") public String productGoogle;
}
