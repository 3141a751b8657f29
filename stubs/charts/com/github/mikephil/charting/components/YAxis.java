// Stand-in for MPAndroidChart (not served by any registry here): a value axis (left or right), its range, labels and limit lines.
package com.github.mikephil.charting.components;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;
    private final List<LimitLine> mLimitLines = new ArrayList<LimitLine>();
    /**
     * mStartAtZero, mLabelCount and both space fractions never change in this stub, so calculate
     * always stretches the range to include zero and pads it by a tenth; MPAndroidChart's YAxis
     * has setters for all four.
     */
    private boolean mStartAtZero = true;
    private int mLabelCount = 6;
    private float mSpaceTop = 0.1f;
    private float mSpaceBottom = 0.1f;

    private float mAxisMinimum = 0f;
    private float mAxisMaximum = 1f;
    private float[] mEntries = new float[0];
    private DecimalFormat mFormat = new DecimalFormat("###,###,##0");

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }

    public void addLimitLine(LimitLine line) {
        if (line != null) mLimitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /** Works out the drawn range and the label values from the data range (a range of round numbers around the data). */
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin, max = dataMax;
        if (Float.isNaN(min) || Float.isNaN(max) || Float.isInfinite(min) || Float.isInfinite(max)) {
            min = 0f;
            max = 1f;
        }
        if (mStartAtZero) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        }
        if (max - min == 0f) {
            max += 1f;
            if (!mStartAtZero) min -= 1f;
        }
        float range = max - min;
        if (!(mStartAtZero && min == 0f)) min -= range * mSpaceBottom;
        if (!(mStartAtZero && max == 0f)) max += range * mSpaceTop;

        double interval = niceNumber((max - min) / Math.max(1, mLabelCount - 1));
        mAxisMinimum = (float) (Math.floor(min / interval) * interval);
        mAxisMaximum = (float) (Math.ceil(max / interval) * interval);
        int n = (int) Math.round((mAxisMaximum - mAxisMinimum) / interval) + 1;
        mEntries = new float[n];
        for (int i = 0; i < n; i++) mEntries[i] = (float) (mAxisMinimum + i * interval);

        int decimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        StringBuilder pattern = new StringBuilder("###,###,##0");
        if (decimals > 0) pattern.append('.');
        for (int i = 0; i < decimals; i++) pattern.append('0');
        mFormat = new DecimalFormat(pattern.toString());
    }

    private static double niceNumber(double raw) {
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) return 1;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / magnitude;
        double nice = f <= 1 ? 1 : f <= 2 ? 2 : f <= 2.5 ? 2.5 : f <= 5 ? 5 : 10;
        return nice * magnitude;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public float[] getEntries() {
        return mEntries;
    }

    public String getFormattedLabel(int index) {
        return mFormat.format(mEntries[index]);
    }
}
