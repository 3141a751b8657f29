// Stand-in for MPAndroidChart (not served by any registry here): a view drawing one data set as pie slices, with hole and centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.PieRenderer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private final PieRenderer mRenderer = new PieRenderer();
    private final RectF mCircleBox = new RectF();
    private boolean mUsePercentValues = false;
    private boolean mDrawSliceText = true;
    private boolean mDrawHole = true;
    private boolean mHoleTransparent = false;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private String mCenterText;
    private boolean mDrawCenterText = true;
    private Typeface mCenterTextTypeface;
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slice values are shown (and passed to the formatter) as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    /** Whether each slice shows its x label. */
    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public boolean isDrawSliceTextEnabled() {
        return mDrawSliceText;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    /** The hole shows what is behind the chart instead of being filled white. */
    public void setHoleColorTransparent(boolean enabled) {
        mHoleTransparent = enabled;
    }

    public boolean isHoleTransparent() {
        return mHoleTransparent;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public float getHoleRadius() {
        return mHoleRadius;
    }

    /** Radius (percent of the pie radius) of the half-transparent ring drawn around the hole. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadius;
    }

    /** Angle (degrees, clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        mRotationAngle = (angle % 360f + 360f) % 360f;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    // Touch rotation is not provided by the stand-in; the setting is only recorded.
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public String getCenterText() {
        return mCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setCenterTextTypeface(Typeface tf) {
        mCenterTextTypeface = tf;
    }

    public Typeface getCenterTextTypeface() {
        return mCenterTextTypeface;
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public float getCenterTextSize() {
        return mCenterTextSize;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public int getCenterTextColor() {
        return mCenterTextColor;
    }

    /** The square the (unshifted) pie is drawn in. */
    public RectF getCircleBox() {
        return mCircleBox;
    }

    @Override
    protected RectF computeContentRect(RectF area) {
        PieDataSet set = mData.getDataSet();
        float shift = set == null ? 0f : Utils.convertDpToPixel(set.getSelectionShift());
        float r = Math.max(1f, Math.min(area.width(), area.height()) / 2f - shift);
        mCircleBox.set(area.centerX() - r, area.centerY() - r, area.centerX() + r, area.centerY() + r);
        return new RectF(area);
    }

    @Override
    protected void drawChart(Canvas c) {
        mRenderer.drawPie(c, this, mViewPortHandler);
    }

    /** Legend: one entry per x label, in the colour of the slice at the same position. */
    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        if (set == null) return;
        for (int i = 0; i < mData.getXValCount(); i++) {
            labels.add(mData.getXVals().get(i));
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float dx = x - mCircleBox.centerX(), dy = y - mCircleBox.centerY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        float r = mCircleBox.width() / 2f;
        if (set == null || dist > r || (mDrawHole && dist < r * mHoleRadius / 100f)) return null;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        float[] sweeps = PieRenderer.sweepAngles(set);
        float start = 0f;
        for (int j = 0; j < sweeps.length; j++) {
            if (angle >= start && angle < start + sweeps[j])
                return new Highlight(set.getYVals().get(j).getXIndex(), 0);
            start += sweeps[j];
        }
        return null;
    }
}
