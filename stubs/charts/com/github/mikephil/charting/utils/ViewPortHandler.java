// Stand-in for MPAndroidChart (not served by any registry here): the rectangle the data is drawn in (handed to value formatters).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public void setContentRect(RectF rect) {
        mContentRect.set(rect);
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
