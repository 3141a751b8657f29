// Stand-in for MPAndroidChart (not served by any registry here): a labelled series of entries with colours and value-label settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    protected List<T> mYVals;
    private String mLabel;
    private List<Integer> mColors = new ArrayList<Integer>();
    private ValueFormatter mValueFormatter;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 9f;
    private Typeface mValueTypeface;
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public String getLabel() {
        return mLabel;
    }

    /** The entry at the given x index, or null if the set has none there. */
    public T getEntryForXIndex(int xIndex) {
        // Only an exact x index matches here, so a gap gives null; MPAndroidChart's DataSet
        // binary-searches its entries and, without an exact match, returns the entry at the
        // closest x index.
        for (T e : mYVals)
            if (e.getXIndex() == xIndex) return e;
        return null;
    }

    /** The value at the given x index, NaN if the set has no entry there. */
    public float getYValForXIndex(int xIndex) {
        T e = getEntryForXIndex(xIndex);
        return e == null ? Float.NaN : e.getVal();
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : mYVals) min = Math.min(min, lowOf(e));
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mYVals) max = Math.max(max, highOf(e));
        return max;
    }

    protected float lowOf(T e) {
        return e.getVal();
    }

    protected float highOf(T e) {
        return e.getVal();
    }

    public int getColor(int index) {
        return mColors.get(Math.abs(index) % mColors.size());
    }

    public int getColor() {
        return mColors.get(0);
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setColor(int color) {
        mColors = new ArrayList<Integer>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) mColors = new ArrayList<Integer>(colors);
    }

    public void setColors(int[] colors) {
        if (colors == null || colors.length == 0) return;
        mColors = new ArrayList<Integer>();
        for (int c : colors) mColors.add(c);
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    /** The formatter set by the caller, else one whose decimals suit the size of the values. */
    public ValueFormatter getValueFormatter() {
        if (mValueFormatter != null) return mValueFormatter;
        float ref = Math.max(Math.abs(getYMin()), Math.abs(getYMax()));
        // With no formatter set, MPAndroidChart's DataSet returns a DefaultValueFormatter with one
        // decimal; this stub picks 0, 1 or 2 decimals from the size of the values instead.
        return new DefaultValueFormatter(ref >= 100 ? 0 : ref >= 1 ? 1 : 2);
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        // The size is stored in dp as given; MPAndroidChart converts it to pixels in this setter,
        // so its getter returns pixels.
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
