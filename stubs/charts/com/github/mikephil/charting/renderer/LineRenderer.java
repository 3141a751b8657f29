// Stand-in for MPAndroidChart (not served by any registry here): draws line data sets (straight or cubic, filled, circles, values).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineRenderer extends DataRenderer {

    /**
     * Cubic curves always use this fixed intensity of 0.2 in this stub, while MPAndroidChart reads
     * the intensity from each line data set, where 0.2 is only the default.
     */
    private static final float CUBIC_INTENSITY = 0.2f;

    public void drawDataSet(Canvas c, LineDataSet set, Transformer t) {
        List<Entry> entries = set.getYVals();
        int n = entries.size();
        if (n == 0) return;
        float[] xs = new float[n], ys = new float[n];
        for (int j = 0; j < n; j++) {
            xs[j] = t.getPixelX(entries.get(j).getXIndex());
            ys[j] = t.getPixelY(entries.get(j).getVal());
        }
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int j = 1; j < n; j++) {
            if (set.isDrawCubicEnabled()) {
                // Control points follow the slope through the neighbouring points.
                float dx1 = (xs[j] - xs[Math.max(0, j - 2)]) * CUBIC_INTENSITY;
                float dy1 = (ys[j] - ys[Math.max(0, j - 2)]) * CUBIC_INTENSITY;
                float dx2 = (xs[Math.min(n - 1, j + 1)] - xs[j - 1]) * CUBIC_INTENSITY;
                float dy2 = (ys[Math.min(n - 1, j + 1)] - ys[j - 1]) * CUBIC_INTENSITY;
                path.cubicTo(xs[j - 1] + dx1, ys[j - 1] + dy1, xs[j] - dx2, ys[j] - dy2, xs[j], ys[j]);
            } else {
                path.lineTo(xs[j], ys[j]);
            }
        }
        c.save();
        c.clipRect(t.getContent());
        if (set.isDrawFilledEnabled() && n > 1) {
            float base = Math.max(t.getContent().top, Math.min(t.getContent().bottom, t.getPixelY(0f)));
            Path fill = new Path(path);
            fill.lineTo(xs[n - 1], base);
            fill.lineTo(xs[0], base);
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        if (set.isDrawCubicEnabled() || set.getColors().size() == 1) {
            mRenderPaint.setColor(set.getColor());
            c.drawPath(path, mRenderPaint);
        } else {
            for (int j = 1; j < n; j++) {
                mRenderPaint.setColor(set.getColor(j - 1));
                c.drawLine(xs[j - 1], ys[j - 1], xs[j], ys[j], mRenderPaint);
            }
        }
        c.restore();
        mRenderPaint.setStyle(Paint.Style.FILL);
        if (!set.isDrawCirclesEnabled()) return;
        float radius = Utils.convertDpToPixel(set.getCircleSize());
        for (int j = 0; j < n; j++) {
            if (!t.getContent().contains(xs[j], ys[j])) continue;
            mRenderPaint.setColor(set.getCircleColor());
            c.drawCircle(xs[j], ys[j], radius, mRenderPaint);
            if (set.isDrawCircleHoleEnabled()) {
                // The circle hole is always painted white in this stub; MPAndroidChart paints it
                // with the data set's circle hole colour, which only defaults to white.
                mRenderPaint.setColor(Color.WHITE);
                c.drawCircle(xs[j], ys[j], radius / 2f, mRenderPaint);
            }
        }
    }

    public void drawValues(Canvas c, LineDataSet set, Transformer t, int dataSetIndex, ViewPortHandler vph) {
        if (!set.isDrawValuesEnabled()) return;
        applyValueStyle(set);
        float lift = (set.isDrawCirclesEnabled() ? Utils.convertDpToPixel(set.getCircleSize()) : 0f)
                + Utils.convertDpToPixel(4f);
        for (Entry e : set.getYVals()) {
            float x = t.getPixelX(e.getXIndex()), y = t.getPixelY(e.getVal());
            if (t.getContent().contains(x, y)) drawValue(c, set, e.getVal(), e, dataSetIndex, vph, x, y - lift);
        }
    }
}
