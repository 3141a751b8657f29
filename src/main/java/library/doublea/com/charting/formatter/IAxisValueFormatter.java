package library.doublea.com.charting.formatter;

import library.doublea.com.charting.components.AxisBase;

/**
 * Writes a label of an axis.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
