/*
 * Holds how the legend looks: the shape drawn for each entry, its size, the gap between shape and
 * text, the gap between entries, and whether rows wrap. Each of these values comes back unchanged
 * from its getter. The placement setters accept their arguments and store nothing.
 */
package library.doublea.com.charting.components;

/**
 * The legend: one coloured form and label per stack, below the chart.
 */
public class Legend extends ComponentBase {

    /**
     * These enums exist so callers can pass placement values, but only a LegendForm is ever
     * stored.
     */
    public enum LegendPosition {BELOW_CHART_LEFT}

    public enum LegendForm {SQUARE, CIRCLE}

    public enum LegendVerticalAlignment {TOP, CENTER, BOTTOM}

    public enum LegendHorizontalAlignment {LEFT, CENTER, RIGHT}

    public enum LegendOrientation {HORIZONTAL, VERTICAL}

    /**
     * Without any setter call, a caller gets square shapes of size 8, a gap of 5 after each shape,
     * 6 between entries, and wrapping switched off.
     */
    private LegendForm mForm = LegendForm.SQUARE;
    private boolean mWordWrapEnabled = false;
    private float mFormSize = 8f;
    private float mFormToTextSpace = 5f;
    private float mXEntrySpace = 6f;

    // The legend is always drawn in rows below the chart, from the left: position, alignment,
    // orientation and inside/outside change nothing.
    public void setPosition(LegendPosition position) {
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return mWordWrapEnabled;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setOrientation(LegendOrientation value) {
    }

    public void setDrawInside(boolean value) {
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setFormToTextSpace(float space) {
        mFormToTextSpace = space;
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }
}
