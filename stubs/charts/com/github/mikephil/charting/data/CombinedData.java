// Stand-in for MPAndroidChart (not served by any registry here): bar, line and scatter data sharing one list of x labels.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {

    private BarData mBarData;
    private LineData mLineData;
    private ScatterData mScatterData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(BarData data) {
        mBarData = data;
        rebuild();
    }

    public void setData(LineData data) {
        mLineData = data;
        rebuild();
    }

    public void setData(ScatterData data) {
        mScatterData = data;
        rebuild();
    }

    // The combined list holds bar sets, then line sets, then scatter sets; a set's index in it is its data set index.
    private void rebuild() {
        List<DataSet<? extends Entry>> all = new ArrayList<DataSet<? extends Entry>>();
        if (mBarData != null) all.addAll(mBarData.getDataSets());
        if (mLineData != null) all.addAll(mLineData.getDataSets());
        if (mScatterData != null) all.addAll(mScatterData.getDataSets());
        mDataSets = all;
    }
}
