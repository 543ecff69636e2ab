/*
 * Request body that reports clip actions; each flag stays null until its setter runs.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class ClipActionBody {

    @SerializedName("viewed") public Boolean viewed;
    @SerializedName("shared") public Boolean shared;

    /**
     * Both setters return this, so the two flags can be set in one chain.
     */
    public ClipActionBody setShared(boolean shared) {
        this.shared = shared;
        return this;
    }

    public ClipActionBody setViewed(boolean viewed) {
        this.viewed = viewed;
        return this;
    }
}
