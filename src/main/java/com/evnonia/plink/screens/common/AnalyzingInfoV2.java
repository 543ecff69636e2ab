/*
 * Value object for an analyzing step: a large icon, a message, and the outer and inner circle
 * resources.
 */
package com.evnonia.plink.screens.common;

public class AnalyzingInfoV2 {
    private final int bigIcon;
    private final String message;
    private final int circleOuterResource;
    private final int circleInnerResource;
    /**
     * Optional tint for the circles, null until set; it is the only field that can change after
     * construction.
     */
    private Integer circleColorFilter;

    public AnalyzingInfoV2(int bigIcon, String message, int circleOuterResource, int circleInnerResource) {
        this.bigIcon = bigIcon;
        this.message = message;
        this.circleOuterResource = circleOuterResource;
        this.circleInnerResource = circleInnerResource;
    }

    public Integer getCircleColorFilter() {
        return circleColorFilter;
    }

    /**
     * Returns this, so the tint can be chained onto the constructor.
     */
    public AnalyzingInfoV2 setCircleColorFilter(Integer circleColorFilter) {
        this.circleColorFilter = circleColorFilter;
        return this;
    }

    public int getCircleInnerResource() {
        return circleInnerResource;
    }

    public int getCircleOuterResource() {
        return circleOuterResource;
    }

    public int getBigIcon() {
        return bigIcon;
    }

    public String getMessage() {
        return message;
    }
}
