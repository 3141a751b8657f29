/*
 * Wraps one list of bar entries with a label, colours, stack labels and a border width, and
 * answers the chart's questions by index. The list is held as given, so entries are read live.
 */
package library.doublea.com.charting.data;

import android.graphics.Color;

import java.util.List;

import library.doublea.com.charting.interfaces.datasets.IBarDataSet;

/**
 * The bars of one chart series, with a colour and a label per stack.
 */
public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> mEntries;
    private final String mLabel;
    private int[] mColors = {Color.rgb(140, 234, 255)};
    private String[] mStackLabels = {"Stack"};
    private float mBarBorderWidth = 0f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mEntries = yVals;
        mLabel = label;
    }

    /** Icons of the entries are not drawn by this chart. */
    public void setDrawIcons(boolean enabled) {
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    public void setBarBorderWidth(float width) {
        mBarBorderWidth = width;
    }

    @Override
    public String[] getStackLabels() {
        return mStackLabels;
    }

    @Override
    public float getBarBorderWidth() {
        return mBarBorderWidth;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getColor(int index) {
        // Colours repeat when there are more stacks than colours: with three colours, index 4 gets
        // the second one. The array needs at least one colour, because an int modulo zero throws
        // ArithmeticException.
        return mColors[index % mColors.length];
    }

    @Override
    public boolean isStacked() {
        // Only the first entry decides: an empty list, or a first entry with one value, counts as
        // unstacked.
        return mEntries.size() > 0 && mEntries.get(0).getYVals() != null && mEntries.get(0).getYVals().length > 1;
    }
}
