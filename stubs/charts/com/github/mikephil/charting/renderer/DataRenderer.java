// Stand-in for MPAndroidChart (not served by any registry here): base of the data renderers, draws value labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {

    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected DataRenderer() {
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the value paint from the data set's value text size, colour and typeface. */
    protected void applyValueStyle(DataSet<?> set) {
        mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTypeface(set.getValueTypeface() == null ? Typeface.DEFAULT : set.getValueTypeface());
    }

    /** Formats the value through the set's formatter and draws it centred on x with its baseline at y. */
    protected void drawValue(Canvas c, DataSet<?> set, float value, Entry e, int dataSetIndex, ViewPortHandler vph, float x, float y) {
        String text = set.getValueFormatter().getFormattedValue(value, e, dataSetIndex, vph);
        if (text != null && text.length() > 0) c.drawText(text, x, y, mValuePaint);
    }

    protected float valueTextHeight() {
        return Utils.textHeight(mValuePaint);
    }
}
