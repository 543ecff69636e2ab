/*
 * Gson body carrying a single slug under the JSON key new_block_slug.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class BlockUserReq {
        @SerializedName("new_block_slug")
        private String new_block_slug;

        public BlockUserReq(String new_block_slug){
                this.new_block_slug = new_block_slug;
        }
}
