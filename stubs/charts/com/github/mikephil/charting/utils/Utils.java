// Stand-in for MPAndroidChart (not served by any registry here): dp conversion and text measuring/drawing helpers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class Utils {

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float textWidth(Paint p, String text) {
        return text == null ? 0f : p.measureText(text);
    }

    public static float textHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Height of the box that holds a one-line text rotated by the angle (degrees). */
    public static float rotatedHeight(Paint p, String text, float angle) {
        double a = Math.toRadians(angle);
        return (float) (Math.abs(textWidth(p, text) * Math.sin(a)) + Math.abs(textHeight(p) * Math.cos(a)));
    }

    public static float rotatedWidth(Paint p, String text, float angle) {
        double a = Math.toRadians(angle);
        return (float) (Math.abs(textWidth(p, text) * Math.cos(a)) + Math.abs(textHeight(p) * Math.sin(a)));
    }

    /** Draws text rotated about its centre, with its rotated box hanging below (or standing above) the anchor. */
    public static void drawRotatedText(Canvas c, String text, float x, float anchorY, boolean below, Paint p, float angle) {
        float h = rotatedHeight(p, text, angle);
        float cy = below ? anchorY + h / 2f : anchorY - h / 2f;
        Paint.FontMetrics fm = p.getFontMetrics();
        Paint.Align old = p.getTextAlign();
        p.setTextAlign(Paint.Align.CENTER);
        c.save();
        c.translate(x, cy);
        c.rotate(angle);
        c.drawText(text, 0f, -(fm.ascent + fm.descent) / 2f, p);
        c.restore();
        p.setTextAlign(old);
    }
}
