package library.doublea.com.charting.data;

import android.graphics.drawable.Drawable;

/**
 * One value of a chart at a position x.
 */
public class Entry {

    private float x;
    private float y;
    private Drawable icon;

    public Entry(float x, float y, Drawable icon) {
        this.x = x;
        this.y = y;
        this.icon = icon;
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

    public Drawable getIcon() {
        return icon;
    }
}
