/*
 * feed walks a data set's entries and writes four floats per rectangle into buffer through addBar.
 * reset then records how many floats were written and rewinds index, so each feed overwrites from
 * the start. Callers read buffer[0] up to filled(), in groups of four. The constructor size must
 * hold four floats per plain bar and four per stack value, or addBar runs past the end of the
 * array.
 */
package library.doublea.com.charting.buffer;

import library.doublea.com.charting.data.BarEntry;
import library.doublea.com.charting.interfaces.datasets.IBarDataSet;

/**
 * Turns the entries of a bar data set into rectangles (left, top, right, bottom, in values), one
 * per bar or stack segment, heights scaled by phaseY and the bar count by phaseX (both 1 here).
 */
public class BarBuffer {

    public final float[] buffer;
    /**
     * Write position for addBar, returned to 0 by reset after each feed.
     */
    protected int index = 0;
    /**
     * Count of floats written by the last feed; floats past it may hold values from an earlier
     * feed.
     */
    private int filled;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected boolean mContainsStacks = false;
    protected boolean mInverted = false;
    /**
     * In x units; 1 makes a bar span the whole slot, from x - 0.5 to x + 0.5.
     */
    protected float mBarWidth = 1f;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        // At least one rectangle's worth of floats is always allocated.
        buffer = new float[size < 4 ? 4 : size];
        mContainsStacks = containsStacks;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    protected void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    protected void reset() {
        filled = index;
        index = 0;
    }

    /** Number of floats filled by the last feed. */
    public int filled() {
        return filled;
    }

    public void feed(IBarDataSet data) {
        // With phaseX 1, every entry is visited.
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;

        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null)
                continue;
            float x = e.getX();
            float[] vals = e.getYVals();
            float left = x - barWidthHalf;
            float right = x + barWidthHalf;

            if (!mContainsStacks || vals == null) {
                float y = e.getY();
                // The bar always spans from zero to the value: y = 5 gives top 5 and bottom 0, and
                // y = -3 gives top 0 and bottom -3.
                float top = Math.max(y, 0f) * phaseY;
                float bottom = Math.min(y, 0f) * phaseY;
                addBar(left, top, right, bottom);
            } else {
                // Positive values stack upward from 0, and negative values start at minus the
                // negative sum and climb toward 0. For example, with vals {4, -2, 3, -1} and a
                // negative sum of 3, the segments are [0,4], [-3,-1], [4,7] and [-1,0].
                float posY = 0f;
                float negY = -e.getNegativeSum();
                for (float value : vals) {
                    float yStart, yEnd;
                    if (value >= 0f) {
                        yStart = posY;
                        yEnd = posY + value;
                        posY = yEnd;
                    } else {
                        yStart = negY;
                        yEnd = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }
                    // Top and bottom are ordered with max and min, so each rectangle has top >=
                    // bottom whatever the sign.
                    addBar(left, Math.max(yStart, yEnd) * phaseY, right, Math.min(yStart, yEnd) * phaseY);
                }
            }
        }
        // Must run after the loop so that filled() reports this feed's count.
        reset();
    }
}
