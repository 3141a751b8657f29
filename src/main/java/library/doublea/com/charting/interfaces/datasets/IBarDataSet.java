package library.doublea.com.charting.interfaces.datasets;

import library.doublea.com.charting.data.BarEntry;

/**
 * A set of bars as the chart and the buffers read it.
 */
public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    String getLabel();

    int getColor(int index);

    String[] getStackLabels();

    boolean isStacked();

    float getBarBorderWidth();
}
