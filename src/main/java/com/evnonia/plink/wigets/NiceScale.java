package com.evnonia.plink.wigets;

/**
 * Picks axis bounds and tick spacing as 1, 2 or 5 times a power of ten that cover [minPoint,
 * maxPoint].
 */
public class NiceScale {

    private double minPoint;
    private double maxPoint;
    private double maxTicks = 10;
    private double tickSpacing;
    private double range;
    private double niceMin;
    private double niceMax;

    /**
     * Instantiates a new instance of the NiceScale class.
     * @param min the minimum data point on the axis
     * @param max the maximum data point on the axis
     */
    public NiceScale(double min, double max) {
        this.minPoint = min;
        this.maxPoint = max;
        calculate();
    }

    public static void main(String[] args) {
        NiceScale nicenum = new NiceScale(-0.04, 0.000005);

        System.out.println("Tick Spacing:\t" + nicenum.getTickSpacing());
        System.out.println("Nice Minimum:\t" + nicenum.getNiceMin());
        System.out.println("Nice Maximum:\t" + nicenum.getNiceMax());
        System.out.println("Range:\t" + nicenum.getRange());

    }

    /**
     * Calculate and update values for tick spacing and nice
     * minimum and maximum data points on the axis.
     */
    private void calculate() {
        // Example: min 0, max 95. The range 95 becomes 100. Spacing is niceNum(100/9 ≈ 11.1, true)
        // = 10, giving niceMin 0 and niceMax ceil(9.5)*10 = 100.
        this.range = niceNum(maxPoint - minPoint, false);
        // maxTicks must be greater than 1, or this divides by zero.
        this.tickSpacing = niceNum(range / (maxTicks - 1), true);
        this.niceMin = Math.floor(minPoint / tickSpacing) * tickSpacing;
        this.niceMax = Math.ceil(maxPoint / tickSpacing) * tickSpacing;
    }

    /**
     * Returns a "nice" number approximately equal to range Rounds
     * the number if round = true Takes the ceiling if round = false.
     *
     * @param localRange the data range
     * @param round whether to round the result
     * @return a "nice" number to be used for the data range
     */
    private double niceNum(double localRange, boolean round) {
        double niceFraction; /** nice, rounded fraction */

        // localRange must be positive. With max equal to or below min, log10 yields -Infinity or
        // NaN and every result becomes NaN.
        double exponent = Math.floor(Math.log10(localRange));
        double fraction = localRange / Math.pow(10, exponent);

        if (round) {
            // Rounding picks the nearest nice fraction. The branch below instead takes the
            // smallest one not below the fraction, so the range is never cut short.
            if (fraction < 1.5) {
                niceFraction = 1;
            } else if (fraction < 3) {
                niceFraction = 2;
            } else if (fraction < 7) {
                niceFraction = 5;
            } else {
                niceFraction = 10;
            }
        } else {
            if (fraction <= 1) {
                niceFraction = 1;
            } else if (fraction <= 2) {
                niceFraction = 2;
            } else if (fraction <= 5) {
                niceFraction = 5;
            } else {
                niceFraction = 10;
            }
        }

        return niceFraction * Math.pow(10, exponent);
    }

    /**
     * Sets the minimum and maximum data points for the axis.
     *
     * @param minPoint the minimum data point on the axis
     * @param maxPoint the maximum data point on the axis
     */
    public void setMinMaxPoints(double minPoint, double maxPoint) {
        this.minPoint = minPoint;
        this.maxPoint = maxPoint;
        calculate();
    }

    /**
     * Sets maximum number of tick marks we're comfortable with
     *
     * @param maxTicks the maximum number of tick marks for the axis
     */
    public void setMaxTicks(double maxTicks) {
        this.maxTicks = maxTicks;
        calculate();
    }

    /**
     * Returns the nice maximum point, given an axis.
     * @return the nice maximum value
     */
    public double getNiceMax() {
        return niceMax;
    }

    /**
     * get relative position example:
     * niceMin = -1000
     * niceMax = 1000
     * value = 0
     * result = 0.5
     * @param value the value to place between the nice minimum and maximum
     */
    public double getValuePosition(double value) {
        // Values outside niceMin..niceMax give results below 0 or above 1.
        return (value - niceMin)/(niceMax - niceMin);
    }

    /**
     * Returns the nice minimum point, given an axis.
     * @return the nice minimum value
     */
    public double getNiceMin() {
        return niceMin;
    }

    /**
     * Returns the tick spacing for a given axis.
     * @return the tick spacing point
     */
    public double getTickSpacing() {
        return tickSpacing;
    }

    /**
     * Returns the range, the nice number for the overall data span.
     * @return the range
     */
    public double getRange() {
        return range;
    }
}
