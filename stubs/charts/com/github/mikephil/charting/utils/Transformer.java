// Stand-in for MPAndroidChart (not served by any registry here): maps x indexes and y values to pixels in the content rectangle.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    private final RectF mContent;
    private final int mXCount;
    private final float mYMin;
    private final float mYMax;

    /** Each x index gets an equal slot of the content width; values yMin..yMax span its height. */
    public Transformer(RectF content, int xCount, float yMin, float yMax) {
        mContent = new RectF(content);
        mXCount = Math.max(1, xCount);
        mYMin = yMin;
        mYMax = yMax == yMin ? yMin + 1f : yMax;
    }

    public RectF getContent() {
        return mContent;
    }

    public int getXCount() {
        return mXCount;
    }

    public float getSlotWidth() {
        return mContent.width() / mXCount;
    }

    /** Centre of the slot of the given x index. */
    public float getPixelX(float xIndex) {
        return mContent.left + (xIndex + 0.5f) * getSlotWidth();
    }

    public float getPixelY(float value) {
        return mContent.bottom - (value - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    public float getValueForPixelY(float py) {
        return mYMin + (mContent.bottom - py) / mContent.height() * (mYMax - mYMin);
    }

    /** The x index whose slot holds the pixel, -1 outside the content. */
    public int getXIndexForPixel(float px) {
        if (px < mContent.left || px > mContent.right) return -1;
        return Math.min(mXCount - 1, (int) ((px - mContent.left) / getSlotWidth()));
    }
}
