/*
 * Gson model of a matching-cards response: the requester's own profile data, a list of Matching
 * cards and a swipe counter.
 */
package com.evnonia.plink.content.response;

import com.evnonia.plink.content.Matching;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class MatchingCardsResponse {
    /**
     * Swipe quota state; timer is parsed into a Date by the Gson instance's configured date
     * format, so text in another format fails parsing, while timer_seconds is a separate integer.
     */
    public static final class SwipesCounter {
        @SerializedName("timer")
        public Date timer;
        @SerializedName("amount")
        public int amount;
        @SerializedName("swipes_left")
        public int swipesLeft;
        @SerializedName("timer_seconds")
        public int timerSeconds;
    }

    public static final class YourData {
        @SerializedName("playtime")
        public double playtime;
        /**
         * JSON key username maps to the field name.
         */
        @SerializedName("username")
        public String name;
        /**
         * age arrives as a string, not a number.
         */
        @SerializedName("age")
        public String age;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("languages")
        public List<String> languages;
    }

    @SerializedName("your_data")
    public YourData yourData;
    @SerializedName("results")
    public List<Matching> results;
    @SerializedName("swipes_counter")
    public SwipesCounter swipesCounter;
}
