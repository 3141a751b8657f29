package library.doublea.com.charting.data;

import android.graphics.drawable.Drawable;

/**
 * One value of a chart at a position x (the icon is not drawn by this chart).
 */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y, Drawable icon) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    protected void setY(float y) {
        this.y = y;
    }
}
