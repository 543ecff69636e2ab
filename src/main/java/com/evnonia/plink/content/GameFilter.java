/*
 * Gson-mapped definition of one filter for a game. The JSON supplies plain and titled choice lists
 * with min and max counts, limit and range bounds with defaults and steps, a premium flag, and a
 * set of required keys. Identity comes only from the JSON "id", which is stored in slug and used
 * by getSlug, equals and hashCode. Filters with the same id therefore collapse into one entry in
 * sets and maps even when their other fields differ.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;
import java.util.Set;

public class GameFilter implements Identificable {

    /**
     * One selectable option with its id, display title and whether it starts out selected.
     */
    public static final class Choice {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("is_default")
        public boolean isDefault;
    }


    @SerializedName("choice_max_count")
    public int choiceMaxCount;
    @SerializedName("choice_min_count")
    public int choiceMinCount;
    @SerializedName("default_choice")
    public List<String> defaultChoices;
    @SerializedName("choices")
    public List<String> choices;
    @SerializedName("choices_v2")
    public List<Choice> choiceValues;
    @SerializedName("game")
    public String gameSlug;
    @SerializedName("limit_decimal")
    public boolean isLimitDecimal;
    @SerializedName("limit_default")
    public float limitDefault;
    @SerializedName("limit_max")
    public float limitMax;
    @SerializedName("limit_min")
    public float limitMin;
    @SerializedName("limit_step")
    public float limitStep;
    @SerializedName("premium")
    public boolean premium;
    @SerializedName("range_decimal")
    public boolean rangeDecimal;
    @SerializedName("range_default_to")
    public float rangeDefaultMax;
    @SerializedName("range_default_from")
    public float rangeDefaultMin;
    @SerializedName("range_to")
    public float rangeMax;
    @SerializedName("range_from")
    public float rangeMin;
    @SerializedName("range_step")
    public float rangeStep;
    @SerializedName("range_to_extend")
    public boolean rangeToExtend;
    @SerializedName("require")
    public Set<String> require;
    /**
     * The JSON key "id" is stored in slug, and equality depends on this field alone.
     */
    @SerializedName("id")
    public String slug;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass is never equal to a plain
        // GameFilter.
        if (o == null || getClass() != o.getClass()) return false;
        GameFilter that = (GameFilter) o;
        return Objects.equals(slug, that.slug);
    }

    @Override
    public int hashCode() {
        // Hashes slug alone to stay consistent with equals. A null slug still gives a fixed hash,
        // and two filters with null slugs are equal.
        return Objects.hash(slug);
    }
}
