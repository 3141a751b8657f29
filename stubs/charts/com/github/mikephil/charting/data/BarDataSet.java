// Stand-in for MPAndroidChart (not served by any registry here): a series of (possibly stacked) bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    private float mBarSpacePercent = 15f;
    private String[] mStackLabels = new String[0];

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Space between bar groups, as a percentage of the width one x index gets. */
    public void setBarSpacePercent(float percent) {
        mBarSpacePercent = percent;
    }

    public float getBarSpace() {
        return Math.max(0f, Math.min(95f, mBarSpacePercent)) / 100f;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels == null ? new String[0] : labels;
    }

    public String[] getStackLabels() {
        return mStackLabels;
    }

    /** The largest number of parts any entry of this set is stacked from (1 when none is stacked). */
    public int getStackSize() {
        int size = 1;
        for (BarEntry e : mYVals)
            if (e.getVals() != null) size = Math.max(size, e.getVals().length);
        return size;
    }

    @Override
    protected float lowOf(BarEntry e) {
        return e.isStacked() ? e.getNegativeSum() : e.getVal();
    }

    @Override
    protected float highOf(BarEntry e) {
        return e.isStacked() ? e.getPositiveSum() : e.getVal();
    }
}
