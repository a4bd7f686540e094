package com.altetix.module_quick_report_work.widgets.interpolator;

import android.view.animation.Interpolator;

/**
 * An abstract interpolator which interpolates a piecewise function specified in the constructor. PiecewiseInterpolators
 * linearly interpolates between all values in <code>values</code> evenly spaced within the function's domain.
 * 非线性数据插值器
 */
abstract class PiecewiseInterpolator implements Interpolator {
    private final float[] values;
    private final float stepSize;

    /**
     * The array is kept as given, not copied; it needs at least two entries, since one entry makes
     * the step size a division by zero and position -1.
     */
    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        // Spacing between table points on the domain 0 to 1, e.g. 0.25 for 5 values.
        this.stepSize = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            // Any input at or above 1 maps to exactly 1, so values[values.length - 1] is never
            // returned for input 1 and the table's last entry only shapes the curve below it.
            return 1f;
        }
        // Inputs at or below 0 map to exactly 0 whatever values[0] holds.
        if (input <= 0f) {
            return 0f;
        }

        // Position of the left table entry; the min keeps position + 1 in range, so with 5 values
        // and input 0.6 the position is (int) 2.4 = 2.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float quantized = position * stepSize;
        // Distance of the input past the left entry's point, e.g. 0.6 - 0.5 = 0.1 with a step size
        // of 0.25.
        float diff = input - quantized;
        // linear interpolation between the two table values around the input
        return values[position] + (diff / stepSize * (values[position + 1] - values[position]));
    }
}
