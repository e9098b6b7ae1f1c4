/*
 * A base Interpolator that maps an input between 0 and 1 to an output by linear interpolation
 * between evenly spaced samples in a lookup table. Subclasses supply the table.
 */
package com.erp.android.utils;

import android.view.animation.Interpolator;

abstract class LookupTableInterpolator implements Interpolator {

    private final float[] mValues;
    private final float mStepSize;

    /**
     * Used by the subclasses to build the lookup table.
     * @param values
     */
    public LookupTableInterpolator(float[] values) {
        mValues = values;
        // The table needs at least two values, so that the first and last samples sit at inputs 0
        // and 1.
        mStepSize = 1f / (mValues.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Finds the segment that contains the input, capped at length−2 so that position+1 stays
        // in range. With 11 values the step is 0.1, and an input of 0.25 gives position 2, weight
        // 0.5 and the midpoint of values[2] and values[3].
        final int position = Math.min((int) (input * (mValues.length - 1)),
                mValues.length - 2);
        final float quantized = position * mStepSize;
        final float diff = input - quantized;
        final float weight = diff / mStepSize;
        return mValues[position] + weight * (mValues[position + 1] - mValues[position]);
    }
}
