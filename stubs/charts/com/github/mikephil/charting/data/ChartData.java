// Stand-in for MPAndroidChart (not served by any registry here): x labels plus the data sets drawn over them.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected List<String> mXVals;
    protected List<T> mDataSets;

    public ChartData(List<String> xVals) {
        this(xVals, new ArrayList<T>());
    }

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    protected static <S> List<S> listOf(S item) {
        List<S> list = new ArrayList<S>();
        if (item != null) list.add(item);
        return list;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public void addDataSet(T set) {
        if (set != null) mDataSets.add(set);
    }

    public int getYValCount() {
        int n = 0;
        for (T set : mDataSets) n += set.getEntryCount();
        return n;
    }

    /** Smallest value of the sets that use the given axis; NaN when none does. */
    public float getYMin(YAxis.AxisDependency axis) {
        // When no non-empty set uses this axis, the result here is NaN; MPAndroidChart's ChartData
        // instead gives such an axis the min and max of the other axis.
        float min = Float.NaN;
        for (T set : mDataSets)
            if (set.getAxisDependency() == axis && set.getEntryCount() > 0)
                min = Float.isNaN(min) ? set.getYMin() : Math.min(min, set.getYMin());
        return min;
    }

    /** Largest value of the sets that use the given axis; NaN when none does. */
    public float getYMax(YAxis.AxisDependency axis) {
        float max = Float.NaN;
        for (T set : mDataSets)
            if (set.getAxisDependency() == axis && set.getEntryCount() > 0)
                max = Float.isNaN(max) ? set.getYMax() : Math.max(max, set.getYMax());
        return max;
    }

    public void setValueFormatter(ValueFormatter f) {
        for (T set : mDataSets) set.setValueFormatter(f);
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) set.setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) set.setValueTextSize(size);
    }

    public void setValueTypeface(Typeface tf) {
        for (T set : mDataSets) set.setValueTypeface(tf);
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) set.setDrawValues(enabled);
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) set.setHighlightEnabled(enabled);
    }
}
