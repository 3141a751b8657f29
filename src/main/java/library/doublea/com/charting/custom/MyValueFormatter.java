package library.doublea.com.charting.custom;

import java.text.DecimalFormat;

import library.doublea.com.charting.data.Entry;
import library.doublea.com.charting.formatter.IValueFormatter;

/**
 * Values on the bars as whole numbers with thousands separators; empty stack segments stay blank.
 */
public class MyValueFormatter implements IValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("#,###");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        if (value == 0f)
            return "";
        return mFormat.format(value);
    }
}
