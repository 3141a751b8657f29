package library.doublea.com.charting.data;

import android.graphics.drawable.Drawable;

/**
 * A bar made of stacked values; its y is the sum of the stack.
 */
public class BarEntry extends Entry {

    private float[] mYVals;
    private float mNegativeSum;

    public BarEntry(float x, float[] vals, Drawable icon) {
        super(x, 0f, icon);
        mYVals = vals;
        float sum = 0f;
        for (float v : vals) {
            sum += v;
            if (v < 0) mNegativeSum += -v;
        }
        setY(sum);
    }

    public float[] getYVals() {
        return mYVals;
    }

    public float getNegativeSum() {
        return mNegativeSum;
    }
}
