/*
 * Holds the settings both axes share: a label formatter that is created on first use if none was
 * set, a label step that reads as 0 while it is switched off, and a lowest value with a flag
 * telling whether the caller fixed it. Setting a step also switches it on. Switching it off keeps
 * the stored step, so switching it on again restores that step.
 */
package library.doublea.com.charting.components;

import java.text.DecimalFormat;

import library.doublea.com.charting.formatter.IAxisValueFormatter;

/**
 * What the x and y axes share: the label formatter, the label step and the lowest value.
 */
public abstract class AxisBase extends ComponentBase {

    protected IAxisValueFormatter mAxisValueFormatter;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected boolean mCustomAxisMin = false;
    protected float mAxisMinimum = 0f;

    public void setValueFormatter(IAxisValueFormatter f) {
        mAxisValueFormatter = f;
    }

    public IAxisValueFormatter getValueFormatter() {
        // The default is built once and kept, so later calls return the same object. Passing null
        // to setValueFormatter brings a new default on the next call. Its pattern writes 1234.56
        // as "1,234.6" and 5 as "5".
        if (mAxisValueFormatter == null) {
            final DecimalFormat format = new DecimalFormat("#,##0.#");
            mAxisValueFormatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return format.format(value);
                }
            };
        }
        return mAxisValueFormatter;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public float getGranularity() {
        return mGranularityEnabled ? mGranularity : 0f;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }
}
