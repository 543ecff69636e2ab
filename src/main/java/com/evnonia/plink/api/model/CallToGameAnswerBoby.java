/*
 * Request body that carries a boolean answer to a call-to-game, serialized under "new_result".
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public final class CallToGameAnswerBoby {

    @SerializedName("new_result")
    private final boolean result;

    public CallToGameAnswerBoby(boolean result) {
        this.result = result;
    }
}
