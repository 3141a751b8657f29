package library.doublea.com.charting.components;

/**
 * A value axis, on the left or on the right of the chart.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
