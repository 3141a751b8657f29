/*
 * Bundles the bar data sets with the value formatter, value colour and bar width, and computes the
 * range the entries span. The list is kept by reference, so later changes to it show up in later
 * calls.
 */
package library.doublea.com.charting.data;

import android.graphics.Color;

import java.util.List;

import library.doublea.com.charting.formatter.IValueFormatter;
import library.doublea.com.charting.interfaces.datasets.IBarDataSet;

/**
 * The data sets a BarChart shows, with how their values are written.
 */
public class BarData {

    private final List<IBarDataSet> mDataSets;
    private IValueFormatter mValueFormatter;
    private int mValueTextColor = Color.BLACK;
    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /** Smallest and largest x and the highest stacked y of all entries. */
    public float[] getBounds() {
        // The x limits start at the opposite extremes and the y limits start at 0, so the y range
        // always includes 0. With no entries, it returns MAX_VALUE and -MAX_VALUE for x.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = 0f, yMin = 0f;
        for (IBarDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                // getY is the stack's sum with negatives included, so adding the negative sum
                // gives the positive total. For example, values {3, -2, 5} give 6 + 2 = 8 upward
                // and -2 downward.
                yMax = Math.max(yMax, e.getY() + e.getNegativeSum());
                yMin = Math.min(yMin, -e.getNegativeSum());
            }
        }
        return new float[]{xMin, xMax, yMin, yMax};
    }
}
