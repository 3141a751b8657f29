// Stand-in for MPAndroidChart (not served by any registry here): ready-made colour palettes (own choice of colours).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 235), Color.rgb(120, 190, 200), Color.rgb(60, 140, 160),
            Color.rgb(190, 215, 180), Color.rgb(100, 150, 170)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(215, 80, 130), Color.rgb(250, 150, 70), Color.rgb(245, 210, 90),
            Color.rgb(100, 200, 120), Color.rgb(50, 160, 210)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(70, 110, 150), Color.rgb(160, 80, 80), Color.rgb(150, 180, 90),
            Color.rgb(120, 95, 150), Color.rgb(60, 165, 180)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(195, 40, 60), Color.rgb(250, 190, 0), Color.rgb(100, 175, 40),
            Color.rgb(60, 100, 190), Color.rgb(235, 100, 30)
    };
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 250, 150), Color.rgb(255, 245, 145), Color.rgb(255, 210, 145),
            Color.rgb(145, 225, 255), Color.rgb(255, 145, 160)
    };

    /** The Android "holo" blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
