// Stand-in for MPAndroidChart (not served by any registry here): draws scatter data sets as circles, with value labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScatterRenderer extends DataRenderer {

    public void drawDataSet(Canvas c, ScatterDataSet set, Transformer t) {
        float radius = Utils.convertDpToPixel(set.getScatterShapeSize()) / 2f;
        for (int j = 0; j < set.getEntryCount(); j++) {
            Entry e = set.getYVals().get(j);
            float x = t.getPixelX(e.getXIndex()), y = t.getPixelY(e.getVal());
            if (!t.getContent().contains(x, y)) continue;
            mRenderPaint.setColor(set.getColor(j));
            c.drawCircle(x, y, radius, mRenderPaint);
        }
    }

    public void drawValues(Canvas c, ScatterDataSet set, Transformer t, int dataSetIndex, ViewPortHandler vph) {
        if (!set.isDrawValuesEnabled()) return;
        applyValueStyle(set);
        float lift = Utils.convertDpToPixel(set.getScatterShapeSize()) / 2f + Utils.convertDpToPixel(4f);
        for (Entry e : set.getYVals()) {
            float x = t.getPixelX(e.getXIndex()), y = t.getPixelY(e.getVal());
            if (t.getContent().contains(x, y)) drawValue(c, set, e.getVal(), e, dataSetIndex, vph, x, y - lift);
        }
    }
}
