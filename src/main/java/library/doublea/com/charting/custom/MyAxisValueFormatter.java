/*
 * Writes axis values rounded to whole numbers with grouping, so 2450000 becomes "2,450,000".
 * Halves round to even under DecimalFormat's default mode, so 2.5 gives "2".
 */
package library.doublea.com.charting.custom;

import java.text.DecimalFormat;

import library.doublea.com.charting.components.AxisBase;
import library.doublea.com.charting.formatter.IAxisValueFormatter;

/**
 * Value axis labels as whole numbers with thousands separators.
 */
public class MyAxisValueFormatter implements IAxisValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("#,##0");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
