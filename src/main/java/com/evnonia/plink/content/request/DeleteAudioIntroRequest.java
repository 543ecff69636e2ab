/*
 * Body that sends audio_intro as null. The field is fixed at null, and NullStringAdapter gets that
 * null directly because nullSafe is false.
 */
package com.evnonia.plink.content.request;

import com.evnonia.plink.api.NullStringAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class DeleteAudioIntroRequest {
        @JsonAdapter(nullSafe = false, value = NullStringAdapter.class)
        @SerializedName("audio_intro")
        private final String audioIntro = null;
}
