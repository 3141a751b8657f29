// Stand-in for MPAndroidChart (not served by any registry here): x labels and the scatter data sets over them.
package com.github.mikephil.charting.data;

import java.util.List;

public class ScatterData extends ChartData<ScatterDataSet> {

    public ScatterData() {
        super(null);
    }

    public ScatterData(List<String> xVals) {
        super(xVals);
    }

    public ScatterData(List<String> xVals, List<ScatterDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public ScatterData(List<String> xVals, ScatterDataSet dataSet) {
        super(xVals, listOf(dataSet));
    }
}
