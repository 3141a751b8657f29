package library.doublea.com.charting.listener;

import library.doublea.com.charting.data.Entry;
import library.doublea.com.charting.highlight.Highlight;

/**
 * Told when a bar is tapped, or when a tap selects nothing.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
