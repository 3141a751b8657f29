// Stand-in for MPAndroidChart (not served by any registry here): a bar value, or a stack of values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private float[] mVals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    /** A stacked bar: its value is the sum of the parts. */
    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals, true) + sum(vals, false), xIndex);
        mVals = vals;
    }

    public float[] getVals() {
        return mVals;
    }

    public boolean isStacked() {
        return mVals != null;
    }

    /** Sum of the positive parts (or the value itself when not stacked and positive). */
    public float getPositiveSum() {
        return mVals == null ? Math.max(getVal(), 0f) : sum(mVals, true);
    }

    /** Sum of the negative parts, as a value <= 0. */
    public float getNegativeSum() {
        return mVals == null ? Math.min(getVal(), 0f) : sum(mVals, false);
    }

    private static float sum(float[] vals, boolean positive) {
        float s = 0f;
        if (vals != null)
            for (float v : vals)
                if ((v >= 0) == positive) s += v;
        return s;
    }
}
