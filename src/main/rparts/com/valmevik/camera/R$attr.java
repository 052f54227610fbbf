/*
 * Int ids for attribute resources, paired as Max and Min for circle stroke width and rect width;
 * values ascend in the same alphabetical order as the names.
 */
package com.valmevik.camera;

public final class R$attr {
    public static final int circleColor = 2130968829;
    public static final int circleStrokeWidthMax = 2130968832;
    public static final int circleStrokeWidthMin = 2130968833;
    public static final int progressCircleColor = 2130969666;
    public static final int rectCorner = 2130969685;
    public static final int rectWidthMax = 2130969686;
    public static final int rectWidthMin = 2130969687;
    public static final int strokeRecordColor = 2130969898;

    private R$attr() {
    }
}
