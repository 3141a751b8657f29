// Stand-in for MPAndroidChart (not served by any registry here): draws pie slices, the hole, value/label texts and the centre text.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class PieRenderer extends DataRenderer {

    /** Degrees each slice covers, in entry order. */
    public static float[] sweepAngles(PieDataSet set) {
        float sum = set.getYValueSum();
        float[] sweeps = new float[set.getEntryCount()];
        for (int j = 0; j < sweeps.length; j++)
            sweeps[j] = sum == 0f ? 0f : Math.abs(set.getYVals().get(j).getVal()) / sum * 360f;
        return sweeps;
    }

    public void drawPie(Canvas c, PieChart chart, ViewPortHandler vph) {
        PieDataSet set = chart.getData().getDataSet();
        if (set == null) return;
        RectF box = chart.getCircleBox();
        float cx = box.centerX(), cy = box.centerY(), r = box.width() / 2f;
        float hole = chart.isDrawHoleEnabled() ? r * chart.getHoleRadius() / 100f : 0f;
        float[] sweeps = sweepAngles(set);
        List<Entry> entries = set.getYVals();

        float start = chart.getRotationAngle();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < sweeps.length; j++) {
            float gap = sweeps[j] > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            float outer = r + (isHighlighted(chart, entries.get(j)) ? Utils.convertDpToPixel(set.getSelectionShift()) : 0f);
            mRenderPaint.setColor(set.getColor(j));
            c.drawPath(sector(cx, cy, hole, outer, start + gap / 2f, sweeps[j] - gap), mRenderPaint);
            start += sweeps[j];
        }
        if (chart.isDrawHoleEnabled()) {
            float ring = r * chart.getTransparentCircleRadius() / 100f;
            if (ring > hole) {
                // The translucent ring is always white at alpha 100 in this stub, while
                // MPAndroidChart's pie chart lets its colour and alpha be set.
                mRenderPaint.setColor(Color.argb(100, 255, 255, 255));
                c.drawPath(sector(cx, cy, hole, ring, 0f, 360f), mRenderPaint);
            }
            if (!chart.isHoleTransparent()) {
                // The hole is always painted white in this stub, whereas MPAndroidChart's pie
                // chart takes the hole colour from a setting that only defaults to white.
                mRenderPaint.setColor(Color.WHITE);
                c.drawCircle(cx, cy, hole, mRenderPaint);
            }
        }

        applyValueStyle(set);
        float textR = hole > 0f ? (r + hole) / 2f : r * 0.65f;
        float lineH = valueTextHeight();
        List<String> xVals = chart.getData().getXVals();
        float sum = set.getYValueSum();
        start = chart.getRotationAngle();
        for (int j = 0; j < sweeps.length; j++) {
            Entry e = entries.get(j);
            double mid = Math.toRadians(start + sweeps[j] / 2f);
            float x = cx + (float) (textR * Math.cos(mid)), y = cy + (float) (textR * Math.sin(mid));
            // Slice j shows x label j, as the legend pairs colour j with label j.
            String label = chart.isDrawSliceTextEnabled() && j < xVals.size() ? xVals.get(j) : null;
            boolean values = set.isDrawValuesEnabled();
            float value = chart.isUsePercentValuesEnabled() && sum != 0f ? e.getVal() / sum * 100f : e.getVal();
            if (values) drawValue(c, set, value, e, 0, vph, x, label == null ? y + lineH / 3f : y);
            if (label != null) c.drawText(label, x, values ? y + lineH : y + lineH / 3f, mValuePaint);
            start += sweeps[j];
        }

        String center = chart.getCenterText();
        if (chart.isDrawCenterTextEnabled() && center != null && center.length() > 0) {
            mValuePaint.setTextSize(Utils.convertDpToPixel(chart.getCenterTextSize()));
            mValuePaint.setColor(chart.getCenterTextColor());
            mValuePaint.setTypeface(chart.getCenterTextTypeface() == null ? Typeface.DEFAULT : chart.getCenterTextTypeface());
            String[] lines = center.split("\n");
            float h = valueTextHeight();
            Paint.FontMetrics fm = mValuePaint.getFontMetrics();
            float y = cy - h * (lines.length - 1) / 2f - (fm.ascent + fm.descent) / 2f;
            for (String line : lines) {
                c.drawText(line, cx, y, mValuePaint);
                y += h;
            }
        }
    }

    private static boolean isHighlighted(PieChart chart, Entry e) {
        Highlight[] highs = chart.getHighlighted();
        if (highs != null)
            for (Highlight h : highs)
                if (h.getXIndex() == e.getXIndex()) return true;
        return false;
    }

    /** A ring sector between radii inner and outer (a plain pie slice when inner is 0). */
    private static Path sector(float cx, float cy, float inner, float outer, float start, float sweep) {
        Path p = new Path();
        if (sweep >= 360f) {
            // a single slice is the whole ring: arcTo draws nothing for a full 360 degrees
            p.addCircle(cx, cy, outer, Path.Direction.CW);
            if (inner > 0f) p.addCircle(cx, cy, inner, Path.Direction.CCW);
            return p;
        }
        RectF out = new RectF(cx - outer, cy - outer, cx + outer, cy + outer);
        if (inner <= 0f) {
            p.moveTo(cx, cy);
            p.arcTo(out, start, sweep);
        } else {
            p.arcTo(out, start, sweep, true);
            p.arcTo(new RectF(cx - inner, cy - inner, cx + inner, cy + inner), start + sweep, -sweep);
        }
        p.close();
        return p;
    }
}
