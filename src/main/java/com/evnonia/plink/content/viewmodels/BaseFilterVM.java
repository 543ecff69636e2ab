/*
 * Models a search filter with an id, a title, a default value and a user-selected value, plus
 * enabled, premium and range-extension flags and a set of requirement names. Three concrete kinds
 * fix the value type: a single Float limit, a pair of Floats for a range, and a set of Choice
 * items. Each kind supplies how to copy its value and how to format it as a string. Copies made by
 * clone and reset go through cloneValue, so the selected value can be edited without touching the
 * default. Limit and range filters also snap raw values to their step through normalizeValue.
 */
package com.evnonia.plink.content.viewmodels;

import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.StringUtils;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class BaseFilterVM<V> implements Cloneable {
    private final String id;
    private final String title;
    private V defaultValue;
    private V selectedValue;
    private boolean enabled;
    /**
     * Starts as an empty set, so a new filter has no requirements. setRequirements replaces the
     * whole set and may set it to null.
     */
    private Set<String> requirements = new HashSet<>();
    private boolean premium;
    /**
     * Read by the subclasses' isRangeToExtendSelected, which report true only when this is set and
     * the value equals max.
     */
    private boolean rangeToExtend;

    public BaseFilterVM(String id, String title, V selectedValue, V defaultValue) {
        this.id = id;
        this.title = title;
        this.selectedValue = selectedValue;
        this.defaultValue = defaultValue;
    }

    /**
     * Object.clone makes a shallow copy, so the requirements set is shared between the original
     * and the clone. Only the selected and default values are replaced by cloneValue copies, which
     * keeps edits to the clone's selection off the original.
     */
    @Override
    protected BaseFilterVM<V> clone() throws CloneNotSupportedException {
        BaseFilterVM<V> clone = (BaseFilterVM) super.clone();
        clone.selectedValue = cloneValue(selectedValue);
        clone.defaultValue = cloneValue(defaultValue);
        return clone;
    }

    public BaseFilterVM<V> safelyClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // can not happen because BaseFilterVM implements Cloneable
            throw new IllegalStateException();
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public V getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(V selectedValue) {
        this.selectedValue = selectedValue;
    }

    /**
     * Restores a copy of the default rather than the default itself, so later changes to the
     * selection, such as adding to a choice set, leave defaultValue intact. The premium,
     * rangeToExtend and requirements values are kept.
     */
    public void reset() {
        selectedValue = cloneValue(defaultValue);
        enabled = false;
    }

    public V getDefaultValue() {
        return defaultValue;
    }

    public void setRangeToExtend(boolean rangeToExtend) {
        this.rangeToExtend = rangeToExtend;
    }

    public boolean isRangeToExtend() {
        return rangeToExtend;
    }

    public abstract String getFormattedValue();

    /**
     * Each subclass returns a value that can be edited on its own: the Float version returns the
     * same immutable object, while the pair and set versions build new containers.
     */
    abstract V cloneValue(V value);

    public Set<String> getRequirements() {
        return requirements;
    }

    /**
     * Looks for the literal requirement name location. The null test covers a filter after
     * setRequirements(null).
     */
    public boolean isLocationRequired() {
        return requirements != null && requirements.contains("location");
    }

    public void setRequirements(Set<String> requirements) {
        this.requirements = requirements;
    }

    /**
     * A single Float value bounded by min and max, with optional step snapping and whole-number or
     * decimal output.
     */
    public static class LimitFilterVM extends BaseFilterVM<Float> {
        private final float min;
        private final float max;
        private boolean isDecimal;
        private float step;

        /**
         * Selected and default start as the same Float. Because Float is immutable, later
         * setSelectedValue calls replace the reference and cannot alter the default.
         */
        public LimitFilterVM(String id, String title, float selected, float min, float max) {
            super(id, title, selected, selected);
            this.min = min;
            this.max = max;
        }

        /**
         * Uses exact float equality with max. With max 100 and rangeToExtend set, a value of 100f
         * gives true and 99.9f gives false.
         */
        public boolean isRangeToExtendSelected(float value) {
            return isRangeToExtend() && max == value;
        }

        public boolean isRangeToExtendSelected() {
            return isRangeToExtendSelected(getSelectedValue());
        }

        /**
         * With step 0 the value is only rounded to one decimal, e.g. 3.14 to 3.1, and it stays a
         * Float. Otherwise the value snaps to the nearer step counted from min. For min 0, step 5
         * and value 7.4, start is 5 and end is 10; the distance 2.4 is not above 2.5, so the
         * result is 5. A value of 7.6 gives 10, and an exact half step goes down to start.
         * Non-decimal filters get the value truncated to a whole number, still as a Float, because
         * the conditional promotes the int back to float.
         */
        public Number normalizeValue(float value) {
            if (step == 0) {
                return round(value);
            }
            // snap to the nearest step counted from min
            float start = min + (int) ((value - min) / step) * step;
            float end = start + step;
            if (value - start > step / 2) {
                value = end;
            } else {
                value = start;
            }
            return isDecimal ? value : (int) value;
        }

        public float getMin() {
            return min;
        }

        public float getMax() {
            return max;
        }

        public boolean isDecimal() {
            return isDecimal;
        }

        public void setDecimal(boolean decimal) {
            isDecimal = decimal;
        }

        public float getStep() {
            return step;
        }

        public void setStep(float step) {
            this.step = step;
        }

        /**
         * Uses String.valueOf on a Float, so a whole value still shows a decimal point, e.g. 5
         * becomes "5.0".
         */
        @Override
        public String getFormattedValue() {
            return String.valueOf(getSelectedValue());
        }

        @Override
        Float cloneValue(Float value) {
            return value;
        }

        /**
         * Adds the bounds, the decimal flag and the step to the base comparison of ids, titles,
         * values and flags.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            if (!super.equals(o)) {
                return false;
            }

            LimitFilterVM that = (LimitFilterVM) o;

            if (Float.compare(that.min, min) != 0) {
                return false;
            }
            if (Float.compare(that.max, max) != 0) {
                return false;
            }
            if (isDecimal != that.isDecimal) {
                return false;
            }
            return Float.compare(that.step, step) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), min, max, isDecimal, step);
        }
    }

    /**
     * A pair of Floats for the first and second ends of a range, sharing one min, max, step and
     * decimal setting. normalizeValue works on one end at a time.
     */
    public static class RangeFilterVM extends BaseFilterVM<Pair<Float, Float>> {
        private final float min;
        private final float max;
        private boolean isDecimal;
        private float step;

        /**
         * Unlike the limit filter, the same Pair object becomes both the selected and the default
         * value until reset or clone copies it.
         */
        public RangeFilterVM(String id, String title, Pair<Float, Float> selected, float min, float max) {
            super(id, title, selected, selected);
            this.min = min;
            this.max = max;
        }

        public boolean isRangeToExtendSelected(float value) {
            return isRangeToExtend() && max == value;
        }

        /**
         * Only the second element is checked against max. A selection of (10, 100) with max 100
         * and rangeToExtend set gives true.
         */
        public boolean isRangeToExtendSelected() {
            return isRangeToExtendSelected(getSelectedValue().getSecond());
        }

        /**
         * Snaps the same way as the limit filter. For min 10, step 5 and value 23, start is 20;
         * the distance 3 is above 2.5, so the result is 25.
         */
        public Number normalizeValue(float value) {
            if (step == 0) {
                return round(value);
            }
            // snap to the nearest step counted from min
            float start = min + (int) ((value - min) / step) * step;
            float end = start + step;
            if (value - start > step / 2) {
                value = end;
            } else {
                value = start;
            }
            return isDecimal ? value : (int) value;
        }

        public float getMin() {
            return min;
        }

        public float getMax() {
            return max;
        }

        public boolean isDecimal() {
            return isDecimal;
        }

        public void setDecimal(boolean decimal) {
            isDecimal = decimal;
        }

        public float getStep() {
            return step;
        }

        public void setStep(float step) {
            this.step = step;
        }

        @Override
        public String getFormattedValue() {
            // Joins both ends with a comma, e.g. (1.0, 5.0) gives "1.0,5.0".
            return getSelectedValue().getFirst() + "," + getSelectedValue().getSecond();
        }

        @Override
        Pair<Float, Float> cloneValue(Pair<Float, Float> value) {
            return Pair.create(value.getFirst(), value.getSecond());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            if (!super.equals(o)) {
                return false;
            }

            RangeFilterVM that = (RangeFilterVM) o;

            if (Float.compare(that.min, min) != 0) {
                return false;
            }
            if (Float.compare(that.max, max) != 0) {
                return false;
            }
            if (isDecimal != that.isDecimal) {
                return false;
            }
            return Float.compare(that.step, step) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), min, max, isDecimal, step);
        }
    }

    /**
     * A set of Choice items picked from allValues. minChoice and maxChoice are stored as limits
     * that this class only reports and compares.
     */
    public static class ChoiceFilterVM extends BaseFilterVM<Set<Choice>> {
        private final int minChoice;
        private final int maxChoice;
        private final Set<Choice> allValues;

        /**
         * The selected value gets its own HashSet copy while the default keeps the caller's set,
         * so editing the selection leaves the defaults unchanged.
         */
        public ChoiceFilterVM(String id, String title, Set<BaseFilterVM.Choice> defaultValues, int minChoice, int maxChoice, Set<Choice> allValues) {
            super(id, title, new HashSet<>(defaultValues), defaultValues);
            this.minChoice = minChoice;
            this.maxChoice = maxChoice;
            this.allValues = allValues;
        }

        public int getMinChoice() {
            return minChoice;
        }

        public int getMaxChoice() {
            return maxChoice;
        }

        public Set<Choice> getAllValues() {
            return allValues;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            if (!super.equals(o)) {
                return false;
            }

            ChoiceFilterVM that = (ChoiceFilterVM) o;

            if (minChoice != that.minChoice) {
                return false;
            }
            if (maxChoice != that.maxChoice) {
                return false;
            }
            return allValues.equals(that.allValues);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), minChoice, maxChoice, allValues);
        }

        @Override
        public String getFormattedValue() {
            // Joins the selected choices' ids with commas. Ids a and b give "a,b" or "b,a",
            // because HashSet iteration order is not fixed.
            return StringUtils.join(getSelectedValue(), ",", it -> it.id);
        }

        @Override
        Set<Choice> cloneValue(Set<Choice> value) {
            return new HashSet<>(value);
        }
    }

    /**
     * A selectable option whose equality and hash use only id. Two choices with the same id but
     * different titles count as one in a set.
     */
    public static final class Choice {
        private final String title;
        private final String id;

        public Choice(String id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Choice choice = (Choice) o;

            if (!id.equals(choice.id)) {
                return false;
            }

            return true;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }

    /**
     * Rounds to one decimal place through tenths: 2.46 becomes 24.6, which rounds to 25 and then
     * divides back to 2.5.
     */
    private static float round(float value) {
        return Math.round(value * 10f) / 10f;
    }

    /**
     * The getClass check keeps filters of different kinds unequal even when they share an id.
     * Selected and default values go through Objects.equals, so a null value compares without a
     * call on null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BaseFilterVM<?> that = (BaseFilterVM<?>) o;

        if (enabled != that.enabled) {
            return false;
        }
        if (premium != that.premium) {
            return false;
        }
        if (rangeToExtend != that.rangeToExtend) {
            return false;
        }
        if (!id.equals(that.id)) {
            return false;
        }
        if (!title.equals(that.title)) {
            return false;
        }
        if (!Objects.equals(defaultValue, that.defaultValue)) {
            return false;
        }
        if (!Objects.equals(selectedValue, that.selectedValue)) {
            return false;
        }
        return Objects.equals(requirements, that.requirements);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, defaultValue, selectedValue, enabled, requirements, premium, rangeToExtend);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
