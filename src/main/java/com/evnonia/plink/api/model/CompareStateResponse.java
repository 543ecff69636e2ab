/*
 * Gson-mapped comparison between the current user and another user, given as a list of named
 * parameters with both values as strings.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompareStateResponse {

    @SerializedName("my_user") public SimpleUserDto myUser;
    @SerializedName("other_user") public SimpleUserDto otherUser;

    @SerializedName("stats") public List<ComparableValue> stats;

    public static final class ComparableValue {
        @SerializedName("parameter_name") public String parameterName;
        @SerializedName("my_value") public String myValue;
        @SerializedName("other_value") public String otherValue;
        /**
         * Boxed, so it is null when the key is absent or null in the JSON.
         */
        @SerializedName("is_my_value_bigger") public Boolean isMyValueBigger;
    }
}
