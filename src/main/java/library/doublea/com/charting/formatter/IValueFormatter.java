package library.doublea.com.charting.formatter;

import library.doublea.com.charting.data.Entry;

/**
 * Writes a value drawn on a bar.
 */
public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
