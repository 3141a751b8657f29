/*
 * Maps axis values to labels copied once from a collection.
 */
package library.doublea.com.charting.formatter;

import java.util.Collection;

import library.doublea.com.charting.components.AxisBase;

/**
 * Axis labels taken from a list by the (rounded) x value.
 */
public class IndexAxisValueFormatter implements IAxisValueFormatter {

    private final String[] mValues;

    public IndexAxisValueFormatter(Collection<String> values) {
        mValues = values.toArray(new String[0]);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Rounding and truncation must agree. So 1.3 gives the label at 1, while 1.7 (rounds to 2,
        // truncates to 1) gives an empty string, and so does any index outside the list.
        int index = Math.round(value);
        if (index < 0 || index >= mValues.length || index != (int) value)
            return "";
        return mValues[index];
    }
}
