// Stand-in for MPAndroidChart (not served by any registry here): draws bars (grouped or stacked), their shadows and value labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarRenderer extends DataRenderer {

    private int mShadowColor = Color.rgb(215, 215, 215);

    /**
     * The rectangle of bar 'index' of a group of 'count' bars at the x index, spanning values from..to.
     * 'space' is the fraction of the x slot left empty between groups.
     */
    public RectF barRect(Transformer t, float space, int xIndex, int index, int count, float from, float to) {
        float group = t.getSlotWidth() * (1f - space);
        float width = group / Math.max(1, count);
        float left = t.getPixelX(xIndex) - group / 2f + index * width;
        float y1 = t.getPixelY(from), y2 = t.getPixelY(to);
        return new RectF(left, Math.min(y1, y2), left + width, Math.max(y1, y2));
    }

    /** Draws one data set as bar 'index' of each group of 'count'. */
    public void drawDataSet(Canvas c, BarDataSet set, Transformer t, int index, int count, boolean drawShadow) {
        RectF content = t.getContent();
        float space = set.getBarSpace();
        for (int j = 0; j < set.getEntryCount(); j++) {
            BarEntry e = set.getYVals().get(j);
            if (drawShadow) {
                RectF s = barRect(t, space, e.getXIndex(), index, count, 0f, 0f);
                s.top = content.top;
                s.bottom = content.bottom;
                mRenderPaint.setColor(mShadowColor);
                c.drawRect(s, mRenderPaint);
            }
            float[] vals = e.getVals();
            if (vals == null) {
                mRenderPaint.setColor(set.getColor(j));
                c.drawRect(clip(barRect(t, space, e.getXIndex(), index, count, 0f, e.getVal()), content), mRenderPaint);
                continue;
            }
            float pos = 0f, neg = 0f;
            for (int k = 0; k < vals.length; k++) {
                float from = vals[k] >= 0 ? pos : neg;
                float to = from + vals[k];
                if (vals[k] >= 0) pos = to; else neg = to;
                mRenderPaint.setColor(set.getColor(k));
                c.drawRect(clip(barRect(t, space, e.getXIndex(), index, count, from, to), content), mRenderPaint);
            }
        }
    }

    /** Value labels: above (or inside the top of) each plain bar; centred in each part of a stacked bar. */
    public void drawValues(Canvas c, BarDataSet set, Transformer t, int index, int count, boolean aboveBar,
                           int dataSetIndex, ViewPortHandler vph) {
        if (!set.isDrawValuesEnabled()) return;
        applyValueStyle(set);
        float offset = Utils.convertDpToPixel(4.5f);
        float textH = valueTextHeight();
        float space = set.getBarSpace();
        for (BarEntry e : set.getYVals()) {
            float[] vals = e.getVals();
            if (vals == null) {
                RectF r = barRect(t, space, e.getXIndex(), index, count, 0f, e.getVal());
                float x = r.centerX();
                float y;
                if (e.getVal() >= 0) y = aboveBar ? r.top - offset : r.top + offset + textH * 0.75f;
                else y = aboveBar ? r.bottom + offset + textH * 0.75f : r.bottom - offset;
                drawValue(c, set, e.getVal(), e, dataSetIndex, vph, x, y);
                continue;
            }
            float pos = 0f, neg = 0f;
            for (float v : vals) {
                float from = v >= 0 ? pos : neg;
                float to = from + v;
                if (v >= 0) pos = to; else neg = to;
                RectF r = barRect(t, space, e.getXIndex(), index, count, from, to);
                drawValue(c, set, v, e, dataSetIndex, vph, r.centerX(), r.centerY() + textH / 3f);
            }
        }
    }

    private static RectF clip(RectF r, RectF content) {
        r.top = Math.max(r.top, content.top);
        r.bottom = Math.min(r.bottom, content.bottom);
        return r;
    }
}
