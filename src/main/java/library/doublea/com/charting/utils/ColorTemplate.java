/*
 * Holds a fixed palette of twenty RGB colours used to colour stacks.
 */
package library.doublea.com.charting.utils;

import android.graphics.Color;

/**
 * Colours for the stacks of a bar, one per stack (companies, products).
 */
public class ColorTemplate {

    /**
     * If this array is passed to BarDataSet.setColors, stack 21 gets the first colour again,
     * because getColor takes the index modulo the array length.
     */
    public static final int[] MATERIAL_COLORS = {
            Color.rgb(46, 204, 113), Color.rgb(241, 196, 15), Color.rgb(231, 76, 60),
            Color.rgb(52, 152, 219), Color.rgb(155, 89, 182), Color.rgb(230, 126, 34),
            Color.rgb(26, 188, 156), Color.rgb(52, 73, 94), Color.rgb(236, 100, 165),
            Color.rgb(149, 165, 166), Color.rgb(192, 57, 43), Color.rgb(39, 174, 96),
            Color.rgb(41, 128, 185), Color.rgb(142, 68, 173), Color.rgb(211, 84, 0),
            Color.rgb(127, 140, 141), Color.rgb(243, 156, 18), Color.rgb(22, 160, 133),
            Color.rgb(44, 62, 80), Color.rgb(255, 87, 34)
    };
}
