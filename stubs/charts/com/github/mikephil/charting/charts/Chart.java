// Stand-in for MPAndroidChart (not served by any registry here): base chart view; holds data, legend, description, offsets and tap selection.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the chart out and draws it in one onDraw pass, from padding, extra offsets and legend
 * placement down to a content rectangle, then hands drawing and tap hit-testing to subclasses.
 * Unlike MPAndroidChart, which handles dragging, zooming and tapping through gesture-based touch
 * listeners, this stub reacts only to a finger lifting, to select or clear a single value.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Highlight[] mIndicesToHighlight;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String mDescription = "Description";
    private Typeface mDescriptionTypeface;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTap = true;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** The data changed: the next draw recomputes ranges and layout from it. */
    public void notifyDataSetChanged() {
        // MPAndroidChart recomputes value ranges and offsets within this call; this stub only
        // schedules a redraw, so any range or layout state stays stale until the next onDraw.
        invalidate();
    }

    /** Text drawn in the bottom right corner of the chart; "" for none. */
    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setDescriptionTypeface(Typeface tf) {
        mDescriptionTypeface = tf;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Marks the given values as selected; null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** Extra space (dp) around the chart. */
    public void setExtraLeftOffset(float dp) {
        mExtraLeft = dp;
    }

    public void setExtraTopOffset(float dp) {
        mExtraTop = dp;
    }

    public void setExtraRightOffset(float dp) {
        mExtraRight = dp;
    }

    public void setExtraBottomOffset(float dp) {
        mExtraBottom = dp;
    }

    // The stand-in does not animate: these just redraw the chart in its final state.
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Shrinks the area to the content rectangle the data is drawn in (room for axis labels etc.). */
    protected abstract RectF computeContentRect(RectF area);

    protected abstract void drawChart(Canvas c);

    /** The selected value under a tap, or null if the tap hits nothing. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** True when there is no data or the data holds no values. */
    public boolean isEmpty() {
        return mData == null || mData.getYValCount() == 0;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTypeface(Typeface.DEFAULT);
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            c.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        RectF area = new RectF(getPaddingLeft() + Utils.convertDpToPixel(mExtraLeft),
                getPaddingTop() + Utils.convertDpToPixel(mExtraTop),
                getWidth() - getPaddingRight() - Utils.convertDpToPixel(mExtraRight),
                getHeight() - getPaddingBottom() - Utils.convertDpToPixel(mExtraBottom));

        List<String> labels = new ArrayList<String>();
        List<Integer> colors = new ArrayList<Integer>();
        collectLegendEntries(labels, colors);
        boolean legend = mLegend.isEnabled() && !labels.isEmpty();
        Legend.LegendPosition pos = mLegend.getPosition();
        float pad = Utils.convertDpToPixel(mLegend.getXOffset());
        float padY = Utils.convertDpToPixel(mLegend.getYOffset());
        float[] size = null;
        RectF legendBox = null;
        if (legend) {
            size = layoutLegend(labels, colors, area.width() - 2 * pad, null, null);
            if (pos == Legend.LegendPosition.ABOVE_CHART_LEFT) {
                legendBox = new RectF(area.left + pad, area.top + padY, area.right - pad, area.top + padY + size[1]);
                area.top = legendBox.bottom + padY;
            } else if (pos == Legend.LegendPosition.BELOW_CHART_LEFT || pos == Legend.LegendPosition.BELOW_CHART_CENTER) {
                legendBox = new RectF(area.left + pad, area.bottom - padY - size[1], area.right - pad, area.bottom - padY);
                area.bottom = legendBox.top - padY;
            } else if (pos == Legend.LegendPosition.RIGHT_OF_CHART_CENTER) {
                float top = area.centerY() - size[1] / 2f;
                legendBox = new RectF(area.right - pad - size[0], top, area.right - pad, top + size[1]);
                area.right = legendBox.left - pad;
            }
        }
        RectF content = computeContentRect(area);
        mViewPortHandler.setContentRect(content);
        drawChart(c);
        if (legend) {
            if (legendBox == null) // RIGHT_OF_CHART_INSIDE: top right corner inside the content
                legendBox = new RectF(content.right - pad - size[0], content.top + padY, content.right - pad, content.top + padY + size[1]);
            drawLegend(c, labels, colors, legendBox);
        }
        drawDescription(c, content);
    }

    /** Legend entries: one per data set, or one per stack part (plus the set label) for stacked bar sets. */
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set instanceof BarDataSet && ((BarDataSet) set).getStackSize() > 1) {
                BarDataSet bs = (BarDataSet) set;
                String[] stack = bs.getStackLabels();
                for (int k = 0; k < bs.getStackSize(); k++) {
                    labels.add(k < stack.length ? stack[k] : null);
                    colors.add(bs.getColor(k));
                }
                if (set.getLabel() != null && set.getLabel().length() > 0) {
                    labels.add(set.getLabel());
                    colors.add(null);
                }
            } else {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
    }

    private void applyLegendStyle() {
        mTextPaint.setTextSize(Utils.convertDpToPixel(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTypeface(mLegend.getTypeface() == null ? Typeface.DEFAULT : mLegend.getTypeface());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Lays the legend entries out from (0,0), in rows (wrapped to maxWidth when word wrap is on) or, for the
     * right-of-chart positions, one per line. Fills xs/ys (entry top-left) when given; returns {width, height}.
     */
    protected float[] layoutLegend(List<String> labels, List<Integer> colors, float maxWidth, float[] xs, float[] ys) {
        applyLegendStyle();
        Legend.LegendPosition pos = mLegend.getPosition();
        boolean vertical = pos == Legend.LegendPosition.RIGHT_OF_CHART_CENTER || pos == Legend.LegendPosition.RIGHT_OF_CHART_INSIDE;
        float form = Utils.convertDpToPixel(mLegend.getFormSize());
        float formSpace = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float xSpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float lineH = Math.max(Utils.textHeight(mTextPaint), form) + Utils.convertDpToPixel(mLegend.getYEntrySpace());
        float x = 0f, y = 0f, width = 0f;
        int rowStart = 0;
        for (int i = 0; i <= labels.size(); i++) {
            boolean end = i == labels.size();
            float w = end ? 0f : (colors.get(i) != null ? form + formSpace : 0f) + Utils.textWidth(mTextPaint, labels.get(i));
            boolean newRow = !end && i > rowStart && (vertical || (mLegend.isWordWrapEnabled() && x + w > maxWidth));
            if ((end || newRow) && xs != null && pos == Legend.LegendPosition.BELOW_CHART_CENTER) {
                float shift = Math.max(0f, (maxWidth - (x - xSpace)) / 2f);
                for (int k = rowStart; k < i; k++) xs[k] += shift;
            }
            if (end) break;
            if (newRow) {
                x = 0f;
                y += lineH;
                rowStart = i;
            }
            if (xs != null) {
                xs[i] = x;
                ys[i] = y;
            }
            width = Math.max(width, x + w);
            x += w + xSpace;
        }
        return new float[]{width, y + lineH};
    }

    protected void drawLegend(Canvas c, List<String> labels, List<Integer> colors, RectF box) {
        float[] xs = new float[labels.size()], ys = new float[labels.size()];
        layoutLegend(labels, colors, box.width(), xs, ys);
        float form = Utils.convertDpToPixel(mLegend.getFormSize());
        float formSpace = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float lineH = Math.max(Utils.textHeight(mTextPaint), form);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < labels.size(); i++) {
            float x = box.left + xs[i], mid = box.top + ys[i] + lineH / 2f;
            if (colors.get(i) != null) {
                mShapePaint.setColor(colors.get(i));
                c.drawRect(x, mid - form / 2f, x + form, mid + form / 2f, mShapePaint);
                x += form + formSpace;
            }
            if (labels.get(i) != null) c.drawText(labels.get(i), x, mid - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    protected void drawDescription(Canvas c, RectF content) {
        if (mDescription.length() == 0) return;
        mTextPaint.setTextSize(Utils.convertDpToPixel(9f));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTypeface(mDescriptionTypeface == null ? Typeface.DEFAULT : mDescriptionTypeface);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(mDescription, content.right - Utils.convertDpToPixel(5f), content.bottom - Utils.convertDpToPixel(5f), mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled || isEmpty()) return super.onTouchEvent(ev);
        // Any ACTION_UP counts as a tap here, even one that ends a drag, while MPAndroidChart
        // selects values only on a detected single tap.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mHighlightPerTap) {
            Highlight h = getHighlightByTouchPoint(ev.getX(), ev.getY());
            Highlight old = mIndicesToHighlight == null ? null : mIndicesToHighlight[0];
            // Tapping the selected value again clears the selection.
            boolean same = h != null && old != null && old.getXIndex() == h.getXIndex()
                    && old.getDataSetIndex() == h.getDataSetIndex() && old.getStackIndex() == h.getStackIndex();
            Entry e = h == null ? null : mData.getDataSetByIndex(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
            if (e == null || same) {
                mIndicesToHighlight = null;
                if (mSelectionListener != null) mSelectionListener.onNothingSelected();
            } else {
                mIndicesToHighlight = new Highlight[]{h};
                if (mSelectionListener != null) mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
            }
            invalidate();
        }
        return true;
    }
}
