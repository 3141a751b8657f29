/*
 * Adds one stored flag, off by default, asking that the first and last x labels not be clipped.
 */
package library.doublea.com.charting.components;

/**
 * The x axis, drawn below the bars.
 */
public class XAxis extends AxisBase {

    private boolean mAvoidFirstLastClipping = false;

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
